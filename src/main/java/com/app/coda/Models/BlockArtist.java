package com.app.coda.Models;

/**
 * Plain holder for a blocked artist. Both fields are null until set.
 */
public class BlockArtist {
    /**
     * Both values are plain text; no check ties the name to the id.
     */
    private String artistId;
    private String artistName;

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }
}

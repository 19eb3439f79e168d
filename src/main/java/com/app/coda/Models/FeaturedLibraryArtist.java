/*
 * Mutable bean with one setter per field. Three of the four fields have getters, so
 * artistImageSmall can be stored but not read back through this class.
 */
package com.app.coda.Models;

/**
 * Artist row of the library's featured artists; all values are Strings, null until set.
 */
public class FeaturedLibraryArtist {
    private String artistId;
    private String artistName;
    private String artistImageLarge;
    /**
     * Only setArtistImageSmall touches this field, and no method returns it.
     */
    private String artistImageSmall;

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

    public String getArtistImageLarge() {
        return artistImageLarge;
    }

    public void setArtistImageLarge(String artistImageLarge) {
        this.artistImageLarge = artistImageLarge;
    }

    public void setArtistImageSmall(String artistImageSmall) {
        this.artistImageSmall = artistImageSmall;
    }
}

package com.app.coda.Models;

/**
 * Artist on a user's music profile: a name and an image, null until set.
 */
public class MusicProfileArtists {
    /**
     * No id is kept, so two artists with the same name can't be told apart.
     */
    private String artistName;
    private String artistImage;

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getArtistImage() {
        return artistImage;
    }

    public void setArtistImage(String artistImage) {
        this.artistImage = artistImage;
    }
}

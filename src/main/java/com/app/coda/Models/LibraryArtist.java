/*
 * Holds one artist entry in the library: its id, name and image, plus a checked flag, a star
 * rating and a favourite status, all kept as strings, along with an integer TYPE.
 */
package com.app.coda.Models;

public class LibraryArtist {
    private String artistId;
    private String artistName;
    private String artistImage;
    /**
     * The checked, stars and favStatus values are kept as raw strings, so callers must compare or
     * parse the text themselves.
     */
    private String artistIsChecked;
    private String stars;
    private String favStatus;
    /**
     * An int that defaults to 0 when no value is set.
     */
    private int TYPE;

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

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

    public String getArtistIsChecked() {
        return artistIsChecked;
    }

    public void setArtistIsChecked(String artistIsChecked) {
        this.artistIsChecked = artistIsChecked;
    }

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public String getFavStatus() {
        return favStatus;
    }

    public void setFavStatus(String favStatus) {
        this.favStatus = favStatus;
    }

    public String getArtistImage() {
        return artistImage;
    }

    public void setArtistImage(String artistImage) {
        this.artistImage = artistImage;
    }
}

/*
 * Holds one similar-artist entry: an id, a name and an image as strings, plus an int Type. The
 * fields start null or 0 and are only stored and returned, with no checks.
 */
package com.app.coda.Models;

public class SimiliarArtist {
    private String similarArtistId;
    private String similarArtistName;
    private String similarArtistImg;
    /**
     * Type is a bare int, and this class defines no allowed values for it.
     */
    private int Type;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getSimilarArtistId() {
        return similarArtistId;
    }

    public void setSimilarArtistId(String similarArtistId) {
        this.similarArtistId = similarArtistId;
    }

    public String getSimilarArtistName() {
        return similarArtistName;
    }

    public void setSimilarArtistName(String similarArtistName) {
        this.similarArtistName = similarArtistName;
    }

    public String getSimilarArtistImg() {
        return similarArtistImg;
    }

    public void setSimilarArtistImg(String similarArtistImg) {
        this.similarArtistImg = similarArtistImg;
    }
}

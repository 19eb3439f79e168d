/*
 * Holds one artist to show on a discover screen: the name, two header text lines and an image
 * string, plus a list of related artists.
 */
package com.app.coda.Models;

import java.util.ArrayList;

public class DiscoverArtist {
    private  String artistName;
    private  String headerLine1;
    private  String headerLine2;
    private  String artistImage;
    /**
     * The element type is spelled SimiliarArtist, while the field and its accessors use
     * similarArtist; keep both spellings when renaming. The list is stored by reference and stays
     * null until set.
     */
    private ArrayList<SimiliarArtist> similarArtist;

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getHeaderLine1() {
        return headerLine1;
    }

    public void setHeaderLine1(String headerLine1) {
        this.headerLine1 = headerLine1;
    }

    public String getHeaderLine2() {
        return headerLine2;
    }

    public void setHeaderLine2(String headerLine2) {
        this.headerLine2 = headerLine2;
    }

    public String getArtistImage() {
        return artistImage;
    }

    public void setArtistImage(String artistImage) {
        this.artistImage = artistImage;
    }

    public ArrayList<SimiliarArtist> getSimilarArtist() {
        return similarArtist;
    }

    public void setSimilarArtist(ArrayList<SimiliarArtist> similarArtist) {
        this.similarArtist = similarArtist;
    }
}

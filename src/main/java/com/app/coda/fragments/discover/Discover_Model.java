package com.app.coda.fragments.discover;

/**
 * A tile on the discover tab: two text lines, an image and a type tag such as
 * "communityStations", "genreStations" or "artistStations" that tells what a tap opens.
 */
public class Discover_Model {
    private String line1;
    /**
     * Empty, not null, when the tile has no second line.
     */
    private String line2;
    private String artistImage;
    /**
     * One of the tags in the class comment. It is fixed at construction.
     */
    private String type;

    /**
     * Only the image can change later. The lines and the type have no setters.
     */
    public Discover_Model(String line1, String line2, String artistImage, String type) {
        this.line1 = line1;
        this.line2 = line2;
        this.artistImage = artistImage;
        this.type = type;
    }

    public String getLine1() {
        return line1;
    }

    public String getLine2() {
        return line2;
    }

    public String getArtistImage() {
        return artistImage;
    }

    /**
     * The only field that can be set after construction.
     */
    public void setArtistImage(String artistImage) {
        this.artistImage = artistImage;
    }

    public String getType() {
        return type;
    }
}

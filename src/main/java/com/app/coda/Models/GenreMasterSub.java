package com.app.coda.Models;

import java.util.ArrayList;

/**
 * Describes one sub-genre under a master genre: its id and name, whether it can be expanded
 * further, whether it is currently expanded, and the LibraryArtist entries that belong to it.
 */
public class GenreMasterSub {
    private String genreMasterSubId;
    private String genreMasterSubName;
    /**
     * Held as a String rather than a boolean, so callers must compare its text to decide whether
     * to expand.
     */
    private String canExpandFurther;
    /**
     * Defaults to false, so a new sub-genre starts collapsed until setAllExapnded(true) is called.
     */
    private boolean isAllExapnded;
    private ArrayList<LibraryArtist>artist;

    public boolean isAllExapnded() {
        return isAllExapnded;
    }

    public void setAllExapnded(boolean allExapnded) {
        isAllExapnded = allExapnded;
    }

    public String getGenreMasterSubId() {
        return genreMasterSubId;
    }

    public void setGenreMasterSubId(String genreMasterSubId) {
        this.genreMasterSubId = genreMasterSubId;
    }

    public String getGenreMasterSubName() {
        return genreMasterSubName;
    }

    public void setGenreMasterSubName(String genreMasterSubName) {
        this.genreMasterSubName = genreMasterSubName;
    }

    public String getCanExpandFurther() {
        return canExpandFurther;
    }

    public void setCanExpandFurther(String canExpandFurther) {
        this.canExpandFurther = canExpandFurther;
    }

    public ArrayList<LibraryArtist> getArtist() {
        return artist;
    }

    public void setArtist(ArrayList<LibraryArtist> artist) {
        this.artist = artist;
    }
}

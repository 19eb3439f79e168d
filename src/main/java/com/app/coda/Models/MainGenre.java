/*
 * Describes one main genre: its id, name, three percentage values kept as strings, a visibility
 * flag and its list of sub-genres. There is no logic beyond the getters and setters; each value
 * stays at its default until it is set.
 */
package com.app.coda.Models;

import java.util.ArrayList;

public class MainGenre {

    private String mainGenreId;
    private String mainGenreName;
    /**
     * This and the two fields after it hold percentages as Strings, so callers must parse them
     * before doing any arithmetic or comparison.
     */
    private String mainGenrePct;
    private String mainDiscoveryPct;
    private String mainDeepTrackPct;

    /**
     * This getter and its setter come before the isVisible field they use; Java allows this, and
     * the field defaults to false.
     */
    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    private boolean isVisible;
    /**
     * Stored by reference and null until setSubGenres is called, so callers must check for null
     * before iterating.
     */
    private ArrayList<SubGenre>subGenres;

    public String getMainGenreId() {
        return mainGenreId;
    }

    public void setMainGenreId(String mainGenreId) {
        this.mainGenreId = mainGenreId;
    }

    public String getMainGenreName() {
        return mainGenreName;
    }

    public void setMainGenreName(String mainGenreName) {
        this.mainGenreName = mainGenreName;
    }

    public String getMainGenrePct() {
        return mainGenrePct;
    }

    public void setMainGenrePct(String mainGenrePct) {
        this.mainGenrePct = mainGenrePct;
    }

    public String getMainDiscoveryPct() {
        return mainDiscoveryPct;
    }

    public void setMainDiscoveryPct(String mainDiscoveryPct) {
        this.mainDiscoveryPct = mainDiscoveryPct;
    }

    public String getMainDeepTrackPct() {
        return mainDeepTrackPct;
    }

    public void setMainDeepTrackPct(String mainDeepTrackPct) {
        this.mainDeepTrackPct = mainDeepTrackPct;
    }

    public ArrayList<SubGenre> getSubGenres() {
        return subGenres;
    }

    public void setSubGenres(ArrayList<SubGenre> subGenres) {
        this.subGenres = subGenres;
    }
}

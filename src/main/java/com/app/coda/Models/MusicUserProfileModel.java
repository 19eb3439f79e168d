/*
 * Holds a user's music profile as plain values: a name and image, four percentage figures kept as
 * strings, and three lists of mood, style and artist entries. Callers fill it through the setters
 * and read it back through the getters. Nothing here computes, validates or parses any value, so
 * every field stays null until it is set.
 */
package com.app.coda.Models;

import java.util.ArrayList;

public class MusicUserProfileModel {
    private String userImage;
    private String userName;
    /**
     * The four percentage fields are stored as text exactly as given, so any numeric parsing or
     * formatting has to happen in the code that reads them.
     */
    private String overallPercentage;
    private String moodPercentage;
    private String artistPercentage;
    private String stylePercentage;
    private ArrayList<TopStyles>topStyles;
    private ArrayList<TopMoods>topMoods;
    private ArrayList<MusicProfileArtists>artists;

    /**
     * The list getters and setters pass the same ArrayList reference in and out, so a caller that
     * edits a returned list changes the one held here.
     */
    public ArrayList<TopMoods> getTopMoods() {
        return topMoods;
    }

    public void setTopMoods(ArrayList<TopMoods> topMoods) {
        this.topMoods = topMoods;
    }

    public ArrayList<TopStyles> getTopStyles() {
        return topStyles;
    }

    public void setTopStyles(ArrayList<TopStyles> topStyles) {
        this.topStyles = topStyles;
    }

    public ArrayList<MusicProfileArtists> getArtists() {
        return artists;
    }

    public void setArtists(ArrayList<MusicProfileArtists> artists) {
        this.artists = artists;
    }



    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getOverallPercentage() {
        return overallPercentage;
    }

    public void setOverallPercentage(String overallPercentage) {
        this.overallPercentage = overallPercentage;
    }

    public String getArtistPercentage() {
        return artistPercentage;
    }

    public void setArtistPercentage(String artistPercentage) {
        this.artistPercentage = artistPercentage;
    }

    public String getStylePercentage() {
        return stylePercentage;
    }

    public void setStylePercentage(String stylePercentage) {
        this.stylePercentage = stylePercentage;
    }

    public String getMoodPercentage() {
        return moodPercentage;
    }

    public void setMoodPercentage(String moodPercentage) {
        this.moodPercentage = moodPercentage;
    }
}

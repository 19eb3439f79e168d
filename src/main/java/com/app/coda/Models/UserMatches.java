/*
 * Holds one entry of a user-match listing: an int type, a position and a count of positions, a
 * header, a match string and a list of UserMatchesData. Fields start at 0 or null, and the
 * accessors only store and return them. Nothing here keeps position within numberOfPositions.
 */
package com.app.coda.Models;

import java.util.ArrayList;

public class UserMatches {
    private int type;
    private int position;
    private int numberOfPositions;
    private String header;
    private String userMatch;
    private ArrayList<UserMatchesData>userMatchesData;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getNumberOfPositions() {
        return numberOfPositions;
    }

    public void setNumberOfPositions(int numberOfPositions) {
        this.numberOfPositions = numberOfPositions;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getUserMatch() {
        return userMatch;
    }

    public void setUserMatch(String userMatch) {
        this.userMatch = userMatch;
    }

    /**
     * Returns the held list reference itself, so edits made by the caller change this entry's
     * data.
     */
    public ArrayList<UserMatchesData> getUserMatchesData() {
        return userMatchesData;
    }

    public void setUserMatchesData(ArrayList<UserMatchesData> userMatchesData) {
        this.userMatchesData = userMatchesData;
    }
}

/*
 * Groups a station's name and id with a user name and image, an includes string and a list of
 * favorite artist details. Every field starts null and is only stored and returned by plain
 * accessors, with no checks.
 */
package com.app.coda.Models;

import java.util.ArrayList;

public class RadioStationInfoModel {
    /**
     * The favorite artists list is held by reference: getFavoriteArtists returns the same
     * ArrayList passed to setFavoriteArtists, or null if it was never set.
     */
    private ArrayList<ArtistAlbumDetail>favoriteArtists;
    private String userName;
    private String includes;
    private String userImage;
    private String radioStationName;
    private String radioStationId;

    public String getRadioStationName() {
        return radioStationName;
    }

    public void setRadioStationName(String radioStationName) {
        this.radioStationName = radioStationName;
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

    public String getIncludes() {
        return includes;
    }

    public void setIncludes(String includes) {
        this.includes = includes;
    }

    public ArrayList<ArtistAlbumDetail> getFavoriteArtists() {
        return favoriteArtists;
    }

    public void setFavoriteArtists(ArrayList<ArtistAlbumDetail> favoriteArtists) {
        this.favoriteArtists = favoriteArtists;
    }

    public String getRadioStationId() {
        return radioStationId;
    }

    public void setRadioStationId(String radioStationId) {
        this.radioStationId = radioStationId;
    }
}

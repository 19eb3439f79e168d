/*
 * Carries one radio station's name and id, following and owner flags, two override values and its
 * track list. Every string field starts as the empty string rather than null, so a read before any
 * setter returns "". The track list has no initializer and stays null until setTracks is called.
 */
package com.app.coda.Models;

import java.util.ArrayList;

public class RadioStation {

    private String radioStationName ="";
    /**
     * The following and owner flags are strings, not booleans, and this class does no conversion,
     * so callers compare the text themselves.
     */
    private String isFollowing ="";
    private String radioStationId ="";
    private String deepTracksOverrideValue="";
    private String artistDiscoveryOverrideValue="";
    private String isOwner ="";
    private ArrayList<Track>tracks;


    public String isOwner() {
        return isOwner;
    }

    public void setOwner(String owner) {
        isOwner = owner;
    }

    public String getIsFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(String isFollowing) {
        this.isFollowing = isFollowing;
    }

    public String getRadioStationName() {
        return radioStationName;
    }

    public void setRadioStationName(String radioStationName) {
        this.radioStationName = radioStationName;
    }

    public String getRadioStationId() {
        return radioStationId;
    }

    public void setRadioStationId(String radioStationId) {
        this.radioStationId = radioStationId;
    }

    public String getDeepTracksOverrideValue() {
        return deepTracksOverrideValue;
    }

    public void setDeepTracksOverrideValue(String deepTracksOverrideValue) {
        this.deepTracksOverrideValue = deepTracksOverrideValue;
    }

    public String getArtistDiscoveryOverrideValue() {
        return artistDiscoveryOverrideValue;
    }

    public void setArtistDiscoveryOverrideValue(String artistDiscoveryOverrideValue) {
        this.artistDiscoveryOverrideValue = artistDiscoveryOverrideValue;
    }

    /**
     * Returns the stored list reference itself, or null before setTracks has run.
     */
    public ArrayList<Track> getTracks() {
        return tracks;
    }

    public void setTracks(ArrayList<Track> tracks) {
        this.tracks = tracks;
    }

}

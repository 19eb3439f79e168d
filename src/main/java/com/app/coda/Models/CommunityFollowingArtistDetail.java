package com.app.coda.Models;

import java.util.ArrayList;

/**
 * Recent songs and recently added albums of a followed user; either list is null until set.
 */
public class CommunityFollowingArtistDetail {
    private ArrayList<Track> tracks;
    private ArrayList<ArtistAlbumDetail> artistAlbumDetails;

    /**
     * Returns the stored list itself, or null when unset; check for null before iterating.
     */
    public ArrayList<Track> getTracks() {
        return tracks;
    }

    public void setTracks(ArrayList<Track> tracks) {
        this.tracks = tracks;
    }

    public ArrayList<ArtistAlbumDetail> getArtistAlbumDetails() {
        return artistAlbumDetails;
    }

    public void setArtistAlbumDetails(ArrayList<ArtistAlbumDetail> artistAlbumDetails) {
        this.artistAlbumDetails = artistAlbumDetails;
    }
}

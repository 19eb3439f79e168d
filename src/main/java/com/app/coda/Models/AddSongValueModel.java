package com.app.coda.Models;

/**
 * Track picked in the add-song popup, handed to the click listener. Its track and artist ids are
 * read back.
 */
public class AddSongValueModel {
    private String artistId;
    private String trackId;
    private String roomId;

    public void setAristId(String artistId) {
        this.artistId = artistId;
    }

    public String getArtistId() {
        return artistId;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}

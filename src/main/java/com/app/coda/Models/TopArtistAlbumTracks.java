/*
 * Mutable bean with one setter per field. Every field except albumId has a getter, so the album id
 * goes in but cannot be read back through this class.
 */
package com.app.coda.Models;

import java.util.ArrayList;

/**
 * One album with its tracks, as returned for an album page.
 */
public class TopArtistAlbumTracks {
    private String albumId;
    private String albumName;
    private String albumImage;
    private String artistId;
    private String artistName;
    /**
     * Null until setTracks runs. getTracks returns this same list, so a caller's edits change the
     * album held here.
     */
    private ArrayList<Track> tracks;

    /**
     * The only accessor for albumId, since there is no matching getter.
     */
    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumImage() {
        return albumImage;
    }

    public void setAlbumImage(String albumImage) {
        this.albumImage = albumImage;
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public ArrayList<Track> getTracks() {
        return tracks;
    }

    public void setTracks(ArrayList<Track> tracks) {
        this.tracks = tracks;
    }
}

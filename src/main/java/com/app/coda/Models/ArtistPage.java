/*
 * Holds an artist's page as a mutable bean with one setter per field. Only the name, the large
 * image and the three lists can be read back. The artist id, the other two id fields, stars and
 * isFavorite are stored but never returned by this class.
 */
package com.app.coda.Models;

import java.util.ArrayList;

/**
 * An artist's page: its details with its tracks, albums and singles.
 */
public class ArtistPage {
    private String artistId;
    private String appleArtistId;
    private String spotifyArtistId;
    private String artistName;
    private String artistImageLarge;
    /**
     * Kept as text like the other values, with no parsing or range check.
     */
    private String stars;
    /**
     * A String, not a boolean, so the text given to the setter is kept exactly as is.
     */
    private String isFavorite;
    /**
     * Each list is null until its setter runs. The getter returns this same list, not a copy, so a
     * caller's edits change the page held here.
     */
    private ArrayList<Track> tracks;
    /**
     * Albums and singles share the LibraryAlbumSong type, so each entry can carry its own track
     * list.
     */
    private ArrayList<LibraryAlbumSong> albums;
    private ArrayList<LibraryAlbumSong> singles;

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public void setAppleArtistId(String appleArtistId) {
        this.appleArtistId = appleArtistId;
    }

    public void setSpotifyArtistId(String spotifyArtistId) {
        this.spotifyArtistId = spotifyArtistId;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getArtistImageLarge() {
        return artistImageLarge;
    }

    public void setArtistImageLarge(String artistImageLarge) {
        this.artistImageLarge = artistImageLarge;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public ArrayList<Track> getTracks() {
        return tracks;
    }

    public void setTracks(ArrayList<Track> tracks) {
        this.tracks = tracks;
    }

    public ArrayList<LibraryAlbumSong> getAlbums() {
        return albums;
    }

    public void setAlbums(ArrayList<LibraryAlbumSong> albums) {
        this.albums = albums;
    }

    public ArrayList<LibraryAlbumSong> getSingles() {
        return singles;
    }

    public void setSingles(ArrayList<LibraryAlbumSong> singles) {
        this.singles = singles;
    }
}

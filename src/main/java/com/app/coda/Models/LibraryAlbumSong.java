/*
 * Mutable bean filled through setters, one per field. The album's id, name, image and track list,
 * plus the artist's id and name, can be read back. fav is the only field that is not text, so it
 * starts as false rather than null.
 */
package com.app.coda.Models;

import java.util.ArrayList;

/**
 * Album in the user's library with its tracks. The artist image setters only keep the values;
 * nothing reads them back.
 */
public class LibraryAlbumSong {
    private String artistId;
    private String artistName;
    private String artistImageLarge;
    private String artistImageSmall;
    private String albumId;
    private String albumName;
    private String albumImage;
    /**
     * Null until setTracks runs. getTracks hands back this same list, not a copy, so adding or
     * removing tracks through it changes this album.
     */
    private ArrayList<Track> tracks;
    /**
     * Local favourite state from the album search screen; false until set.
     */
    private boolean fav;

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

    public void setArtistImageLarge(String artistImageLarge) {
        this.artistImageLarge = artistImageLarge;
    }

    public void setArtistImageSmall(String artistImageSmall) {
        this.artistImageSmall = artistImageSmall;
    }

    public String getAlbumId() {
        return albumId;
    }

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

    public ArrayList<Track> getTracks() {
        return tracks;
    }

    public void setTracks(ArrayList<Track> tracks) {
        this.tracks = tracks;
    }

    /**
     * Returns only the stored flag; nothing in this class derives it from the other fields.
     */
    public boolean isFav() {
        return fav;
    }

    /**
     * Changes only this object; nothing here sends the new state anywhere.
     */
    public void setFav(boolean fav) {
        this.fav = fav;
    }
}

/*
 * Holds one search result whose set fields depend on serachType: artist fields, album fields or
 * track fields. Fields that were never set read as null.
 */
package com.app.coda.fragments.discover;

/**
 * One search hit on the discover tab. serachType tells which fields are set: "artist",
 * "albums" or "tracks".
 */
public class Discover_Search_model {
    /**
     * One of "artist", "albums" or "tracks", as the class comment gives them; it tells which of
     * the getters below carry data.
     */
    private String serachType;
    private String artistId;
    private String artistName;
    private String artistImage;
    /**
     * All values here are strings, including the checked flag, favourite status and star count, so
     * callers parse them if they need numbers.
     */
    private String artistIsChecked;
    private String artists_favStatus;
    private String artists_stars;
    /**
     * For an album hit these fields and the artist fields may be set together, while the track
     * fields stay null.
     */
    private String albumId;
    private String albumName;
    private String albumImage;
    /**
     * A track hit may carry three ids: trackId, spotifyTrackId and aTrackId, each kept apart.
     */
    private String trackId;
    private String trackName;
    private String trackImage;
    /**
     * Kept apart from trackId, so a track hit can hold its Spotify id next to the app's own ids.
     */
    private String spotifyTrackId;
    private String aTrackId;

    /**
     * Read first to decide which of the other fields hold data.
     */
    public String getSerachType() {
        return serachType;
    }

    public void setSerachType(String serachType) {
        this.serachType = serachType;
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

    public String getArtistImage() {
        return artistImage;
    }

    public void setArtistImage(String artistImage) {
        this.artistImage = artistImage;
    }

    public void setArtistIsChecked(String artistIsChecked) {
        this.artistIsChecked = artistIsChecked;
    }

    public void setArtists_favStatus(String artists_favStatus) {
        this.artists_favStatus = artists_favStatus;
    }

    public void setArtists_stars(String artists_stars) {
        this.artists_stars = artists_stars;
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

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public String getTrackImage() {
        return trackImage;
    }

    public void setTrackImage(String trackImage) {
        this.trackImage = trackImage;
    }

    public String getSpotifyTrackId() {
        return spotifyTrackId;
    }

    public void setSpotifyTrackId(String spotifyTrackId) {
        this.spotifyTrackId = spotifyTrackId;
    }

    /**
     * The getter and setter names keep the lower-case a of the field name.
     */
    public String getaTrackId() {
        return aTrackId;
    }

    public void setaTrackId(String aTrackId) {
        this.aTrackId = aTrackId;
    }
}

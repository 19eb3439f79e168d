/*
 * Declares four request parameter name strings for tracks and artists; none is final, so any code
 * can reassign them.
 */
package com.app.coda.constants;

public class RestAPIParams {

    public static String SPOTIFY_TRACKID = "spotifyTrackId";
    public static String SPOTIFY_ARTISTID = "spotifyArtistId";
    public static String TRACK_NAME = "trackName";
    public static String ARTIST_NAME = "artistName";
}

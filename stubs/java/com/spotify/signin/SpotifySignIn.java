package com.spotify.signin;

import android.content.Intent;

/**
 * Stand-in for the Spotify sign-in: no Spotify service; the sign-in intent carries ACTION_SIGN_IN,
 * and whatever answers it returns an access token in EXTRA_ACCESS_TOKEN.
 */
public class SpotifySignIn {

    /** Action of the sign-in intent. */
    public static final String ACTION_SIGN_IN = "com.spotify.signin.action.SIGN_IN";
    /** Result extra holding the access token; absent when sign-in was cancelled. */
    public static final String EXTRA_ACCESS_TOKEN = "com.spotify.signin.extra.ACCESS_TOKEN";

    /** The sign-in intent for the app's client id. */
    public static Intent intent(String clientId) {
        return new Intent(ACTION_SIGN_IN).putExtra("clientId", clientId);
    }

    /** The access token the sign-in answered with, or null. */
    public static String accessToken(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
    }
}

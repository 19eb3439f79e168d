package com.apple.android.sdk.authentication;

/**
 * Stand-in for the Apple MusicKit sign-in SDK's TokenResult: a music user token, or an error when
 * there is none.
 */
public class TokenResult {

    /** Why no token came back. */
    public enum TokenError {
        USER_CANCELLED
    }

    private final String musicUserToken;

    TokenResult(String musicUserToken) {
        this.musicUserToken = musicUserToken;
    }

    public boolean isError() {
        return musicUserToken == null;
    }

    public String getMusicUserToken() {
        return musicUserToken;
    }

    /** Null when there is a token. */
    public TokenError getError() {
        // Any missing token gives USER_CANCELLED here, unlike MusicKit's several error kinds.
        return isError() ? TokenError.USER_CANCELLED : null;
    }
}

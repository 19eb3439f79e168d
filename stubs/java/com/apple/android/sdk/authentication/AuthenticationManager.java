package com.apple.android.sdk.authentication;

import android.content.Intent;

/**
 * Stand-in for the Apple MusicKit sign-in SDK's AuthenticationManager: no Apple service; the
 * sign-in intent carries ACTION_AUTHENTICATE, and whatever answers it returns the music user
 * token in EXTRA_MUSIC_USER_TOKEN.
 */
public class AuthenticationManager {

    /** Action of the sign-in intent. */
    public static final String ACTION_AUTHENTICATE =
            "com.apple.android.sdk.authentication.action.AUTHENTICATE";
    /** Result extra holding the music user token; absent when sign-in was cancelled. */
    public static final String EXTRA_MUSIC_USER_TOKEN =
            "com.apple.android.sdk.authentication.extra.MUSIC_USER_TOKEN";

    AuthenticationManager() {
    }

    /**
     * The developer token is ignored here, unlike MusicKit, whose sign-in intent carries it.
     */
    public IntentBuilder createIntentBuilder(String developerToken) {
        return new IntentBuilder();
    }

    /** A null intent or one without the token extra gives an error result. */
    public TokenResult handleTokenResult(Intent data) {
        String token = data == null ? null : data.getStringExtra(EXTRA_MUSIC_USER_TOKEN);
        return new TokenResult(token);
    }

    /** Builds the sign-in intent; the start-screen settings are not used. */
    public static class IntentBuilder {

        public IntentBuilder setHideStartScreen(boolean hideStartScreen) {
            return this;
        }

        public IntentBuilder setStartScreenMessage(String message) {
            return this;
        }

        public IntentBuilder setContextId(String contextId) {
            return this;
        }

        public Intent build() {
            return new Intent(ACTION_AUTHENTICATE);
        }
    }
}

package com.apple.android.sdk.authentication;

import android.content.Context;

/**
 * Stand-in for the Apple MusicKit sign-in SDK's AuthenticationFactory.
 */
public class AuthenticationFactory {

    public static AuthenticationManager createAuthenticationManager(Context context) {
        return new AuthenticationManager();
    }
}

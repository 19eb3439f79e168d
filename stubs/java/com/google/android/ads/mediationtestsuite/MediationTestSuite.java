package com.google.android.ads.mediationtestsuite;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads mediation test suite: there are no mediation networks to
 * test, so launch only logs.
 */
public class MediationTestSuite {

    public static void launch(Context context) {
        Log.d("MediationTestSuite", "launch: no mediation networks in the stand-in");
    }
}

/*
 * Logs Firebase Analytics events with a Bundle that holds the stored user's id, platform and user
 * type, followed by the caller's string parameters. The second overload also adds the song's total
 * duration and seconds played as floats. Only the first overload turns analytics collection on
 * before logging.
 */
package com.app.coda.Utils;

import android.content.Context;
import android.os.Bundle;

import com.app.coda.Models.UserProfile;

import java.util.HashMap;

public class FirebaseAnalytics {

    public static void firebaseAnalitics(com.google.firebase.analytics.FirebaseAnalytics mFirebaseAnalytics, Context mContext, String eventName, HashMap<String, String> param) {
        UserProfile codaProfile = PreferenceUtils.getCodaProfile(mContext);
        AppLog.e("FirebaseAnalytics", eventName + "");
        Bundle bundel = new Bundle();
        // Without a stored profile the three default keys are left out, and only the caller's
        // parameters are sent.
        if (codaProfile != null) {
            bundel.putString("userId", codaProfile.getUserId());
            bundel.putString("platform", "android");
            bundel.putString("userTypeId", "3");
        }

        if (param != null) {
            // Copied after the defaults, so a parameter named userId, platform or userTypeId
            // overwrites the default value.
            for (String m : param.keySet()) {
                bundel.putString(m, param.get(m));
            }
        }

        AppLog.e("FirebaseAnalytics", eventName + "++++PARA++++" + bundel.toString());
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        mFirebaseAnalytics.logEvent(eventName, bundel);

    }

    public static void firebaseAnalitics(com.google.firebase.analytics.FirebaseAnalytics mFirebaseAnalytics, Context mContext, String eventName, HashMap<String, String> param, float totalSong, float duretionPlay) {
        UserProfile codaProfile = PreferenceUtils.getCodaProfile(mContext);
        AppLog.e("FirebaseAnalytics", eventName + "");
        Bundle bundel = new Bundle();
        if (codaProfile != null) {
            bundel.putString("userId", codaProfile.getUserId());
            bundel.putString("platform", "android");
            bundel.putString("userTypeId", "3");
        }

        if (param != null) {
            for (String m : param.keySet()) {
                bundel.putString(m, param.get(m));
            }
        }
        // Put last, so these two keys win over any caller parameter of the same name.
        bundel.putFloat("totalDurrationOfSong", totalSong);
        bundel.putFloat("secondsPlayedWhenEnded", duretionPlay);
        AppLog.e("FirebaseAnalytics", eventName + "++++PARA++++" + bundel.toString());
        mFirebaseAnalytics.logEvent(eventName, bundel);

    }

}

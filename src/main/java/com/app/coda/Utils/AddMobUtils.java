/*
 * Starts the Mobile Ads SDK and then loads a medium-rectangle banner into a given AdView. loadAdd
 * does nothing until the SDK's completion callback has set isInitialized, so initAddMob must run
 * first.
 */
package com.app.coda.Utils;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AddMobUtils {

    /**
     * Set only from the SDK completion callback and shared by every caller through the static
     * field.
     */
    public static boolean isInitialized;
    private static AdRequest adRequest;


    public static void initAddMob(Context context) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                isInitialized = true;
            }
        });

    }

    public static void loadAdd(Context context, AdView adView) {

        // Built on the first call and reused for every later ad load.
        if (adRequest == null) {
            adRequest = new AdRequest.Builder().build();
        }

        // Size and unit id are set before loadAd, as the request needs both.
        if (isInitialized) {
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
            adView.loadAd(adRequest);
        }

    }
}

package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd: no network; loadAd readies a plain
 * full-screen placeholder (a grey screen with the word "Ad" and a Close button) and reports
 * onAdLoaded, or onAdFailedToLoad when no ad unit is set, as there is nothing to show; show() puts
 * it on screen, and its Close reports onAdClosed.
 */
public class InterstitialAd {

    /** The SDK's error code for a request that no ad fills. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Posts to the main looper, as the SDK answers later. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // An unset or empty id gives a no-fill failure here; the SDK throws
            // IllegalStateException when no ad unit id is set.
            loaded = adUnitId != null && !adUnitId.isEmpty();
            if (adListener == null) {
                return;
            }
            if (loaded) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Shows a loaded ad once over the whole screen; does nothing before one is loaded. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Dialog screen = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.GRAY);
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setTextColor(Color.WHITE);
        TextView close = new TextView(context);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setPadding(40, 20, 40, 20);
        close.setOnClickListener(v -> screen.dismiss());
        layout.addView(ad);
        layout.addView(close);
        screen.setContentView(layout);
        screen.setOnDismissListener(d -> {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
        screen.show();
    }
}

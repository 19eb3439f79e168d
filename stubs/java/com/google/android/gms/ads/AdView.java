package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Google Mobile Ads SDK's AdView (banner): no network; loadAd shows a plain
 * placeholder (a solid-coloured view with the word "Ad") and then reports onAdLoaded.
 */
public class AdView extends FrameLayout {

    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Posts to the main looper, so a listener set just after this call still gets onAdLoaded.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(Color.GRAY);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // With no size the placeholder fills this view; the SDK throws IllegalStateException
            // when the size or ad unit id is unset.
            if (adSize != null) {
                float density = getResources().getDisplayMetrics().density;
                lp = new LayoutParams((int) (adSize.getWidth() * density + 0.5f),
                        (int) (adSize.getHeight() * density + 0.5f));
            }
            removeAllViews();
            addView(placeholder, lp);
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }
}

/*
 * Builds a view that displays one Google Mobile Ads unified native ad, and picks which of several
 * loaded ads to show. populateUnifiedNativeAdView inflates a fresh ad layout and registers each
 * asset view with the UnifiedNativeAdView. It fills the views from the ad, hides the ones whose
 * asset is missing, and then binds the ad itself. getIntertialAds is a static helper that maps a
 * numeric option to an index in a list of loaded ads, falling back to the first ad. The instance
 * fields hold the views from the most recent populate call and are shared between calls.
 */
package com.app.coda.instreamatic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.coda.R;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

public class IntertialNativeAdsHelper {

    private ImageView ad_app_icon;
    private TextView ad_price;
    private RatingBar ratingBar;
    private TextView ad_store;
    private TextView ad_advertiser;
    private TextView tvBody, tvheadLineView;
    private Button btnACtionView;
    private MediaView mediaView;

    /**
     * Replaced on every populate call; after a call these fields refer to the view that was just
     * returned.
     */
    private UnifiedNativeAdView unifiedNativeAdView;
    private UnifiedNativeAd nativeAd;

    /**
     * Synchronized on the instance because every call overwrites the shared view fields; each call
     * returns a newly inflated view that the caller must attach.
     */
    public synchronized UnifiedNativeAdView populateUnifiedNativeAdView(Context context,
                                                                        UnifiedNativeAd nativeAds) {
        //initialize unified view
        unifiedNativeAdView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.raw_native_ads, null);
        unifiedNativeAdView.setVisibility(View.VISIBLE);

        //initialize view from xml
        mediaView = (MediaView) unifiedNativeAdView.findViewById(R.id.ad_media);
        tvheadLineView = (TextView) unifiedNativeAdView.findViewById(R.id.ad_headline);
        tvBody = (TextView) unifiedNativeAdView.findViewById(R.id.ad_body);
        btnACtionView = (Button) unifiedNativeAdView.findViewById(R.id.ad_call_to_action);
        ad_app_icon = (ImageView) unifiedNativeAdView.findViewById(R.id.ad_app_icon);
        ad_price = (TextView) unifiedNativeAdView.findViewById(R.id.ad_price);
        ratingBar = (RatingBar) unifiedNativeAdView.findViewById(R.id.ad_stars);
        ad_store = (TextView) unifiedNativeAdView.findViewById(R.id.ad_store);
        ad_advertiser = (TextView) unifiedNativeAdView.findViewById(R.id.ad_advertiser);
        VideoController videoController;

        // set native ads data
        tvheadLineView.setText(nativeAds.getHeadline());
        // Registering each asset view lets the ads SDK tie clicks and impressions on those views
        // to the ad once setNativeAd is called.
        unifiedNativeAdView.setMediaView(mediaView);
        unifiedNativeAdView.setHeadlineView(tvheadLineView);
        unifiedNativeAdView.setBodyView(tvBody);
        unifiedNativeAdView.setCallToActionView(btnACtionView);
        unifiedNativeAdView.setIconView(ad_app_icon);
        unifiedNativeAdView.setPriceView(ad_price);
        unifiedNativeAdView.setStarRatingView(ratingBar);
        unifiedNativeAdView.setStoreView(ad_store);
        unifiedNativeAdView.setAdvertiserView(ad_advertiser);
        mediaView.setMediaContent(nativeAds.getMediaContent());

        // Missing body, call-to-action and advertiser values use INVISIBLE, which keeps their
        // space in the layout; a missing icon, price, store or rating uses GONE, which collapses
        // it.
        if (nativeAds.getBody() == null) tvBody.setVisibility(View.INVISIBLE);
        else {
            tvBody.setVisibility(View.VISIBLE);
            tvBody.setText(nativeAds.getBody());
        }
        if (nativeAds.getCallToAction() == null) btnACtionView.setVisibility(View.INVISIBLE);
        else {
            btnACtionView.setVisibility(View.VISIBLE);
            btnACtionView.setText(nativeAds.getCallToAction());
        }
        if (nativeAds.getIcon() == null) ad_app_icon.setVisibility(View.GONE);
        else {
            ad_app_icon.setImageDrawable(nativeAds.getIcon().getDrawable());
            ad_app_icon.setVisibility(View.VISIBLE);
        }
        if (nativeAds.getPrice() == null) ad_price.setVisibility(View.GONE);
        else {
            ad_price.setVisibility(View.VISIBLE);
            ad_price.setText(nativeAds.getPrice());
        }
        if (nativeAds.getStore() == null) ad_store.setVisibility(View.GONE);
        else {
            ad_store.setVisibility(View.VISIBLE);
            ad_store.setText(nativeAds.getStore());
        }
        if (nativeAds.getStarRating() == null) ratingBar.setVisibility(View.GONE);
        else {
            // getStarRating returns a Double, which is converted to a float for the RatingBar, for
            // example 4.5 becomes 4.5f.
            ratingBar.setRating(nativeAds.getStarRating().floatValue());
            ratingBar.setVisibility(View.VISIBLE);
        }
        if (nativeAds.getAdvertiser() == null) ad_advertiser.setVisibility(View.INVISIBLE);
        else {
            ad_advertiser.setText(nativeAds.getAdvertiser());
            ad_advertiser.setVisibility(View.VISIBLE);
        }
        // Called after every asset view is registered and filled, so the SDK binds the ad to fully
        // populated views.
        unifiedNativeAdView.setNativeAd(nativeAds);
        videoController = nativeAds.getVideoController();
        // Lifecycle callbacks are registered only when the ad carries video; the onVideoEnd
        // override does nothing beyond calling super.
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new
                                                              VideoController.VideoLifecycleCallbacks() {
                                                                  @Override
                                                                  public void onVideoEnd() {
                                                                      super.onVideoEnd();

                                                                  }
                                                              });
        }
        return unifiedNativeAdView;
    }

    /**
     * Thresholds pick an index. Above 27 picks index 3, 21 to 27 picks 2, 14 to 20 picks 1, and 7
     * to 13 picks 0. Any case whose index is out of range falls through to index 0. For example,
     * option 25 with only two ads fails size>2 and returns ads.get(0). The list must not be null.
     */
    public static UnifiedNativeAd getIntertialAds(int selectedOption,ArrayList<UnifiedNativeAd> unifiedNativeAds){

        if(selectedOption>27){
            if(unifiedNativeAds.size()>3){
                return unifiedNativeAds.get(3);
            }
        }  else if(selectedOption>20){
            if(unifiedNativeAds.size()>2){
                return unifiedNativeAds.get(2);
            }
        } else if(selectedOption>13){
            if(unifiedNativeAds.size()>1){
                return unifiedNativeAds.get(1);
            }
        }else if(selectedOption>6){
            if(unifiedNativeAds.size()>0){
                return unifiedNativeAds.get(0);
            }
        }
        // Options of 6 or less, and out-of-range picks, end here and use the first ad.
        if(unifiedNativeAds.size()>0){
            return unifiedNativeAds.get(0);
        }

        // Reached only for an empty list, so callers must handle a null ad.
        return null;
    }
}

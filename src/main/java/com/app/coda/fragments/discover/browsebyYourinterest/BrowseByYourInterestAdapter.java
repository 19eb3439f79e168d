/*
 * Adapter for the outer list, where each UserMatches row is either a titled section holding its
 * own nested list of matches or an ad slot, chosen by the row's type. A section row gets a new
 * BrowseByYourInterestInnerAdapter each time it is bound, and clicks inside it go straight to the
 * shared OnRecyclerViewClick. An ad row fills a frame with a native ad view built by
 * IntertialNativeAdsHelper.
 */
package com.app.coda.fragments.discover.browsebyYourinterest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.UserMatches;
import com.app.coda.R;
import com.app.coda.instreamatic.IntertialNativeAdsHelper;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

public class BrowseByYourInterestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<UserMatches> userMatches;
    private OnRecyclerViewClick onRecyclerViewClick;
    private ArrayList<UnifiedNativeAd> unifiedNativeAds;
    /**
     * Row type values returned by getType. They are compared in getItemViewType and
     * onCreateViewHolder.
     */
    public static int ADD_TYPE = 1;
    public static int NORMALTYPE = 2;

    public BrowseByYourInterestAdapter(ArrayList<UserMatches> browseByYourInterests, OnRecyclerViewClick onRecyclerViewClick, ArrayList<UnifiedNativeAd> unifiedNativeAds) {
        this.userMatches = browseByYourInterests;
        this.onRecyclerViewClick = onRecyclerViewClick;
        this.unifiedNativeAds = unifiedNativeAds;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the row itself, so each row's value decides whether it is drawn as a
        // section or as an ad.
        return userMatches.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Only NORMALTYPE gets the section layout; ADD_TYPE and any other value inflate the ad
        // frame layout.
        if (viewType == NORMALTYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_recycleview_browse_by_your_interest_discover_module, null);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            holder = new ViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.framlayout, null);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            holder = new AddHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder= (ViewHolder) holder;
            // A new inner adapter is created each time a section row is bound, so a recycled
            // holder always shows the matches of the row it now holds.
            BrowseByYourInterestInnerAdapter browseByYourInterestInnerAdapter = new BrowseByYourInterestInnerAdapter(userMatches.get(position).getUserMatchesData(), onRecyclerViewClick);
            viewHolder.recyclerView.setAdapter(browseByYourInterestInnerAdapter);
            viewHolder.tvHeader.setText(userMatches.get(position).getHeader());

        } else {
            // An ad is shown only when more than four ads are loaded, that is five or more. With
            // four or fewer, the ad frame is left as it was inflated.
            if (unifiedNativeAds.size() > 4) {
                AddHolder addHolder = (AddHolder) holder;
                // The helper picks the ad for this adapter position from the list.
                UnifiedNativeAd unifiedNativeAd = IntertialNativeAdsHelper.getIntertialAds(position, unifiedNativeAds);
                IntertialNativeAdsHelper intertialNativeAdsHelper = new IntertialNativeAdsHelper();
                UnifiedNativeAdView adView = intertialNativeAdsHelper.populateUnifiedNativeAdView(addHolder.frameLayout.getContext(), unifiedNativeAd);
                // Old ad views are removed first, because a recycled holder still has the previous
                // ad in its frame.
                addHolder.frameLayout.removeAllViews();
                addHolder.frameLayout.addView(adView);
                addHolder.frameLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Ad rows are part of userMatches, so they count toward the item total.
        return userMatches.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHeader;
        private RecyclerView recyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rvBrowseByyourInterest);
            tvHeader = itemView.findViewById(R.id.tvHeader);
        }
    }

    class AddHolder extends RecyclerView.ViewHolder {
        private FrameLayout frameLayout;

        public AddHolder(@NonNull View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.frmaddLayout);
        }
    }
}

/*
 * Shows a list of LibraryArtist entries in which each entry's own type decides whether its row is
 * an artist row, with a name and a rounded image, or a slot for a native ad. Ad slots are entries
 * in the artist list itself and are filled from a separate pool of loaded ads. Taps on an artist's
 * name go to the OnRecyclerViewClick given at construction.
 */
package com.app.coda.fragments.library.featuredartist.genresArtist.TopArtistByGenre;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.LibraryArtist;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.instreamatic.IntertialNativeAdsHelper;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

public class ExploreMoreArtistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "RadioStationAdapter";
    private ArrayList<LibraryArtist> tracks;
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    /**
     * The pool of loaded native ads; ad slots are filled from it only when it holds more than
     * three ads.
     */
    private ArrayList<UnifiedNativeAd> unifiedNativeAds;
    private OnRecyclerViewClick onRecyclerViewClick;
    public static final int TYPE_NORMAL = 1;
    /**
     * Any view type other than TYPE_NORMAL, not only TYPE_ADD, gets an ad holder in
     * onCreateViewHolder.
     */
    public static final int TYPE_ADD = 2;


    public ExploreMoreArtistAdapter(ArrayList<LibraryArtist> tracks, OnRecyclerViewClick onRecyclerViewClick, ArrayList<UnifiedNativeAd> unifiedNativeAds) {
        this.tracks = tracks;
        this.onRecyclerViewClick = onRecyclerViewClick;
        this.unifiedNativeAds = unifiedNativeAds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        if (i == TYPE_NORMAL) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_recammanded, parent, false);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(params);
            return new ExploreMoreArtistAdapter.ViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.framlayout, parent, false);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(params);
            return new ExploreMoreArtistAdapter.AddHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ExploreMoreArtistAdapter.AddHolder) {
            // With three or fewer ads in the pool, the slot is left as inflated and nothing is
            // drawn into it.
            if (unifiedNativeAds.size() > 3) {
                ExploreMoreArtistAdapter.AddHolder addHolder = (ExploreMoreArtistAdapter.AddHolder) viewHolder;
                // The helper picks the ad from the pool using the adapter position i.
                UnifiedNativeAd unifiedNativeAd = IntertialNativeAdsHelper.getIntertialAds(i, unifiedNativeAds);
                IntertialNativeAdsHelper adsHelper = new IntertialNativeAdsHelper();
                UnifiedNativeAdView nativeAdView = adsHelper.populateUnifiedNativeAdView(addHolder.frameLayout.getContext(), unifiedNativeAd);
                // Clearing the frame first keeps a recycled holder from keeping its previous ad
                // view next to the new one.
                addHolder.frameLayout.removeAllViews();
                addHolder.frameLayout.addView(nativeAdView);
                addHolder.frameLayout.setVisibility(View.VISIBLE);
            }
        } else if (viewHolder instanceof ExploreMoreArtistAdapter.ViewHolder) {
            ExploreMoreArtistAdapter.ViewHolder holder = (ExploreMoreArtistAdapter.ViewHolder) viewHolder;
            holder.tvTrackName.setText(tracks.get(i).getArtistName());
            // Glide loads the artist image with the shared round-image request options into this
            // holder's ImageView.
            Glide.with(holder.ivImage.getContext()).setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage()).load(tracks.get(i).getArtistImage()).into(holder.ivImage);

            holder.tvTrackName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the name text is clickable; i is the position captured at bind time,
                    // and the artist is read from tracks when the tap happens.
                    onRecyclerViewClick.OnRecycleItemClick(view, i, tracks.get(i));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count includes ad slots, since those are entries in tracks too.
        return tracks.size();
    }


    @Override
    public long getItemId(int i) {
        // Ids are positions, so they stay stable only while the list order is unchanged.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an entry whose getTYPE() returns 1 gets a raw_recammanded artist row, while
        // one returning 2 gets a framlayout ad holder.
        return tracks.get(position).getTYPE();
    }

    class AddHolder extends RecyclerView.ViewHolder {
        private FrameLayout frameLayout;

        public AddHolder(View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.frmaddLayout);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTrackName;
        private ImageView ivImage;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTrackName = (TextView) itemView.findViewById(R.id.ivHeadermessage);
            ivImage = (ImageView) itemView.findViewById(R.id.ivHeaderImage);
        }
    }


}

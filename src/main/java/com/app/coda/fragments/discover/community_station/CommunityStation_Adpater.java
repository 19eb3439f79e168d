/*
 * Binds one RecyclerView to one of three station lists chosen by the type string: community
 * stations, genre groups or artist stations. Every regular row uses one layout with three
 * sections, and binding shows the section for the active type and hides the other two. In the
 * community list, a row whose TYPE is not 1 gets an ad container, which is filled from the shared
 * native-ad list once more than three ads are held. Taps on community rows go back through
 * OnRecyclerViewClick with the row's position and station.
 */
package com.app.coda.fragments.discover.community_station;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.RadioStations;
import com.app.coda.R;
import com.app.coda.fragments.discover.ArtistRadioStatoin_Model;
import com.app.coda.fragments.discover.GenreStations_Model;
import com.app.coda.instreamatic.IntertialNativeAdsHelper;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

public class CommunityStation_Adpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * The same list object the fragment owns. The fragment inserts ad placeholders into it, so its
     * size and positions include the ad rows.
     */
    ArrayList<RadioStations> arrayListStations;
    ArrayList<GenreStations_Model> arrayListGenreStation;
    ArrayList<ArtistRadioStatoin_Model> arrayListArtistsRadioStation;
    private String type;
    private OnRecyclerViewClick onRecyclerViewClick;
    /**
     * Shared with the fragment, which appends ads as they load; it is read on every bind of an ad
     * row.
     */
    private ArrayList<UnifiedNativeAd> unifiedNativeAds;

    public CommunityStation_Adpater(Context context, String type, ArrayList<RadioStations> arrayListStations, ArrayList<GenreStations_Model> arrayListGenreStation,
                                    ArrayList<ArtistRadioStatoin_Model> arrayListArtistsRadioStation,
                                    OnRecyclerViewClick onRecyclerViewClick, ArrayList<UnifiedNativeAd> unifiedNativeAds) {
        this.context = context;
        this.arrayListStations = arrayListStations;
        this.arrayListGenreStation = arrayListGenreStation;
        this.arrayListArtistsRadioStation = arrayListArtistsRadioStation;
        this.type = type;
        this.onRecyclerViewClick = onRecyclerViewClick;
        this.unifiedNativeAds = unifiedNativeAds;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 is a station row. Every other value, including the TYPE 2 placeholders, gets
        // the ad container.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_community_statoin, null);
            return new MyViewholder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.framlayout, parent, false);
            // Explicit params give the ad row full width and a height that wraps its content.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new AddHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Recycled holders keep the visibility from their last bind, so every branch sets all
        // three sections.
        if (holder instanceof MyViewholder) {
            MyViewholder myViewholder = (MyViewholder) holder;
            if (type.equals("communityStations")) {
                myViewholder.linear_community_raw.setVisibility(View.VISIBLE);
                myViewholder.linear_genre_raw.setVisibility(View.GONE);
                myViewholder.linear_artists_raw.setVisibility(View.GONE);

                myViewholder.txt_title_communotity_station_raw.setText(arrayListStations.get(position).getRadioStationName());
                myViewholder.txt_sub_title_communotity_station_raw.setText(arrayListStations.get(position).getRadioStationNameLine2());

                // Click Event
                myViewholder.linear_community_raw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured at bind time indexes the stations list including
                        // ad rows, so it matches the tapped row while the list is unchanged since
                        // that bind.
                        onRecyclerViewClick.OnRecycleItemClick(v, position, arrayListStations.get(position));
                    }
                });
                // Station avatars are cropped to circles by the default request options.
                Glide.with(context).applyDefaultRequestOptions(RequestOptions.circleCropTransform()).load(arrayListStations.get(position).
                        getRadioStationUserIdImage()).into(myViewholder.img_community_station_raw);
            } else if (type.equals("genreStations")) {
                myViewholder.linear_genre_raw.setVisibility(View.VISIBLE);
                myViewholder.linear_community_raw.setVisibility(View.GONE);
                myViewholder.linear_artists_raw.setVisibility(View.GONE);

                myViewholder.txt_title_genre_radio_station_raw.setText(arrayListGenreStation.get(position).getGenreRadioStationGroupHeader());

                Glide.with(context).applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                        .load(arrayListGenreStation.get(position).getGenreRadioStationGroupHeaderImage()).into(myViewholder.img_genre_radio_station_raw);
            } else {
                myViewholder.linear_genre_raw.setVisibility(View.GONE);
                myViewholder.linear_community_raw.setVisibility(View.GONE);
                myViewholder.linear_artists_raw.setVisibility(View.VISIBLE);

                Glide.with(context).applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                        .load(arrayListArtistsRadioStation.get(position).getArtistImage()).into(myViewholder.img_artists_radio_station_raw);
                myViewholder.txt_title_artists_radio_station_raw.setText(arrayListArtistsRadioStation.get(position).getRadioStationName());
            }
        } else {
            // The ad is bound only when at least four ads are held; otherwise the container keeps
            // its inflated content.
            if (unifiedNativeAds.size() > 3) {
                AddHolder addHolder = (AddHolder) holder;
                // The helper picks the ad for this adapter position from the shared list and
                // builds its view.
                UnifiedNativeAd unifiedNativeAd = IntertialNativeAdsHelper.getIntertialAds(position, unifiedNativeAds);
                IntertialNativeAdsHelper nativeAdsHelper = new IntertialNativeAdsHelper();
                UnifiedNativeAdView unifiedNativeAdView = nativeAdsHelper
                        .populateUnifiedNativeAdView(addHolder.frameLayout.getContext(), unifiedNativeAd);
                // Clears any ad view left from an earlier bind of this recycled holder before
                // adding the new one.
                addHolder.frameLayout.removeAllViews();
                addHolder.frameLayout.addView(unifiedNativeAdView);
                addHolder.frameLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the community list carries ad rows; the other lists are all regular rows
        if (!type.equals("communityStations")) {
            return 1;
        }
        // Regular stations must carry TYPE 1 to render as station rows; the fragment's
        // placeholders carry 2.
        return arrayListStations.get(position).getTYPE();
    }

    @Override
    public int getItemCount() {

        // For community stations the count includes inserted ad rows; for example, 20 stations
        // with two ads inserted gives 22.
        if (type.equals("communityStations")) {
            return arrayListStations.size();
        } else if (type.equals("genreStations")) {
            return arrayListGenreStation.size();
        } else {
            return arrayListArtistsRadioStation.size();
        }

    }


    /**
     * Holds views for all three sections of the shared row layout; binding decides which section
     * is visible.
     */
    public class MyViewholder extends RecyclerView.ViewHolder {

        LinearLayout linear_artists_raw, linear_genre_raw, linear_community_raw;
        AppCompatTextView txt_title_genre_radio_station_raw;
        AppCompatTextView txt_sub_title_communotity_station_raw;
        AppCompatTextView txt_title_communotity_station_raw;
        AppCompatImageView img_community_station_raw, img_genre_radio_station_raw, img_artists_radio_station_raw;
        AppCompatTextView txt_title_artists_radio_station_raw;

        public MyViewholder(@NonNull View itemView) {
            super(itemView);
            linear_artists_raw = itemView.findViewById(R.id.linear_artists_raw);
            linear_genre_raw = itemView.findViewById(R.id.linear_genre_raw);
            linear_community_raw = itemView.findViewById(R.id.linear_community_raw);
            txt_title_genre_radio_station_raw = itemView.findViewById(R.id.txt_title_genre_radio_station_raw);
            txt_sub_title_communotity_station_raw = itemView.findViewById(R.id.txt_sub_title_communotity_station_raw);
            txt_title_communotity_station_raw = itemView.findViewById(R.id.txt_title_communotity_station_raw);
            img_community_station_raw = itemView.findViewById(R.id.img_community_station_raw);
            img_genre_radio_station_raw = itemView.findViewById(R.id.img_genre_radio_station_raw);
            img_artists_radio_station_raw = itemView.findViewById(R.id.img_artists_radio_station_raw);
            txt_title_artists_radio_station_raw = itemView.findViewById(R.id.txt_title_artists_radio_station_raw);
        }
    }

    /**
     * Wraps the frame frmaddLayout, into which a native ad view is placed on bind.
     */
    class AddHolder extends RecyclerView.ViewHolder {
        private FrameLayout frameLayout;

        public AddHolder(@NonNull View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.frmaddLayout);
        }
    }
}

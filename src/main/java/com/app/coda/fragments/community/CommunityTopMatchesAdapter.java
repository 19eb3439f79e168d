/*
 * Shows each TopMatches entry as a row with the user's name and a round-cropped image loaded by
 * Glide. A tap on the row container and a tap on tvView both forward the tapped entry and its
 * position to the supplied OnRecyclerViewClick. The list is held by reference, so the caller's
 * later changes show after the adapter is notified.
 */
package com.app.coda.fragments.community;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.TopMatches;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * This adapter provides the community top matches for recyclerView
 */
public class CommunityTopMatchesAdapter extends RecyclerView.Adapter<CommunityTopMatchesAdapter.ViewHolder>{

    private static final String TAG = "RadioStationAdapter";
    /**
     * Backing list indexed directly by adapter position for binding and for click lookups.
     */
    private ArrayList<TopMatches> tracks ;
    private OnRecyclerViewClick onRecyclerViewClick ;

    public CommunityTopMatchesAdapter(ArrayList<TopMatches> tracks, OnRecyclerViewClick onRecyclerViewClick) {
        this.tracks = tracks;
        this.onRecyclerViewClick = onRecyclerViewClick ;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_community_top_matches,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        // Both listeners capture position at bind time and look up tracks.get(position) when
        // tapped, so the list must still hold that index when the tap happens.
        viewHolder.tvView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecyclerViewClick.OnRecycleItemClick(view,position,tracks.get(position));
            }
        });

        viewHolder.llCommunityTopmatches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecyclerViewClick.OnRecycleItemClick(view,position,tracks.get(position));
            }
        });

        // The name view is found under the id ivTopMatchesName in the holder, although it is a
        // TextView.
        viewHolder.tvTopMatchesName.setText(tracks.get(position).getUserName());

        Glide.with(viewHolder.ivTopMatchesImage.getContext())
                .setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage())
                .load(tracks.get(position).getUserImage())
                .into(viewHolder.ivTopMatchesImage);
    }


    @Override
    public int getItemCount() {
        return tracks.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivTopMatchesImage ;
        private TextView tvTopMatchesName ;
        private TextView tvView ;
        private LinearLayout llCommunityTopmatches ;

        public ViewHolder(View itemView) {
            super(itemView);

            ivTopMatchesImage = (ImageView) itemView.findViewById(R.id.ivTopMatchesImage);
            tvTopMatchesName = (TextView) itemView.findViewById(R.id.ivTopMatchesName);
            tvView = itemView.findViewById(R.id.tvView);
            llCommunityTopmatches = itemView.findViewById(R.id.llCommunityTopmatches);
        }
    }

    /**
     * Ids equal positions, so an entry's id shifts when entries are inserted or removed before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}

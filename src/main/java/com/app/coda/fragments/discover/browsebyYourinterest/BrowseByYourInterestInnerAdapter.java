/*
 * Binds each UserMatchesData to a card that shows the user's name and a round image loaded with
 * Glide. Both the whole card layout and its tvView forward clicks to the shared
 * OnRecyclerViewClick with the bound position and item. The fragment uses those clicks to open
 * that user's profile.
 */
package com.app.coda.fragments.discover.browsebyYourinterest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.UserMatchesData;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BrowseByYourInterestInnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnRecyclerViewClick onRecyclerViewClick;
    ArrayList<UserMatchesData> userMatches;

    public BrowseByYourInterestInnerAdapter(ArrayList<UserMatchesData> userMatches, OnRecyclerViewClick onRecyclerViewClick) {
        this.userMatches = userMatches;
        this.onRecyclerViewClick = onRecyclerViewClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the card keep the layout parameters
        // from its XML.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_community_top_matches, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // The listeners use the position given at bind time, and the item is read from the list
        // only when the click happens.
        viewHolder.tvView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecyclerViewClick.OnRecycleItemClick(view, position, userMatches.get(position));
            }
        });
        viewHolder.llCommunityTopmatches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecyclerViewClick.OnRecycleItemClick(view, position, userMatches.get(position));
            }
        });
        viewHolder.tvTopMatchesName.setText(userMatches.get(position).getUserName());
        // Glide uses the request options from CommonUtils.getRequestOptionRoundImage as its
        // defaults and loads getUserImage into the card's image view.
        Glide.with((Context) viewHolder.ivTopMatchesImage.getContext()).setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage()).load(userMatches.get(position).getUserImage())
                .into(viewHolder.ivTopMatchesImage);
    }

    @Override
    public int getItemCount() {
        return userMatches.size();
    }

    /**
     * Holds the card's views; the name text view is the one with the id ivTopMatchesName.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivTopMatchesImage;
        private TextView tvTopMatchesName;
        private LinearLayout llCommunityTopmatches;
        private TextView tvView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivTopMatchesImage = itemView.findViewById(R.id.ivTopMatchesImage);
            tvTopMatchesName = itemView.findViewById(R.id.ivTopMatchesName);
            tvView = itemView.findViewById(R.id.tvView);
            llCommunityTopmatches = itemView.findViewById(R.id.llCommunityTopmatches);
        }
    }
}

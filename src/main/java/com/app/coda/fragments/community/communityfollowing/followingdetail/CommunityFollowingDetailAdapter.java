/*
 * Shows the users someone follows as rows of avatars with names and lets one be picked at a time
 * by tapping it. The picked row is drawn opaque and the rest faded. Selection lives in each
 * UserFollowing's own flag inside the list passed to the constructor, and the adapter changes
 * those flags in place, so the caller sees them too.
 */
package com.app.coda.fragments.community.communityfollowing.followingdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.UserFollowing;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;

public class CommunityFollowingDetailAdapter extends RecyclerView.Adapter<CommunityFollowingDetailAdapter.ViewHolder> {


    private OnRecyclerViewClick onRecyclerViewClick;
    private ArrayList<UserFollowing> tracks;

    public CommunityFollowingDetailAdapter(ArrayList<UserFollowing> tracks, OnRecyclerViewClick onRecyclerViewClick) {
        this.tracks = tracks;
        this.onRecyclerViewClick = onRecyclerViewClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row keeps its layout params.
        // The holder's views are looked up here rather than in its constructor.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_musi_profile_artist, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);

        viewHolder.tvUserName = itemView.findViewById(R.id.tvArtistName);
        viewHolder.ivTrackImage = itemView.findViewById(R.id.ivArtistImage);
        viewHolder.llMainLayout = itemView.findViewById(R.id.llMainLayout);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tvUserName.setText(tracks.get(position).getDisplayName());
        Glide.with((Context) holder.ivTrackImage.getContext())
                .setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage())
                .load(tracks.get(position).getUserImage())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.ivTrackImage);

        // Alpha 1.0 marks the selected user and 0.3 the others. Both branches are needed because
        // holders are reused.
        if (tracks.get(position).isSelected()) {
            holder.llMainLayout.setAlpha(1.0f);
        } else {
            holder.llMainLayout.setAlpha(0.3f);
        }

        holder.llMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Tapping the user who is already selected does nothing. Otherwise all flags are
                // cleared, this one is set and reported, and notifyDataSetChanged rebinds every
                // row so the old selection fades. For example, moving from item 2 to item 0
                // redraws both.
                if (!tracks.get(position).isSelected()) {
                    resetTracks();
                    tracks.get(position).setSelected(true);
                    onRecyclerViewClick.OnRecycleItemClick(v, position, tracks.get(position));
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Clears the flag on every item, so only the one set afterwards stays selected.
     */
    private void resetTracks() {
        for (UserFollowing track : tracks) {
            track.setSelected(false);
        }
    }


    @Override
    public int getItemCount() {
        return tracks.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvUserName;
        private ImageView ivTrackImage;
        private LinearLayout llMainLayout;

        public ViewHolder(View view) {
            super(view);
        }
    }
}

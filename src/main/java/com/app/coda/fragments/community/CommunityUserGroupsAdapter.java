/*
 * Lists UserGroups as selectable rows, each with a round image and the group name, and forwards a
 * tap on a row to OnRecyclerViewClick with that group and its position. Selection is read from
 * each model's isManuallyselected flag on every bind. The adapter keeps no selection state of its
 * own, so the caller changes the flag and rebinds to move the highlight.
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

import com.app.coda.Models.UserGroups;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * This adapter provides the community user groups for recyclerView
 */
public class CommunityUserGroupsAdapter extends RecyclerView.Adapter<CommunityUserGroupsAdapter.ViewHolder>{

    private static final String TAG = "RadioStationAdapter";
    private ArrayList<UserGroups> tracks ;
    private OnRecyclerViewClick onRecyclerViewClick ;

    public CommunityUserGroupsAdapter(ArrayList<UserGroups> tracks, OnRecyclerViewClick onRecyclerViewClick) {
        this.tracks = tracks;
        this.onRecyclerViewClick = onRecyclerViewClick ;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_community_user_groupes,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        // The position is captured at bind time and the group is looked up again on tap, so the
        // list must still hold that index.
        viewHolder.llUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecyclerViewClick.OnRecycleItemClick(view,position,tracks.get(position));
            }
        });

        viewHolder.tvName.setText(tracks.get(position).getUserGroupName());

        Glide.with(viewHolder.ivUserImage.getContext())
                .setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage())
                .load(tracks.get(position).getImg())
                .into(viewHolder.ivUserImage);

        // Both branches set the selector visibility and the text's selected state, so a recycled
        // row never keeps the previous group's highlight.
        if (tracks.get(position).isManuallyselected()) {
            viewHolder.ivUserImageSelector.setVisibility(View.VISIBLE);
            viewHolder.tvName.setSelected(true);
        } else {
            viewHolder.tvName.setSelected(false);
            viewHolder.ivUserImageSelector.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return tracks.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivUserImage ;
        private ImageView ivUserImageSelector ;
        private TextView tvName ;
        private LinearLayout llUsers ;

        public ViewHolder(View itemView) {
            super(itemView);

            ivUserImage = (ImageView) itemView.findViewById(R.id.ivUserImage);
            ivUserImageSelector = itemView.findViewById(R.id.ivUserImageSelector);
            tvName = (TextView) itemView.findViewById(R.id.ivName);
            llUsers = (LinearLayout) itemView.findViewById(R.id.llUsers);
        }
    }

    /**
     * Ids equal positions, so a group's id changes when groups are inserted or removed before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}

/*
 * Fills one RecyclerView with a user's radio stations and an optional trailing follow/unfollow
 * row. When isFollowingVisible is set, the item count is one more than the number of stations and
 * the last position gets view type 12, the footer; every other position uses the TYPETWEETER
 * layout. Station rows show the station's name and image and report taps on llSong with their
 * position and station object. The footer's label is fixed when the adapter is built, so the owner
 * creates a new adapter to change it.
 */
package com.app.coda.fragments.community.communityfollowing.followingdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.RadioStationFollowerFollowing;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.constants.Constants;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CommunityFollowingFollowerAdapter extends RecyclerView.Adapter {

    private static final String TAG = "RadioStationAdapter";
    private OnRecyclerViewClick onRecyclerViewClick;
    private ArrayList<RadioStationFollowerFollowing> userPosts;
    /**
     * True makes the footer read "Unfollow", false makes it read "Follow".
     */
    private boolean isFollowing;
    /**
     * Adds the footer row after the stations.
     */
    private boolean isFollowingVisible;


    public CommunityFollowingFollowerAdapter(ArrayList<RadioStationFollowerFollowing> userPosts, OnRecyclerViewClick onRecyclerViewClick, boolean isFollowing, boolean isFollowingVisible) {
        this.userPosts = userPosts;
        this.onRecyclerViewClick = onRecyclerViewClick;
        this.isFollowing = isFollowing;
        this.isFollowingVisible = isFollowingVisible;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 12 is the follow/unfollow footer row
        if (viewType == 12) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_follow, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            USERFOLLOW userfollow = new USERFOLLOW(view);
            // The footer reports its taps with no item; the fragment knows the selected user.
            userfollow.llUnfollow.setOnClickListener(v -> onRecyclerViewClick.OnRecycleItemClick(v, userfollow.getAdapterPosition(), null));
            return userfollow;

        } else if (viewType == Constants.CommunityConstants.TYPETWEETER) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_post_posted_by_community_single_song, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new UserPostViewHolder(view);

        }
        // No holder is made for other types; getItemViewType only returns the two handled above.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured for the click listener, so a tap reports the position bound at that moment.
        int finalPosition = position;

        if (holder instanceof USERFOLLOW) {
            USERFOLLOW userfollow = (USERFOLLOW) holder;
            if (isFollowing) {
                userfollow.tvFollowUnfollow.setText("Unfollow");
            } else {
                userfollow.tvFollowUnfollow.setText("Follow");
            }

        } else if (holder instanceof UserPostViewHolder) {

            RadioStationFollowerFollowing userPost = userPosts.get(position);
            UserPostViewHolder userPostViewHolder = (UserPostViewHolder) holder;
            userPostViewHolder.tvTopMatchesName.setText(userPost.getRadioStationName());

            // Both image views get the station image with the round-image options: this one goes
            // into ivPostImage, the next into ivImage.
            Glide
                    .with(userPostViewHolder.ivUserImage.getContext())
                    .setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage())
                    .load(userPost.getRadioStationImage())
                    .into(userPostViewHolder.ivUserPost);

            Glide
                    .with(userPostViewHolder.ivUserImage.getContext())
                    .setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage())
                    .load(userPost.getRadioStationImage())
                    .into(userPostViewHolder.ivUserImage);

            // Every station row shows the same fixed radio icon.
            userPostViewHolder.ivSongRadio.setImageResource(R.drawable.radio);

            // Each bind sets a new listener, so a recycled holder reports its current station
            // rather than an earlier one.
            userPostViewHolder.llSong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewClick.OnRecycleItemClick(v, finalPosition, userPost);
                }
            });


        }
    }


    class UserPostViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTopMatchesName, tvView;
        private ImageView ivUserPost, ivUserImage, ivSongRadio;
        private FrameLayout llSong, cardView;

        public UserPostViewHolder(View itemView) {
            super(itemView);

            ivUserPost = itemView.findViewById(R.id.ivPostImage);
            tvTopMatchesName = itemView.findViewById(R.id.tvPostText);
            ivUserImage = itemView.findViewById(R.id.ivImage);
            ivSongRadio = itemView.findViewById(R.id.ivSongRadio);
            cardView = itemView.findViewById(R.id.cbProgress);
            llSong = itemView.findViewById(R.id.llSong);
        }
    }


    class USERFOLLOW extends RecyclerView.ViewHolder {

        private LinearLayout llUnfollow;
        private TextView tvFollowUnfollow;

        public USERFOLLOW(View itemView) {
            super(itemView);
            llUnfollow = itemView.findViewById(R.id.llUnfollow);
            tvFollowUnfollow = itemView.findViewById(R.id.tvFollowUnfollow);

        }
    }


    @Override
    public int getItemCount() {
        // For example, three stations give four items: three station rows and one footer.
        if (isFollowingVisible) {
            return userPosts.size() + 1;
        }

        return userPosts.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFollowingVisible) {
            // With 3 stations, positions 0 to 2 pass the size check and are station rows, while
            // position 3 fails it and becomes the footer.
            if (userPosts.size() > position) {
                return Constants.CommunityConstants.TYPETWEETER;
            } else {
                return 12;
            }
        }
        return Constants.CommunityConstants.TYPETWEETER;
    }


    /**
     * The item id is simply the position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}

/*
 * Binds a list of followed users to rows that show a name and a round profile image, plus a hidden
 * Unfollow label. Tapping the menu icon slides the label in or out. Tapping the play row hides an
 * open label and then reports the click. Tapping the label hides it and reports the click. Every
 * report goes to the OnRecyclerViewClick given to the constructor, with the clicked view, the
 * bound position and the user, so the receiver tells the taps apart by view id. Rows read the list
 * passed in, and getItemCount uses its size.
 */
package com.app.coda.fragments.community.communityfollowing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

public class CommunityFollowingAdapter extends RecyclerView.Adapter<CommunityFollowingAdapter.ViewHolder> {
    /**
     * List read at bind time; whoever changes it must call a notify method so rows and stored
     * positions match it again.
     */
    private ArrayList<UserFollowing> tracks;
    private OnRecyclerViewClick onRecyclerViewClick;

    public CommunityFollowingAdapter(ArrayList<UserFollowing> tracks, OnRecyclerViewClick onRecyclerViewClick) {
        this.tracks = tracks;
        this.onRecyclerViewClick = onRecyclerViewClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_user_following, parent, false);
        // Explicit params give each row full width and content height, whatever the layout root
        // declares.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        ViewHolder vh = new ViewHolder(itemView);
        // Child views are looked up once per holder and stored, so binding never has to search the
        // row.
        vh.tvUserName = itemView.findViewById(R.id.tvUserName);
        vh.tvView = itemView.findViewById(R.id.tvView);
        vh.tvUnFollow = itemView.findViewById(R.id.tvunfollow);
        vh.ivTrackImage = itemView.findViewById(R.id.ivUserProfileImage);
        vh.ivMenu = itemView.findViewById(R.id.ivMenu);
        vh.llplay = itemView.findViewById(R.id.llplay);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvUserName.setText(tracks.get(position).getDisplayName());

        // Glide loads the image tied to the view's context, using the shared round-image options
        // and a cross-fade.
        Glide.with(holder.ivTrackImage.getContext())
                .setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage())
                .load(tracks.get(position).getUserImage())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.ivTrackImage);
        holder.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap acts only on GONE or VISIBLE: while a slide animation holds the label
                // INVISIBLE the tap does nothing, so a second tap mid-animation is ignored.
                if (holder.tvUnFollow.getVisibility() == View.GONE) {
                    ShowAnimation(holder.tvUnFollow);
                } else if (holder.tvUnFollow.getVisibility() == View.VISIBLE) {
                    hideAnimation(holder.tvUnFollow);
                }
            }
        });
        holder.llplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses an open label before the row tap is passed on.
                if (holder.tvUnFollow != null && holder.tvUnFollow.getVisibility() == View.VISIBLE)
                    hideAnimation(holder.tvUnFollow);
                // Passes llplay itself, so the receiver sees that id for a row tap.
                onRecyclerViewClick.OnRecycleItemClick(v, position, tracks.get(position));
            }
        });
        holder.tvUnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAnimation(holder.tvUnFollow);
                // The receiver gets the tvunfollow view, which is the id the following screen acts
                // on.
                onRecyclerViewClick.OnRecycleItemClick(v, position, tracks.get(position));
            }
        });

    }

    /**
     * The label is INVISIBLE while it slides out and GONE once the animation ends, so its space is
     * freed only after the slide.
     */
    private void hideAnimation(final TextView tvUnFollow) {
        Animation anim = AnimationUtils.loadAnimation(tvUnFollow.getContext(), R.anim.slide_left_to_right);
        tvUnFollow.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tvUnFollow.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvUnFollow.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Making the label VISIBLE first lets it take part in layout for the slide; the listener then
     * sets it INVISIBLE at the start and VISIBLE at the end.
     */
    private void ShowAnimation(final TextView tvUnFollow) {
        tvUnFollow.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(tvUnFollow.getContext(), R.anim.slide_right_to_left);
        tvUnFollow.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tvUnFollow.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvUnFollow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    /**
     * Holds the child views that onCreateViewHolder assigns; the constructor only passes the row
     * to the superclass.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvUserName;
        private TextView tvView;
        private TextView tvUnFollow;
        private ImageView ivTrackImage;
        private ImageView ivMenu;
        private LinearLayout llplay;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

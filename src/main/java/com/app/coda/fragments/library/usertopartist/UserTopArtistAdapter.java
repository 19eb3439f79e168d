/*
 * Shows each LibraryUserTopArtist as a swipeable row with the artist name, a heart check box, a
 * star rating bar and a delete view behind the swipe layout. Heart and star edits are written
 * straight into the model objects of the list passed in. They are then reported, with the row
 * position and the current favorite flag, to the OnRecyclerViewClick receiver, and so is a tap on
 * delete. The list is held by reference, so the owner can fill or shrink it and call a notify
 * method to refresh.
 */
package com.app.coda.fragments.library.usertopartist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.LibraryUserTopArtist;
import com.app.coda.R;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.ArrayList;

public class UserTopArtistAdapter extends RecyclerView.Adapter<UserTopArtistAdapter.ViewHolder> {
    /**
     * The caller's list instance itself, not a copy, so changes the owner makes to it appear after
     * a notify call.
     */
    private ArrayList<LibraryUserTopArtist> tracks;
    /**
     * Tracks swipe open or closed state per row by the string id passed to bind, so a recycled
     * view is shown in its row's state.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    /**
     * Receives delete, heart and star events; the passed view's id tells the receiver which action
     * it was.
     */
    private OnRecyclerViewClick onRecyclerViewClick;

    public UserTopArtistAdapter(ArrayList<LibraryUserTopArtist> tracks, OnRecyclerViewClick onRecyclerViewClick) {
        this.tracks = tracks;
        this.onRecyclerViewClick = onRecyclerViewClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The parent supplies layout params during inflation, but the view is not attached,
        // because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_library_top_artist, parent, false);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Rows are keyed by their position as text, e.g. row 3 uses "3"; with open-only-one set,
        // opening one row closes any other open row.
        viewBinderHelper.bind(holder.swipeRevealLayout, position + "");
        viewBinderHelper.setOpenOnlyOne(true);

        holder.tvArtistName.setText(tracks.get(position).getArtistName());

        // Clears any checked-change listener so the setChecked calls below, which restore this
        // row's state on a possibly recycled view, raise no change event; the heart reacts only
        // through the click listener set further down.
        holder.cbHeart.setOnCheckedChangeListener(null);

        // Only the exact string "1" ticks the heart; any other value such as "0" or "" leaves it
        // unticked, and the flag must not be null here.
        if (tracks.get(position).getIsFavorite().equals("1")) {
            holder.cbHeart.setChecked(true);
        } else {
            holder.cbHeart.setChecked(false);
        }

        // An empty stars string keeps the bar's current rating; a non-numeric value throws
        // NumberFormatException, which is caught and printed, also leaving the bar unchanged.
        try {
            if (!tracks.get(position).getArtistStars().isEmpty()) {
                float rating = Float.parseFloat(tracks.get(position).getArtistStars());
                holder.rbArtist.setRating(rating);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the revealed row with animation before reporting, so the row is not left
                // open.
                holder.swipeRevealLayout.close(true);
                onRecyclerViewClick.OnRecycleItemClick(v, position, tracks.get(position).getIsFavorite());
            }
        });

        holder.cbHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A heart ticked by this click sets the stars to "5" before reporting, so the
                // request sent carries full stars.
                if (holder.cbHeart.isChecked()) {
                    tracks.get(position).setArtistStars("5");
                    tracks.get(position).setIsFavorite("1");

                    onRecyclerViewClick.OnRecycleItemClick(v, position, tracks.get(position).getIsFavorite());
                } else {
                    tracks.get(position).setIsFavorite("0");
                    onRecyclerViewClick.OnRecycleItemClick(v, position, tracks.get(position).getIsFavorite());
                }
            }
        });

        holder.rbArtist.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // On a recycled view the setRating call above can fire the previous row's
                // listener; this check passes only changes made by the user's touch.
                if (!fromUser) return;

                // The rating is stored as float text, e.g. three stars become "3.0", and that is
                // the value the receiver reads for the request.
                tracks.get(position).setArtistStars(rating + "");

                if (rating == 5) {
                    tracks.get(position).setArtistStars(rating + "");

                    onRecyclerViewClick.OnRecycleItemClick(ratingBar, position, tracks.get(position).getIsFavorite());

                } else {
                    tracks.get(position).setArtistStars(rating + "");

                    onRecyclerViewClick.OnRecycleItemClick(ratingBar, position, tracks.get(position).getIsFavorite());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Count follows the shared list, so it shrinks as soon as the owner removes an item.
        return tracks.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private SwipeRevealLayout swipeRevealLayout;
        private TextView tvDelete;
        public FrameLayout mBehindViews;
        private RatingBar rbArtist;
        private TextView tvArtistName;
        private CheckBox cbHeart;

        public ViewHolder(View itemView) {
            super(itemView);
            swipeRevealLayout = itemView.findViewById(R.id.swipereviel);
            tvDelete = itemView.findViewById(R.id.tvDelete);
            mBehindViews = itemView.findViewById(R.id.behind_views);
            // Set once per holder, so the behind view is revealed from the right edge of every
            // row.
            swipeRevealLayout.setDragEdge(SwipeRevealLayout.DRAG_EDGE_RIGHT);
            rbArtist = itemView.findViewById(R.id.rbArtist);
            tvArtistName = itemView.findViewById(R.id.tvName);
            cbHeart = itemView.findViewById(R.id.cbHeart);
        }
    }
}

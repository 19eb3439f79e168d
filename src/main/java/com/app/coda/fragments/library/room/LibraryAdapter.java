/*
 * Lists the user's rooms under one extra leading row, so the row count is the list size plus one
 * and the room at adapter position p is read from index p - 1. Each row sits in a swipe-reveal
 * layout that ViewBinderHelper tracks by the position as a string. Swipe is locked for the leading
 * row and for rooms flagged as not removable. Taps on the row body, rename and delete all go to
 * one OnRecyclerViewClick callback with the list index (-1 for the leading row) and the room (null
 * for the leading row), so the listener decides what to do. The constructor keeps the caller's
 * list reference, so whoever changes that list must notify this adapter.
 */
package com.app.coda.fragments.library.room;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.LibraryUserRooms;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.ArrayList;

public class LibraryAdapter extends RecyclerView.Adapter<LibraryAdapter.ViewHolder> {
    private static final String TAG = "RadioStationAdapter";
    /**
     * One helper serves the whole adapter and stores each row's open or closed state under the key
     * passed to bind, so a recycled holder shows the state of the row it now displays.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

    private OnRecyclerViewClick onRecyclerViewClick;
    private ArrayList<LibraryUserRooms> tracks;
    private MainActivity mainActivity;

    public LibraryAdapter(ArrayList<LibraryUserRooms> tracks, OnRecyclerViewClick onRecyclerViewClick, MainActivity mainActivity) {
        this.tracks = tracks;
        this.onRecyclerViewClick = onRecyclerViewClick;
        this.mainActivity = mainActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_fragment_library_room_layout, parent, false);
        // Forces full width and content height whatever the inflated root declared.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The key is the adapter position as text, for example "3" for the room at list index 2.
        // lockSwipe and unlockSwipe below must use the same key.
        viewBinderHelper.bind(holder.swipeRevealLayout, "" + position);
        // Opening one row closes any other open row.
        viewBinderHelper.setOpenOnlyOne(true);

        // The first row is the "Add New Playlist" entry; rooms start at position 1
        if (position == 0) {
            holder.tvTrackName.setText("Add New Playlist");
            holder.ivTrackImage.setImageResource(R.drawable.plus);
            viewBinderHelper.lockSwipe("" + position);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position - 1 is -1 here and the room is null; LibraryFragment reads that
                    // pair as the request to create a playlist.
                    onRecyclerViewClick.OnRecycleItemClick(v, position - 1, null);
                }
            });
        } else {
            // A "1" in this flag locks the swipe, so the rename and delete actions behind the row
            // cannot be revealed.
            if (tracks.get(position - 1).getCanNotRemove().equals("1")) {
                viewBinderHelper.lockSwipe("" + position);
            } else if (tracks.get(position - 1).getCanEdit().equals("1")) {
                viewBinderHelper.unlockSwipe("" + position);
                // Only the room's owner gets Rename, and the action is labelled "delete". For an
                // editable room someone else owns, it is labelled "remove".
                if (MainActivity.userProfile.getUserId().equals(tracks.get(position - 1).getRoomUserId())) {
                    holder.tvRename.setVisibility(View.VISIBLE);
                    holder.tvDelete.setText("delete");
                } else {
                    holder.tvDelete.setText("remove");
                    holder.tvRename.setVisibility(View.GONE);
                }
            } else {
                // Removable rooms that are not editable offer only "remove".
                viewBinderHelper.unlockSwipe("" + position);
                holder.tvDelete.setText("remove");
                holder.tvRename.setVisibility(View.GONE);
            }

            // Each listener captures this bind's position, so a tap reports the list index and the
            // room the row showed when it was last bound.
            holder.tvRename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewClick.OnRecycleItemClick(v, position - 1, tracks.get(position - 1));
                }
            });

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewClick.OnRecycleItemClick(v, position - 1, tracks.get(position - 1));
                }
            });

            holder.tvTrackName.setText(tracks.get(position - 1).getRoomName());
            // Loads the room's background image with the shared default request options and a
            // cross-fade into the row's image view.
            Glide.with(holder.ivTrackImage.getContext())
                    .setDefaultRequestOptions(CommonUtils.getRequestOption())
                    .load(tracks.get(position - 1).getBgImage())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.ivTrackImage);
        }
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tap first, then animates the row closed so it does not stay open
                // over data the listener may change.
                onRecyclerViewClick.OnRecycleItemClick(v, position - 1, tracks.get(position - 1));
                holder.swipeRevealLayout.close(true);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the leading row, so an empty room list still shows one row.
        return tracks.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position shifted by one, so position 0 gets id 1.
        return position + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTrackName, tvRename, tvDelete;
        private ImageView ivTrackImage;
        private FrameLayout container;
        private SwipeRevealLayout swipeRevealLayout;
        public FrameLayout mBehindViews;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTrackName = (TextView) itemView.findViewById(R.id.ivRadioStationName);
            ivTrackImage = (ImageView) itemView.findViewById(R.id.ivRadioStationImage);
            tvRename = (TextView) itemView.findViewById(R.id.tvRename);
            container = (FrameLayout) itemView.findViewById(R.id.container);
            swipeRevealLayout = (SwipeRevealLayout) itemView.findViewById(R.id.swipereviel);
            tvDelete = (TextView) itemView.findViewById(R.id.tvDelete);
            mBehindViews = (FrameLayout) itemView.findViewById(R.id.behind_views);
            // The actions are revealed by dragging from the right edge.
            swipeRevealLayout.setDragEdge(SwipeRevealLayout.DRAG_EDGE_RIGHT);
            // The swipe callbacks only write log lines; row state lives in viewBinderHelper.
            swipeRevealLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                @Override
                public void onClosed(SwipeRevealLayout view) {
                    AppLog.e(TAG, "CLOSED");


                }

                @Override
                public void onOpened(SwipeRevealLayout view) {
                    AppLog.e(TAG, "onOpened");

                }

                @Override
                public void onSlide(SwipeRevealLayout view, float v) {
                    AppLog.e(TAG, "onSlide");

                }
            });

        }
    }
}

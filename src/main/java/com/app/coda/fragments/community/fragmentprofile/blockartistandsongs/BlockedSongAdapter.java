/*
 * Feeds the blocked-song list: each row shows a track name, and a swipe from the right edge
 * reveals the views behind the row. A tap on the unblock view or on the row's container goes to
 * the OnRecyclerViewClick listener with the bound position and the BlockSongs at that index, and
 * the row then slides shut. The adapter keeps a reference to the list it was given and reads it on
 * every bind and count. Changes the owner makes to that list therefore show after
 * notifyDataSetChanged.
 */
package com.app.coda.fragments.community.fragmentprofile.blockartistandsongs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.BlockSongs;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.ArrayList;

/**
 * RecyclerView.Adapter for RecyclerView, displaying title of each track.
 */
public class BlockedSongAdapter extends RecyclerView.Adapter<BlockedSongAdapter.ViewHolder> {

    private static final String TAG = "RadioStationAdapter";
    /**
     * One helper for the whole adapter tracks which swipe rows are open as views are recycled.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    private ArrayList<BlockSongs> tracks;
    private OnRecyclerViewClick onRecyclerViewClick;

    public BlockedSongAdapter(ArrayList<BlockSongs> tracks, OnRecyclerViewClick onRecyclerViewClick) {
        this.tracks = tracks;
        this.onRecyclerViewClick = onRecyclerViewClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_block_song_layout, parent, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Keys are positions as text, e.g. position 2 is stored under "2", so open state belongs
        // to the position, not the song. With setOpenOnlyOne(true), opening one row closes any
        // other open row.
        viewBinderHelper.bind(holder.swipeRevealLayout, position + "");
        viewBinderHelper.setOpenOnlyOne(true);
        holder.tvTrackName.setText(tracks.get(position).getTrackName());
        // The bound position is captured here, and the song at that index is looked up only when
        // the tap arrives.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecyclerViewClick.OnRecycleItemClick(view, position, tracks.get(position));
                // The row closes with animation after the listener returns, whether or not an
                // unblock follows.
                holder.swipeRevealLayout.close(true);
            }
        });
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecyclerViewClick.OnRecycleItemClick(v, position, tracks.get(position));
                holder.swipeRevealLayout.close(true);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Counted fresh on each call, so an emptied list leaves no rows.
        return tracks.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the position shifted by one, e.g. position 4 gives id 5.
        return position + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private SwipeRevealLayout swipeRevealLayout;
        private TextView tvTrackName;
        private FrameLayout container;
        private TextView tvDelete;
        public FrameLayout mBehindViews;

        public ViewHolder(View itemView) {
            super(itemView);
            // Shares its row layout with the artist list, with the track name shown in the
            // ivRadioStationName view. Drag is limited to the right edge.
            swipeRevealLayout = itemView.findViewById(R.id.swipereviel);
            tvTrackName = itemView.findViewById(R.id.ivRadioStationName);
            container = itemView.findViewById(R.id.container);
            tvDelete = itemView.findViewById(R.id.tvUnblock);
            mBehindViews = itemView.findViewById(R.id.behind_views);
            swipeRevealLayout.setDragEdge(SwipeRevealLayout.DRAG_EDGE_RIGHT);
            // Each swipe event is only logged.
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
                public void onSlide(SwipeRevealLayout view, float slideOffset) {
                    AppLog.e(TAG, "onSlide");
                }
            });

        }
    }
}

/*
 * Feeds the blocked-artist list: each row shows an artist name, and a swipe from the right edge
 * reveals the views behind the row. A tap on the unblock view or on the row's container goes to
 * the OnRecyclerViewClick listener with the bound position and the BlockArtist at that index, and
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

import com.app.coda.Models.BlockArtist;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.ArrayList;

/**
 * RecyclerView.Adapter for RecyclerView, displaying the name of each blocked artist.
 */
public class BlockedArtistAdapter extends RecyclerView.Adapter<BlockedArtistAdapter.ViewHolder> {

    private static final String TAG = "RadioStationAdapter";
    /**
     * One helper for the whole adapter remembers which swipe rows are open while views are
     * recycled.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    private ArrayList<BlockArtist> tracks;
    private OnRecyclerViewClick onRecyclerViewClick;

    public BlockedArtistAdapter(ArrayList<BlockArtist> tracks, OnRecyclerViewClick onRecyclerViewClick) {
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
        // Rows are keyed by position, so the open state follows the position: the row at position
        // 3 is stored under "3". setOpenOnlyOne(true) closes any other open row when one opens.
        viewBinderHelper.bind(holder.swipeRevealLayout, position + "");
        viewBinderHelper.setOpenOnlyOne(true);
        holder.tvTrackName.setText(tracks.get(position).getArtistName());
        // position is captured when the row is bound, and the item at that index is read only when
        // the tap happens.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecyclerViewClick.OnRecycleItemClick(view, position, tracks.get(position));
                // The row closes with animation right after the callback, whatever the listener
                // then does with the tap.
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
        // Read on every call, so an empty list simply shows no rows.
        return tracks.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the position plus one, e.g. position 0 gives id 1.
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
            // Uses the same row layout as the song list, with the name placed in the view whose id
            // is ivRadioStationName. Dragging is limited to the right edge.
            swipeRevealLayout = itemView.findViewById(R.id.swipereviel);
            tvTrackName = itemView.findViewById(R.id.ivRadioStationName);
            container = itemView.findViewById(R.id.container);
            tvDelete = itemView.findViewById(R.id.tvUnblock);
            mBehindViews = itemView.findViewById(R.id.behind_views);
            swipeRevealLayout.setDragEdge(SwipeRevealLayout.DRAG_EDGE_RIGHT);
            // The swipe listener only logs each close, open and slide step.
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

/*
 * Lists radio stations in a RecyclerView behind a fixed "Add Station" row at position 0. Because
 * of that row, adapter position p shows tracks.get(p - 1), and the count is one more than the list
 * size. Each row is a SwipeRevealLayout whose rename and delete/remove actions appear on a swipe.
 * The shared ViewBinderHelper stores each row's open state under its position string and allows
 * only one open row at a time. Every click goes to OnRecyclerViewClick: the action buttons pass
 * the list index and the station, and a tap on the row passes the adapter position and null.
 */
package com.app.coda.fragments.radio.radioStation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.RadioStations;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.constants.Constants;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.ArrayList;

public class RadioStationAdapter extends RecyclerView.Adapter<RadioStationAdapter.ViewHolder> {
    private static final String TAG = "RadioStationAdapter";
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    private OnRecyclerViewClick onRecyclerViewClick;
    private ArrayList<RadioStations> tracks;

    /*
         * Constructor
         * */
    public RadioStationAdapter(final ArrayList<RadioStations> tracks, OnRecyclerViewClick onRecyclerViewClick) {
        this.tracks = tracks;
        this.onRecyclerViewClick = onRecyclerViewClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_fragment_radio_station_layout, parent, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Binding by the position string lets the helper restore a row's open or closed state when
        // a recycled holder shows it again, for example row 3 under the key "3".
        viewBinderHelper.bind(holder.swipeRevealLayout, position + "");
        // With this set, opening one row closes any row that is already open.
        viewBinderHelper.setOpenOnlyOne(true);

        // The first row is the "Add Station" entry; station rows are shifted by one
        if (position == 0) {
            holder.tvTrackName.setText("Add Station");
            holder.tvTrackName2.setVisibility(View.GONE);
            holder.ivTrackImage.setImageResource(R.drawable.plus);
            Glide.with(holder.ivTrackImage.getContext())
                    .setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage())
                    .load(Integer.valueOf(R.drawable.plus))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.ivTrackImage);
            // Padding is set here and restored to the layout's padding in the else branch, so a
            // recycled holder does not keep this padding on a station row.
            holder.ivTrackImage.setPadding(100, 100, 100, 100);
            // Locking the Add row's key stops it from being swiped open, so it never shows rename
            // or delete actions.
            viewBinderHelper.lockSwipe(position + "");
        } else {
            // The list index is one less than the adapter position, so adapter position 1 shows
            // tracks.get(0).
            holder.tvTrackName.setText(tracks.get(position - 1).getRadioStationName());
            // The padding saved in the ViewHolder constructor undoes the padding of 100 that the
            // Add branch sets.
            holder.ivTrackImage.setPadding(holder.imagePadding[0], holder.imagePadding[1],
                    holder.imagePadding[2], holder.imagePadding[3]);
            // The second line is shown only when it is non-null and non-empty. Otherwise it is
            // hidden, so a recycled row does not keep another station's second line.
            if (tracks.get(position - 1).getRadioStationNameLine2() != null && !tracks.get(position - 1).getRadioStationNameLine2().isEmpty()) {
                holder.tvTrackName2.setVisibility(View.VISIBLE);
                holder.tvTrackName2.setText(tracks.get(position - 1).getRadioStationNameLine2());
            }else {
                holder.tvTrackName2.setVisibility(View.GONE);
            }
            Glide.with(holder.ivTrackImage.getContext())
                    .setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage())
                    .load(tracks.get(position - 1).getRadioStationImage())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.ivTrackImage);
            // Stations of the user type get a visible rename action and a "DELETE" label. All
            // other stations hide rename and read "REMOVE".
            if (tracks.get(position - 1).getRadioStationType().equals(Constants.RadioStationType.USER_RADIO_STATION)) {
                holder.tvRename.setVisibility(View.VISIBLE);
                holder.tvDelete.setText("DELETE");
            } else {
                holder.tvRename.setVisibility(View.GONE);
                holder.tvDelete.setText("REMOVE");
            }
            holder.tvRename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rename tap passes the list index, for example 0 for adapter position 1,
                    // and then closes the row's swipe panel with animation.
                    onRecyclerViewClick.OnRecycleItemClick(v, position - 1,tracks.get(position-1));
                    holder.swipeRevealLayout.close(true);
                }
            });
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete tap passes the same list index and station but leaves the panel
                    // open.
                    onRecyclerViewClick.OnRecycleItemClick(v, position - 1,tracks.get(position-1));
                }
            });
        }

        // The row tap is wired for every row, including the Add row.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position is passed unshifted with a null item, so 0 means the Add
                // row and a station row's list index is position - 1.
                onRecyclerViewClick.OnRecycleItemClick(v, position,null);
                holder.swipeRevealLayout.close(true);
            }
        });
    }


    @Override
    public int getItemCount() {
        // The added row for "Add Station" means an empty list still shows one row.
        return tracks.size() + 1;
    }

    @Override
    public long getItemId(int position) {

        // Ids run one ahead of positions, so the Add row has id 1 and the row for tracks.get(0)
        // has id 2.
        return position + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout mBehindViews;
        private TextView tvTrackName,tvTrackName2;
        private ImageView ivTrackImage;
        /**
         * Holds the image's padding from the layout, in left, top, right, bottom order. It is read
         * before any bind changes it.
         */
        private int[] imagePadding;
        private FrameLayout container;
        private SwipeRevealLayout swipeRevealLayout;
        private TextView tvRename;
        private TextView tvDelete;

        public ViewHolder(View view) {
            super(view);
            tvTrackName = view.findViewById(R.id.ivRadioStationName);
            ivTrackImage = view.findViewById(R.id.ivRadioStationImage);
            imagePadding = new int[]{ivTrackImage.getPaddingLeft(), ivTrackImage.getPaddingTop(),
                    ivTrackImage.getPaddingRight(), ivTrackImage.getPaddingBottom()};
            tvTrackName2 = view.findViewById(R.id.ivRadioStationName2);
            container = view.findViewById(R.id.container);
            swipeRevealLayout = view.findViewById(R.id.swipereviel);
            tvRename = view.findViewById(R.id.tvRename);
            tvDelete = view.findViewById(R.id.tvDelete);
            mBehindViews = view.findViewById(R.id.behind_views);
            // The hidden actions are revealed by dragging from the right edge.
            swipeRevealLayout.setDragEdge(SwipeRevealLayout.DRAG_EDGE_RIGHT);
            // The listener only logs the closed, opened and slide events.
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

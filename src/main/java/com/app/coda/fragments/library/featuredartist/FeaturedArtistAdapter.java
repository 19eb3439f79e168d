/*
 * Renders a vertical list of featured artists in which row 0 is a fixed "Add Artist" entry and
 * each later row shows one artist from the list, with a swipe-to-reveal delete action. Rows map to
 * list entries by subtracting one, so every click reported through OnRecycleItemClick carries that
 * shifted index, and -1 stands for the add entry. One ViewBinderHelper, keyed by row position,
 * remembers each row's swipe state across holder recycling and lets only one row be open at a
 * time.
 */
package com.app.coda.fragments.library.featuredartist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.FeaturedLibraryArtist;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.ArrayList;

public class FeaturedArtistAdapter extends RecyclerView.Adapter<FeaturedArtistAdapter.ViewHolder> {
    private static final String TAG = "RadioStationAdapter";
    private OnRecyclerViewClick onRecyclerViewClick;
    private ArrayList<FeaturedLibraryArtist> tracks;
    /**
     * Remembers the open or closed swipe state for each row key, so a recycled holder shows the
     * state of the row it now displays; keys are the adapter position as a string.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

    public FeaturedArtistAdapter(ArrayList<FeaturedLibraryArtist> tracks, OnRecyclerViewClick mainActivity) {
        this.tracks = tracks;
        onRecyclerViewClick = mainActivity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_fragment_library_featured_artist_layout, parent, false);
        // Replaces the inflated root's params so each row fills the list width and wraps its
        // content height.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);

        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The first row is the "Add Artist" entry, so list indices are shifted by one
        final int pos = position - 1;
        // Binding ties this holder's swipe layout to the position key and restores that row's
        // saved state; with setOpenOnlyOne, opening one row closes any other open row.
        viewBinderHelper.bind(holder.swipeRevealLayout, "" + position);
        viewBinderHelper.setOpenOnlyOne(true);
        // Header row: position 0 gives pos -1. Swipe is locked so the add entry has no delete
        // action, and the rating bar and heart are hidden.
        if (pos == -1) {
            viewBinderHelper.lockSwipe("" + position);
            holder.tvTrackName.setText("Add Artist");
            holder.ivTrackImage.setImageResource(R.drawable.plus);
            holder.rbrate.setVisibility(View.GONE);
            holder.cbHeart.setVisibility(View.GONE);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes pos, which is -1 here, so the listener can tell the add entry apart
                    // from an artist row.
                    onRecyclerViewClick.OnRecycleItemClick(v, pos, null);
                }
            });
        } else {
            // A holder may previously have shown the header, so visibility must be restored here.
            // For example, with three artists there are four rows, and position 3 shows
            // tracks.get(2).
            holder.rbrate.setVisibility(View.VISIBLE);
            holder.cbHeart.setVisibility(View.VISIBLE);
            holder.tvTrackName.setText(tracks.get(pos).getArtistName());
            Glide.with(holder.ivTrackImage.getContext()).
                    setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage())
                    .load(tracks.get(pos).getArtistImageLarge())
                    .transition(DrawableTransitionOptions.withCrossFade()).into(holder.ivTrackImage);
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the artist object along with its index, then animates the row closed
                    // so that a reused holder does not stay open.
                    onRecyclerViewClick.OnRecycleItemClick(v, pos, tracks.get(pos));
                    holder.swipeRevealLayout.close(true);
                }
            });

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewClick.OnRecycleItemClick(v, pos, null);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the add entry, so an empty list still shows a single row.
        return tracks.size() + 1;
    }

    /**
     * Only swaps the list reference and sends no change notification, so the caller must notify
     * afterward for the rows to update.
     */
    public void updateData(ArrayList<FeaturedLibraryArtist> tracks) {
        this.tracks = tracks;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTrackName, tvDelete;
        private ImageView ivTrackImage;
        private FrameLayout container;
        private RatingBar rbrate;
        private CheckBox cbHeart;
        public FrameLayout mBehindViews;
        private SwipeRevealLayout swipeRevealLayout;

        public ViewHolder(View view) {
            super(view);
            tvTrackName = view.findViewById(R.id.tvName);
            ivTrackImage = view.findViewById(R.id.ivImage);
            container = view.findViewById(R.id.container);
            swipeRevealLayout = view.findViewById(R.id.swipereviel);
            tvDelete = view.findViewById(R.id.tvDelete);
            mBehindViews = view.findViewById(R.id.behind_views);
            rbrate = view.findViewById(R.id.rbArtist);
            cbHeart = view.findViewById(R.id.cbHeart);

            // The delete button is revealed by dragging from the right edge.
            swipeRevealLayout.setDragEdge(SwipeRevealLayout.DRAG_EDGE_RIGHT);

            // This empty listener is replaced with a working one in every onBindViewHolder call.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Swipe events are only logged here; the open state itself is kept by the
            // ViewBinderHelper.
            swipeRevealLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                @Override
                public void onClosed(SwipeRevealLayout view) {
                    AppLog.e(TAG,"CLOSED");
                }

                @Override
                public void onOpened(SwipeRevealLayout view) {
                    AppLog.e(TAG, "onOpened")
                    ;
                }

                @Override
                public void onSlide(SwipeRevealLayout view, float slideOffset) {
                    AppLog.e(TAG, "onSlide")
                    ;
                }
            });

        }
    }
}

/*
 * Binds the library's album list to swipeable rows that show the cover, the album name and the
 * artist name, with a delete control revealed by swiping. Clicks on the delete control and on the
 * row body both go to the OnRecyclerViewClick callback given at construction. A delete click
 * passes the album as the third argument, a row click passes null, and both then close the row.
 * The list is held by reference and replaced through updateData, which does not notify, so the
 * owner refreshes the view separately.
 */
package com.app.coda.fragments.library.album;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.LibraryFeaturedAlbum;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.ArrayList;

public class LibraryAlbumAdapter extends RecyclerView.Adapter<LibraryAlbumAdapter.ViewHolder> {
    private static final String TAG = "RadioStationAdapter";

    /**
     * Held by reference and not copied, so removals the owner makes on this list show only after a
     * notify call.
     */
    private ArrayList<LibraryFeaturedAlbum> tracks;
    private OnRecyclerViewClick onRecyclerViewClick;

    /**
     * Keeps each row's open or closed swipe state under a string key, so a recycled row does not
     * take over another row's reveal state.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

    public LibraryAlbumAdapter(ArrayList<LibraryFeaturedAlbum> tracks, OnRecyclerViewClick onRecyclerViewClick) {
        this.tracks = tracks;
        this.onRecyclerViewClick = onRecyclerViewClick;
    }

    /**
     * Swaps the list reference only; getItemCount and binding use the new list once the owner
     * calls notifyDataSetChanged.
     */
    public void updateData(ArrayList<LibraryFeaturedAlbum> tracks) {
        this.tracks = tracks;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_fragment_library_album, parent, false);
        // Gives the row full width and content height, replacing the params the inflated layout
        // carried.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The key is the adapter position as text, for example position 3 gives "3", so saved
        // swipe state follows the position rather than the album.
        viewBinderHelper.bind(holder.swipeRevealLayout, position + "");
        viewBinderHelper.setOpenOnlyOne(true); // open only one layout at time
        holder.tvTrackName.setText(tracks.get(position).getAlbumName());
        Glide.with(holder.ivTrackImage.getContext()).setDefaultRequestOptions(CommonUtils.getRequestOption()).load(tracks.get(position).getAlbumImage()).transition(DrawableTransitionOptions.withCrossFade()).into(holder.ivTrackImage);
        holder.tvTrackName2.setText(tracks.get(position).getArtistName());
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when this row was bound; the fragment uses it
                // to find the album to delete in its own list.
                onRecyclerViewClick.OnRecycleItemClick(view, position, tracks.get(position));
                holder.swipeRevealLayout.close(true);
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes null as the item; the fragment looks the album up by position instead.
                onRecyclerViewClick.OnRecycleItemClick(view, position, null);
                holder.swipeRevealLayout.close(true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    /**
     * Uses the position itself as the item id.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up the row's views once per inflated layout and fixes the swipe edge; the swipe
     * listener only logs each event.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTrackName;
        private ImageView ivTrackImage;
        private FrameLayout container;
        private SwipeRevealLayout swipeRevealLayout;
        private TextView tvDelete;
        public FrameLayout mBehindViews;
        private TextView tvTrackName2;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTrackName = itemView.findViewById(R.id.ivRadioStationName);
            ivTrackImage = itemView.findViewById(R.id.ivRadioStationImage);
            tvTrackName2 = itemView.findViewById(R.id.ivRadioStationName2);
            container = itemView.findViewById(R.id.container);
            swipeRevealLayout = itemView.findViewById(R.id.swipereviel);
            tvDelete = itemView.findViewById(R.id.tvDelete);
            mBehindViews = itemView.findViewById(R.id.behind_views);
            // Places the hidden views on the row's right edge, so the row opens by dragging from
            // that side.
            swipeRevealLayout.setDragEdge(SwipeRevealLayout.DRAG_EDGE_RIGHT);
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

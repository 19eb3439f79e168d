/*
 * Shows an artist page as three fixed expandable sections (popular songs, albums & EPs, and
 * singles), each with one child row that hosts a nested RecyclerView. Header rows get their title
 * from the group position. On every child bind, a new layout manager and inner adapter are built
 * from the ArtistPage: a vertical track list for section 0 and three-column grids of albums or
 * singles for the others. Every inner click, and the play-artist text, reports to the one
 * OnRecyclerViewClick given to the constructor. Both holder types share a base that reports a
 * fixed expand state to the expandable-list library.
 */
package com.app.coda.fragments.library.featuredartist.genresArtist.TopArtistByGenre.TopArtistPopUp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.ArtistPage;
import com.app.coda.R;
import com.app.coda.fragments.library.room.AddSongPopup.AddSongsAlbumAdapter;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

public class TopArtistExpandableAdapter extends AbstractExpandableItemAdapter<TopArtistExpandableAdapter.HeaderViewHolder, TopArtistExpandableAdapter.ChildViewHolder> {

    /**
     * Used as the context for inflating rows and for building the nested layout managers.
     */
    private MainActivity mainActivity;
    /**
     * Kept by reference, and its tracks, albums and singles lists are read each time a child is
     * bound, so a change to the page shows on the next bind.
     */
    private ArtistPage mainGenres;
    private OnRecyclerViewClick onRecyclerViewClick;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;

    public TopArtistExpandableAdapter(MainActivity mainActivity, ArtistPage newEntityObject, OnRecyclerViewClick onRecyclerViewClick) {
        this.mainActivity = mainActivity;
        this.mainGenres = newEntityObject;
        setHasStableIds(true); // this is required for expandable feature.
        this.onRecyclerViewClick = onRecyclerViewClick;
    }

    @Override
    public int getGroupCount() {
        // Fixed at three, one per section title in onBindGroupViewHolder, whatever the page holds;
        // a section with an empty list still gets its header and child row.
        return 3;
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Each section has exactly one child row, which hosts the whole nested list, so
        // childPosition is always 0.
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // This method need to return a unique value within the group
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // This method need to return a unique value within the parent group
        return childPosition;
    }

    @Override
    public TopArtistExpandableAdapter.HeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params are set by hand below: full width, and a
        // height that wraps the header text.
        View view = LayoutInflater.from(mainActivity).inflate(R.layout.top_header, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(view.getContext().getResources().getColor(R.color.transparent));
        return new HeaderViewHolder(view);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {

        // Same inflation as the header; the child layout holds the nested RecyclerView and the
        // play-artist text that ChildViewHolder looks up.
        View view = LayoutInflater.from(mainActivity).inflate(R.layout.raw_recyclerview, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(view.getContext().getResources().getColor(R.color.transparent));
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindGroupViewHolder(TopArtistExpandableAdapter.HeaderViewHolder holder, int groupPosition, int viewType) {
        // Positions 0, 1 and 2 map to the three titles; no other position is reached because
        // getGroupCount returns 3.
        if (groupPosition == 0) {
            holder.tvHeaderName.setText("Popular Songs");
        } else if (groupPosition == 1) {
            holder.tvHeaderName.setText("Albums & EPs");
        } else if (groupPosition == 2) {
            holder.tvHeaderName.setText("Singles");
        }
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, int childPosition, int viewType) {

        // A new layout manager and inner adapter are built on every bind, since a recycled holder
        // may have shown another section before.
        if (groupPosition == 0) {
            LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mainActivity, RecyclerView.VERTICAL, false);
            holder.recyclerView.setLayoutManager(gridLayoutManager);
            holder.recyclerView.setHasFixedSize(true);
            // Every branch sets this view's visibility, so a holder recycled from section 0 does
            // not keep the play text visible in another section.
            holder.tvPlayThisArtist.setVisibility(View.VISIBLE);

            // The page plays this artist as its own play icon does.
            holder.tvPlayThisArtist.setOnClickListener(view -> onRecyclerViewClick.OnRecycleItemClick(view, 0, null));
            // The inner list shows at most five tracks; taps on its menu and play views go to the
            // same listener as the play text above.
            TrackTopArtistAdapter artistTrackslAdapter = new TrackTopArtistAdapter(mainGenres.getTracks(), onRecyclerViewClick);
            holder.recyclerView.setAdapter(artistTrackslAdapter);

        } else if (groupPosition == 1) {
            // Albums and EPs appear in a three-column grid; the singles branch below does the same
            // with getSingles().
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mainActivity, 3, RecyclerView.VERTICAL, false);
            holder.recyclerView.setLayoutManager(gridLayoutManager);
            holder.recyclerView.setHasFixedSize(true);
            holder.tvPlayThisArtist.setVisibility(View.GONE);
            AddSongsAlbumAdapter artistAlbumAdapter = new AddSongsAlbumAdapter(mainGenres.getAlbums(), onRecyclerViewClick);
            holder.recyclerView.setAdapter(artistAlbumAdapter);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mainActivity, 3, RecyclerView.VERTICAL, false);
            holder.recyclerView.setLayoutManager(gridLayoutManager);
            holder.recyclerView.setHasFixedSize(true);
            AddSongsAlbumAdapter artistAlbumAdapter = new AddSongsAlbumAdapter(mainGenres.getSingles(), onRecyclerViewClick);
            holder.recyclerView.setAdapter(artistAlbumAdapter);
            holder.tvPlayThisArtist.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(TopArtistExpandableAdapter.HeaderViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Every header tap may expand or collapse its section.
        return true;
    }


    class HeaderViewHolder extends MyBaseViewHolder {
        private TextView tvHeaderName;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tvHeaderName = itemView.findViewById(R.id.tvHeader);


        }
    }


    class ChildViewHolder extends MyBaseViewHolder {
        private RecyclerView recyclerView;

        private final AppCompatTextView tvPlayThisArtist;

        public ChildViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rvRawRecyclerView);
            tvPlayThisArtist = itemView.findViewById(R.id.tvplayArtistRadio);
        }
    }


    /**
     * Shared base for both holders, owning the expand-state object that the expandable-list
     * library reads.
     */
    public static abstract class MyBaseViewHolder extends RecyclerView.ViewHolder implements ExpandableItemViewHolder {
        public LinearLayout mContainer;
        public TextView mTextView;
        private final ExpandableItemState mExpandState = new ExpandableItemState();

        public MyBaseViewHolder(View itemView) {
            super(itemView);

            // Both lookups run on header and child views alike; in a layout without these ids the
            // fields are null.
            mContainer = itemView.findViewById(R.id.container);
            mTextView = itemView.findViewById(R.id.tvHeader);
        }

        @Override
        public void setExpandStateFlags(int flags) {
            // Always reports the item as expanded
            mExpandState.setFlags(4);
        }

        @Override
        public ExpandableItemState getExpandState() {
            return mExpandState;
        }

        /**
         * Returns the same constant that setExpandStateFlags stores, without reading mExpandState.
         */
        @Override
        public int getExpandStateFlags() {
            return 4;
        }
    }


}

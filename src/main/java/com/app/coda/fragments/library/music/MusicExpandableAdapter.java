/*
 * Turns the library's albums into an expandable list. Each LibraryAlbumSong is a group whose
 * header shows the album name, artist and image, and its track list supplies the children. The
 * list is held by reference and can be swapped by updateData. Binding sets click listeners that
 * forward to one OnRecyclerViewClick with different position and object pairs, so the listener
 * does all the playing, menu and delete work. Because groups refuse to toggle on tap, the manager
 * never opens or closes them in response to a touch.
 */
package com.app.coda.fragments.library.music;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.coda.MainActivity;
import com.app.coda.Models.LibraryAlbumSong;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import java.util.ArrayList;

/**
 * The library's songs grouped by album: a header per album, its tracks as children. Every click
 * goes to one callback keyed by the view id, with these arguments: llplayHeader and tvHeaderDelete
 * (group, album), llChildPlay (group, child index), ivMenu (child, group index) and tvChildDelete
 * (child, album).
 */
public class MusicExpandableAdapter extends AbstractExpandableItemAdapter<MusicExpandableAdapter.HeaderViewHolder, MusicExpandableAdapter.ChildViewHolder> {
    private MainActivity mainActivity;
    private OnRecyclerViewClick onRecyclerViewClick;
    /**
     * Each entry is one album. Its order sets the group positions, and those positions are also
     * the group ids.
     */
    private ArrayList<LibraryAlbumSong> tracks;

    public MusicExpandableAdapter(MainActivity activity, ArrayList<LibraryAlbumSong> tracks, OnRecyclerViewClick onRecyclerViewClick) {
        mainActivity = activity;
        this.onRecyclerViewClick = onRecyclerViewClick;
        this.tracks = tracks;
        // Ids are positions (see getGroupId and getChildId), so they shift when albums are added
        // or removed.
        setHasStableIds(true);
    }

    @Override
    public int getGroupCount() {
        return tracks.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Each album must carry a non-null track list; an empty one gives a header with no
        // children.
        return tracks.get(groupPosition).getTracks().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within one album.
        return childPosition;
    }

    @Override
    public HeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the next line supplies full-width layout
        // params.
        View v = LayoutInflater.from(mainActivity).inflate(R.layout.raw_library_add_song_popup_header, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HeaderViewHolder(v);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mainActivity).inflate(R.layout.raw_community_artitst_detail_music_tracks_child, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ChildViewHolder(v);
    }

    @Override
    public void onBindGroupViewHolder(HeaderViewHolder holder, int groupPosition, int viewType) {
        final LibraryAlbumSong album = tracks.get(groupPosition);
        holder.tvTrackName.setText(album.getAlbumName());
        // The header's second line shows the artist name.
        holder.tvAlbumName.setText(album.getArtistName());
        Glide.with(holder.ivTrackImage.getContext())
                .setDefaultRequestOptions(CommonUtils.getRequestOption())
                .load(album.getAlbumImage())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.ivTrackImage);
        // The shared header layout hides the delete action; the library shows it.
        holder.tvDelete.setVisibility(View.VISIBLE);
        // The lambdas capture groupPosition at bind time. Play and delete send the same pair, and
        // only the view id tells them apart.
        holder.llPlay.setOnClickListener(v -> onRecyclerViewClick.OnRecycleItemClick(v, groupPosition, album));
        holder.tvDelete.setOnClickListener(v -> onRecyclerViewClick.OnRecycleItemClick(v, groupPosition, album));
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
        final LibraryAlbumSong album = tracks.get(groupPosition);
        // Only the title is per-track. The artist text and the image come from the album, so every
        // child of an album shows the album's image.
        holder.tvTrackName.setText(album.getTracks().get(childPosition).getTrackName());
        holder.tvAlbumName.setText(album.getArtistName());
        Glide.with(holder.ivTrackImage.getContext())
                .setDefaultRequestOptions(CommonUtils.getRequestOption())
                .load(album.getAlbumImage())
                .into(holder.ivTrackImage);
        // Set visible on every bind, so a recycled row never keeps it hidden.
        holder.behindViews.setVisibility(View.VISIBLE);
        // For example, for the third track of the second album, play sends position 1 with object
        // 2, and the menu sends position 2 with object 1.
        holder.llPlay.setOnClickListener(v -> onRecyclerViewClick.OnRecycleItemClick(v, groupPosition, childPosition));
        holder.ivMenu.setOnClickListener(v -> onRecyclerViewClick.OnRecycleItemClick(v, childPosition, groupPosition));
        // Delete sends the child index with the whole album; the listener looks up the track
        // through album.getTracks().
        holder.tvDelete.setOnClickListener(v -> onRecyclerViewClick.OnRecycleItemClick(v, childPosition, album));
    }

    /**
     * A header tap plays the album through llplayHeader, so the manager never toggles a group.
     */
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(HeaderViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        return false;
    }

    /**
     * Replaces the list without notifying; the caller refreshes the view.
     */
    public void updateData(ArrayList<LibraryAlbumSong> libraryAlbumSongs) {
        // Until the caller refreshes, getGroupCount already reports the new size while the rows on
        // screen still show the old list.
        tracks = libraryAlbumSongs;
    }

    /**
     * Header views, including the play area llplayHeader and the delete action tvHeaderDelete.
     */
    class HeaderViewHolder extends AbstractExpandableItemViewHolder {
        private TextView tvTrackName, tvAlbumName, tvDelete;
        private ImageView ivTrackImage;
        private LinearLayout llPlay;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTrackName = itemView.findViewById(R.id.tvTrackName);
            tvAlbumName = itemView.findViewById(R.id.tvAlbumName);
            ivTrackImage = itemView.findViewById(R.id.ivTrackImage);
            llPlay = itemView.findViewById(R.id.llplayHeader);
            tvDelete = itemView.findViewById(R.id.tvHeaderDelete);
        }
    }

    /**
     * Child views, including the play area llChildPlay, the menu icon, the delete action
     * tvChildDelete and the behind_views layer.
     */
    class ChildViewHolder extends AbstractExpandableItemViewHolder {
        private TextView tvTrackName, tvAlbumName, tvDelete;
        private ImageView ivTrackImage, ivMenu;
        private LinearLayout llPlay;
        private View behindViews;

        public ChildViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTrackName = itemView.findViewById(R.id.tvTrackName);
            tvAlbumName = itemView.findViewById(R.id.tvAlbumName);
            ivTrackImage = itemView.findViewById(R.id.ivTrackImage);
            ivMenu = itemView.findViewById(R.id.ivMenu);
            llPlay = itemView.findViewById(R.id.llChildPlay);
            tvDelete = itemView.findViewById(R.id.tvChildDelete);
            behindViews = itemView.findViewById(R.id.behind_views);
        }
    }
}

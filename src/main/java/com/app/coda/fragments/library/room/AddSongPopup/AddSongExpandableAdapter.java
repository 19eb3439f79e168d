/*
 * Lists albums as expandable groups: each header shows an album's name, artist and cover, and its
 * children are that album's tracks, each with a checkbox. Ticking or clearing a box writes the
 * track's fav flag into the shared LibraryAlbumSong list. It then sends an AddSongValueModel with
 * the artist and track ids, plus the group position, to the OnRecyclerViewClick callback and
 * rebinds every row. Group and child ids come from positions. Both holder types share a base that
 * reports a fixed expand-state flag to the expandable-list library.
 */
package com.app.coda.fragments.library.room.AddSongPopup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.AddSongValueModel;
import com.app.coda.Models.LibraryAlbumSong;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

import java.util.ArrayList;

public class AddSongExpandableAdapter extends AbstractExpandableItemAdapter<AddSongExpandableAdapter.HeaderViewHolder, AddSongExpandableAdapter.ChildViewHolder> {
    private final ViewBinderHelper viewBinderHelperHeader = new ViewBinderHelper();
    private final ViewBinderHelper viewBinderHelperChild = new ViewBinderHelper();
    private MainActivity mainActivity;
    private OnRecyclerViewClick onRecyclerViewClick;
    /**
     * Held by reference, so fav flags written on checkbox clicks land in the caller's objects, and
     * updateData replaces it wholesale.
     */
    private ArrayList<LibraryAlbumSong> tracks;

    public AddSongExpandableAdapter(MainActivity activity, ArrayList<LibraryAlbumSong> tracks, OnRecyclerViewClick onRecyclerViewClick) {
        mainActivity = activity;
        this.onRecyclerViewClick = onRecyclerViewClick;
        this.tracks = tracks;
        // With stable ids on, RecyclerView identifies rows by the ids derived from getGroupId and
        // getChildId.
        setHasStableIds(true);
    }


    @Override
    public int getGroupCount() {
        // One group per album entry; an empty list shows no rows at all.
        return tracks.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // A group's child count is its album's track count, e.g. an album with 12 tracks yields
        // children 0 to 11.
        return tracks.get(groupPosition).getTracks().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, e.g. the first track of each album has id 0.
        return childPosition;
    }

    @Override
    public HeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML params are lost and the size is set
        // explicitly on the next line.
        View v = LayoutInflater.from(mainActivity).inflate(R.layout.raw_library_add_song_popup_header, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        v.setBackgroundColor(v.getContext().getResources().getColor(R.color.transparent));
        return new HeaderViewHolder(v);

    }


    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mainActivity).inflate(R.layout.raw_library_add_song_in_library_child, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        v.setBackgroundColor(v.getContext().getResources().getColor(R.color.transparent));
        return new ChildViewHolder(v);
    }

    @Override
    public void onBindGroupViewHolder(HeaderViewHolder holder, int groupPosition, int viewType) {
        viewBinderHelperHeader.setOpenOnlyOne(true);
        // Both text views are filled from the album entry: tvTrackName gets the album name and
        // tvAlbumName the artist name.
        holder.tvTrackName.setText(tracks.get(groupPosition).getAlbumName());
        holder.tvAlbumName.setText(tracks.get(groupPosition).getArtistName());
        // Loads the album cover with the shared default options and a cross-fade into the recycled
        // ImageView.
        Glide.with(holder.ivTrackImage.getContext())
                .setDefaultRequestOptions(CommonUtils.getRequestOption())
                .load(tracks.get(groupPosition).getAlbumImage())
                .transition(DrawableTransitionOptions.withCrossFade())

                .into(holder.ivTrackImage);

    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
        viewBinderHelperChild.setOpenOnlyOne(true);
        holder.tvTrackName.setText(tracks.get(groupPosition).getTracks().get(childPosition).getTrackName());
        // Child rows show the album's artist name, the same for every track in the group.
        holder.tvAlbumName.setText(tracks.get(groupPosition).getArtistName());
        // Reset from the model on every bind because holders are recycled; otherwise a reused row
        // would show another track's checked state.
        if (tracks.get(groupPosition).getTracks().get(childPosition).isFav()) {
            holder.ivMenu.setChecked(true);
        } else {
            holder.ivMenu.setChecked(false);

        }
        // The listener captures groupPosition and childPosition from this bind; the later
        // notifyDataSetChanged rebinds rows and so refreshes these values.
        holder.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // reflects the new state: checked marks the track, unchecked clears it.
                if (holder.ivMenu.isChecked()) {
                    holder.ivMenu.setChecked(true);

                    // Both branches send the same fields, artist id, track id and room id, so the
                    // payload does not itself say whether the track was marked or cleared.
                    AddSongValueModel addSongValueModel = new AddSongValueModel();
                    addSongValueModel.setAristId(tracks.get(groupPosition).getArtistId());
                    addSongValueModel.setTrackId(tracks.get(groupPosition).getTracks().get(childPosition).getTrackId());
                    addSongValueModel.setRoomId("");
                    tracks.get(groupPosition).getTracks().get(childPosition).setFav(true);
                    // The callback receives the album's group position; the child position is not
                    // passed, only the track id inside the payload.
                    onRecyclerViewClick.OnRecycleItemClick(view, groupPosition, addSongValueModel);
                    // Rebinding all rows refreshes every checkbox from its fav flag and gives each
                    // listener fresh positions.
                    notifyDataSetChanged();

                } else {
                    holder.ivMenu.setChecked(false);

                    AddSongValueModel addSongValueModel = new AddSongValueModel();
                    addSongValueModel.setAristId(tracks.get(groupPosition).getArtistId());
                    addSongValueModel.setTrackId(tracks.get(groupPosition).getTracks().get(childPosition).getTrackId());
                    addSongValueModel.setRoomId("");
                    tracks.get(groupPosition).getTracks().get(childPosition).setFav(false);
                    onRecyclerViewClick.OnRecycleItemClick(view, groupPosition, addSongValueModel);
                    notifyDataSetChanged();
                }
            }
        });

    }

    public void updateData(ArrayList<LibraryAlbumSong> libraryAlbumSongs) {
        // Swaps only the reference; no change notification is posted here, so counts and rows
        // update when the adapter is next notified.
        tracks = libraryAlbumSongs;
    }

    class HeaderViewHolder extends MyBaseViewHolder {

        private TextView tvTrackName;
        private TextView tvAlbumName;
        private ImageView ivTrackImage;
        private LinearLayout llplay;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTrackName = itemView.findViewById(R.id.tvTrackName);
            tvAlbumName = itemView.findViewById(R.id.tvAlbumName);
            ivTrackImage = itemView.findViewById(R.id.ivTrackImage);
            llplay = itemView.findViewById(R.id.llplayHeader);

        }
    }

    class ChildViewHolder extends MyBaseViewHolder {
        private TextView tvTrackName;
        private TextView tvAlbumName;
        /**
         * ivMenu is the CheckBox whose checked state mirrors the track's fav flag.
         */
        private CheckBox ivMenu;
        private LinearLayout llPlay;


        public ChildViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTrackName = itemView.findViewById(R.id.tvTrackName);
            tvAlbumName = itemView.findViewById(R.id.tvAlbumName);
            ivMenu = itemView.findViewById(R.id.ivMenu);
            llPlay = itemView.findViewById(R.id.llChildPlay);

        }
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(HeaderViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Returning true lets a touch anywhere on the header, whatever its x and y, expand or
        // collapse the group.
        return true;
    }

    /**
     * Common base for header and child holders, supplying the ExpandableItemState the library
     * reads.
     */
    public static abstract class MyBaseViewHolder extends RecyclerView.ViewHolder implements ExpandableItemViewHolder {
        public FrameLayout mContainer;
        public TextView mTextView;
        private final ExpandableItemState mExpandState = new ExpandableItemState();

        public MyBaseViewHolder(View v) {
            super(v);
            // findViewById returns null when the layout has no view with this id, so the field
            // stays null.
            mContainer = (FrameLayout) v.findViewById(R.id.container);
            mTextView = (TextView) v.findViewById(android.R.id.text1);
        }

        // The incoming flags are ignored; the state is always forced to 4
        @Override
        public void setExpandStateFlags(int flags) {
            mExpandState.setFlags(4);
        }

        @Override
        public ExpandableItemState getExpandState() {
            return mExpandState;
        }

        @Override
        public int getExpandStateFlags() {
            // Returns the same constant that setExpandStateFlags writes, whatever mExpandState
            // currently holds.
            return 4;
        }
    }
}

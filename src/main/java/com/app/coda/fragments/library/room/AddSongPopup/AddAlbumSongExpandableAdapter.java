/*
 * Shows one album as a single expandable group whose header carries the album name, artist name
 * and cover image, and whose children are the album's tracks, each with a checkbox. Ticking or
 * clearing a box writes the track's fav flag back into the shared TopArtistAlbumTracks object. It
 * then hands an AddSongValueModel holding the artist and track ids to the OnRecyclerViewClick
 * callback and rebinds every row. Group and child ids are plain positions. Both holder types share
 * a base that reports a fixed expand-state flag to the expandable-list library.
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
import com.app.coda.Models.TopArtistAlbumTracks;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

public class AddAlbumSongExpandableAdapter extends AbstractExpandableItemAdapter<AddAlbumSongExpandableAdapter.HeaderViewHolder, AddAlbumSongExpandableAdapter.ChildViewHolder> {
    private final ViewBinderHelper viewBinderHelperHeader = new ViewBinderHelper();
    private final ViewBinderHelper viewBinderHelperChild = new ViewBinderHelper();
    private MainActivity mainActivity;
    private OnRecyclerViewClick onRecyclerViewClick;
    /**
     * Held by reference, not copied, so fav flags written on checkbox clicks land in the caller's
     * object.
     */
    private TopArtistAlbumTracks tracks;

    public AddAlbumSongExpandableAdapter(MainActivity activity, TopArtistAlbumTracks tracks, OnRecyclerViewClick onRecyclerViewClick) {
        mainActivity = activity;
        this.onRecyclerViewClick = onRecyclerViewClick;
        this.tracks = tracks;
        // With stable ids on, RecyclerView tells rows apart by the ids derived from getGroupId and
        // getChildId below rather than by position alone.
        setHasStableIds(true);
    }


    @Override
    public int getGroupCount() {
        // There is always exactly one group, the album itself, so groupPosition is 0 in every
        // callback and child positions index straight into tracks.getTracks().
        return 1;
    }

    @Override
    public int getChildCount(int groupPosition) {
        // An empty track list leaves only the header with no rows beneath it.
        return tracks.getTracks().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child's id is just its index, e.g. the third track has id 2, so the id follows
        // position rather than track identity.
        return childPosition;
    }

    @Override
    public HeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops the root's XML layout params, which is why full width
        // and wrap-content height are set explicitly next.
        View v = LayoutInflater.from(mainActivity).inflate(R.layout.raw_library_add_album_song_popup_header, null);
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
        // In the header, tvTrackName receives the album name and tvAlbumName the artist name.
        holder.tvTrackName.setText(tracks.getAlbumName());
        holder.tvAlbumName.setText(tracks.getArtistName());
        // Loads the cover with the shared default request options and a cross-fade; a recycled
        // holder gets a fresh request into the same ImageView.
        Glide.with(holder.ivTrackImage.getContext())
                .setDefaultRequestOptions(CommonUtils.getRequestOption())
                .load(tracks.getAlbumImage())
                .transition(DrawableTransitionOptions.withCrossFade())

                .into(holder.ivTrackImage);

    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
        viewBinderHelperChild.setOpenOnlyOne(true);
        holder.tvTrackName.setText(tracks.getTracks().get(childPosition).getTrackName());
        holder.tvAlbumName.setText(tracks.getArtistName());
        // Reset from the model on every bind because holders are recycled; otherwise a reused row
        // would keep the previous track's checked state.
        if (tracks.getTracks().get(childPosition).isFav()) {
            holder.ivMenu.setChecked(true);
        } else {
            holder.ivMenu.setChecked(false);

        }
        // The listener captures groupPosition and childPosition from this bind; the
        // notifyDataSetChanged call in both branches rebinds rows and so refreshes these captured
        // values.
        holder.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // holds the new state: checked means the track is being marked, unchecked means it
                // is being cleared.
                if (holder.ivMenu.isChecked()) {
                    holder.ivMenu.setChecked(true);

                    // Both branches build the same payload of artist id, track id and room id, so
                    // the payload alone does not say whether the track was marked or cleared; only
                    // the fav flag written back differs.
                    AddSongValueModel addSongValueModel = new AddSongValueModel();
                    addSongValueModel.setAristId(tracks.getArtistId());
                    addSongValueModel.setTrackId(tracks.getTracks().get(childPosition).getTrackId());
                    addSongValueModel.setRoomId("");
                    tracks.getTracks().get(childPosition).setFav(true);
                    // The position passed on is the group's, which here is always 0; the track is
                    // identified only by the track id inside the payload.
                    onRecyclerViewClick.OnRecycleItemClick(view, groupPosition, addSongValueModel);
                    notifyDataSetChanged();

                } else {
                    holder.ivMenu.setChecked(false);

                    AddSongValueModel addSongValueModel = new AddSongValueModel();
                    addSongValueModel.setAristId(tracks.getArtistId());
                    addSongValueModel.setTrackId(tracks.getTracks().get(childPosition).getTrackId());
                    addSongValueModel.setRoomId("");
                    tracks.getTracks().get(childPosition).setFav(false);
                    onRecyclerViewClick.OnRecycleItemClick(view, groupPosition, addSongValueModel);
                    notifyDataSetChanged();
                }
            }
        });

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
        // Returning true lets a touch anywhere on the header expand or collapse the group,
        // whatever its x and y.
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
            // findViewById returns null when the inflated layout has no view with this id, leaving
            // the field null.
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
            // Returns the same constant that setExpandStateFlags writes, independent of what
            // mExpandState currently holds.
            return 4;
        }
    }
}

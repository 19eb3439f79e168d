/*
 * Feeds a three-section expandable list from a map of track lists keyed by status constant.
 * getTrackList turns group positions 0, 1 and 2 into those keys, headers are titled by position,
 * and child rows show artist, track name and album art through Glide. A child drag can start from
 * any point on the row, while groups can neither be dragged nor accept drops. When a child drag
 * ends, onChildDragFinished moves the track between the map's lists; onMoveChildItem leaves them
 * unchanged during the drag. The map belongs to the caller and is held by reference.
 */
package com.app.coda.fragments.radio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.coda.MainActivity;
import com.app.coda.Models.Track;
import com.app.coda.R;
import com.app.coda.constants.Constants;
import com.bumptech.glide.Glide;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class DemoAllPlayinTrackAdapter
        extends AbstractExpandableItemAdapter<DemoAllPlayinTrackAdapter.HeaderViewHolder, DemoAllPlayinTrackAdapter.ChildViewHolder>
        implements ExpandableDraggableItemAdapter<DemoAllPlayinTrackAdapter.HeaderViewHolder, DemoAllPlayinTrackAdapter.ChildViewHolder> {
    private MainActivity mainActivity;
    /**
     * The caller's map is used directly rather than copied, so moves made here show up in the
     * caller's map.
     */
    private HashMap<Integer, ArrayList<Track>> tracks;

    public DemoAllPlayinTrackAdapter(MainActivity mainActivity, HashMap<Integer, ArrayList<Track>> tracks) {
        this.mainActivity = mainActivity;
        this.tracks = tracks;
        // Stable ids come from getGroupId and getChildId, which both return plain positions; a
        // child's id is its index within its group.
        setHasStableIds(true);
    }

    @Override
    public void onChildDragFinished(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition, boolean result) {
        // The track is taken out of the source group and put at toChildPosition in the target
        // group, so a drop where it started leaves the list as it was.
        tracks.get(toGroupPosition).add(toChildPosition, tracks.get(fromGroupPosition).remove(fromChildPosition));

    }

    @Override
    public int getGroupCount() {
        // Counts map entries, not the lists getTrackList finds. The fragment puts three keys, so
        // there are three groups; a fourth key would add a group whose child count is 0.
        return tracks.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        ArrayList<Track> trackArrayList = getTrackList(groupPosition);
        // A null result, from a position above 2 or a missing key, becomes 0 children, so such a
        // group shows only its header.
        return (trackArrayList != null) ? trackArrayList.size() : 0;
    }

    /**
     * Fixes the section order as Playing, In Queue, After Queue by mapping positions 0, 1 and 2 to
     * their status keys; any other position gives null.
     */
    private ArrayList<Track> getTrackList(int groupPosition) {
        if (groupPosition == 0) {
            return tracks.get(Constants.CurrentPlayingTrackStatus.PLAYING);
        } else if (groupPosition == 1) {
            return tracks.get(Constants.CurrentPlayingTrackStatus.NEXT_IN_QUEUE);
        } else if (groupPosition == 2) {
            return tracks.get(Constants.CurrentPlayingTrackStatus.NEXT_AFTER_QUEUE);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids follow the slot, not the track: after a move, whichever track lands in slot 1 of a
        // group takes id 1.
        return childPosition;
    }

    @NonNull
    @Override
    public HeaderViewHolder onCreateGroupViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every group uses the same header layout, whatever view type i is passed.
        View view = LayoutInflater.from(mainActivity).inflate(R.layout.raw_all_playing_tracks_header, null);
        HeaderViewHolder holder = new HeaderViewHolder(view);
        return holder;
    }

    @NonNull
    @Override
    public ChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Child rows reuse the layout of the flat adapter's rows, and ChildViewHolder looks up the
        // same view ids in it.
        View view = LayoutInflater.from(mainActivity).inflate(R.layout.raw_all_playing_track, null);
        ChildViewHolder childViewHolder = new ChildViewHolder(view);
        return childViewHolder;
    }

    @Override
    public void onBindGroupViewHolder(@NonNull HeaderViewHolder headerViewHolder, int i, int i1) {
        // i is the group position and i1 the view type; every position from 2 up is titled After
        // Queue.
        if (i == 0) {
            headerViewHolder.tvHeader.setText("Playing");
        } else if (i == 1) {
            headerViewHolder.tvHeader.setText("In Queue");
        } else {
            headerViewHolder.tvHeader.setText("After Queue");
        }

    }

    @Override
    public void onBindChildViewHolder(@NonNull ChildViewHolder childViewHolder, int i, int i1, int i2) {
        // i is the group, i1 the child and i2 the view type. getTrackList is non-null here because
        // a group with a null list reports no children to bind.
        ArrayList<Track> trackArrayList = getTrackList(i);
        childViewHolder.tvArtistName.setText(trackArrayList.get(i1).getArtistName());
        childViewHolder.tvTrackName.setText(trackArrayList.get(i1).getTrackName());
        Glide.with(childViewHolder.ivAlbumImage.getContext()).load(trackArrayList.get(i1).getsAlbumImage()).into(childViewHolder.ivAlbumImage);

    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(@NonNull HeaderViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // A tap anywhere on a header toggles its group.
        return true;
    }

    @Override
    public boolean onCheckChildCanDrop(int draggingGroupPosition, int draggingChildPosition, int dropGroupPosition, int dropChildPosition) {
        // No drop position is accepted for a child, even though onCheckChildCanStartDrag lets any
        // child start a drag.
        return false;
    }

    @Override
    public boolean onCheckChildCanStartDrag(@NonNull ChildViewHolder holder, int groupPosition, int childPosition, int x, int y) {
        // Any touch point can start a child drag, not only the ivDrag handle; with the fragment's
        // long-press start, a long press anywhere on the row begins it.
        return  true;
    }

    @Override
    public boolean onCheckGroupCanDrop(int draggingGroupPosition, int dropGroupPosition) {
        return false;
    }

    @Override
    public boolean onCheckGroupCanStartDrag(@NonNull HeaderViewHolder holder, int groupPosition, int x, int y) {
        // Headers are never dragged, and together with onCheckGroupCanDrop this keeps the three
        // sections in a fixed order.
        return false;
    }

    @Override
    public void onChildDragStarted(int groupPosition, int childPosition) {

    }

    @Nullable
    @Override
    public ItemDraggableRange onGetChildItemDraggableRange(@NonNull ChildViewHolder holder, int groupPosition, int childPosition) {
        // Returning null puts no range limit on child drags; the group version below does the
        // same.
        return null;
    }

    @Nullable
    @Override
    public ItemDraggableRange onGetGroupItemDraggableRange(@NonNull HeaderViewHolder holder, int groupPosition) {
        return null;
    }

    @Override
    public void onGroupDragFinished(int fromGroupPosition, int toGroupPosition, boolean result) {

    }

    @Override
    public void onGroupDragStarted(int groupPosition) {

    }

    /**
     * Leaves the lists untouched during the drag, so the data changes only once, in
     * onChildDragFinished.
     */
    @Override
    public void onMoveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {

    }

    @Override
    public void onMoveGroupItem(int fromGroupPosition, int toGroupPosition) {

    }


    /**
     * Header row holder, which looks up tvHeader once in its constructor.
     */
    class HeaderViewHolder extends MyBaseViewHolder {
        private TextView tvHeader;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tvHeader);

        }
    }

    /**
     * Child row holder, which puts the artist name into the view with the id tvAlbumName.
     */
    class ChildViewHolder extends MyBaseViewHolder {
        TextView tvArtistName;
        TextView tvTrackName;
        View dragHandle;
        ImageView ivAlbumImage;

        public ChildViewHolder(View itemView) {
            super(itemView);
            tvArtistName = (TextView) itemView.findViewById(R.id.tvAlbumName);
            tvTrackName = (TextView) itemView.findViewById(R.id.tvTrackName);
            dragHandle = itemView.findViewById(R.id.ivDrag);
            ivAlbumImage = itemView.findViewById(R.id.ivTrackImage);
        }
    }


    /**
     * Shared base for both holders, carrying the expand state that the expandable manager reads
     * and writes. findViewById gives null for any of container, ivDrag or text1 that the inflated
     * layout lacks.
     */
    public abstract static class MyBaseViewHolder extends AbstractDraggableItemViewHolder implements ExpandableItemViewHolder {
        public FrameLayout mContainer;
        public View mDragHandle;
        public TextView mTextView;
        private final ExpandableItemState mExpandState = new ExpandableItemState();

        public MyBaseViewHolder(@NonNull View itemView) {
            super(itemView);
            mContainer = itemView.findViewById(R.id.container);
            mDragHandle = itemView.findViewById(R.id.ivDrag);
            mTextView = itemView.findViewById(android.R.id.text1);


        }

        @Override
        public int getExpandStateFlags() {
            return mExpandState.getFlags();
        }

        @Override
        public void setExpandStateFlags(int flags) {
            // The same constant is stored whatever flags arrive, so getExpandStateFlags returns
            // that constant after any call.
            mExpandState.setFlags(0x00000004);
        }

        @Override
        public ExpandableItemState getExpandState() {
            return mExpandState;
        }
    }

}

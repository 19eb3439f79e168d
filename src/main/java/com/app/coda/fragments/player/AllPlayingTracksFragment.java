/*
 * Shows the current play list as a full-screen translucent dialog with three expandable sections:
 * the first track of the activity's play list, up to the next two, and every track after those.
 * onAttach keeps the host MainActivity, and onCreateView inflates the layout and calls
 * initRecyclerView. initRecyclerView copies slices of the activity's list into a map keyed by
 * status constant and hands that map to DemoAllPlayinTrackAdapter. The adapter is wrapped first
 * for expanding and then for dragging, and the RecyclerView receives the outer wrapper. All groups
 * start expanded; if the activity has no current track, the list gets no adapter.
 */
package com.app.coda.fragments.player;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.Track;
import com.app.coda.R;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.radio.DemoAllPlayinTrackAdapter;
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Receives group expand and collapse events from its own expandable item manager, which registers
 * both callbacks in initRecyclerView.
 */
public class AllPlayingTracksFragment extends DialogFragment implements RecyclerViewExpandableItemManager.OnGroupExpandListener,
        RecyclerViewExpandableItemManager.OnGroupCollapseListener  {
    private static final boolean ALLOW_ITEMS_MOVE_ACROSS_SECTIONS = false;
    private View view;
    private MainActivity mainActivity;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerView.Adapter mWrappedAdapter;
    /**
     * Bundle key under which initRecyclerView looks for the expandable item manager's saved expand
     * and collapse state.
     */
    private final static String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    private LinearLayoutManager mLayoutManager;
    private DemoAllPlayinTrackAdapter mAdapter;
    private RecyclerView recyclerView;
    private boolean isStartTracking;

    /**
     * Both group callbacks do nothing, so expanding and collapsing are handled entirely by the
     * item manager.
     */
    @Override
    public void onGroupCollapse(int i, boolean b, Object o) {

    }

    @Override
    public void onGroupExpand(int i, boolean b, Object o) {

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast requires the host to be MainActivity, and any other host throws
        // ClassCastException here. Every later step that reads the play list goes through this
        // reference.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() is non-null only when the fragment is shown as a dialog, so this line
        // requires it to be shown that way rather than added as a plain fragment.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {

        // The dialog passed in already exists when this runs, so its theme comes from the style
        // set in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the dialog's theme is full-screen,
        // translucent and without a title bar.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes are not resolved against a
        // container.
        view = LayoutInflater.from(getContext()).inflate(R.layout.bottomshit_fragment_alltracks_playing, null);
        // Both the window and the root view are made transparent, so only the layout's inner views
        // draw a background over the activity.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The list is built before the view is returned. If initRecyclerView returns early, the
        // view is still shown with an empty list.
        initRecyclerView(savedInstanceState);
        view.setBackgroundColor(Color.TRANSPARENT);
        return view;
    }
 /**
  * Needs view inflated and mainActivity set by onAttach, because it looks up the list in the view
  * and reads the play list from the activity.
  */
 private void initRecyclerView(Bundle savedInstanceState){
        RecyclerView recyclerView =view.findViewById(R.id.rvAllTracks);
        // drag & drop manager
     mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
     // Swap mode and long-press start shape how a child row is dragged. The manager is attached to
     // the list only later, after the adapter has been wrapped.
     mRecyclerViewDragDropManager.setItemMoveMode(RecyclerViewDragDropManager.ITEM_MOVE_MODE_SWAP);
     mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
   final HashMap<Integer, ArrayList<Track>> groupTracks = new HashMap<>();
        // Without a current track the method stops before any adapter is set, so the list stays
        // empty and neither manager is attached.
        if (mainActivity.getCurrentTrack()==null) {
         return ;
        }
        // get(0) needs at least one track in the activity's list, and that first track alone fills
        // the Playing group.
        ArrayList<Track> playing = new ArrayList<>();
        // The radio's queue may hold fewer than three tracks: In Queue takes up to the next two.
        playing.add(mainActivity.getAllPlayingTracks().get(0));
        // new ArrayList copies each slice, so changes the adapter makes to its groups do not reach
        // the activity's list. With five tracks, In Queue gets indices 1 and 2; with one track,
        // subList(1, 1) is empty.
        ArrayList<Track> inQueue = new ArrayList<>(mainActivity.getAllPlayingTracks().subList(1, Math.min(3, mainActivity.getAllPlayingTracks().size())));
        groupTracks.put(Constants.CurrentPlayingTrackStatus.PLAYING, playing);
        groupTracks.put(Constants.CurrentPlayingTrackStatus.NEXT_IN_QUEUE, inQueue);
        // The third group holds the tracks that follow those shown under Playing and In Queue.
        groupTracks.put(Constants.CurrentPlayingTrackStatus.NEXT_AFTER_QUEUE, new ArrayList<>(mainActivity.getAllPlayingTracks().subList(Math.min(3, mainActivity.getAllPlayingTracks().size()), mainActivity.getAllPlayingTracks().size())));
        // With five tracks the map holds indices [0], [1, 2] and [3, 4] under the three status
        // keys; with three or fewer tracks, the third list is empty.
        DemoAllPlayinTrackAdapter demoAllPlayinTrackAdapter = new DemoAllPlayinTrackAdapter(mainActivity, groupTracks);
        // Restores the saved expand state when the bundle holds one under this key; a null state
        // makes the manager start fresh.
        Parcelable eimSavedState =(savedInstanceState!=null)? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER):null;
        // expandable item manager
        mRecyclerViewExpandableItemManager =
                new RecyclerViewExpandableItemManager(eimSavedState);
        // Registering this fragment sends group expand and collapse events to the two empty
        // callbacks.
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);
     mAdapter = demoAllPlayinTrackAdapter;
     // The expandable wrapper sits inside the drag-drop wrapper, while mAdapter keeps the
     // unwrapped adapter.
     mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(demoAllPlayinTrackAdapter); // wrap for expanding
     mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mWrappedAdapter); // wrap for dragging

        final GeneralItemAnimator animator = new DraggableItemAnimator();
        // With change animations off, rebinding a row does not cross-fade it.
        animator.setSupportsChangeAnimations(false);
        mLayoutManager = new LinearLayoutManager(mainActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
        recyclerView.setItemAnimator(animator);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(mainActivity, android.R.drawable.divider_horizontal_dark), true));
        // Both managers are attached only after the wrapped adapter has been set on the list.
        mRecyclerViewDragDropManager.attachRecyclerView(recyclerView);
        mRecyclerViewExpandableItemManager.attachRecyclerView(recyclerView);
     // Every group starts open, so the Playing, In Queue and After Queue rows all show without a
     // tap.
     mRecyclerViewExpandableItemManager.expandAll();
 }
}

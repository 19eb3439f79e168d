/*
 * Shows the tracks passed in through the fragment arguments as a full-height bottom sheet and lets
 * the user play them. newInstance stores the bundle, and onCreateView creates the tracks list,
 * runs init to build the RadioMainAdapter over that list, then adds the TRACKLIST parcelables from
 * the arguments. Row taps come back through OnRecycleItemClick, keyed by the clicked view's id:
 * the play area opens a preview and closes the sheet, and the menu icon opens a track menu dialog.
 * Play All closes the sheet and hands the whole list to the activity. onCreateDialog opens the
 * sheet expanded and sizes it to the window.
 */
package com.app.coda.fragments.community;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.Track;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.radio.RadioMainAdapter;
import com.app.coda.fragments.radio.radio_artist_dialog.RadioTrackArtistMenuDialog;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public class SongsPostedByYourCommunity extends BaseBottomsheetFragment implements View.OnClickListener, OnRecyclerViewClick {
    private static final String TAG = "RadioSettingsFragment";

    private View view;
    private MainActivity mainActivity;
    private RecyclerView recyclerView;
    private TextView tvPlayAll;
    private TextView tvTrasnparentTextView;
    /**
     * List behind the rows; the adapter's click positions index straight into it, so it must stay
     * in the same order as the displayed rows.
     */
    private ArrayList<Track> tracks;
    /**
     * Holds the last menu dialog, so showMenuDialog can close it before opening another and at
     * most one is on screen.
     */
    private RadioTrackArtistMenuDialog radioTrackArtistMenuDialog;
    private RadioMainAdapter radioMainAdapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    public SongsPostedByYourCommunity() {

    }

    /**
     * With a null bundle no arguments are set, and onCreateView then leaves the list empty.
     */
    public static SongsPostedByYourCommunity newInstance(Bundle bundle) {
        SongsPostedByYourCommunity fragment = new SongsPostedByYourCommunity();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;

                // design_bottom_sheet is the Material id of the frame that BottomSheetDialog wraps
                // around the content; its behavior controls the sheet state.
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

                // Expanding on show opens the sheet at full size instead of its peek height.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);


                ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                // The activity's decor view height is read when the dialog shows, after that view
                // has been measured, so the sheet is as tall as the window.
                layoutParams.height = mainActivity.getWindow().getDecorView().getHeight();
            }
        });

        return bottomSheetDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_song_posted_by_community, null);
        initDialogSettings(view);
        initBottomSheetDialog(view, true);

        // A fresh list for each view creation, so recreating the view does not add the argument
        // tracks twice.
        tracks = new ArrayList<>();
        init(view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle passed to newInstance needs TRACKLIST: with the key missing,
            // getParcelableArrayList returns null and addAll throws NullPointerException.
            tracks.addAll(bundle.getParcelableArrayList(Constants.BundleConst.TRACKLIST));
        }
        tvTrasnparentTextView = view.findViewById(R.id.tvTrasnparentTextView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager
                (mainActivity, LinearLayoutManager.VERTICAL, false);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void init(View view) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView = view.findViewById(R.id.rv_radio_data);
        // Tells the RecyclerView that its own size does not depend on the adapter contents, so it
        // skips relayout when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusableInTouchMode(true);
        CommonUtils.setItemDecoratorToRecycleView(recyclerView, mainActivity);

        tvPlayAll = view.findViewById(R.id.tvPlayAll);
        tvPlayAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The sheet is dismissed first, then every track is handed to the activity, so
                // playback starts from the first row.
                mainActivity.playTrack(tracks);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // The orientation set here replaces the one given to the constructor, so the list scrolls
        // vertically.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        radioMainAdapter = new RadioMainAdapter(tracks, this);
        recyclerView.setAdapter(radioMainAdapter);


    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void OnRecycleItemClick(View view, int position, Object item) {
        // The adapter passes the clicked child view, so its id, not the position, decides the
        // action.
        switch (view.getId()) {
            case R.id.llPlayTrack:
                // Opens the preview for the tapped track, then closes this sheet.
                mainActivity.showSongPlayPreviewDialog(tracks.get(position), true);
                dismiss();
                break;
            case R.id.ivMenu:
                showMenuDialog(tracks.get(position));
                break;
        }
    }


    private void showMenuDialog(final Track track) {

        // Closes a menu that is still showing so two menu dialogs never stack.
        if (radioTrackArtistMenuDialog != null && radioTrackArtistMenuDialog.isShowing()) {
            radioTrackArtistMenuDialog.dismiss();
        }
        radioTrackArtistMenuDialog = new RadioTrackArtistMenuDialog(mainActivity, track, MainActivity.userProfile);
        radioTrackArtistMenuDialog.show();
        // A tap outside the menu closes it.
        radioTrackArtistMenuDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Plays from the given row to the end: with 5 tracks and position 2, tracks 2, 3 and 4 are
     * queued in order.
     */
    private void playTrack(int position) {
        ArrayList<Track> tempTrack = new ArrayList<>();
        for (int i = position; i < tracks.size(); i++) {
            tempTrack.add(tracks.get(i));
        }
        mainActivity.playTrack(tempTrack);
    }
}

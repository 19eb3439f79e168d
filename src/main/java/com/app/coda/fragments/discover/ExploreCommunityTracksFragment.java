/*
 * Shows the full list of community rooms in a bottom sheet that opens expanded and as tall as the
 * activity window. onAttach stores the host MainActivity, and the show listener, the menu dialog
 * and room opening all use it, so the host must be a MainActivity. onCreateView inflates the
 * layout, and init then wires a vertical RecyclerView to an ExploreCommunity_Adpater over the list
 * given to the constructor, with images sized to a quarter of the list's width. Taps come back
 * through OnRecycleItemClick: a row's container opens DiscoverRoomTracksFragment for that room,
 * and a menu icon opens a RadioTrackArtistMenuDialog. onClick and the pull-to-refresh status
 * callbacks have empty bodies.
 */
package com.app.coda.fragments.discover;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.RadioStation;
import com.app.coda.Models.Track;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.fragments.radio.radio_artist_dialog.RadioTrackArtistMenuDialog;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.dinuscxj.refresh.IRefreshStatus;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public class ExploreCommunityTracksFragment extends BaseBottomsheetFragment implements IRefreshStatus, OnRecyclerViewClick, View.OnClickListener {

    private MainActivity mainActivity;
    private View view;
    private ExploreCommunity_Adpater adpaterExploreCommunity;
    private String TAG = "DiscoverRoomTracksFragment";
    private ArrayList<ExploreCommunity_Model> arrayListExploreCommunity;
    private RecyclerView recycle_explore_community_discover_frag;

    private RadioTrackArtistMenuDialog radioTrackArtistMenuDialog;
    private ImageView ivNext, ivPrev, ivTrackAlbumImage, ivPlayPause;
    private TextView tvArtistName, tvTrackName, tvTrasnparentTextView;
    private LinearLayoutManager linearLayoutManager;

    /**
     * The list is kept by reference and handed to the adapter in init, so these are the rooms the
     * sheet shows.
     */
    public ExploreCommunityTracksFragment(ArrayList<ExploreCommunity_Model> arrayListExploreCommunity) {
        this.arrayListExploreCommunity = arrayListExploreCommunity;
    }

    /**
     * The system uses this constructor when it recreates the fragment, so a fragment built this
     * way starts with an empty list and shows no rooms.
     */
    public ExploreCommunityTracksFragment() {
        this.arrayListExploreCommunity = new ArrayList<>();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        this.mainActivity = (MainActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle arg0) {
        super.onActivityCreated(arg0);
        // The dialog exists by this point, so its window can take the sheet's enter and exit
        // animation style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The listener runs once the dialog is shown, when the design_bottom_sheet frame exists.
        // It expands the sheet and sets the frame's height to the decor view's height, so the
        // sheet covers the whole window instead of stopping at its peek height.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog1;
            FrameLayout bottomsheetLayout = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomsheetLayout);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomsheetLayout.getLayoutParams().height = mainActivity.getWindow().getDecorView().getHeight();
        });

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so full width and wrapped height are set on it
        // explicitly on the next lines.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_explore_comunity_full, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);

        // initDialogSettings and init run on the inflated view before initBottomSheetDialog takes
        // it; the view that is returned comes from the base class's onCreateView.
        initDialogSettings(view);

        getArguments();
        init(view);

        initBottomSheetDialog(view, true);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void showMenuDialog(Track ob) {
        // Any menu dialog still showing is dismissed before the field is replaced, so at most one
        // is on screen.
        if (radioTrackArtistMenuDialog != null && radioTrackArtistMenuDialog.isShowing())
            radioTrackArtistMenuDialog.dismiss();

        // The dialog receives the track and the static MainActivity.userProfile.
        radioTrackArtistMenuDialog = new RadioTrackArtistMenuDialog(mainActivity, ob, MainActivity.userProfile);
        radioTrackArtistMenuDialog.show();
        radioTrackArtistMenuDialog.setCanceledOnTouchOutside(true);
    }

    private void init(View view) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The room list lives in the layout's rv_radio_data view.
        recycle_explore_community_discover_frag = view.findViewById(R.id.rv_radio_data);
        recycle_explore_community_discover_frag.setHasFixedSize(true);
        recycle_explore_community_discover_frag.setFocusableInTouchMode(true);
        CommonUtils.setItemDecoratorToRecycleView(recycle_explore_community_discover_frag, mainActivity);

        // The manager is created horizontal and then switched to vertical, so the list scrolls
        // vertically.
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycle_explore_community_discover_frag.setLayoutManager(linearLayoutManager);

        tvTrasnparentTextView = view.findViewById(R.id.tvTrasnparentTextView);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // The RecyclerView's layout params must be margin params for this cast to succeed.
        ViewGroup.MarginLayoutParams layoutParams1 = ((ViewGroup.MarginLayoutParams) recycle_explore_community_discover_frag.getLayoutParams());
        int leftMargin = layoutParams1.leftMargin;
        int rightMargin = layoutParams1.rightMargin;
        // item width is a quarter of the list's usable width
        int widthHeight = (width - (leftMargin + rightMargin)) / 4;

        // widthHeight is the square side for each room image; for example, a 1080 px screen with
        // 20 px margins on each side gives (1080 - 40) / 4 = 260 px. Passing false means the
        // adapter shows every room rather than capping at three.
        adpaterExploreCommunity = new ExploreCommunity_Adpater(getContext(), widthHeight, arrayListExploreCommunity, this, false);
        recycle_explore_community_discover_frag.setAdapter(adpaterExploreCommunity);
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void releaseToRefresh() {

    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void refreshing() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void pullProgress(float progress, float pullY) {

    }

    @Override
    public void OnRecycleItemClick(View pos, int position, Object obj) {
        int id = pos.getId();
        // Clicks are told apart by the id of the clicked view; the adapter reports its container
        // view, so a row tap lands in this branch.
        if (id == R.id.container) {
            if (obj != null & obj instanceof ExploreCommunity_Model) {
                ExploreCommunity_Model exploreCommunityModel = (ExploreCommunity_Model) obj;
                Bundle bundle = new Bundle();
                // The room's id, name and owner id go under these keys to
                // DiscoverRoomTracksFragment.newInstance, which is shown as a new dialog on the
                // activity's fragment manager.
                bundle.putString("ROOM_ID", exploreCommunityModel.getRoomId());
                bundle.putString("ROOM_NAME", exploreCommunityModel.getRoomName());
                bundle.putString("ROOM_USER_ID", exploreCommunityModel.getRoomUserId());
                DiscoverRoomTracksFragment.newInstance(bundle).show(mainActivity.getSupportFragmentManager(), "DiscoverRoomTracksFragment");

            }
        } else if (id == R.id.ivMenu) {
            // Here obj must be a Track or null, since any other type makes this cast throw
            // ClassCastException.
            showMenuDialog((Track) obj);
        }
    }


    /**
     * Plays the station from position to its last track: with 5 tracks and position 2, tracks 2, 3
     * and 4 are passed to MainActivity.playTrack. If the station or its track list is null, or
     * position is not below the track count, nothing happens.
     */
    private void playTrack(int position, RadioStation station) {
        if (station != null && station != null && station.getTracks() != null &&
                station.getTracks().size() > position) {
            /*building temp list*/
            ArrayList<Track> tempSelectedTrackList = new ArrayList<>();
            for (int i = position; i < station.getTracks().size(); i++) {
                tempSelectedTrackList.add(station.getTracks().get(i));
            }
            mainActivity.playTrack(tempSelectedTrackList);
        }
    }
}

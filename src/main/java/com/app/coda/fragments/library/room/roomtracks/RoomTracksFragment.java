/*
 * Shows one room's tracks, fetched by room id when the view is created and parsed into a
 * LibraryRoomModel whose track list feeds a RadioMainAdapter. This fragment handles that adapter's
 * clicks: the menu icon opens a track menu dialog, and a row tap queues that track and the ones
 * after it. The shuffle box reorders the model's list in place, so playback positions follow the
 * order on screen. The add button opens AddSongPopupFragment for this room unless the model
 * disables adding, and both refresh methods reload the list.
 */
package com.app.coda.fragments.library.room.roomtracks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.LibraryRoomModel;
import com.app.coda.Models.Track;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.Utils.TrackSorting;
import com.app.coda.Utils.UserMessageUtils;
import com.app.coda.baseclasses.BaseFragment;
import com.app.coda.fragments.library.room.AddSongPopup.AddSongPopupFragment;
import com.app.coda.fragments.radio.RadioMainAdapter;
import com.app.coda.fragments.radio.radio_artist_dialog.RadioTrackArtistMenuDialog;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.dinuscxj.refresh.IRefreshStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoomTracksFragment extends BaseFragment implements IRefreshStatus, OnRecyclerViewClick, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Both are read from the ROOM_ID and ROOM_NAME arguments and stay null when no bundle was
     * passed.
     */
    private String roomId;
    private String roomName;
    private MainActivity mainActivity;
    private RadioTrackArtistMenuDialog radioTrackArtistMenuDialog;
    private RecyclerView recyclerView;
    private RadioMainAdapter radioMainAdapter;
    /**
     * Null until a load parses a room. Handlers that need tracks either check it or rely on a load
     * having finished.
     */
    private LibraryRoomModel libraryRoomModel;
    private LinearLayoutManager linearLayoutManager;
    private CheckBox radioShuffle;
    private ImageView ivAdd;
    /**
     * The last genre alert shown, kept so that showing a new one closes it first.
     */
    private AlertDialog alert;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
        // The activity action bar is hidden as soon as the fragment attaches; the fragment's own
        // layout carries a back icon and a title.
        mainActivity.hideActionBar();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public static RoomTracksFragment newInstance(Bundle bundle) {
        RoomTracksFragment fragment = new RoomTracksFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_tracks, null);
        initActionBar(view);

        new ArrayList<>();

        final Bundle arguments = getArguments();

        if (arguments != null) {
            roomId = arguments.getString("ROOM_ID");
            roomName = arguments.getString("ROOM_NAME");
        }

        // tvActionBar comes from BaseFragment's initActionBar above. The title is left unchanged
        // if either the name or the view is missing.
        if (roomName != null && tvActionBar != null) {
            tvActionBar.setText(roomName);
        }


        init(view);
        // Loading starts on every view creation, so coming back to this fragment fetches the
        // tracks again.
        loadRadioTracks();
        return view;
    }


    /**
     * Each successful call builds a new adapter over the freshly parsed list. An earlier shuffle
     * is therefore not reapplied, and rows show the parsed order even if the shuffle box is still
     * ticked.
     */
    private void loadRadioTracks() {
        mainActivity.showProgress();
        UserService userservice = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> map = new HashMap<>();
        map.put("roomId", roomId);

        // recyclerView is set by init, which onCreateView calls before this asynchronous request.
        userservice.getRoomTracks(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mainActivity.dismissProgress();
                if (response.isSuccessful()) {
                    libraryRoomModel = JSonParsingUtils.parseRoomTracks(response.body());
                    // A room that is gone answers "0", which parses to null: the list stays empty.
                    if (libraryRoomModel == null) {
                        return;
                    }
                    radioMainAdapter = new RadioMainAdapter(libraryRoomModel.getTracks(), RoomTracksFragment.this);
                    recyclerView.setAdapter(radioMainAdapter);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Only a log line is written, and the list keeps whatever it showed before.
                mainActivity.dismissProgress();
                AppLog.e("TAG", "FAILED");
            }
        });
    }

    private void showMenuDialog(Track track) {
        // A still-open menu is closed first, so at most one menu dialog is up at a time.
        if (radioTrackArtistMenuDialog != null) {
            if (radioTrackArtistMenuDialog.isShowing()) {
                radioTrackArtistMenuDialog.dismiss();
            }
        }
        radioTrackArtistMenuDialog = new RadioTrackArtistMenuDialog(mainActivity, track, MainActivity.userProfile);
        radioTrackArtistMenuDialog.show();
        radioTrackArtistMenuDialog.setCanceledOnTouchOutside(true);
    }

    private void init(View view) {
        initActionBar(view);
        view.findViewById(R.id.ivLeftActionBarIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.onBackPressed();

            }
        });


        ViewGroup.LayoutParams layoutParamsAction = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater mInflater = LayoutInflater.from(mainActivity);

        View daiView = mInflater.inflate(R.layout.pushtorefresh, null);


        recyclerView = view.findViewById(R.id.rv_radio_data);
        ivAdd = view.findViewById(R.id.ivAdd);

        ivAdd.setOnClickListener(this);

        // Adapter changes do not resize the RecyclerView itself, so item updates need not relayout
        // it.
        recyclerView.setHasFixedSize(true);

        radioShuffle = view.findViewById(R.id.radioShuffle);

        radioShuffle.setOnCheckedChangeListener(this);

        recyclerView.setFocusableInTouchMode(true);
        // The manager is built horizontal and then switched to vertical, so the list scrolls
        // vertically.
        linearLayoutManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void releaseToRefresh() {

    }

    @Override
    public void pullProgress(float pullDistance, float pullProgress) {

    }

    @Override
    public void refreshing() {

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void OnRecycleItemClick(View view, int pos, Object model) {
        // View ids come from the adapter's rows. For ivMenu the model must be a Track, and for
        // llPlayTrack pos indexes the model's current list, so a load must have completed.
        switch (view.getId()) {

            case R.id.ivMenu:
                showMenuDialog((Track) model);
                break;
            case R.id.llPlayTrack:
                playTrack(pos);
                // The preview uses the same pos as playTrack, so both refer to the track at that
                // position in the current, possibly shuffled, order.
                mainActivity.showSongPlayPreviewDialog(libraryRoomModel.getTracks().get(pos), true);
                break;
            default:
        }
    }

    /**
     * Example: with five tracks and pos 2 the queue holds tracks 2, 3 and 4. A pos at or past the
     * end gives an empty queue, which is still handed to MainActivity.
     */
    private void playTrack(int pos) {
        ArrayList<Track> tracks = new ArrayList<>();

        if (libraryRoomModel != null) {
            // queue the selected track and every track after it
            for (int i = pos; i < libraryRoomModel.getTracks().size(); i++) {
                tracks.add(libraryRoomModel.getTracks().get(i));
            }
            mainActivity.playTrack(tracks);
        }


    }

    /**
     * Like notifydataChanged, this fetches the room again and replaces the adapter.
     */
    public void refreshdata() {
        loadRadioTracks();
    }

    public void showOneMainGenereNotSelected() {
        // Only an alert that is still showing is dismissed and dropped; a closed one is simply
        // overwritten below.
        if (alert != null) {
            if (alert.isShowing()) {
                alert.dismiss();
                alert = null;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        // The dialog is not cancelable, so only the ok button closes it. That button dismisses
        // through the alert field, which holds this dialog once create has run.
        builder.setMessage(getString(R.string.please_select_atlease_one_genre)).
                setCancelable(false).setPositiveButton("ok", (dialogInterface, i) -> alert.dismiss());

        alert = builder.create();
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });

        alert.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ivAdd:
                // Nothing happens until a room has loaded. If getShowAddSongsButton equals "2",
                // the popup is withheld and the reason text from the model is shown; any other
                // value opens the popup. The value must not be null, since equals is called on it.
                if (libraryRoomModel != null) {
                    if (libraryRoomModel.getShowAddSongsButton().equals("2")) {
                        UserMessageUtils.showAlertDialog(mainActivity, libraryRoomModel.getReasonAddSongsButtonDisabled(), "");

                    } else {
                        Bundle bundle = new Bundle();
                        // Only the room id is handed on, under the same ROOM_ID key this fragment
                        // reads.
                        bundle.putString("ROOM_ID", roomId);
                        AddSongPopupFragment addSongPopupFragment = AddSongPopupFragment.newInstance(bundle);
                        addSongPopupFragment.show(mainActivity.getSupportFragmentManager(), "AddSongPopupFragment");
                    }
                }
                break;

            case R.id.ivLeftActionBarIcon:
                Resources resources = mainActivity.getResources();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.getId() == R.id.radioShuffle) {
            // Toggling before a load finishes, or when the room parsed to null, changes nothing,
            // and the box simply keeps its new state.
            if (libraryRoomModel == null || radioMainAdapter == null) {
                return;
            }
            // Ticking shuffles the model's list in place and redraws every row. Unticking sorts it
            // with the TrackSorting comparator rather than restoring the order the load produced.
            if (isChecked) {

                Collections.shuffle(libraryRoomModel.getTracks());
                radioMainAdapter.notifyDataSetChanged();
            } else {

                Collections.sort(libraryRoomModel.getTracks(), new TrackSorting());
                radioMainAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reloads from the server in the same way as refreshdata.
     */
    public void notifydataChanged() {
        loadRadioTracks();
    }
}

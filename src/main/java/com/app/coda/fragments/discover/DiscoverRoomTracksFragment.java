/*
 * Shows one room's radio station as a full-height bottom sheet with the room name, a
 * follow/unfollow button and a vertical list of its tracks. newInstance takes the room ids in a
 * Bundle, and onCreateView reads them, builds the views and the list adapter, then asks the server
 * for the room's tracks. parseRadioTracks fills the shared track list and styles the follow
 * button. The play icon hands the list to MainActivity for playback, row taps open a track preview
 * or a track menu dialog, and the follow button asks the server to join or leave the room. The
 * radioStation object, its track list and the adapter are shared state that the network callbacks
 * update when they return.
 */
package com.app.coda.fragments.discover;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.RadioStation;
import com.app.coda.Models.Track;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.radio.RadioMainAdapter;
import com.app.coda.fragments.radio.radio_artist_dialog.RadioTrackArtistMenuDialog;
import com.app.coda.fragments.radio.radiosetting.RadioSettingsFragment;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.dinuscxj.refresh.IRefreshStatus;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscoverRoomTracksFragment extends BaseBottomsheetFragment
        implements IRefreshStatus, OnRecyclerViewClick,View.OnClickListener {

    private String TAG = "DiscoverRoomTracksFragment";

    private ImageView  ivPlayAll;
    private ImageView ivNext;
    private ImageView ivPrev;
    private ImageView ivPlayPause;
    private TextView tvTrackName;
    private View view;
    private ImageView ivTrackAlbumImage;
    private TextView tvArtistName;
    private TextView tvFollow;
    private TextView tvTrasnparentTextView;
    private TextView tvRadioName;
    /**
     * The same list object is set on radioStation and handed to the adapter in init, so tracks
     * parsed into radioStation.getTracks() appear in the list after notifyDataSetChanged.
     */
    private ArrayList tracks = new ArrayList();
    private MainActivity mainActivity;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    /**
     * Created fresh in onCreateView; its isFollowing flag, "1" for following, drives both the
     * request followRadio sends and the follow button's look.
     */
    private RadioStation radioStation;

    private RadioMainAdapter radioMainAdapter;
    /**
     * Stays null until parseRadioTracks gets past the station fields; it is the id handed to
     * RadioSettingsFragment.
     */
    private String radioStationId;
    private String roomUserId;
    private String roomId;
    private String artistId;
    private String name;
    /**
     * Kept so a second call can dismiss the warning that is already showing before building a new
     * one.
     */
    private AlertDialog alert;
    private RadioTrackArtistMenuDialog radioTrackArtistMenuDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity; any other Context fails this cast with a
        // ClassCastException. The activity is later used for network setup, playback and dialogs.
        mainActivity = (MainActivity) context;
    }

    /**
     * onCreateView reads ROOM_NAME, ROOM_ID and ROOM_USER_ID from these arguments; with a null
     * bundle no arguments are set and those fields stay null.
     */
    public static DiscoverRoomTracksFragment newInstance(Bundle bnd){
        DiscoverRoomTracksFragment discoverRoomTracksFragment = new DiscoverRoomTracksFragment();
        if (bnd != null){
            discoverRoomTracksFragment.setArguments(bnd);
        }
        return discoverRoomTracksFragment;
    }
    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // Sets the enter and exit animation style on the dialog's window, which exists by this
        // point.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Open the bottom sheet dialog fully expanded by default
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                // The sheet container is looked up on show, once the dialog's content is in place.
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                // The height target is the activity's full decor view height in pixels, so the
                // sheet can cover the whole screen.
                layoutParams.height =mainActivity.getWindow().getDecorView().getHeight();
            }
        });
        return bottomSheetDialog;
    }


    /**
     * Sends leave when the flag is "1" and join otherwise, so "0" and "" both join. Only a
     * successful response flips the flag and restyles the button; a failed call or an unsuccessful
     * response leaves both unchanged. Every outcome dismisses the progress shown first.
     */
    private void followRadio(){
        showProgress(view);
        UserService service = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        if (radioStation.getIsFollowing().equals("1"))
            params.put("leave", "1");
        else
            params.put("join", "1");
        service.joinLeaveRoom(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                if (response.isSuccessful()){
                    // Flipping on the current flag mirrors the choice made when the request was
                    // built.
                    if (radioStation.getIsFollowing().equals("1")) {
                        radioStation.setIsFollowing("0");
                        tvFollow.setBackgroundResource(R.drawable.gradient_button_background);
                        tvFollow.setText("Follow");
                        tvFollow.setTextColor(Color.WHITE);
                    } else {
                        radioStation.setIsFollowing("1");
                        tvFollow.setBackgroundResource(R.drawable.white_round);
                        tvFollow.setText("UnFollow");
                        tvFollow.setTextColor(Color.BLACK);
                    }
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                AppLog.e(TAG, "UNFOLLOW FAILED");
                dismissProgress();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, then given full width and wrapped height before
        // initDialogSettings runs on it.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_play_artist_radio,null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        initDialogSettings(view);
        Bundle bnd = getArguments();
        if (bnd != null) {
            name = bnd.getString("ROOM_NAME");
            roomId = bnd.getString("ROOM_ID");
            roomUserId = bnd.getString("ROOM_USER_ID");
        }
        // The station and its track list must exist before init, which builds the adapter over
        // that list; loading comes after init because parsing writes to the adapter and the follow
        // button.
        radioStation = new RadioStation();
        radioStation.setTracks(tracks);
        init(view);
        initBottomSheetDialog(view, true);
        loadRadioTracks();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Posts roomId and roomUserId with the user and Spotify ids; on success the body goes to
     * parseRadioTracks. Progress is dismissed on every outcome, and a failed or unsuccessful call
     * leaves the list empty.
     */
    private void loadRadioTracks() {
        showProgress(view);
        UserService service = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("roomUserId", roomUserId);
        service.getRadioTracks(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(),params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                if (response.isSuccessful()){
                    parseRadioTracks(response.body());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
            }
        });
    }

    /**
     * Expects a body shaped like
     * {"radioStation":{"radioStationId":…,"radioStationName":…,"isFollowing":…,"tracks":[…]}}. A
     * missing id or name jumps to the outer catch, so the list and the follow button are left as
     * they were.
     */
    private void parseRadioTracks(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            jsonObject = jsonObject.getJSONObject("radioStation");
            radioStation.setRadioStationId(jsonObject.getString("radioStationId"));
            radioStation.setRadioStationName(jsonObject.getString("radioStationName"));
            // A missing isFollowing becomes "", which then shows the Follow style and makes
            // followRadio send join.
            try{
                radioStation.setIsFollowing(jsonObject.getString("isFollowing"));
            }catch (JSONException e){
                e.printStackTrace();
                radioStation.setIsFollowing("");
            }
            radioStationId = jsonObject.getString("radioStationId");
            // Tracks are appended to the station's existing list; a missing tracks array is only
            // logged, and the follow button is still set up.
            try {
                JSonParsingUtils.parseTracksAndAdd(jsonObject.getJSONArray("tracks"),radioStation.getTracks(),radioMainAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (radioStation.getTracks() != null) {
                radioMainAdapter.notifyDataSetChanged();
            }
            // The button is made visible only after a parse that got past the station id and name.
            tvFollow.setVisibility(View.VISIBLE);
            if (radioStation.getIsFollowing().equals("1")) {
                tvFollow.setBackgroundResource(R.drawable.white_round);
                tvFollow.setText("UnFollow");
                tvFollow.setTextColor(Color.BLACK);
            } else {
                tvFollow.setBackgroundResource(R.drawable.gradient_button_background);
                tvFollow.setText("Follow");
                tvFollow.setTextColor(Color.WHITE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only one menu dialog is kept: a visible one is dismissed before the dialog for this track is
     * shown.
     */
    private void showMenuDialog(Track track){
        if (radioTrackArtistMenuDialog != null && radioTrackArtistMenuDialog.isShowing())
            radioTrackArtistMenuDialog.dismiss();
        radioTrackArtistMenuDialog = new RadioTrackArtistMenuDialog(mainActivity, track,MainActivity.userProfile);
        radioTrackArtistMenuDialog.show();
        radioTrackArtistMenuDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * The refresh-status callbacks take no action here.
     */
    @Override
    public void refreshComplete() {

    }

    @Override
    public void reset() {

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
    public void pullProgress(float v, float v1) {

    }

    /**
     * Wires the list, the play-all icon and the follow button to their handlers and shows the room
     * name read from the arguments.
     */
    private void init(View view){

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_radio_data);
        tvFollow = (TextView) view.findViewById(R.id.tvFollow);
        ivPlayAll = (ImageView) view.findViewById(R.id.ivPlay);
        ivPlayAll.setOnClickListener(this);
        tvFollow.setOnClickListener(this);
        tvFollow.setSelected(true);


        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusableInTouchMode(true);
        CommonUtils.setItemDecoratorToRecycleView(recyclerView, mainActivity);
        // The orientation set last is vertical, so the list scrolls vertically.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter shares radioStation's track list, so radioStation must be set before this
        // runs.
        radioMainAdapter = new RadioMainAdapter(radioStation.getTracks(),this);
        recyclerView.setAdapter(radioMainAdapter);

        tvTrasnparentTextView = (TextView) (view).findViewById(R.id.tvTrasnparentTextView);

        tvRadioName = (TextView) (view).findViewById(R.id.tvRadioName);
        tvRadioName.setText(name);

    }



    @Override
    public void OnRecycleItemClick(View view, int position, Object object) {
        switch (view.getId()){
            case R.id.llPlayTrack:{

                mainActivity.showSongPlayPreviewDialog(( (Track)radioStation.getTracks().get(position) ), true);
                dismiss();
                break;
            }
            case R.id.ivMenu:{
                showMenuDialog((Track) object);
                break;
            }
        }
    }


    /**
     * Queues the tracks from startPos to the end: with five tracks and startPos 2, tracks 2, 3 and
     * 4 are passed on. A null station or list, or a startPos at or past the size, plays nothing.
     */
    private void playTrack(int startPos, RadioStation station){
        if (station != null && station != null && station.getTracks() != null && station.getTracks().size() > startPos) {
            ArrayList tracks = new ArrayList<>();
            for (int i = startPos; i < station.getTracks().size(); i++){
                tracks.add(station.getTracks().get(i));
            }
            mainActivity.playTrack(tracks);
        }
    }



    /**
     * Any dismissal of this warning, including the ok button, opens RadioSettingsFragment for
     * radioStationId, which is null until tracks have loaded.
     */
    public void showOneMainGenereNotSelected() {
        // Dismissing a warning that is still showing also fires its dismiss listener, which opens
        // settings too.
        if( alert!=null && alert.isShowing()){
            alert.dismiss();
            alert=null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setMessage(getString(R.string.please_select_atlease_one_genre))
                .setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        alert.dismiss();
                    }
                })
        ;
        alert= builder.create();
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Bundle bundle = new Bundle();
                bundle.putString(Constants.BundleConst.STATION_ID, radioStationId);
                RadioSettingsFragment.newInstance(bundle).show(mainActivity.getSupportFragmentManager(), "RadioSettingsFragment");
            }
        });
        alert.show();
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivPlay:{
                playTrack(0, radioStation);
                dismiss();
                break;
            }
            case R.id.tvFollow:{
                followRadio();
                break;
            }
        }
    }
}

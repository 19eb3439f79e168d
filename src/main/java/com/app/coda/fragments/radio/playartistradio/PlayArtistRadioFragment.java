/*
 * Shows the radio station built from one artist in a full-height bottom sheet. onCreateView reads
 * ARTIST_ID from the arguments, binds the views and adapter, and only then requests the station,
 * because the response handler writes into those views. The parsed JSON fills a RadioStation whose
 * track list feeds the RecyclerView, and it also sets the station title and a Follow/UnFollow
 * button. Follow state is held as a string on the RadioStation, where "1" means following. The
 * button's look is flipped only after the server accepts a toggle. Tapping the play button hands
 * the whole list to the activity's player and closes the sheet. Row taps either open a preview of
 * the tapped track or open a track menu dialog.
 */
package com.app.coda.fragments.radio.playartistradio;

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

/**
 * Use the {@link PlayArtistRadioFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PlayArtistRadioFragment extends BaseBottomsheetFragment implements IRefreshStatus, OnRecyclerViewClick, View.OnClickListener {
    /**
     * Tag used when writing to AppLog.
     */
    private String TAG = "PlayArtistRadioFragment";
    private TextView tvFollow, tvTrasnparentTextView, tvRadioName, tvTrackName, tvArtistName;
    private ImageView ivTrackAlbumImage, ivPlayPause,ivNext,ivPrev,ivPlayAll;
    private MainActivity mainActivity;
    private RecyclerView recyclerView;
    private RadioStation radioStation;
    private RadioMainAdapter radioMainAdapter;
    private View view;
    private LinearLayoutManager linearLayoutManager;
    private AlertDialog alert;
    /**
     * artistId comes from the arguments and is used both to load the station and to follow or
     * unfollow it. radioStationId is set only after a response parses and is what the genre alert
     * passes to the settings sheet.
     */
    private String radioStationId,artistId;
    private RadioTrackArtistMenuDialog radioTrackArtistMenuDialog;

    public PlayArtistRadioFragment() {

    }

    /**
     * This list is attached to the RadioStation in onCreateView before the adapter is built from
     * radioStation.getTracks(). Parsing adds into getTracks(), and the adapter is then notified.
     */
    private ArrayList tracks = new ArrayList<>();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is cast to MainActivity, so attaching to any other activity throws
        // ClassCastException.
        mainActivity = (MainActivity) context;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param bundle
     * @return A new instance of fragment PlayArtistRadioFragment.
     */
    public static PlayArtistRadioFragment newInstance(Bundle bundle) {
        PlayArtistRadioFragment fragment = new PlayArtistRadioFragment();
        // A null bundle leaves the arguments unset, so artistId stays null and is sent that way by
        // the load and follow requests.
        if (bundle != null)
            fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // SETTING ANIMATION
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        //For dialog full screen
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behaviour = BottomSheetBehavior.from(bottomSheet);
                behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheet.getLayoutParams().height = mainActivity.getWindow().getDecorView().getHeight();
            }
        });
        return bottomSheetDialog;
    }

    private void followRadio() {
        showProgress(view);
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(getActivity()).create(UserService.class);
        Map<String, String> params = new HashMap<>();
        params.put("artistStation", artistId);
        // The request depends on the current string. "1" sends unFollow=1, and any other value
        // sends follow=1, including the "" stored when the response lacked isFollowing.
        if(radioStation.getIsFollowing().equals("1")){
            params.put("unFollow", "1");
        }else{
            params.put("follow", "1");
        }
        Call<String> followRadio = userService.followRadio(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params);
        followRadio.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
               if(response.isSuccessful()){
                   // The local state and the button are flipped only after a successful response.
                   // The same test as the request is used, so a follow success shows UnFollow and
                   // vice versa.
                   if(radioStation.getIsFollowing().equals("1")) {
                       radioStation.setIsFollowing("0");
                       tvFollow.setBackgroundResource(R.drawable.gradient_button_background);
                       tvFollow.setText("Follow");
                       tvFollow.setTextColor(Color.WHITE);
                   }else{
                       radioStation.setIsFollowing("1");
                       tvFollow.setBackgroundResource(R.drawable.white_round);
                       tvFollow.setText("UnFollow");
                       tvFollow.setTextColor(Color.BLACK);
                   }
               }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure, as with a non-successful response, the follow state and the button
                // are left unchanged.
                AppLog.e(TAG, "UNFOLLOW FAILED");
                dismissProgress();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_play_artist_radio, null);
        // The root view gets full width and wrap-content height before the base-class setup runs.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(p);
        initDialogSettings(view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            artistId = bundle.getString(Constants.BundleConst.ARTIST_ID);
        }
        radioStation = new RadioStation();
        radioStation.setTracks(tracks);
        // Views and the adapter are bound first because loadRadioTracks's callback writes into
        // tvRadioName, tvFollow and radioMainAdapter.
        init(view);
        initBottomSheetDialog(view, true);
        loadRadioTracks(artistId);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Progress is shown and then hidden on either outcome. Only a successful body is parsed, and a
     * failed load leaves the list empty and the title unset.
     */
    private void loadRadioTracks(String id) {
        showProgress(view);
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(getActivity()).create(UserService.class);
        Map<String, String> params = new HashMap<>();
        params.put("artistId", id);
        Call<String> getTracks = userService.getRadioTracks(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params);
        getTracks.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                if (response.isSuccessful()) {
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
     * Expects {"radioStation": {...}} holding radioStationId, radioStationName, isFollowing and
     * tracks. A missing id or name throws to the outer catch, which skips everything after it,
     * including the title and follow button.
     */
    private void parseRadioTracks(String string) {

        try {
            JSONObject jsRadioObject = new JSONObject(string);
            jsRadioObject = jsRadioObject.getJSONObject("radioStation");
            radioStation.setRadioStationId(jsRadioObject.getString("radioStationId"));
            radioStation.setRadioStationName(jsRadioObject.getString("radioStationName"));
            try {
                // A missing isFollowing is not fatal: it is stored as "", which the code treats as
                // not following.
                radioStation.setIsFollowing(jsRadioObject.getString("isFollowing"));
            } catch (JSONException e) {
                e.printStackTrace();
                radioStation.setIsFollowing("");
            }

            radioStationId = jsRadioObject.getString("radioStationId");
            try {
                // Tracks are parsed and appended to the station's list, with the adapter passed
                // along. A missing tracks array is caught here, and the title and follow button
                // are still filled in.
                JSonParsingUtils.parseTracksAndAdd(jsRadioObject.getJSONArray("tracks"), radioStation.getTracks(), radioMainAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The adapter is refreshed as a whole after all tracks are appended.
            if (radioStation.getTracks() != null)
                radioMainAdapter.notifyDataSetChanged();

            tvRadioName.setText(jsRadioObject.getString("radioStationName"));
            // The follow button is made visible only once a response has parsed this far, and its
            // style then reflects the parsed state.
            tvFollow.setVisibility(View.VISIBLE);
            if(radioStation.getIsFollowing().equals("1")){
                tvFollow.setBackgroundResource(R.drawable.white_round);
                tvFollow.setText("UnFollow");
                tvFollow.setTextColor(Color.BLACK);
            }else{
                tvFollow.setBackgroundResource(R.drawable.gradient_button_background);
                tvFollow.setText("Follow");
                tvFollow.setTextColor(Color.WHITE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showMenuDialog(Track track) {

        // Only one menu dialog is kept: a previous one still showing is dismissed before the new
        // one is built for the tapped track.
        if (radioTrackArtistMenuDialog != null && radioTrackArtistMenuDialog.isShowing())
            radioTrackArtistMenuDialog.dismiss();

        radioTrackArtistMenuDialog = new RadioTrackArtistMenuDialog(mainActivity, track, MainActivity.userProfile);
        radioTrackArtistMenuDialog.show();
        radioTrackArtistMenuDialog.setCanceledOnTouchOutside(true);

    }

    private void init(View view) {
        /**
         * LAYOUT MANAGER
         */
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_radio_data);
        tvFollow = (TextView) view.findViewById(R.id.tvFollow);
        ivPlayAll = (ImageView) view.findViewById(R.id.ivPlay);
        ivPlayAll.setOnClickListener(this);
        tvFollow.setOnClickListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusableInTouchMode(true);
        CommonUtils.setItemDecoratorToRecycleView(recyclerView, mainActivity);
        // The manager ends up vertical, because the orientation passed to the constructor is
        // overridden on the next line.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is built from the station's track list, the same list that parseRadioTracks
        // later appends to.
        radioMainAdapter = new RadioMainAdapter(radioStation.getTracks(), this);
        recyclerView.setAdapter(radioMainAdapter);

        tvTrasnparentTextView = (TextView) view.findViewById(R.id.tvTrasnparentTextView);
        tvRadioName = (TextView) view.findViewById(R.id.tvRadioName);

    }

    /**
     * The pull-to-refresh status callbacks are required by IRefreshStatus, and all of them are
     * left empty.
     */
    @Override
    public void pullToRefresh() {

    }

    @Override
    public void releaseToRefresh() {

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
    public void pullProgress(float percent, float progress) {

    }

    @Override
    public void OnRecycleItemClick(View v, int position, Object object) {

        // The action depends on which child view of the row was clicked. ivMenu uses the row's own
        // Track object. llPlayTrack looks the track up by position in the station's list, opens a
        // preview with it and closes this sheet.
        switch (v.getId()) {
            case R.id.ivMenu:
                showMenuDialog((Track) object);

                break;

            case R.id.llPlayTrack:
                mainActivity.showSongPlayPreviewDialog((Track) radioStation.getTracks().get(position),true);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the tracks from position to the end and hands them to the activity's player. For
     * example, position 2 of 5 tracks queues tracks 2, 3 and 4. A position at or past the list
     * size, including 0 on an empty list, does nothing.
     */
    private void playTrack(int position, RadioStation radioStation) {

        if (radioStation != null && radioStation != null && radioStation.getTracks() != null && radioStation.getTracks().size() > position) {
            ArrayList<Track> tracks = new ArrayList<>();
            for (int i = position; i < radioStation.getTracks().size(); i++) {
                tracks.add((Track) radioStation.getTracks().get(i));
            }
            mainActivity.playTrack(tracks);
        }
    }

    /**
     * Shows a non-cancelable alert with a single ok button, and every dismissal of it opens the
     * settings sheet for radioStationId. An alert still showing is closed first, and that closing
     * runs its own dismiss listener as well.
     */
    public void showOneMainGenereNotSelected() {
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
            alert = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setMessage(getString(R.string.please_select_atlease_one_genre))
                .setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Tapping ok dismisses the alert, which triggers the dismiss listener set
                        // below.
                        alert.dismiss();

                    }
                });


        alert = builder.create();
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Bundle bundle = new Bundle();
                // radioStationId is still null here if no station response has been parsed yet.
                bundle.putString(Constants.BundleConst.STATION_ID, radioStationId);
                RadioSettingsFragment radioSettingsFragment = RadioSettingsFragment.newInstance(bundle);
                radioSettingsFragment.show(mainActivity.getSupportFragmentManager(), "RadioSettingsFragment");
            }
        });
        alert.show();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Play starts from the first track, so the whole list is queued, and then the sheet
            // closes.
            case R.id.ivPlay:
                playTrack(0, radioStation);
                dismiss();
                break;
            case R.id.tvFollow:
                // Follow sends a toggle request, and the button updates only when the server
                // reports success.
                followRadio();
                break;
        }
    }
}

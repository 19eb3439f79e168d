/*
 * Shows the tracks of one radio station, passed in the fragment arguments, in a vertical list and
 * hands them to the host activity for playback. The two seek bars each send a track request to the
 * server through Retrofit with their value as an override, only when the user lets go of the
 * thumb. parseRadioTracks then fills the station's track list through the adapter, moves the
 * sliders to the returned values and starts playback from the first track. The host must be a
 * MainActivity, set in onAttach before the view is built, and the arguments must carry a station
 * object, because init reads its name. Each response stores the station id, and later slider
 * requests send it back.
 */
package com.app.coda.fragments.radio;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.RadioStation;
import com.app.coda.Models.RadioStations;
import com.app.coda.Models.Track;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseFragment;
import com.app.coda.constants.Constants;
import com.app.coda.customui.Inapp_purchase_Dialog;
import com.app.coda.customui.MaterialRefreshView;
import com.app.coda.fragments.radio.radio_artist_dialog.RadioTrackArtistMenuDialog;
import com.app.coda.fragments.radio.radiosetting.RadioSettingsFragment;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.dinuscxj.refresh.IRefreshStatus;
import com.dinuscxj.refresh.RecyclerRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the click target for list rows and action bar icons, and as the pull-to-refresh
 * status listener.
 */
public class RadioPlayerFragment extends BaseFragment implements IRefreshStatus, OnRecyclerViewClick, View.OnClickListener {

    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerRefreshLayout recyclerRefreshLayout;
    private SeekBar sbPopular, sbMyartist;
    /**
     * Local station that holds the track list the adapter shows; parseRadioTracks overwrites its
     * id, name and override values.
     */
    private RadioStation radioStation;
    /**
     * Station descriptor from the arguments; its type picks which query keys a request uses, and
     * its id is passed to the settings dialog.
     */
    private RadioStations radioStations;
    private RadioMainAdapter radioMainAdapter;
    private RadioTrackArtistMenuDialog radioTrackArtistMenuDialog;
    /**
     * Null until the first response is parsed; after that it is sent back in every slider request.
     */
    private String radioStationId;
    /**
     * Most recent "select a genre" alert, kept so a new one can dismiss it first.
     */
    private AlertDialog alert;
    private LinearLayout llMyradio;
    private MainActivity mainActivity;
    /**
     * Created on the first tap on the right icon and reused after that.
     */
    private Inapp_purchase_Dialog inapp_purchase_dialog;

    /**
     * The cast throws ClassCastException if the fragment is hosted by any other activity; the
     * bottom bar stays hidden while the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
        mainActivity.hideBottomBar();
    }

    /**
     * The bottom bar is restored here and again in onDetach, so it comes back even when only the
     * view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mainActivity.showBottomBar();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity.showBottomBar();
    }

    /**
     * With a null bundle no arguments are set, radioStations stays null and init would fail when
     * it reads the station name.
     */
    public static RadioPlayerFragment newInstance(Bundle bundle) {
        RadioPlayerFragment radioPlayerFragment = new RadioPlayerFragment();
        if (bundle != null) {
            radioPlayerFragment.setArguments(bundle);
        }
        return radioPlayerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the layout_ attributes on the layout's root are ignored.
        View view = inflater.inflate(R.layout.fragment_radio_player, null);
        view.findViewById(R.id.ivRightActionBarIcon).setOnClickListener(this);
        view.findViewById(R.id.ivLeftActionBarIcon).setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            radioStations = bundle.getParcelable(Constants.BundleConst.STATION_OBJ);
        }
        // Gives the station an empty track list before init, because init builds the adapter over
        // that list and later responses add to it.
        radioStation = new RadioStation();
        radioStation.setTracks(new ArrayList<Track>());
        init(view);
        return view;
    }

    /**
     * Called on pull-to-refresh; asks for the next track of the current user with a fixed
     * radioStationId value.
     */
    private void loadNextTrack() {
        mainActivity.showProgress();
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(getActivity()).create(UserService.class);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("radioStationId", "4057");
        userService.getNextRadioTrack(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), hashMap).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Chooses query keys by station type: community sends the station id and the owner's user id,
     * genre sends the genre id, artist sends the artist id and user sends the station id. Any
     * other type, or a null station, sends only the user ids in the call.
     */
    private void loadRadioTracks() {
        mainActivity.showProgress();
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(getActivity()).create(UserService.class);
        Map<String, String> hashMap = new HashMap<>();
        if (radioStations != null) {
            if (radioStations.getRadioStationType().equals(Constants.RadioStationType.COMMUNITY_RADIO_STATION)) {
                hashMap.put("radioStationId", radioStations.getRadioStationId());
                hashMap.put("radioStationUserId", radioStations.getRadioStationUserId());
            } else if (radioStations.getRadioStationType().equals(Constants.RadioStationType.GENRE_RADIO_STATION)) {
                hashMap.put("radioStationGenreId", radioStations.getRadioStationGenreId());
            } else if (radioStations.getRadioStationType().equals(Constants.RadioStationType.ARTIST_RADIO_STATION)) {
                hashMap.put("artistId", radioStations.getArtistId());
            } else if (radioStations.getRadioStationType().equals(Constants.RadioStationType.USER_RADIO_STATION)) {
                hashMap.put("radioStationId", radioStations.getRadioStationId());
            }
        }
        userService.getRadioTracks(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), hashMap).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * The key follows the station type, but the value is always the id from the last parsed
     * response. The slider value is sent as a decimal string, so a progress of 35 is sent as "35".
     */
    private void loadRadioTracksByPopular(int deepTrackValue) {
        mainActivity.showProgress();
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(getActivity()).create(UserService.class);
        Map<String, String> hashMap = new HashMap<>();
        if (radioStations != null) {
            if (radioStations.getRadioStationType().equals(Constants.RadioStationType.GENRE_RADIO_STATION)) {
                hashMap.put("radioStationGenreId", radioStationId);
            } else if (radioStations.getRadioStationType().equals(Constants.RadioStationType.USER_RADIO_STATION)) {
                hashMap.put("radioStationId", radioStationId);
            } else if (radioStations.getRadioStationType().equals(Constants.RadioStationType.ARTIST_RADIO_STATION)) {
                hashMap.put("radioStationId", radioStationId);
            } else if (radioStations.getRadioStationType().equals(Constants.RadioStationType.COMMUNITY_RADIO_STATION)) {
                hashMap.put("communityRadioStationId", radioStationId);
            }
        }
        hashMap.put("deepTracksOverrideValue", deepTrackValue + "");
        userService.getRadioTracks(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), hashMap).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Progress and the refresh spinner are cleared on every outcome.
                mainActivity.dismissProgress();
                recyclerRefreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    parseRadioTracks(response.body());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mainActivity.dismissProgress();
                recyclerRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void loadRadioTracksByArtist(int deepTrack) {
        mainActivity.showProgress();
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(getActivity()).create(UserService.class);
        Map<String, String> hashMap = new HashMap<>();
        // Until a response has been parsed the id is null, and the request then goes out with only
        // the override value.
        if (radioStationId != null && !radioStationId.isEmpty())
            hashMap.put("radioStationId", radioStationId);
        hashMap.put("artistDiscoveryOverrideValue", deepTrack + "");
        userService.getRadioTracks(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), hashMap).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mainActivity.dismissProgress();
                recyclerRefreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    parseRadioTracks(response.body());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mainActivity.dismissProgress();
                recyclerRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * The response must hold a "radioStation" object with "radioStationId" and "radioStationName".
     * If either is missing, the outer catch skips everything that follows, including track loading
     * and playback. Each override value is optional and moves its slider: "40" sets progress 40,
     * while a value that is not an integer sets 0. Setting progress in code does not call
     * onStopTrackingTouch, so this step does not start another request.
     */
    private void parseRadioTracks(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result).getJSONObject("radioStation");
            radioStation.setRadioStationId(jsonObject.getString("radioStationId"));
            radioStation.setRadioStationName(jsonObject.getString("radioStationName"));
            if (jsonObject.has("deepTracksOverrideValue")) {
                radioStation.setDeepTracksOverrideValue(jsonObject.getString("deepTracksOverrideValue"));
                try {
                    sbPopular.setProgress(Integer.parseInt(radioStation.getDeepTracksOverrideValue()));
                } catch (Exception e) {
                    sbPopular.setProgress(0);
                }
            }
            if (jsonObject.has("artistDiscoveryOverrideValue")) {
                radioStation.setArtistDiscoveryOverrideValue(jsonObject.getString("artistDiscoveryOverrideValue"));
                try {
                    sbMyartist.setProgress(Integer.parseInt(radioStation.getArtistDiscoveryOverrideValue()));
                } catch (Exception e) {
                    sbMyartist.setProgress(0);
                }
            }
            // Stored for the next slider request, which sends this id back to the server.
            radioStationId = jsonObject.getString("radioStationId");
            try {
                // Replaces the station's existing tracks with the parsed ones through the adapter. A
                // missing or malformed tracks array is caught here, so the station name and slider
                // values above are still applied.
                JSonParsingUtils.parseTracksAndAdd(jsonObject.getJSONArray("tracks"), radioStation.getTracks(), radioMainAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The list was set in onCreateView, so this branch runs whenever parsing got this far;
            // playback then queues the whole list from index 0.
            if (radioStation.getTracks() != null) {
                radioMainAdapter.notifyDataSetChanged();
                playTrack(0, radioStation);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses any menu still showing, so only one menu is open at a time.
     */
    private void showMenuDialog(Track track) {
        if (radioTrackArtistMenuDialog != null && radioTrackArtistMenuDialog.isShowing()) {
            radioTrackArtistMenuDialog.dismiss();
        }
        radioTrackArtistMenuDialog = new RadioTrackArtistMenuDialog(mainActivity,
                track,
                MainActivity.userProfile);
        radioTrackArtistMenuDialog.show();
        radioTrackArtistMenuDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Must run after radioStations is read from the arguments, because the action bar title comes
     * from it.
     */
    private void init(View view) {
        initActionBar(view);
        ivActionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.onBackPressed();
            }
        });
        tvActionBar.setText(radioStations.getRadioStationName());

        recyclerRefreshLayout = (RecyclerRefreshLayout) view.findViewById(R.id.refresh_layout);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        LayoutInflater inflater = LayoutInflater.from(mainActivity);
        View headerView = inflater.inflate(R.layout.pushtorefresh, null);
        // The refresh layout draws its pull indicator with a MaterialRefreshView sized by the
        // wrap-content params above.
        recyclerRefreshLayout.setRefreshView(new MaterialRefreshView(mainActivity), lp);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_radio_data);
        CommonUtils.setItemDecoratorToRecycleView(recyclerView, mainActivity);
        sbPopular = (SeekBar) view.findViewById(R.id.sbPopular);
        sbMyartist = (SeekBar) view.findViewById(R.id.sbMyartist);
        llMyradio = (LinearLayout) view.findViewById(R.id.llMyradio);

        llMyradio.setVisibility(View.GONE);
        initSeekbarListener();
        recyclerView.setHasFixedSize(true);
        // Pulling down requests the next track and hides the spinner at once instead of waiting
        // for the response.
        recyclerRefreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNextTrack();
                recyclerRefreshLayout.setRefreshing(false);
            }
        });
        recyclerView.setFocusableInTouchMode(true);
        // The constructor gives a horizontal layout, but the next line sets it to vertical, and
        // vertical is the orientation in use.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter works on the station's track list, and parseRadioTracks fills that list
        // through the same adapter.
        radioMainAdapter = new RadioMainAdapter(radioStation.getTracks(), this);
        recyclerView.setAdapter(radioMainAdapter);
    }

    /**
     * The sliders act only in onStopTrackingTouch, so a drag sends one request with the final
     * value rather than one for each step.
     */
    private void initSeekbarListener() {
        sbMyartist.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                loadRadioTracksByArtist(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
        sbPopular.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                loadRadioTracksByPopular(sbPopular.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });


    }

    /**
     * Routes taps by the id of the view tapped inside a row: the menu icon opens the artist menu
     * for that track, and the play area queues tracks from that row and shows a preview of it.
     */
    @Override
    public void OnRecycleItemClick(View view, int pos, Object object) {
        int viewid = view.getId();
        switch (viewid) {
            case R.id.ivMenu:
                showMenuDialog((Track) object);
                break;
            case R.id.llPlayTrack:
                playTrack(pos, radioStation);
                // pos must be a valid index into the station list, or get throws.
                mainActivity.showSongPlayPreviewDialog(radioStation.getTracks().get(pos), true);
                break;
        }
    }

    /**
     * Builds a new queue from pos to the end of the list: with five tracks and pos 2 it holds
     * tracks 2, 3 and 4. If pos equals the size, the queue is empty.
     */
    private void playTrack(int pos, RadioStation station) {
        ArrayList<Track> tracks = new ArrayList<>();
        for (int i = pos; i < station.getTracks().size(); i++) {
            tracks.add(station.getTracks().get(i));
        }
        mainActivity.playTrack(tracks);
    }

    /**
     * Replaces any alert still showing. The alert cannot be cancelled, so the user leaves it with
     * the OK button, and its dismiss listener then opens the radio settings dialog for this
     * station.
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

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Reads the field, which at this point holds the alert built below.
                        alert.dismiss();
                    }
                });
        alert = builder.create();
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Bundle bundle = new Bundle();
                bundle.putString(Constants.BundleConst.STATION_ID, radioStations.getRadioStationId());
                RadioSettingsFragment.newInstance(bundle).show(mainActivity.getSupportFragmentManager(), "RadioSettingsFragment");
            }
        });
        alert.show();
    }

    /**
     * Opens the radio settings dialog for the station from the arguments, in the same way as the
     * alert's dismiss listener.
     */
    private void performRighActionClick() {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.BundleConst.STATION_ID, radioStations.getRadioStationId());
        RadioSettingsFragment.newInstance(bundle).show(mainActivity.getSupportFragmentManager(), "RadioSettingsFragment");
    }

    /**
     * These pull-state callbacks are required by IRefreshStatus, and the fragment takes no action
     * on any of them.
     */
    @Override
    public void pullProgress(float moveY, float pullDistance) {

    }

    @Override
    public void refreshing() {

    }

    @Override
    public void reset() {
    }

    @Override
    public void releaseToRefresh() {

    }

    @Override
    public void refreshComplete() {
    }

    @Override
    public void pullToRefresh() {

    }

    /**
     * The left icon goes back, and the right icon opens the in-app purchase dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeftActionBarIcon:
                mainActivity.onBackPressed();
                break;
            case R.id.ivRightActionBarIcon:
                showNoAdsDialog();
                break;
        }
    }

    /**
     * Shows the dialog only when it is not already showing, so repeated taps do not open it again.
     */
    private void showNoAdsDialog() {
        if (inapp_purchase_dialog == null)
            inapp_purchase_dialog = new Inapp_purchase_Dialog(mainActivity, null);
        if (!inapp_purchase_dialog.isShowing()) {
            inapp_purchase_dialog.show();
        }
    }
}

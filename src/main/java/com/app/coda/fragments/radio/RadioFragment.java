/*
 * Shows the track list of one radio station, fills it from the server and lets the user retune it
 * with two sliders. The station descriptor passed in the arguments decides which request keys
 * `loadRadioTracks` sends. Each successful response goes through `parseRadioTracks`. That method
 * fills the shared `radioStation` track list that `RadioMainAdapter` displays, moves the sliders
 * to the server's values and starts playback from the first track. Releasing a slider sends a
 * second request keyed by the station id from the last response, and that reply goes through the
 * same parse-and-play path.
 */
package com.app.coda.fragments.radio;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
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
 * Also acts as the refresh-status listener, the row click callback for `RadioMainAdapter` and the
 * click listener for the action bar icons on user stations.
 */
public class RadioFragment extends BaseFragment implements IRefreshStatus, OnRecyclerViewClick, View.OnClickListener {


    private SeekBar sbMyartist, sbPopular;
    private LinearLayout llMyradio;
    private RadioMainAdapter radioMainAdapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Station descriptor read from the arguments; its type picks the request keys and the header
     * layout.
     */
    private RadioStations radioStations;
    /**
     * Holds the parsed response; its track list is the same list object the adapter displays.
     */
    private RadioStation radioStation;
    private MainActivity mainActivity;
    private RecyclerRefreshLayout recyclerRefreshLayout;
    private RadioTrackArtistMenuDialog radioTrackArtistMenuDialog;
    /**
     * Station id taken from the last parsed response, so it stays null until the first reply
     * arrives; the slider requests are keyed by it.
     */
    private String radioStationId;
    /**
     * The open "select a genre" alert, kept so a second call can close it first.
     */
    private AlertDialog alert;

    /**
     * With a null bundle no arguments are set, so `onCreateView` leaves `radioStations` unset.
     */
    public static RadioFragment newInstance(Bundle bundle) {
        RadioFragment radioFragment = new RadioFragment();
        if (bundle != null) {
            radioFragment.setArguments(bundle);
        }
        return radioFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a `MainActivity`, because progress, playback and dialogs all go through
        // it.
        mainActivity = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_radio_main, null);
        initActionBar(v);
        // An empty list is created before `init` so the adapter is built around this same list,
        // which parsing later fills.
        ArrayList<Track> tracks = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            radioStations = (RadioStations) bundle.getParcelable(Constants.BundleConst.STATION_OBJ);
        }
        radioStation = new RadioStation();
        radioStation.setTracks(tracks);
        // `init` must run first because the request callbacks use the refresh layout, the sliders
        // and the adapter that it sets up.
        init(v);
        loadRadioTracks();
        // Only user stations get the settings icon, the station name title and the slider panel
        // sliding into view.
        if (radioStations.getRadioStationType().equals(Constants.RadioStationType.USER_RADIO_STATION)) {
            tvActionBar.setText(radioStations.getRadioStationName());
            ivActionbarLeft.setOnClickListener(this);
            ivActionBarRight.setOnClickListener(this);

            llMyradio.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down_in_dialog);
            llMyradio.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The panel is hidden while the animation starts and shown when it ends, so it
                    // ends up visible.
                    llMyradio.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    llMyradio.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            // For every other station type the settings icon is removed, and the panel slides up
            // and is gone once the animation ends.
            ivActionBarRight.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_upp_in_dialog);
            llMyradio.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    llMyradio.setVisibility(View.GONE);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }
        return v;
    }

    /**
     * Builds the request keys from the station type. A genre station sends only
     * `radioStationGenreId`, a community station sends both its station id and its owner's user
     * id, and an unknown type sends no keys at all.
     */
    private void loadRadioTracks() {

        mainActivity.showProgress();
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> param = new HashMap<>();

        if (radioStations != null) {
            if (radioStations.getRadioStationType().equals(Constants.RadioStationType.COMMUNITY_RADIO_STATION)) {
                param.put("radioStationId", radioStations.getRadioStationId());
                param.put("radioStationUserId", radioStations.getRadioStationUserId());
            } else if (radioStations.getRadioStationType().equals(Constants.RadioStationType.GENRE_RADIO_STATION)) {
                param.put("radioStationGenreId", radioStations.getRadioStationGenreId());
            } else if (radioStations.getRadioStationType().equals(Constants.RadioStationType.ARTIST_RADIO_STATION)) {
                param.put("artistId", radioStations.getArtistId());
            } else if (radioStations.getRadioStationType().equals(Constants.RadioStationType.USER_RADIO_STATION)) {
                param.put("radioStationId", radioStations.getRadioStationId());
            }
        }

        // Both callbacks stop the progress indicator and the refresh spinner, so neither stays on
        // after a success or a failure.
        Call<String> call = userService.getRadioTracksV3(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), param);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mainActivity.dismissProgress();
                recyclerRefreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    parseRadioTracks(response.body());
                    // Registers the slider listeners again after a successful load; each call
                    // replaces the earlier listener on each slider.
                    initSeekbarListener();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mainActivity.dismissProgress();
                recyclerRefreshLayout.setRefreshing(false);
                t.printStackTrace();
            }
        });
    }

    /**
     * Reloads the tracks with the popularity slider's value. Unlike `loadRadioTracks`, it keys the
     * request by the id from the last response and not by the descriptor, and a community station
     * sends it under `communityRadioStationId`.
     */
    private void loadRadioTracksByPopular(int progress) {
        mainActivity.showProgress();
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> param = new HashMap<>();

        if (radioStations != null) {
            if (radioStations.getRadioStationType().equals(Constants.RadioStationType.GENRE_RADIO_STATION)) {
                param.put("radioStationGenreId", radioStationId);
            } else if (radioStations.getRadioStationType().equals(Constants.RadioStationType.USER_RADIO_STATION)) {
                param.put("radioStationId", radioStationId);
            } else if (radioStations.getRadioStationType().equals(Constants.RadioStationType.ARTIST_RADIO_STATION)) {
                param.put("radioStationId", radioStationId);

            } else if (radioStations.getRadioStationType().equals(Constants.RadioStationType.COMMUNITY_RADIO_STATION)) {
                param.put("communityRadioStationId", radioStationId);
            }
        }
        // The slider value is sent as a string, so a progress of 40 becomes "40".
        param.put("deepTracksOverrideValue", progress + "");
        Call<String> call = userService.getRadioTracks(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), param);
        call.enqueue(new Callback<String>() {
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
     * Reloads the tracks with the artist-discovery slider's value, sending it along with the last
     * response's station id.
     */
    private void loadRadioTracksByArtist(int progress) {
        mainActivity.showProgress();
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);

        Map<String, String> param = new HashMap<>();

        // The station id is left out until a response has supplied one.
        if (radioStationId != null && !radioStationId.isEmpty()) {
            param.put("radioStationId", radioStationId);
        }
        param.put("artistDiscoveryOverrideValue", progress + "");

        Call<String> call = userService.getRadioTracks(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), param);
        call.enqueue(new Callback<String>() {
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
     * Reads the `radioStation` object from the reply and stores its id and name. It moves each
     * slider to the server's override value when one is present, then adds the parsed tracks and
     * plays from the start. A missing `radioStation`, id or name aborts the whole parse before any
     * tracks change.
     */
    private void parseRadioTracks(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            JSONObject radioStationObject = jsonObject.getJSONObject("radioStation");
            radioStation.setRadioStationId(radioStationObject.getString("radioStationId"));
            radioStation.setRadioStationName(radioStationObject.getString("radioStationName"));
            if (radioStationObject.has("deepTracksOverrideValue")) {
                radioStation.setDeepTracksOverrideValue(radioStationObject.getString("deepTracksOverrideValue"));
                try {
                    // A value that is not an integer, such as an empty string, throws here and
                    // sets the slider to 0.
                    sbPopular.setProgress(Integer.parseInt(radioStation.getDeepTracksOverrideValue()));
                } catch (Exception e) {
                    sbPopular.setProgress(0);
                }
            }
            if (radioStationObject.has("artistDiscoveryOverrideValue")) {
                radioStation.setArtistDiscoveryOverrideValue(radioStationObject.getString("artistDiscoveryOverrideValue"));
                try {
                    sbMyartist.setProgress(Integer.parseInt(radioStation.getArtistDiscoveryOverrideValue()));
                } catch (Exception e) {
                    sbMyartist.setProgress(0);
                }
            }
            // Kept for the slider requests, which need the server's id even when the descriptor
            // was keyed by genre or artist.
            radioStationId = radioStationObject.getString("radioStationId");
            try {
                // Parsed tracks replace the list the adapter holds, so the adapter shows them
                // after notify.
                JSonParsingUtils.parseTracksAndAdd(radioStationObject.getJSONArray("tracks"), radioStation.getTracks(), radioMainAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Playing from position 0 hands the whole list to the player after each successful
            // load, including slider reloads.
            if (radioStation.getTracks() != null) {
                radioMainAdapter.notifyDataSetChanged();
                playTrack(0, radioStation);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes any menu that is still open, so at most one track menu shows at a time.
     */
    private void showMenuDialog(Track track) {

        if (radioTrackArtistMenuDialog != null && radioTrackArtistMenuDialog.isShowing()) {
            radioTrackArtistMenuDialog.dismiss();
        }
        radioTrackArtistMenuDialog = new RadioTrackArtistMenuDialog(mainActivity, track, MainActivity.userProfile);
        radioTrackArtistMenuDialog.show();
        radioTrackArtistMenuDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Wires the action bar, the pull-to-refresh view, the sliders and the list; the adapter is
     * bound to `radioStation`'s list, which must already exist.
     */
    private void init(View v) {
        initActionBar(v);
        ivActionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.onBackPressed();
            }
        });
        // Reads `radioStations` directly, so the fragment needs its station argument by this
        // point.
        tvActionBar.setText(radioStations.getRadioStationName());
        recyclerRefreshLayout = v.findViewById(R.id.refresh_layout);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LayoutInflater layoutInflater = LayoutInflater.from(mainActivity);
        layoutInflater.inflate(R.layout.pushtorefresh, null);
        // Uses a `MaterialRefreshView` as the pull indicator; the `pushtorefresh` layout inflated
        // above is not attached anywhere.
        recyclerRefreshLayout.setRefreshView(new MaterialRefreshView(mainActivity), layoutParams);
        recyclerView = v.findViewById(R.id.rv_radio_data);
        CommonUtils.setItemDecoratorToRecycleView(recyclerView, mainActivity);
        sbPopular = v.findViewById(R.id.sbPopular);
        sbMyartist = v.findViewById(R.id.sbMyartist);
        llMyradio = v.findViewById(R.id.llMyradio);
        llMyradio.setVisibility(View.GONE);
        // Programmatic `setProgress` calls from parsing do not trigger `onStopTrackingTouch`, so
        // filling the sliders from a response does not send a new request.
        initSeekbarListener();
        recyclerView.setHasFixedSize(true);
        recyclerRefreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRadioTracks();
                // The spinner is cleared as soon as the request is sent; the request callbacks
                // clear it again when they finish.
                recyclerRefreshLayout.setRefreshing(false);
            }

        });
        recyclerView.setFocusableInTouchMode(true);
        // The horizontal orientation given to the constructor is overridden by the next line, so
        // the list scrolls vertically.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        radioMainAdapter = new RadioMainAdapter(radioStation.getTracks(), this);
        recyclerView.setAdapter(radioMainAdapter);
    }

    /**
     * Requests are sent only on `onStopTrackingTouch`, so each drag makes one request with its
     * final value instead of one request per step.
     */
    private void initSeekbarListener() {
        sbMyartist.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                loadRadioTracksByArtist(seekBar.getProgress());
            }
        });

        sbPopular.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                loadRadioTracksByPopular(sbPopular.getProgress());
            }
        });
    }

    /**
     * Rows report the tapped view, so the view id picks the action: the menu icon opens the track
     * menu and the row body opens a preview.
     */
    @Override
    public void OnRecycleItemClick(View view, int position, Object object) {
        switch (view.getId()) {
            case R.id.ivMenu:
                showMenuDialog((Track) object);
                break;
            case R.id.llPlayTrack:
                //show song preview
                mainActivity.showSongPlayPreviewDialog(radioStation.getTracks().get(position), true);
                break;
        }
    }

    /**
     * Copies the tracks from `position` to the end of the list; for example, position 2 of five
     * tracks queues tracks 2, 3 and 4.
     */
    private void playTrack(int position, RadioStation item) {
        ArrayList<Track> songList = new ArrayList<>();
        for (int i = position; i < item.getTracks().size(); i++) {
            songList.add(item.getTracks().get(i));
        }
        mainActivity.playTrack(songList);
    }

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
    public void pullProgress(float v, float v1) {

    }

    /**
     * Public entry point that reruns the descriptor-keyed load, the same request the
     * pull-to-refresh gesture sends.
     */
    public void refreshdata() {
        loadRadioTracks();
    }

    /**
     * The alert cannot be cancelled from outside, so the OK button closes it; closing it triggers
     * the dismiss listener below.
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
                        alert.dismiss();

                    }
                });

        alert = builder.create();

        // Dismissing the alert opens the station settings for this station's id, so the user is
        // sent to choose a genre.
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Bundle arg = new Bundle();
                arg.putString(Constants.BundleConst.STATION_ID, radioStations.getRadioStationId());
                RadioSettingsFragment radioSettingsFragment = RadioSettingsFragment.newInstance(arg);
                radioSettingsFragment.show(mainActivity.getSupportFragmentManager(), "RadioSettingsFragment");
            }
        });


        alert.show();
    }

    /**
     * Opens the settings dialog for the descriptor's station id, the same way the alert's dismiss
     * handler does.
     */
    private void performRighActionClick() {
        Bundle arg = new Bundle();
        arg.putString(Constants.BundleConst.STATION_ID, radioStations.getRadioStationId());
        RadioSettingsFragment radioSettingsFragment = RadioSettingsFragment.newInstance(arg);
        radioSettingsFragment.show(mainActivity.getSupportFragmentManager(), "RadioSettingsFragment");
    }

    /**
     * Only registered for user stations; for other types the left icon keeps the back handler that
     * `init` set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeftActionBarIcon:
                mainActivity.onBackPressed();

                break;
            case R.id.ivRightActionBarIcon:
                performRighActionClick();
                break;
        }
    }


}

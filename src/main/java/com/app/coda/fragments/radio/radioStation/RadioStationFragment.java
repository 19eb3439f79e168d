/*
 * Shows the user's radio stations and routes taps on them to playback, deletion or unfollowing,
 * renaming and explore dialogs. onCreateView first runs init, which creates the shared
 * radioStations list and the RecyclerView with its layout manager. It then starts two Retrofit
 * requests: getRadioStatoin fills the discover lists used by the community dialog, and
 * loadRadioTracks hands its response to parseRadioTracks. parseRadioTracks builds a horizontal
 * infinite carousel and an expandable grouped list, both backed by the same radioStations list.
 * Taps from the adapters arrive in OnRecycleItemClick, and refreshData sets newStationId so that
 * openNewRadioStation can navigate to that station after the reload.
 */
package com.app.coda.fragments.radio.radioStation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.RadioStation;
import com.app.coda.Models.RadioStations;
import com.app.coda.Models.Track;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.FirebaseAnalytics;
import com.app.coda.Utils.FragmentUtils;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseFragment;
import com.app.coda.constants.Constants;
import com.app.coda.customui.VideoPreviewDialogForRadioStation;
import com.app.coda.fragments.discover.ArtistRadioStatoin_Model;
import com.app.coda.fragments.discover.GenreStations_Model;
import com.app.coda.fragments.discover.community_station.CommunityStationFragment;
import com.app.coda.fragments.library.featuredartist.genresArtist.AddArtistFragment;
import com.app.coda.fragments.library.featuredartist.genresArtist.TopArtistByGenre.ExploreMoreArtistFragment;
import com.app.coda.fragments.radio.RadioFragment;
import com.app.coda.fragments.radio.createradiostation.CreateNewStationFragment;
import com.app.coda.fragments.radio.renameradio.RenameRadioNameFragment;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RadioStationFragment extends BaseFragment implements OnRecyclerViewClick, DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>, RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener {
    private static final String TAG = "RadioStationFragment";
    /**
     * Set in onAttach; every request, progress call and dialog in this fragment goes through this
     * activity.
     */
    private MainActivity mainActivity;
    private View view;
    private RadioStationAdapter radioMainAdapter;
    /**
     * Wrapper made by the expandable item manager around radioMainExpandableAdapter; this, not the
     * plain adapter, ends up attached to recyclerView.
     */
    private RecyclerView.Adapter mWrappedAdapter;

    private LinearLayoutManager linearLayoutManager;
    private RadioStationExpandableAdapter radioMainExpandableAdapter;
    private NestedScrollView nestedScrollView;
    /**
     * Station id to open once the next reload finishes; openNewRadioStation clears it after the
     * first match so the station opens only once.
     */
    private String newStationId = "";
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    VideoPreviewDialogForRadioStation videoPreviewDialogForRadioStation = null;
    /**
     * The three discover lists start empty and are replaced when getRadioStatoin succeeds, so a
     * community dialog opened before that response gets empty lists.
     */
    ArrayList<RadioStations> arrayList_stationList = new ArrayList<>();
    ArrayList<GenreStations_Model> arrayListGenreStation = new ArrayList<>();
    ArrayList<ArtistRadioStatoin_Model> arrayListArtistsRadioStation = new ArrayList<>();
    /**
     * Created once in init and shared by the carousel adapter and RadioStationAdapter, so removing
     * from it changes what both show.
     */
    private ArrayList<RadioStations> radioStations;
    private RecyclerView recyclerView;
    /**
     * InfiniteScrollAdapter wrapper around the carousel's image adapter; deleteStation notifies it
     * so the carousel drops the removed station.
     */
    private RecyclerView.Adapter infiniteAdapter;

    public static RadioStationFragment newInstance(Bundle bundle) {
        RadioStationFragment fragment = new RadioStationFragment();
        // A null bundle leaves arguments unset, so getArguments() returns null when
        // parseRadioTracks hands it to the expandable item manager.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast needs the host to be MainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (MainActivity) context;
        mainActivity.hideActionBar();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_radio_station, null);
        initActionBar(view);
        RadioStation radioStation;
        ArrayList<Track> tracks = new ArrayList<>();
        radioStation = new RadioStation();
        radioStation.setTracks(tracks);

        // init must run first because it creates radioStations, recyclerView and
        // linearLayoutManager, which parseRadioTracks uses once the station response arrives.
        init(view);
        // Both requests are asynchronous and may finish in either order; they write to separate
        // fields, so neither waits for the other.
        getRadioStatoin();
        // tvActionBar is assigned inside init, so the title can only be set after that call.
        tvActionBar.setText("Radio");
        loadRadioTracks();
        return view;
    }

    private void setupDynamicDrawables() {

    }

    /**
     * Fetches the user's stations; it also serves as the reload path for refreshData and
     * refreshStation.
     */
    private void loadRadioTracks() {
        mainActivity.showProgress();
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        HashMap<String, String> map = new HashMap<>();
        // The query map stays empty, so only the user id and the id from getSpotiFyId identify the
        // request.
        userService.getRadioStationV3(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                mainActivity.dismissProgress();
                // A non-successful response is dropped without parsing, so the screen keeps its
                // current lists; a failure only hides the progress indicator.
                if (response.isSuccessful()) parseRadioTracks((response.body()));
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                mainActivity.dismissProgress();
            }
        });
    }


    /**
     * Chooses the server call by station type: user stations are deleted outright, while artist,
     * genre and community stations are unfollowed through followRadio with a key that matches
     * their type.
     */
    private void deleteStation(RadioStations radioStations, int groupPosition) {
        mainActivity.showProgress();
        Map<String, String> map;
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);

        map = new HashMap<>();
        if (radioStations != null) {
            if (radioStations.getRadioStationType().equals(Constants.RadioStationType.USER_RADIO_STATION)) {
                map.put("stationId", radioStations.getRadioStationId());
                map.put("delete", "1");
                // A user station is identified by its station id together with delete=1.
                userService.deleteRadioStation(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), map).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call,
                                           @NonNull Response<String> response) {
                        mainActivity.dismissProgress();
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call,
                                          @NonNull Throwable t) {
                        AppLog.e(TAG, "UNFOLLOW FAILED");
                        mainActivity.dismissProgress();
                    }
                });
            } else {

                // Artist stations are keyed by artist id and genre stations by genre id; only
                // community stations use the station id. An unrecognised type leaves the map
                // empty, yet followRadio is still called.
                if (radioStations.getRadioStationType().equals(Constants.RadioStationType.ARTIST_RADIO_STATION)) {
                    map.put("artistStation", radioStations.getArtistId());
                    map.put("unFollow", "1");
                } else if (radioStations.getRadioStationType().equals(Constants.RadioStationType.GENRE_RADIO_STATION)) {
                    map.put("genreStation", radioStations.getRadioStationGenreId());
                    map.put("unFollow", "1");
                } else if (radioStations.getRadioStationType().equals(Constants.RadioStationType.COMMUNITY_RADIO_STATION)) {
                    map.put("radioStationId", radioStations.getRadioStationId());
                    map.put("unFollow", "1");
                }
                userService.followRadio(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), map).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call,
                                           @NonNull Response<String> response) {
                        mainActivity.dismissProgress();
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call,
                                          @NonNull Throwable t) {
                        AppLog.e(TAG, "UNFOLLOW FAILED");
                        mainActivity.dismissProgress();
                    }
                });
            }
        }
        // The station is removed from the local list right away, before either request answers, so
        // it disappears from view even when the server call fails.
        removeDeletedRadioStation(radioStations);
        // Both adapters are notified because both read the shared radioStations list.
        radioMainAdapter.notifyDataSetChanged();
        infiniteAdapter.notifyDataSetChanged();
    }

    /**
     * Matches stations by station id and removes each match from the shared list in place.
     */
    private void removeDeletedRadioStation(RadioStations radioStations) {
        for (int i = 0; i < this.radioStations.size(); i++) {
            if (radioStations.getRadioStationId().equals(this.radioStations.get(i).getRadioStationId())) {
                this.radioStations.remove(i);
            }
        }
    }

    private void parseRadioTracks(String body) {
        HashMap<String, String> map = new HashMap<>();
        // Logs the station list screen view with an empty parameter map each time a response is
        // parsed.
        FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics, mainActivity, "RadioStationListScreen", map);
        HashMap<String, ArrayList<RadioStations>> arrayListHashMap;

        // The same body is parsed twice: once into groups keyed by group name for the expandable
        // list, and once into the flat radioStations list for the carousel.
        arrayListHashMap = JSonParsingUtils.parseRadioStationsGroup(body);
        JSonParsingUtils.parseRadioStations(body, radioStations);


        DiscreteScrollView itemPicker = view.findViewById(R.id.picker);
        itemPicker.setOrientation(DSVOrientation.HORIZONTAL);

        itemPicker.addOnItemChangedListener(this);
        // Wrapping makes the carousel scroll endlessly in both directions over the same stations.
        infiniteAdapter = InfiniteScrollAdapter.wrap(new RadioStationImageAdapter(radioStations, this));
        itemPicker.setAdapter(infiniteAdapter);
        // Items away from the centre shrink down to 0.8 of full size, so the centred station
        // stands out.
        itemPicker.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.8f).build());


        radioMainAdapter = new RadioStationAdapter(radioStations, this);

        // This plain adapter and layout manager are replaced further down by the wrapped
        // expandable adapter and linearLayoutManager, so they are only in place until those lines
        // run.
        recyclerView.setAdapter(radioMainAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));

        // Nested scrolling is enabled only when getHasMpp is "0" and the radio onboarding has not
        // been shown yet.
        if (MainActivity.userProfile.getHasMpp().equals("0") && !PreferenceUtils.isAlredyShowRadioOnboard(mainActivity)) {
            recyclerView.setNestedScrollingEnabled(true);
            nestedScrollView.setNestedScrollingEnabled(true);
        }
        radioMainAdapter = new RadioStationAdapter(radioStations, this);
        radioMainExpandableAdapter = new RadioStationExpandableAdapter(mainActivity, arrayListHashMap, this);
        // The fragment arguments are given to the manager as its saved state; with no arguments it
        // starts without restored expand or collapse state.
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(getArguments());
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);

        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(radioMainExpandableAdapter);

        // Setting the default to expanded and then calling expandAll shows every group open, both
        // now and for groups added later.
        mRecyclerViewExpandableItemManager.setDefaultGroupsExpandedState(true);

        mRecyclerViewExpandableItemManager.attachRecyclerView(recyclerView);

        mRecyclerViewExpandableItemManager.expandAll();

        // Switches back to the layout manager from init, which is vertical because
        // setOrientation(1) overrode the horizontal value passed to its constructor.
        recyclerView.setLayoutManager(this.linearLayoutManager);

        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusableInTouchMode(true);

        // setHasFixedSize(true) is reset to false right after the wrapped adapter is set, since
        // expanding or collapsing groups changes the list's size.
        recyclerView.setAdapter(mWrappedAdapter);
        recyclerView.setHasFixedSize(false);
        recyclerView.setBackgroundColor(mainActivity.getResources().getColor(R.color.transparent));
        CommonUtils.setItemDecoratorToRecycleView(recyclerView, mainActivity);


        recyclerView.setHasFixedSize(false);
        recyclerView.setBackgroundColor(mainActivity.getResources().getColor(R.color.transparent));

        // When start-radio is enabled, playback starts on the second entry of the MY_STATIONS
        // group; for example, a group of three entries plays the one at index 1, and a group with
        // one entry starts nothing.
        if (PreferenceUtils.getisStartRadio(mainActivity)) {
            if (arrayListHashMap.get(Constants.RadioStationGROUP.MY_STATIONS).size() > 1) {
                Bundle bundle = new Bundle();
                bundle.putString(Constants.BundleConst.STATION_ID, arrayListHashMap.get(Constants.RadioStationGROUP.MY_STATIONS).get(1).getRadioStationId());

                bundle.putBoolean(Constants.BundleConst.Is_SHOW_PROGRESS, false);
                // Starts the player only while the fragment is still attached, because the
                // response can arrive after the user has left the screen.
                if (isAdded() && getActivity() != null) {
                    mainActivity.createNewInstanceofPlayer(bundle, arrayListHashMap.get(Constants.RadioStationGROUP.MY_STATIONS).get(1).getRadioStationId());
                }
            }


        }
        // Runs last so the search covers the freshly parsed radioStations list.
        openNewRadioStation();
    }

    private void init(View view) {
        radioStations = new ArrayList<>();
        tvActionBar = view.findViewById(R.id.tvActionBar);
        recyclerView = view.findViewById(R.id.rvRadioStation);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusableInTouchMode(true);

        nestedScrollView = view.findViewById(R.id.nsvRadioStation);
        // The horizontal orientation given here is overwritten on the next line; 1 is
        // LinearLayoutManager.VERTICAL, so the list scrolls vertically.
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);

        linearLayoutManager.setOrientation(1);
        recyclerView.setLayoutManager(linearLayoutManager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void OnRecycleItemClick(View view, int position, Object object1) {

        switch (view.getId()) {
            case R.id.frRadioStaionImage:
                RadioStations radioStations = (RadioStations) object1;
                if (radioStations != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(Constants.BundleConst.STATION_OBJ, radioStations);
                    bundle.putString(Constants.BundleConst.STATION_ID, radioStations.getRadioStationId());
                    // A carousel tap plays the station by its station id whatever its type, unlike
                    // the default branch, which picks the id by type.
                    mainActivity.startMusicService(radioStations.getRadioStationId(), radioStations.getRadioStationType());
                }
                break;
            case R.id.tvDelete:
                deleteStation((RadioStations) object1, position);
                break;
            case R.id.tvRename:
                // Cases in a switch share one scope, so the default branch reuses this bundle
                // variable and must assign it before using it.
                Bundle bundle = new Bundle();
                bundle.putParcelable(Constants.BundleConst.STATION_OBJ, ((RadioStations) object1));
                RenameRadioNameFragment renameRadioNameFragment = RenameRadioNameFragment.newInstance(bundle);
                renameRadioNameFragment.setArguments(bundle);
                renameRadioNameFragment.show(mainActivity.getSupportFragmentManager(), "RenameRadioNameFragment");
                break;
            default:
                // Integer payloads are action codes from RadioStationExpandableAdapter that open
                // explore dialogs or the create-station dialog; any other payload is cast to
                // RadioStations and must be one.
                if (object1 instanceof Integer) {
                    Integer integer = (Integer) object1;
                    if (integer == RadioStationExpandableAdapter.openCommunityScreen) {
                        bundle = new Bundle();
                        bundle.putString(Constants.BundleKey.TYPE, "communityStations");
                        // The dialog receives whichever discover lists exist at tap time, which
                        // are the empty initial ones if getRadioStatoin has not succeeded yet.
                        bundle.putParcelableArrayList(Constants.BundleKey.GENRE_RADIOSTATOIN, arrayListGenreStation);
                        bundle.putParcelableArrayList(Constants.BundleKey.COMMUNITY_STATION, arrayList_stationList);
                        bundle.putParcelableArrayList(Constants.BundleKey.ARTIST_RADIOSTATION, arrayListArtistsRadioStation);
                        CommunityStationFragment communityStationFragment = CommunityStationFragment.newInstance(bundle);
                        communityStationFragment.show(mainActivity.getSupportFragmentManager(), "CommunityStatoinListFragment");
                        FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics, mainActivity, "radioExploreMoreCommunityStations", null);
                    } else if (integer == RadioStationExpandableAdapter.openArtistScreen) {

                        ExploreMoreArtistFragment exploreMoreArtistFragment = ExploreMoreArtistFragment.newInstance(null);
                        exploreMoreArtistFragment.show(mainActivity.getSupportFragmentManager(), "ExploreMoreArtistFragment");
                        FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics, mainActivity, "radioExploreMoreArtistsStations", null);
                    } else if (integer == RadioStationExpandableAdapter.openGENREScreen) {
                        bundle = new Bundle();
                        bundle.putBoolean(Constants.BundleConst.IS_FROM_GENRE_STATION, true);
                        AddArtistFragment addArtistFragment = AddArtistFragment.newInstance(bundle);
                        addArtistFragment.show(mainActivity.getSupportFragmentManager(), "AddArtistFragment");
                        FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics, mainActivity, "radioExploreMoreGenreStations", null);
                    } else if (integer == RadioStationExpandableAdapter.openCreateRadioStationScreen) {
                        CreateNewStationFragment createNewStationFragment = new CreateNewStationFragment();
                        createNewStationFragment.show(mainActivity.getSupportFragmentManager(), "CreateNewStationFragment");
                    }
                } else {
                    RadioStations radioStations1 = (RadioStations) object1;
                    if (radioStations1 != null) {
                        // The id sent to the music service depends on type: community and user
                        // stations use the station id, genre stations the genre id, and artist
                        // stations the artist id.
                        if (radioStations1.getRadioStationType().equals(Constants.RadioStationType.COMMUNITY_RADIO_STATION) || radioStations1.getRadioStationType().equals(Constants.RadioStationType.USER_RADIO_STATION)) {
                            mainActivity.startMusicService(radioStations1.getRadioStationId(), radioStations1.getRadioStationType());
                        } else if (radioStations1.getRadioStationType().equals(Constants.RadioStationType.GENRE_RADIO_STATION)) {
                            mainActivity.startMusicService(radioStations1.getRadioStationGenreId(), radioStations1.getRadioStationType());
                        } else if (radioStations1.getRadioStationType().equals(Constants.RadioStationType.ARTIST_RADIO_STATION)) {
                            mainActivity.startMusicService(radioStations1.getArtistId(), radioStations1.getRadioStationType());
                        }
                        break;
                    }

                }

        }
    }


    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int position) {

    }

    /**
     * Stores the id before reloading so openNewRadioStation can find it after parsing; for
     * example, refreshData("42") reloads, matches the station whose id is "42" and opens it.
     */
    public void refreshData(String radioStationId) {
        this.newStationId = radioStationId;
        loadRadioTracks();
    }

    private void openNewRadioStation() {
        // Stops at the first station whose id equals newStationId and opens it in frmLayout on the
        // back stack; if nothing matches, newStationId keeps its value for a later reload.
        for (RadioStations radioStations1 : radioStations) {
            if (radioStations1.getRadioStationId().equals(newStationId)) {
                newStationId = "";
                Bundle bundle = new Bundle();

                bundle.putParcelable(Constants.BundleConst.STATION_OBJ, radioStations1);
                FragmentUtils.replaceFragmentwithBackStack(mainActivity, R.id.frmLayout, RadioFragment.newInstance(bundle), Constants.FragmentTAG.RADIO_TRACKS);
                break;
            }
        }

    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onResume() {
        super.onResume();
        mainActivity.dismissProgress();
    }

    /**
     * Loads the community, genre and artist station lists that OnRecycleItemClick passes to
     * CommunityStationFragment.
     */
    private void getRadioStatoin() {
        mainActivity.showProgress();
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);

        userService.getDiscoverCommunityRadio(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mainActivity.dismissProgress();
                if (response.isSuccessful()) {
                    // The three lists are assigned in order, so if parsing throws partway, the
                    // lists already parsed keep their new values and the rest keep their old ones.
                    try {
                        arrayList_stationList = JSonParsingUtils.getStatoinList(response.body(), "communityRadioStations");
                        arrayListGenreStation = JSonParsingUtils.getgenreStationList(response.body(), "genreRadioStationGroup");
                        arrayListArtistsRadioStation = JSonParsingUtils.getArtistRadioStation_List(response.body(), "artistRadioStations");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mainActivity.dismissProgress();
            }
        });


    }

    /**
     * Reloads the station list without setting newStationId, so no station is opened afterwards
     * unless an earlier refreshData id is still pending.
     */
    public void refreshStation() {
        loadRadioTracks();
    }
}

/*
 * Shows a full-height bottom sheet for picking music to add to, or remove from, a room identified
 * by the "ROOM_ID" argument. A three-position segmented control switches one shared RecyclerView
 * between songs, albums and artists. Each list is first filled from MainActivity's cached library,
 * then from server search results when the user submits the search field. Every list swap builds a
 * new adapter and sets it on rvSettings, and the adapters report clicks back through
 * OnRecycleItemClick, which either drills down (artist to its albums, album to its tracks) or
 * sends an add or delete request for a single track. Network calls are asynchronous Retrofit
 * requests whose callbacks dismiss the progress view in each branch, and closing the sheet makes
 * MainActivity reload its library.
 */
package com.app.coda.fragments.library.room.AddSongPopup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.app.coda.MainActivity;
import com.app.coda.Models.AddSongValueModel;
import com.app.coda.Models.FeaturedLibraryArtist;
import com.app.coda.Models.LibraryAlbumSong;
import com.app.coda.Models.MainGenre;
import com.app.coda.Models.TopArtistAlbumTracks;
import com.app.coda.Models.Track;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.Utils.UserMessageUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The expand and collapse listener interfaces are implemented only so the fragment can register
 * itself with each expandable item manager; both callbacks are empty.
 */
public class AddSongPopupFragment extends BaseBottomsheetFragment implements View.OnClickListener, RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener, OnRecyclerViewClick {

    private static final String TAG = "RadioSettingsFragment";
    private TextView tvTrasnparentTextView;
    private ImageView ivRadioSettingReset;
    private RelativeLayout rvProgressBar;
    private EditText etSearch;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    public boolean isDataChanged;
    private MainActivity mainActivity;
    private View view;
    /**
     * Current tab of the segmented control: 0 songs, 1 albums, 2 artists. It is written before the
     * list is swapped and read later by the search action and the text watcher to choose which
     * search or reset to run.
     */
    private int selectedButtonPosition = 0;
    private ArrayList<MainGenre> mainGenres;
    private RecyclerView rvSettings;
    private boolean isStartTracking;

    private String stationId;
    private SongPopupAdapter songPopupAdapter;
    private AddSongArtistAdapter addSongArtistAdapter;
    private AddSongsAlbumAdapter addSongsAlbumAdapter;
    /**
     * Read from the "ROOM_ID" argument in onCreateView; it stays null when no bundle was given and
     * is sent as roomId in every add or delete request.
     */
    private String roomId;
    /**
     * Recreated for each expandable list (artist albums or album tracks) and attached to
     * rvSettings; mWrappedAdapter holds the wrapper it builds around the expandable adapter.
     */
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;

    private RecyclerView.Adapter mWrappedAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the host to be MainActivity, since any other context throws ClassCastException
        // here. The cast reference supplies the library cache, the ids for requests and the decor
        // height used by the dialog.
        mainActivity = (MainActivity) context;
    }

    public AddSongPopupFragment() {
    }

    /**
     * A null bundle leaves the arguments unset, so roomId remains null and the expandable managers
     * receive a null saved state.
     */
    public static AddSongPopupFragment newInstance(Bundle bundle) {
        AddSongPopupFragment myPlaylistFragment = new AddSongPopupFragment();
        if (bundle != null)
            myPlaylistFragment.setArguments(bundle);
        return myPlaylistFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() is available here because the dialog was created in onCreateDialog before
        // the view and activity callbacks run.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Runs once the dialog is shown, when the material bottom-sheet container exists. It
        // forces the expanded state instead of the peek state and assigns the container the height
        // of the activity's decor view.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog bottomSheetDialog1 = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = bottomSheetDialog1.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = mainActivity.getWindow().getDecorView().getHeight();
        });
        return dialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with no parent and kept in the view field, which the base-class setup calls,
        // initView and showProgress all take from.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_room_myplaylisy_add, null);

        initDialogSettings(view);
        initBottomSheetDialog(view, true);

        Bundle bundle = getArguments();
        if (bundle != null) {
            roomId = bundle.getString("ROOM_ID");
        }

        mainGenres = new ArrayList<>();

        // initView must run before the first list is set, because it assigns rvSettings and its
        // layout manager.
        initView();

        // The sheet opens on the songs tab (selectedButtonPosition 0) with every track from the
        // cached library.
        initSongsinRecycleView(getAllTracks());

        // The returned view comes from the base class, not directly from the layout inflated
        // above.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Replaces whatever adapter rvSettings holds, including an expandable wrapper, with a flat
     * track list; the artist and album lists follow the same pattern.
     */
    private void initSongsinRecycleView(ArrayList<Track> allTracks) {
        songPopupAdapter = null;
        songPopupAdapter = new SongPopupAdapter(allTracks, this);
        rvSettings.setAdapter(songPopupAdapter);
    }

    private void initSongArtist(ArrayList<FeaturedLibraryArtist> allTracks) {
        addSongArtistAdapter = null;
        addSongArtistAdapter = new AddSongArtistAdapter(allTracks, this);
        rvSettings.setAdapter(addSongArtistAdapter);
    }

    /**
     * Builds a grouped list of albums with their tracks behind a fresh expandable manager. Groups
     * 0 up to numbersToExpandDefault - 1 get expandGroup: with five albums and a limit of 3 the
     * loop expands groups 0, 1 and 2 and then breaks, and with two albums it expands 0 and 1 and
     * ends.
     */
    private void initArtistAlbumsSongs(ArrayList<LibraryAlbumSong> data, int numbersToExpandDefault) {

        final RecyclerView.Adapter adapter = new AddSongExpandableAdapter(mainActivity, data, this);

        // getArguments() is passed as the manager's saved state; it is the launch bundle and may
        // be null.
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(getArguments());
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);

        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(adapter);  // wrap for expanding
        mRecyclerViewExpandableItemManager.setDefaultGroupsExpandedState(true);

        mRecyclerViewExpandableItemManager.attachRecyclerView(rvSettings);

        // specify the adapter (with wrapper for expanding)
        rvSettings.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter

        // expand only the first few groups
        for (int i = 0; i < data.size(); i++) {
            if (i >= numbersToExpandDefault) {
                break;
            }
            mRecyclerViewExpandableItemManager.expandGroup(i);
        }
    }

    /**
     * Shows one album's tracks as an expandable list built from the getAlbum response; unlike the
     * artist view, every group is expanded.
     */
    private void initAlbumSongs(TopArtistAlbumTracks data) {

        final RecyclerView.Adapter adapter = new AddAlbumSongExpandableAdapter(mainActivity, data, this);

        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(getArguments());
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);

        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(adapter);  // wrap for expanding
        mRecyclerViewExpandableItemManager.setDefaultGroupsExpandedState(true);

        mRecyclerViewExpandableItemManager.attachRecyclerView(rvSettings);

        // specify the adapter (with wrapper for expanding)
        rvSettings.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter

        mRecyclerViewExpandableItemManager.expandAll();
    }

    /**
     * Flattens the tracks of every cached library album into one list in album order, so albums
     * with 3 and 4 tracks give 7 entries. With no library or no album list the result is an empty
     * list rather than null.
     */
    private ArrayList<Track> getAllTracks() {
        ArrayList<Track> tracks = new ArrayList<>();
        if (mainActivity.library != null && mainActivity.library.getLibraryAlbumSongs() != null) {
            for (LibraryAlbumSong album : mainActivity.library.getLibraryAlbumSongs()) {
                tracks.addAll(album.getTracks());
            }
        }
        return tracks;
    }

    private void initView() {
        rvSettings = (RecyclerView) view.findViewById(R.id.rvSettings);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mainActivity, RecyclerView.VERTICAL, false);
        rvSettings.setLayoutManager(layoutManager);
        etSearch = (EditText) view.findViewById(R.id.etSearchForArtist);

        initBottomSheetDialog(view, true);
        // On a tab switch the new position is recorded first, so the text watcher fired by
        // clearing the field acts on the new tab. The list is then swapped to the matching library
        // data, and a missing library yields an empty list.
        SegmentedButtonGroup buttonGroup = view.findViewById(R.id.buttonGroup_lordOfTheRings);
        buttonGroup.setBackground(mainActivity.getResources().getColor(R.color.transparent));
        buttonGroup
                .setOnPositionChangedListener(position -> {
                    selectedButtonPosition = position;
                    if (position == 0) {
                        etSearch.setHint("Search Songs");
                        etSearch.setText("");
                        initSongsinRecycleView(getAllTracks());
                    } else if (position == 1) {
                        initAlbums(mainActivity.library != null ? mainActivity.library.getLibraryAlbumSongs() : new ArrayList<>());
                        etSearch.setHint("Search Albums");
                        etSearch.setText("");
                    } else if (position == 2) {
                        initSongArtist(mainActivity.library != null ? mainActivity.library.getFeaturedLibraryArtists() : new ArrayList<>());
                        etSearch.setHint("Search Artist");
                        etSearch.setText("");
                    }
                });

        // Only the keyboard's search action is handled: it runs the server search for the current
        // tab, hides the keyboard and returns true to consume the event. Other actions return
        // false so default handling applies.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_SEARCH) {
                    if (selectedButtonPosition == 0) {
                        justSearch();
                    } else if (selectedButtonPosition == 1) {
                        justSearchAlbum();
                    } else if (selectedButtonPosition == 2) {
                        justSearchArtist();
                    }
                    CommonUtils.hideKeyboard(mainActivity, etSearch);
                    return true;
                }
                return false;
            }
        });
        // Reacts only when the field becomes empty or whitespace. On the songs and artists tabs it
        // restores the full library list, while the albums tab keeps whatever is shown.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etSearch.getText().toString().trim().isEmpty()) {
                    if (selectedButtonPosition == 0) {
                        initSongsinRecycleView(getAllTracks());
                    } else if (selectedButtonPosition == 2) {
                        initSongArtist(mainActivity.library != null ? mainActivity.library.getFeaturedLibraryArtists() : new ArrayList<>());
                    }
                }
            }
        });
    }


    /**
     * Sends one add or delete request for a track in the current room and does not read the
     * response body. Success and failure both end by dismissing the progress view.
     */
    private void manageRoomTracks(String track, String artist, boolean add) {
        UserService service = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("roomId", roomId);
        queryParams.put("trackId", track);
        queryParams.put("aristId", artist);
        // A ticked box adds the track, an unticked one takes it out again.
        queryParams.put("action", add ? "add" : "delete");
        // The request carries the logged-in user's id and MainActivity's getSpotiFyId() value, so
        // MainActivity.userProfile must be set before this runs.
        Call<String> call = service.manageRoomTracks(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), queryParams);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
                AppLog.e(TAG, "FAILED");
            }
        });
    }


    private void justSearchAlbum() {

        // An empty or whitespace query shows an alert and returns before any progress view or
        // request.
        if (etSearch.getText().toString().trim().isEmpty()) {
            UserMessageUtils.showAlertDialog(mainActivity, "Please enter Album name", "");
            return;
        }
        showProgress(view);

        UserService service = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> queryParams = new HashMap<>();
        Bundle bundle = getArguments();
        // The flag justAlbum=1 is sent with the trimmed query q, and albums are parsed from the
        // response's "albums" key.
        queryParams.put("justAlbum", "1");
        queryParams.put("q", etSearch.getText().toString().trim());
        Call<String> call = service.search(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), queryParams);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // On a non-2xx response the progress indicator is dismissed and the keyboard
                // closed, as in onFailure.
                if (response.isSuccessful()) {
                    dismissProgress();
                    CommonUtils.hideKeyboard(mainActivity, etSearch);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.body());
                        ArrayList<LibraryAlbumSong> albumSongs = JSonParsingUtils.parseaAlbum(jsonObject, "albums");
                        initAlbums(albumSongs);
                    } catch (JSONException e) {
                        dismissProgress();
                        CommonUtils.hideKeyboard(mainActivity, etSearch);
                        e.printStackTrace();
                    }

                } else {
                    dismissProgress();
                    CommonUtils.hideKeyboard(mainActivity, etSearch);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
                CommonUtils.hideKeyboard(mainActivity, etSearch);
                AppLog.e(TAG, "FAILED");
            }
        });
    }


    /**
     * Used both for the library's albums and for album search results; a tapped row passes its
     * LibraryAlbumSong back to OnRecycleItemClick.
     */
    private void initAlbums(ArrayList<LibraryAlbumSong> albumSongs) {
        addSongsAlbumAdapter = new AddSongsAlbumAdapter(albumSongs, this);
        rvSettings.setAdapter(addSongsAlbumAdapter);
    }

    /**
     * Song search follows the same flow as justSearchAlbum, but with justSong=1; tracks are parsed
     * from the "tracks" key and replace the songs list.
     */
    private void justSearch() {

        if (etSearch.getText().toString().trim().isEmpty()) {
            UserMessageUtils.showAlertDialog(mainActivity, "Please enter artist name", "");
            return;
        }
        showProgress(view);

        UserService service = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> queryParams = new HashMap<>();
        Bundle bundle = getArguments();
        queryParams.put("justSong", "1");
        queryParams.put("q", etSearch.getText().toString().trim());
        Call<String> call = service.search(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), queryParams);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    dismissProgress();
                    CommonUtils.hideKeyboard(mainActivity, etSearch);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.body());
                        ArrayList<Track> allTracks = JSonParsingUtils.parseTracks(jsonObject, "tracks");
                        initSongsinRecycleView(allTracks);
                    } catch (JSONException e) {
                        dismissProgress();
                        CommonUtils.hideKeyboard(mainActivity, etSearch);
                        e.printStackTrace();
                    }

                } else {
                    dismissProgress();
                    CommonUtils.hideKeyboard(mainActivity, etSearch);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
                CommonUtils.hideKeyboard(mainActivity, etSearch);
                AppLog.e(TAG, "FAILED");
            }
        });
    }


    /**
     * Fetches one album by id, with no query check, and shows its tracks through initAlbumSongs.
     */
    private void getAlbum(String albumId) {
        showProgress(view);
        UserService service = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> queryParams = new HashMap<>();
        Bundle bundle = getArguments();
        queryParams.put("albumId", albumId);
        Call<String> call = service.getAlbum(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), queryParams);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    dismissProgress();
                    CommonUtils.hideKeyboard(mainActivity, etSearch);
                    TopArtistAlbumTracks tracks = JSonParsingUtils.ParseAlbumwithTracks(response.body());
                    initAlbumSongs(tracks);
                } else {
                    dismissProgress();
                    CommonUtils.hideKeyboard(mainActivity, etSearch);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
                CommonUtils.hideKeyboard(mainActivity, etSearch);
                AppLog.e(TAG, "FAILED");
            }
        });
    }


    /**
     * Artist search follows the same flow, but with justArtist=1; artists are parsed from the
     * "artist" key and fill the artist list.
     */
    private void justSearchArtist() {

        if (etSearch.getText().toString().trim().isEmpty()) {
            UserMessageUtils.showAlertDialog(mainActivity, "Please enter artist name", "");
            return;
        }
        showProgress(view);

        UserService service = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> queryParams = new HashMap<>();
        Bundle bundle = getArguments();
        queryParams.put("justArtist", "1");
        queryParams.put("q", etSearch.getText().toString().trim());
        Call<String> call = service.search(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), queryParams);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    dismissProgress();
                    CommonUtils.hideKeyboard(mainActivity, etSearch);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.body());
                        ArrayList<FeaturedLibraryArtist> allTracks = JSonParsingUtils.parseUserArtist(jsonObject, "artist");
                        initSongArtist(allTracks);
                    } catch (JSONException e) {
                        dismissProgress();
                        CommonUtils.hideKeyboard(mainActivity, etSearch);
                        e.printStackTrace();
                    }

                } else {
                    dismissProgress();
                    CommonUtils.hideKeyboard(mainActivity, etSearch);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
                CommonUtils.hideKeyboard(mainActivity, etSearch);
                AppLog.e(TAG, "FAILED");
            }
        });
    }


    /**
     * Loads an artist's albums with their tracks and shows them grouped, expanding at most the
     * first three groups. The progress view is dismissed before the success check, so a non-2xx
     * response leaves the current list unchanged.
     */
    private void getArtistAlbums(String artistId) {
        showProgress(view);
        UserService service = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("artistId", artistId);
        Call<String> call = service.getArtistAlbums(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), queryParams);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    ArrayList<LibraryAlbumSong> albumsIds = JSonParsingUtils.parseAlbums(response.body());
                    initArtistAlbumsSongs(albumsIds, 3);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
                CommonUtils.hideKeyboard(mainActivity, etSearch);
                AppLog.e(TAG, "FAILED");
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Clicks are routed by payload type. A String is taken as an artist id and opens that artist's
     * albums, an AddSongValueModel toggles one track in the room, and a LibraryAlbumSong opens
     * that album's tracks. Any other payload, including null, is ignored.
     */
    @Override
    public void OnRecycleItemClick(View view, int position, Object object) {
        if (object instanceof String) {
            getArtistAlbums((String) object);
        } else if (object instanceof AddSongValueModel) {
            AddSongValueModel addSongValueModel = (AddSongValueModel) object;
            if (addSongValueModel != null) {
                // The clicked view must be a CompoundButton; its checked state after the click
                // chooses add when true and delete when false.
                manageRoomTracks(addSongValueModel.getTrackId(), addSongValueModel.getArtistId(), ((CompoundButton) view).isChecked());
            }
        } else if (object instanceof LibraryAlbumSong) {
            LibraryAlbumSong libraryAlbumSong1 = (LibraryAlbumSong) object;
            getAlbum(libraryAlbumSong1.getAlbumId());
        }

    }


    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reloads MainActivity's library after the sheet closes; getAllTracks and the tab lists
        // read from that library the next time the sheet is built.
        mainActivity.loadLibrarydata();
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
    }
}

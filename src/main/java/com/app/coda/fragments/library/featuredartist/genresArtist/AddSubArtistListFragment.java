/*
 * A full-height bottom sheet that lists the top artists of one sub-genre, read from the fragment
 * arguments, in an expandable grouped list, and lets the user search artists by name. onCreateView
 * wires the views, builds the expandable adapter over libraryGenreMasterModels and then requests
 * the genre data; the response is parsed into that same list, so the callback only has to notify
 * the adapters. A search swaps a flat SearchArtistListAdapter onto the same RecyclerView, and
 * clearing the search text rebuilds the expandable adapter over the kept genre data. A clicked
 * artist is stored in the activity's local database and then sent to the server with its stars and
 * favourite flag.
 */
package com.app.coda.fragments.library.featuredartist.genresArtist;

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
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.GenreMasterSub;
import com.app.coda.Models.LibraryArtist;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.FirebaseAnalytics;
import com.app.coda.Utils.FragmentUtils;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.Utils.UserMessageUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragmentLTOR;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.library.featuredartist.genresArtist.TopArtistByGenre.SearchArtistListAdapter;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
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
 * Both adapters get this fragment as their click listener; onClick and onGroupExpand have empty
 * bodies, so only collapse events and item clicks change anything.
 */
public class AddSubArtistListFragment extends BaseBottomsheetFragmentLTOR implements View.OnClickListener, RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener, OnRecyclerViewClick {
    private static final String TAG = "RadioSettingsFragment";
    private MainActivity mainActivity;
    private String stationId;
    private RecyclerView rvSettings;

    private ArtistListAdapter artistListAdapter;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerView.Adapter mWrappedAdapter;
    private RelativeLayout rvProgressBar;
    private View view;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    private TextView tvTrasnparentTextView;
    private EditText etSearch;
    public boolean isDataChanged;
    /**
     * Search results only; a new list is made on each successful search response, so earlier
     * results are dropped.
     */
    private ArrayList<LibraryArtist> artists;
    /**
     * Backing list of ArtistListAdapter; it is created once and kept across rebuilds of the
     * expandable adapter, so the genre data is still there after a search is cleared.
     */
    private ArrayList<GenreMasterSub> libraryGenreMasterModels;
    /**
     * Written by both getGenres (from GENRE_SUB_ID) and justSearch (from GENRE_ID); only getGenres
     * sends it to the server.
     */
    private String genreId;
    private ArrayList<GenreMasterSub> genreMasterSub;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity or this cast throws ClassCastException; the activity
        // supplies Retrofit context, resources, progress UI and user ids.
        mainActivity = (MainActivity) context;
    }


    /**
     * this method is called for creating object of this fragment
     *
     * @param bundle - to attach to this fragment's object
     * @return - this fragment's object
     */
    public static AddSubArtistListFragment newInstance(Bundle bundle) {
        AddSubArtistListFragment fragment = new AddSubArtistListFragment();
        // With a null bundle no arguments are set, so getGenres leaves genreId null and puts null
        // into its header map.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Window window = getDialog().getWindow();
        // getDialog() is non-null here because onCreateDialog has already run; the style sets the
        // sheet's enter and exit animation.
        window.getAttributes().windowAnimations = R.style.BottomSheetDialogAnimationRTOL;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Runs once the dialog is shown, so the sheet container can be found and the activity's
        // decor view has been laid out and has a real height.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;

                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                // Sizing the sheet to the full decor height together with STATE_EXPANDED makes it
                // cover the whole screen instead of peeking.
                bottomSheet.getLayoutParams().height = mainActivity.getWindow().getDecorView().getHeight();
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_add_artist_list, null);
        initDialogSettings(view);
        initBottomSheetDialog(view);
        genreMasterSub = new ArrayList<>();
        // Order matters: initView assigns rvSettings and etSearch, which initExpandableAdapter
        // uses, and both adapters must exist before getGenres, whose callback notifies them.
        initView(view);
        initExpandableAdapter();
        getGenres();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Also called from afterTextChanged whenever the search box becomes empty; each call makes a
     * new adapter and expandable item manager over the same libraryGenreMasterModels and replaces
     * whatever adapter the list shows.
     */
    private void initExpandableAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false);
        rvSettings.setLayoutManager(linearLayoutManager);
        rvSettings.setHasFixedSize(true);
        rvSettings.setFocusableInTouchMode(true);
        if (libraryGenreMasterModels == null) {
            libraryGenreMasterModels = new ArrayList<>();
        }
        artistListAdapter = new ArtistListAdapter(mainActivity, libraryGenreMasterModels, this);
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(getArguments());
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(artistListAdapter);
        // Groups start expanded and expandAll opens existing ones; together with onGroupCollapse
        // re-expanding, every group stays open.
        mRecyclerViewExpandableItemManager.setDefaultGroupsExpandedState(true);
        mRecyclerViewExpandableItemManager.attachRecyclerView(rvSettings);
        mRecyclerViewExpandableItemManager.expandAll();
        rvSettings.setLayoutManager(linearLayoutManager);
        rvSettings.setHasFixedSize(true);
        rvSettings.setFocusableInTouchMode(true);
        rvSettings.setAdapter(mWrappedAdapter);
        rvSettings.setHasFixedSize(false);
        rvSettings.setBackgroundColor(mainActivity.getResources().getColor(R.color.transparent));
        rvSettings.setHasFixedSize(false);
        rvSettings.setBackgroundColor(mainActivity.getResources().getColor(R.color.transparent));
    }

    /* call service to get the top artists of the sub genre from the arguments
     * and show them in the list*/
    private void getGenres() {
        // The progress view is shown before the request, and both callbacks dismiss it.
        showProgress(view); // show progress
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);

        final Map<String, String> mapHeader = new HashMap<>();

        final Bundle arguments = getArguments();
        if (arguments != null) {
            // No arguments leave genreId at its current value, which is null on the first call.
            genreId = arguments.getString(Constants.BundleConst.GENRE_SUB_ID);
        }
        mapHeader.put("genreMasterSubId", genreId);


        // The user id comes from the static MainActivity.userProfile, so that profile must be
        // loaded before this sheet opens.
        final Call<String> data = userService.getTopArtistsBySubGenreId(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), mapHeader);
        data.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    /*parse recived value*/
                    JSonParsingUtils.parseAddArtistList(response.body(), libraryGenreMasterModels);
                    mWrappedAdapter.notifyDataSetChanged();
                    artistListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
                AppLog.e(TAG, "FAILED");
            }
        });
    }

    private void justSearch() {
        // A query that trims to empty, such as three spaces, shows an alert and sends no request.
        if ((etSearch.getText().toString()).trim().isEmpty()) {
            UserMessageUtils.showAlertDialog(mainActivity, "Please enter artist name", "");
            return;
        }
        showProgress(view); // show progress
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);

        final Map<String, String> mapHeader = new HashMap<>();

        final Bundle arguments = getArguments();
        if (arguments != null) {
            genreId = arguments.getString(Constants.BundleConst.GENRE_ID);
        }
        // The service is asked for artists only, with the trimmed query text as q.
        mapHeader.put("justArtist", 1 + "");
        mapHeader.put("q", (etSearch.getText().toString()).trim());

        final Call<String> data = userService.search(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), mapHeader);
        data.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    /*parse recived value*/
                    artists = new ArrayList<>();
                    dismissProgress();
                    CommonUtils.hideKeyboard(mainActivity, etSearch);
                    try {
                        JSONObject jsonResult = new JSONObject(response.body());
                        artists.addAll(JSonParsingUtils.genreMasterSub(jsonResult));
                        // Replaces the wrapped expandable adapter on the same RecyclerView; the
                        // expandable list returns only when the search text is cleared.
                        SearchArtistListAdapter searchArtistListAdapter = new SearchArtistListAdapter(artists, AddSubArtistListFragment.this);
                        rvSettings.setAdapter(searchArtistListAdapter);
                    } catch (JSONException e) {
                        dismissProgress();
                        e.printStackTrace();
                    }

                } else {
                    dismissProgress();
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
     * This method will initialise view and widgets of layout.
     */
    private void initView(View view) {
        rvSettings = view.findViewById(R.id.rvSettings);
        tvTrasnparentTextView = view.findViewById(R.id.tvTrasnparentTextView);
        // Tapping the transparent area closes this sheet and the add-artist sheet under it.
        tvTrasnparentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dissmissAllScreen();
            }
        });
        etSearch = view.findViewById(R.id.etSearchForArtist);
        view.findViewById(R.id.ivback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CommonUtils.hideKeyboard(mainActivity, etSearch);
                    justSearch();
                    return true;
                }
                return false;
            }
        });
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setFocusable(true);
                etSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Forces the soft keyboard open on tap, even if the field already had focus.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit but acts only when the text trims to empty, for example
                // after deleting the last character of a query, restoring the genre list.
                if ((etSearch.getText().toString()).trim().isEmpty()) {
                    initExpandableAdapter();
                    CommonUtils.hideKeyboard(mainActivity, etSearch);
                }
            }
        });
        initBottomSheetDialog(view);
    }


    /**
     * this method will dismiss this screen and the visible add artist list screen
     */
    private void dissmissAllScreen() {
        // This sheet is dismissed first, then a visible bottom sheet found under the name
        // "AddArtistListFragment" is dismissed if one exists.
        dismiss();
        BottomSheetDialogFragment visibleBottomShitFragment = FragmentUtils.getVisibleBottomShitFragment(mainActivity, "AddArtistListFragment");
        if (visibleBottomShitFragment != null) {
            visibleBottomShitFragment.dismiss();
        }
        FragmentUtils.getVisibleBottomShitFragment(mainActivity, "AddArtistListFragment");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }


    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {
        // The flag is compared as the string "1"; a null flag would throw NullPointerException
        // here.
        if (libraryGenreMasterModels.get(groupPosition).getCanExpandFurther().equals("1")) {
            final Bundle arguments = new Bundle();
            arguments.putString(Constants.BundleConst.GENRE_SUB_ID, libraryGenreMasterModels.get(groupPosition).getGenreMasterSubId());
        }
        // Re-expanding right after any collapse keeps every group open regardless of the user's
        // action.
        mRecyclerViewExpandableItemManager.expandAll();
    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {

    }


    @Override
    public void OnRecycleItemClick(View view, int position, Object data) {
        // The clicked data is cast to LibraryArtist, so either adapter must pass LibraryArtist
        // objects or the cast throws ClassCastException.
        submitFavourite((LibraryArtist) data);
    }

    /**
     * The local database is written before the request is sent, so the local copy changes even if
     * the server call fails.
     */
    private void submitFavourite(LibraryArtist artist) {
        mainActivity.showProgress();
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        // The favourite status is sent as text by concatenating it with an empty string.
        Map map = new HashMap<>();
        map.put("artistId", artist.getArtistId());
        map.put("stars", artist.getStars());
        map.put("isFavorite", artist.getFavStatus() + "");
        mainActivity.addArtistinDataBase(artist.getArtistId(), artist.getArtistName(), artist.getArtistImage(), artist.getStars(), artist.getFavStatus());
        // Logs a "stars" analytics event for each submission.
        FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics, mainActivity, "stars", null);
        userService.manageTopArtists(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mainActivity.dismissProgress();
                // On success only the expandable list's adapter is notified, and progress uses the
                // activity's indicator rather than this sheet's.
                if (response.isSuccessful()) {
                    if (artistListAdapter != null) {
                        artistListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mainActivity.dismissProgress();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}

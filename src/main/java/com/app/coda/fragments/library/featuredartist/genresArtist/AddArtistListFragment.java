/*
 * Shows the top artists of one genre, whose id comes from the GENRE_ID argument, as an expandable
 * grouped list in a full-height sheet. Typing a query and pressing the keyboard's search action
 * swaps in a flat SearchArtistListAdapter of matching artists; clearing the text rebuilds the
 * expandable adapter over the groups already loaded. Collapsing a group that can go deeper opens
 * AddSubArtistListFragment and re-expands all groups. Rating or heart taps save the artist locally
 * and to the server, and row taps open CollapseLayoutListFragment for that artist.
 * initExpandableAdapter must run before getGenres, since the fetch callback notifies both
 * adapters.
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
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.Utils.UserMessageUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragmentLTOR;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.library.featuredartist.genresArtist.TopArtistByGenre.SearchArtistListAdapter;
import com.app.coda.fragments.library.featuredartist.genresArtist.TopArtistByGenre.TopArtistPopUp.CollapseLayoutListFragment;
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

public class AddArtistListFragment extends BaseBottomsheetFragmentLTOR implements View.OnClickListener, RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener, OnRecyclerViewClick {

    private static final String TAG = "AddArtistListFragment";
    private MainActivity mainActivity = null;
    private RecyclerView rvSettings;
    private TextView tvTrasnparentTextView;
    private View view;
    private String stationId;
    private String genreId;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    public boolean isDataChanged;
    private RelativeLayout rvProgressBar;
    /**
     * Group data shown by ArtistListAdapter. It is created once and kept across rebuilds of the
     * expandable adapter, so returning from a search shows the loaded groups again without a new
     * request.
     */
    private ArrayList<GenreMasterSub> libraryGenreMasterModels;
    private ArtistListAdapter artistListAdapter;
    /**
     * Wraps artistListAdapter; mWrappedAdapter is what the RecyclerView shows in grouped mode,
     * while artistListAdapter holds the data.
     */
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerView.Adapter mWrappedAdapter;
    private ArrayList<GenreMasterSub> genreMasterSub;
    private EditText etSearch;
    /**
     * Replaced with a fresh list on each successful search, so results from an earlier query are
     * never mixed in.
     */
    private ArrayList<LibraryArtist> artists;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    public AddArtistListFragment() {
        // Required empty public constructor
    }

    public static AddArtistListFragment newInstance(Bundle bundle) {
        AddArtistListFragment fragment = new AddArtistListFragment();
        if (null != bundle)
            fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // Uses the right-to-left animation style, unlike the first genre sheet.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimationRTOL;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                // On show, expands the sheet and sizes it to the activity's decor view height so
                // it covers the screen.
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheet.getLayoutParams().height = mainActivity.getWindow().getDecorView().getHeight();
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_add_artist_list, null);
        initDialogSettings(view);
        initBottomSheetDialog(view);
        genreMasterSub = new ArrayList<>();
        initView(view);
        // This must run before getGenres, because the response callback calls notifyDataSetChanged
        // on mWrappedAdapter and artistListAdapter.
        initExpandableAdapter();
        getGenres();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initExpandableAdapter() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false);
        rvSettings.setLayoutManager(layoutManager);
        rvSettings.setHasFixedSize(true);
        rvSettings.setFocusableInTouchMode(true);
        // The null check keeps earlier data when afterTextChanged calls this method again after a
        // search is cleared.
        if (libraryGenreMasterModels == null) {
            libraryGenreMasterModels = new ArrayList<>();
        }
        artistListAdapter = new ArtistListAdapter(mainActivity, libraryGenreMasterModels, this);
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(getArguments());
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(artistListAdapter);
        // Groups start expanded, and expandAll opens any already present; onGroupCollapse depends
        // on this to treat a collapse as a tap.
        mRecyclerViewExpandableItemManager.setDefaultGroupsExpandedState(true);
        mRecyclerViewExpandableItemManager.attachRecyclerView(rvSettings);
        mRecyclerViewExpandableItemManager.expandAll();
        rvSettings.setLayoutManager(layoutManager);
        rvSettings.setHasFixedSize(true);
        rvSettings.setFocusableInTouchMode(true);
        // Setting the wrapped adapter here also replaces any search adapter installed by
        // justSearch.
        rvSettings.setAdapter(mWrappedAdapter);
        rvSettings.setHasFixedSize(false);
        rvSettings.setBackgroundColor(mainActivity.getResources().getColor(R.color.transparent));

        rvSettings.setHasFixedSize(false);
        rvSettings.setBackgroundColor(mainActivity.getResources().getColor(R.color.transparent));
    }

    /**
     * Get genres
     */
    private void getGenres() {
        showProgress(view);
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> params = new HashMap<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments genreId keeps its previous value, which is null on first load, and
            // that value is sent as genreMasterId.
            genreId = bundle.getString(Constants.BundleConst.GENRE_ID);
        }
        params.put("genreMasterId", genreId);
        Call<String> call = userService.getTopArtistsByGenreId(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    // The parser fills the shared group list in place; both the wrapper and the
                    // inner adapter are then notified so the grouped rows redraw.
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

        // A blank or whitespace-only query shows an alert and sends no request.
        if (etSearch.getText().toString().trim().isEmpty()) {
            UserMessageUtils.showAlertDialog(mainActivity, "Please enter artist name", "");
        } else {
            showProgress(view);
            UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
            Map<String, String> params = new HashMap<>();
            Bundle bundle = getArguments();
            if (bundle != null) {
                genreId = bundle.getString(Constants.BundleConst.GENRE_ID);
            }
            // The search asks for artists only, with the trimmed query text; for example, "  queen
            // " is sent as "queen".
            params.put("justArtist", "1");
            params.put("q", etSearch.getText().toString().trim());
            Call<String> call = userService.search(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        artists = new ArrayList<>();
                        dismissProgress();
                        CommonUtils.hideKeyboard(mainActivity, etSearch);
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // The response body is parsed into LibraryArtist items for the flat
                            // search list.
                            artists.addAll(JSonParsingUtils.genreMasterSub(jsonObject));
                            SearchArtistListAdapter searchArtistListAdapter = new SearchArtistListAdapter(artists, AddArtistListFragment.this);
                            // Replaces the expandable adapter until the search text is emptied,
                            // which triggers initExpandableAdapter again.
                            rvSettings.setAdapter(searchArtistListAdapter);
                        } catch (JSONException e) {
                            dismissProgress();
                            CommonUtils.hideKeyboard(mainActivity, etSearch);
                            // On a parse error the previous adapter and rows stay on screen.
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
    }

    private void initView(View view) {
        rvSettings = (RecyclerView) view.findViewById(R.id.rvSettings);
        tvTrasnparentTextView = (TextView) view.findViewById(R.id.tvTrasnparentTextView);
        tvTrasnparentTextView = (TextView) view.findViewById(R.id.tvTrasnparentTextView);
        etSearch = (EditText) view.findViewById(R.id.etSearchForArtist);
        view.findViewById(R.id.ivback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Search Filter
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action runs a query and consumes the event; other
                // actions return false for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    justSearch();
                    CommonUtils.hideKeyboard(mainActivity, etSearch);
                    return true;
                }
                return false;
            }
        });

        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Focuses the field and toggles the soft keyboard whenever the search box is
                // tapped.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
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
                // Any edit that leaves the field blank, such as deleting the last character,
                // rebuilds the grouped list and hides the keyboard; edits with text do nothing
                // until the search action.
                if (etSearch.getText().toString().trim().isEmpty()) {
                    initExpandableAdapter();
                    CommonUtils.hideKeyboard(mainActivity, etSearch);
                }
            }
        });


        CommonUtils.hideKeyboard(mainActivity, etSearch);
        etSearch.clearFocus();
        initBottomSheetDialog(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

        // A collapse is used as a tap: when the group's flag is "1", its sub id opens
        // AddSubArtistListFragment, and expandAll below reopens the group so the grouped list
        // stays fully expanded.
        if (libraryGenreMasterModels.get(groupPosition).getCanExpandFurther().equals("1")) {

            Bundle bundle = new Bundle();
            bundle.putString(Constants.BundleConst.GENRE_SUB_ID, libraryGenreMasterModels.get(groupPosition).getGenreMasterSubId());
            AddSubArtistListFragment fragment = AddSubArtistListFragment.newInstance(bundle);
            fragment.show(mainActivity.getSupportFragmentManager(), "AddArtistListFragment");

        }
        mRecyclerViewExpandableItemManager.expandAll();

    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    @Override
    public void OnRecycleItemClick(View view, int positon, Object object) {

        // The payload is cast to LibraryArtist before the id check; only the three listed view ids
        // act, and other ids are ignored.
        LibraryArtist artist = (LibraryArtist) object;
        switch (view.getId()) {
            case R.id.rbArtist:
            case R.id.cbHeart:

                // Both the rating control and the heart send the artist's current stars and
                // favourite status, so one request carries both values.
                submitFavourite(artist);
                break;

            case R.id.llContainer:
                Bundle bundle = new Bundle();
                bundle.putString(Constants.BundleConst.ARTIST_ID, artist.getArtistId());
                CollapseLayoutListFragment fragment = CollapseLayoutListFragment.newInstance(bundle);
                fragment.show(mainActivity.getSupportFragmentManager(), "CollapseLayoutListFragment");
                break;
        }

    }

    /**
     * Saves the artist's stars and favourite flag. It first writes the artist to MainActivity's
     * local database and logs a "stars" analytics event, then posts the same values to the server;
     * the screen-wide progress indicator covers the request.
     */
    private void submitFavourite(LibraryArtist artist) {
        mainActivity.showProgress();
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map params = new HashMap<>();
        params.put("artistId", artist.getArtistId());
        params.put("stars", artist.getStars());
        // The favourite status is sent as text by appending it to an empty string.
        params.put("isFavorite", artist.getFavStatus() + "");
        // The local save happens before and independently of the server reply, so it remains even
        // if the request later fails.
        mainActivity.addArtistinDataBase(artist.getArtistId(), artist.getArtistName(), artist.getArtistImage(), artist.getStars(), artist.getFavStatus());

        FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics, mainActivity, "stars", null);
        Call<String> call = userService.manageTopArtists(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mainActivity.dismissProgress();
                if (response.isSuccessful()) {
                    // artistListAdapter may be null only when no expandable adapter has been
                    // built yet; search results use a separate adapter that is not refreshed here.
                    if (artistListAdapter != null) {
                        artistListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failed request only removes the progress indicator; no message is shown and
                // the local save is kept.
                mainActivity.dismissProgress();
            }
        });
    }
}

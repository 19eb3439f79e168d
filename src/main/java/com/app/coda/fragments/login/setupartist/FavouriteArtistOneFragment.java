/*
 * Runs the favourite-artist step of the login setup, where the user must pick at least five
 * artists before moving on. initView builds the list and its adapter, then loadArtist fills that
 * list from top-artist JSON kept in preferences. A server search swaps its results into the same
 * list, and clearing the search text restores a snapshot taken just before. Each tap on an artist
 * posts that artist to the server and refreshes a counter. Next saves the adapter's selection and
 * replaces this screen with FavouriteArtistFragment.
 */
package com.app.coda.fragments.login.setupartist;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.LoginActivity;
import com.app.coda.Models.LibraryUserTopArtist;
import com.app.coda.Models.UserProfile;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.FirebaseAnalytics;
import com.app.coda.Utils.FragmentUtils;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.Utils.UserMessageUtils;
import com.app.coda.baseclasses.BaseActivity;
import com.app.coda.baseclasses.BaseFragment;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.login.artistgenre.FavouriteArtistFragment;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouriteArtistOneFragment extends BaseFragment
        implements View.OnClickListener, OnRecyclerViewClick {

    /**
     * Shows how many artists the adapter reports as selected, refreshed after every item tap.
     */
    private TextView tvCouter;
    private BaseActivity baseActivity;
    private LoginActivity loginActivity;
    private RecyclerView rvFavGenre;
    private FavouriteArtistOneAdapter favGenreAdapter;
    /**
     * Backs the adapter and is only ever changed in place, so each change appears once
     * notifyDataSetChanged is called.
     */
    private ArrayList<LibraryUserTopArtist> libraryUserTopArtists;
    private int minSelect;
    private RecyclerView recyclerView;
    private EditText etSearch;
    /**
     * Set when the keyboard search action fires and cleared by notiFiedData; tells
     * OnRecycleItemClick whether the tap came from search results.
     */
    private boolean isSearch;
    // True while search results are displayed in place of the saved list
    private boolean isResultShown;
    // Copy of the list shown before a search, restored when the search is cleared
    private ArrayList<LibraryUserTopArtist> tmpLibraryUserTopArtist;

    public FavouriteArtistOneFragment() {
        // Required empty public constructor
    }

    /**
     * Sets arguments only when a bundle is given, so a null bundle leaves the fragment with no
     * arguments.
     */
    public static FavouriteArtistOneFragment newInstance(
            Bundle bundle) {
        FavouriteArtistOneFragment fragment =
                new FavouriteArtistOneFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    /**
     * Both casts use the same context, so the host must be a LoginActivity or attaching throws
     * ClassCastException.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        baseActivity = (BaseActivity) context;
        loginActivity = (LoginActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mMyFragment =
                inflater.inflate(R.layout.fav_one_artist, null);

        // Must run before loadArtist, because it creates the list and the adapter that loadArtist
        // fills.
        initView(mMyFragment);
        loadArtist();
        PreferenceUtils.saveloginStep(loginActivity,
                Constants.PrefrenceConstants.CODA_ARTIST_SELECT);
        HashMap<String, String> map = new HashMap<>();
        // Maps the stored login source to an analytics value: 3 gives apple, 2 gives spotify, and
        // any other value gives coda. The same map goes with all the events below.
        if (PreferenceUtils.issaveLoginWithThirdParty(getActivity()) == 3) {
            map.put("source","apple");
        } else if (PreferenceUtils.issaveLoginWithThirdParty(getActivity()) ==2) {
            map.put("source","spotify");
        } else {
            map.put("source","coda");
        }
        FirebaseAnalytics.firebaseAnalitics(loginActivity.mFirebaseAnalytics,
                loginActivity,"RampOnTop10",map);

        FirebaseAnalytics.firebaseAnalitics(loginActivity.mFirebaseAnalytics,
                loginActivity,"BrowsePopSelectFavArtists",map);

        // A third, source-specific event is logged only for apple or spotify logins, never for
        // coda.
        if (PreferenceUtils.issaveLoginWithThirdParty(getActivity()) == 3) {
            FirebaseAnalytics.firebaseAnalitics(baseActivity.mFirebaseAnalytics,
                    baseActivity,"appleSelectFavArtists",map);
        } else if (PreferenceUtils.issaveLoginWithThirdParty(getActivity()) ==2) {
            FirebaseAnalytics.firebaseAnalitics(baseActivity.mFirebaseAnalytics,
                    baseActivity,"spotifySelectFavArtists",map);
        }
        return mMyFragment;
    }

    /**
     * Appends the parsed artists to the list; if parsing returns null, the list stays empty.
     */
    private void loadArtist() {
        ArrayList<LibraryUserTopArtist> fiveArtists =
                JSonParsingUtils.parseTopArtists(
                        PreferenceUtils.getLibraryTopArtistJSON(loginActivity)
                );

        if (fiveArtists != null) {
            libraryUserTopArtists.addAll(fiveArtists);
            favGenreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Blank or all-space text shows an alert and sends no request. Otherwise it sends the trimmed
     * text as q with justArtist=1, passing the user id twice. Progress is shown here and dismissed
     * in both callbacks.
     */
    private void justSearch() {
        if (etSearch.getText().toString().trim().isEmpty()) {
            UserMessageUtils
                    .showAlertDialog(baseActivity, "Please enter artist name",
                            "");
            return;
        }

        boolean isScreenOpen = baseActivity instanceof LoginActivity;
        loginActivity.showProgress();
        retrofit2.Retrofit
                retrofit =
                RetrofitUtils.getRetrofitCodaScalarInstance(getActivity());
        UserService service = retrofit.create(UserService.class);
        Map<String, String> queries = new HashMap<>();
        queries.put("justArtist", "1");
        queries.put("q", etSearch.getText().toString().trim());
        UserProfile userProfile =
                PreferenceUtils.getCodaProfile(baseActivity);
        Call<String> call =
                service.search( userProfile.getUserId(),
                        userProfile.getUserId(), queries );
        call.enqueue( new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call,
                                   retrofit2.Response<String> response) {
                loginActivity.dismissProgress();
                // A response that is not successful only dismisses progress; the list and the
                // keyboard stay as they were.
                if (response.isSuccessful()) {

                    CommonUtils.hideKeyboard(baseActivity,
                            etSearch);
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());

                        // The snapshot is taken before the parse into libraryUserTopArtists, so it
                        // holds the list as it was just before this search; a second search while
                        // one is shown keeps the existing snapshot.
                        if (!isResultShown) {
                            if (tmpLibraryUserTopArtist == null) {
                                tmpLibraryUserTopArtist =
                                        new ArrayList<>();
                            } else {
                                tmpLibraryUserTopArtist.clear();
                            }

                            tmpLibraryUserTopArtist.addAll(libraryUserTopArtists);
                        }
                        // Search results are written into the adapter's own list, so the snapshot
                        // above is the only copy of what was shown before.
                        JSonParsingUtils.parseUserTopArtist(response.body(),
                                libraryUserTopArtists);
                        isResultShown = true;

                            if (favGenreAdapter != null) {
                                favGenreAdapter.notifyDataSetChanged();
                            }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure gives the user no message; only progress and the keyboard are
                // cleared.
                loginActivity.dismissProgress();
                CommonUtils.hideKeyboard(baseActivity,
                        etSearch);
            }
        } );

    }


    /**
     * Posts one artist id with fromSetupScreen=1. Both callbacks ignore the outcome, so the screen
     * does not depend on whether the call succeeds.
     */
    private void submitFavourite(LibraryUserTopArtist selectedArtist) {
        retrofit2.Retrofit
                retrofit =
                RetrofitUtils.getRetrofitCodaScalarInstance(getActivity());
        UserService service = retrofit.create(UserService.class);
        Map<String, String> queries = new HashMap<>();
        queries.put("artistId", selectedArtist.getArtistId());
        queries.put("fromSetupScreen", "1");
        Call<String> call =
                service.manageTopArtists(
                        PreferenceUtils.getCodaProfile(loginActivity)
                                .getUserId(),

                        PreferenceUtils.getCodaProfile(loginActivity)
                                .getUserId(), queries
                );

        call.enqueue( new Callback<String>() {
            @Override
            public void onResponse(Call<String> call,
                                   Response<String> response) {
                if (response.isSuccessful()) {

                }
            }

            @Override public void onFailure(Call<String> call, Throwable t) {

            }
        });


    }


    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rvGenreScreen);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter is built on libraryUserTopArtists and given this fragment as its click
        // listener, so item taps reach OnRecycleItemClick.
        recyclerView.setHasFixedSize(true);
        tvCouter = (TextView) view.findViewById(R.id.tvCounter);
        libraryUserTopArtists = new ArrayList<>();
        favGenreAdapter = new FavouriteArtistOneAdapter(libraryUserTopArtists, this);
        recyclerView.setAdapter(favGenreAdapter);

        view.findViewById(R.id.btnNext).setOnClickListener(this);
        etSearch = view.findViewById(R.id.etSearch);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is handled; returning false for other actions leaves them to
                // the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    CommonUtils.hideKeyboard(baseActivity, etSearch);

                    justSearch();
                    // Set after justSearch returns, so it becomes true even when blank text
                    // stopped the request.
                    isSearch = true;
                    return true;
                }
                return false;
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
                // Runs on every edit that leaves the text blank, including etSearch.setText("") in
                // OnRecycleItemClick, so clearing the field always restores the snapshot.
                if (etSearch.getText().toString().trim().isEmpty()) {
                    notiFiedData();

                }
            }
        });
    }

    /**
     * Restores the pre-search list only when a snapshot exists. With no search yet, the list is
     * kept, but the flags are still reset and the adapter refreshed.
     */
    private void notiFiedData() {
        CommonUtils.hideKeyboard(baseActivity,etSearch);

        if (libraryUserTopArtists != null
                &&
                tmpLibraryUserTopArtist != null) {
            libraryUserTopArtists.clear();
            libraryUserTopArtists.addAll(tmpLibraryUserTopArtist);
        }
        isSearch = false;
        isResultShown = false;
        if (favGenreAdapter != null) {
            favGenreAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                gotoNextScreen();
                break;

        }
    }

    private void gotoNextScreen() {
        if (favGenreAdapter != null) {
            // The threshold counts the adapter's selection: 4 selected shows the snackbar, while 5
            // saves the selection, logs number "5" and opens the next screen with an empty bundle.
            if (favGenreAdapter.getSelectedSize().size()
                    >=
                    5) {
                Bundle bundle = new Bundle();
                PreferenceUtils.saveSelectedTopArtist(loginActivity,
                        favGenreAdapter.getSelectedSize());
                HashMap<String, String> map = new HashMap<>();
                map.put("number",""+ favGenreAdapter.getSelectedSize().size());
                FirebaseAnalytics.firebaseAnalitics(loginActivity.mFirebaseAnalytics,
                        loginActivity,"numberArtistsSelectedAtRampon",map);

                FragmentUtils.replaceFragment(baseActivity, R.id.frmLogin,
                        FavouriteArtistFragment.newInstance(bundle),
                        "FavouriteArtistFragment", false);

            } else {
                UserMessageUtils.showSnackbar(baseActivity,
                        "Please select at least 5 artists");
            }
        }
    }

    /**
     * In search mode, setText("") fires afterTextChanged, which already restores the snapshot and
     * clears isSearch before the artist is added at index 0. The explicit notiFiedData call then
     * restores again, so the list picks up the new first entry.
     */
    @Override
    public void OnRecycleItemClick(View view, int position,
                                   Object object) {
        favGenreAdapter.notifyDataSetChanged();
        LibraryUserTopArtist selectedArtist = (LibraryUserTopArtist) object;
        if (isSearch) {
            etSearch.setText("");
            if (tmpLibraryUserTopArtist != null) {
                tmpLibraryUserTopArtist.add(0, selectedArtist);
            }
            notiFiedData();
        } else {
            // Outside search mode the tap only affects the snapshot; the visible list is
            // unchanged.
            addInList( selectedArtist );

        }

        if (favGenreAdapter != null) {

            // Counts what the adapter reports as selected, not the number of taps.
            tvCouter.setText("" + favGenreAdapter.getSelectedSize().size());
        }

        // Runs on every tap, in both search and normal mode, with the tapped artist.
        submitFavourite(selectedArtist);
    }

    /**
     * Adds the artist to the end of the snapshot only if the snapshot exists, is not empty, and
     * holds no entry with the same artistId. For example, tapping an artist whose id is already in
     * the snapshot changes nothing.
     */
    private void addInList(LibraryUserTopArtist selectedArtist) {
        if (tmpLibraryUserTopArtist != null
                &&
                tmpLibraryUserTopArtist.size() > 0) {
            for (LibraryUserTopArtist libraryUserTopArtist : tmpLibraryUserTopArtist
                    ) {
                if (libraryUserTopArtist.getArtistId().equals(selectedArtist.getArtistId())) {
                    return;
                }
            }

            tmpLibraryUserTopArtist.add(selectedArtist);


        }

    }

}

/*
 * Runs the genre-selection step of the login flow. On view creation it builds an empty genre list
 * shared with FavGenreAdapter, fetches genres asynchronously into that same list and then
 * refreshes the adapter. Row taps toggle a genre's selected flag here and redraw just that row.
 * Pressing Next counts the selected genres and builds their comma-separated ids. With at least one
 * selected, it requests artists for those ids, stores the raw response in preferences and replaces
 * this fragment with FavouriteArtistOneFragment. A progress indicator surrounds each request only
 * when the host is a LoginActivity.
 */
package com.app.coda.fragments.login.genreselect;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.LoginActivity;
import com.app.coda.Models.GenreMaster;
import com.app.coda.Models.LibraryUserTopArtist;
import com.app.coda.R;
import com.app.coda.Utils.FragmentUtils;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.Utils.UserMessageUtils;
import com.app.coda.baseclasses.BaseActivity;
import com.app.coda.baseclasses.BaseFragment;
import com.app.coda.fragments.login.setupartist.FavouriteArtistOneFragment;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoriteGenreFragment extends BaseFragment implements View.OnClickListener, OnRecyclerViewClick {


    private FavGenreAdapter favGenreAdapter;
    private RecyclerView recyclerView;
    private ArrayList<GenreMaster> genreMasters;
    /**
     * Rebuilt by getSelectedCount on every Next press; loadArtist reads it, so getSelectedCount
     * must run first, as onClick does.
     */
    StringBuffer ids;
    private ArrayList<LibraryUserTopArtist> libraryUserTopArtists;
    private int minSelect;
    /**
     * Set in onAttach; the cast throws ClassCastException if the host activity is not a
     * BaseActivity.
     */
    private BaseActivity baseActivity;
    private RecyclerView rvFavGenre;

    /**
     * With null args no arguments are set, so getArguments() later returns null.
     */
    public static FavoriteGenreFragment newInstance(Bundle args) {
        FavoriteGenreFragment fragment = new FavoriteGenreFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        baseActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fav_genre, null, false);
        // Must exist before initView, because the adapter is handed this exact list and later
        // fills of it show through the adapter.
        genreMasters = new ArrayList<>();
        initView(view);
        loadGenres();
        return view;
    }

    private void loadGenres() {
        final LoginActivity finalLoginActivity;
        // Only a LoginActivity host gets a progress indicator; for any other host the reference is
        // null and every show or dismiss call is skipped.
        if (baseActivity instanceof LoginActivity) {
            finalLoginActivity = (LoginActivity) baseActivity;
        } else {
            finalLoginActivity = null;
        }
        UserService apiService = RetrofitUtils.getRetrofitCodaScalarInstance2(getActivity()).create(UserService.class);

        Map<String, String> params = new HashMap<>();

        Call<String> call = apiService.getRampOnGenres();

        if (finalLoginActivity != null) {
            finalLoginActivity.showProgress();
        }

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("TAG", "");
                if (finalLoginActivity != null) {
                    finalLoginActivity.dismissProgress();
                }
                if (response.isSuccessful()) {
                    // Parses the body into the existing list held by the adapter, then redraws all
                    // rows. An unsuccessful HTTP status dismisses progress but shows no message
                    // and leaves the list as it was.
                    JSonParsingUtils.genreMaster(response.body(), genreMasters);
                    if (genreMasters != null) {
                        favGenreAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("TAG", "");
                if (finalLoginActivity != null) {
                    finalLoginActivity.dismissProgress();
                }
                // Network or conversion failures leave the list empty and tell the user to retry.
                UserMessageUtils.showSnackbar(baseActivity, "Unable to load genres. Please try again.");
            }
        });
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.rvGenreScreen);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        favGenreAdapter = new FavGenreAdapter(genreMasters, this);
        recyclerView.setAdapter(favGenreAdapter);
        view.findViewById(R.id.btnNext).setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        // getSelectedCount both counts and rebuilds ids; with zero selected, only a snackbar is
        // shown and no request is made.
        if (view.getId() == R.id.btnNext) {
            int count=getSelectedCount();
            if(count>=1) {
                loadArtist();
            }else {
                UserMessageUtils.showSnackbar(baseActivity, "Please select atlease 1 Genres");
            }

        }
    }

    /**
     * Requests artists for the selected genre ids and moves on to the artist screen when the
     * response succeeds.
     */
    private void loadArtist() {
        Bundle bundle = getArguments();
        final LoginActivity finalLoginActivity;
        if (baseActivity instanceof LoginActivity) {
            finalLoginActivity = (LoginActivity) baseActivity;
        } else {
            finalLoginActivity = null;
        }
        UserService apiService = RetrofitUtils.getRetrofitCodaScalarInstance2(getActivity()).create(UserService.class);

        Map<String, String> params = new HashMap<>();
        // Uses the ids string built by the most recent getSelectedCount call.
        params.put("genreIds", ids.toString());

        // The stored profile's user id is passed as both of the first two arguments.
        Call<String> call = apiService.getRampOnArtists(PreferenceUtils.getCodaProfile(baseActivity).getUserId(), PreferenceUtils.getCodaProfile(baseActivity).getUserId(), params);

        if (finalLoginActivity != null) {
            finalLoginActivity.showProgress();
        }

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("TAG", "");
                if (finalLoginActivity != null) {
                    finalLoginActivity.dismissProgress();
                }
                // A fresh list on each response, so earlier results are never mixed in.
                libraryUserTopArtists = new ArrayList<>();
                if (response.isSuccessful()) {
                    JSonParsingUtils.parseUserTopArtist(response.body(), libraryUserTopArtists);
                    // The raw JSON is saved before navigating. Since the list was just created,
                    // the null check below always passes, and any successful response navigates
                    // even if it parses to no artists.
                    PreferenceUtils.saveLibraryTopArtistJSOn(baseActivity, response.body());
                    if (libraryUserTopArtists != null) {

                        gotoNextScreen();

                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("TAG", "");
                if (finalLoginActivity != null) {
                    finalLoginActivity.dismissProgress();
                }
                UserMessageUtils.showSnackbar(baseActivity, "Unable to load artists. Please try again.");
            }
        });
    }


    /**
     * Swaps the frmLogin container's content for a new FavouriteArtistOneFragment with no
     * arguments, tagged by its class name.
     */
    private void gotoNextScreen() {

        FragmentUtils.replaceFragment(baseActivity, R.id.frmLogin,
                FavouriteArtistOneFragment.newInstance(null), "FavouriteArtistOneFragment",
                false);

    }

    @Override
    public void OnRecycleItemClick(View view, int position, Object object) {

        if (genreMasters.get(position).isSelected()) {
            genreMasters.get(position).setSelected(false);
        } else {
            genreMasters.get(position).setSelected(true);
        }
        favGenreAdapter.notifyItemChanged(position);

    }

    // Counts the selected genres and collects their ids, comma-separated, into ids.
    private int getSelectedCount() {
        int count = 0;
        ids = new StringBuffer();
        for (GenreMaster t : genreMasters) {
            if (t.isSelected()) {
                // The first selected id gets no leading comma; for example, selected genres with
                // ids 3 and 7 give count 2 and ids "3,7".
                if (count == 0) {

                    ids.append(t.getGenreId());
                } else {
                    ids.append("," + t.getGenreId());
                }
                count++;
            }
        }
        return count;
    }
}

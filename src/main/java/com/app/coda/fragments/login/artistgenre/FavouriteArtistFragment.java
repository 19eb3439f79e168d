/*
 * Sign-up screen where the user hearts and rates artists loaded from preferences before moving on
 * to the sign-up form. On creation it loads the saved selected top artists, clears every favourite
 * flag, saves the list back and records this screen as the current login step. The adapter edits
 * that same list. Each edit comes back through OnRecycleItemClick, which redraws the rows and
 * posts the artist's id, stars and favourite flag to the server. Next goes on to SignUpFragment
 * only when at least one artist is hearted.
 */
package com.app.coda.fragments.login.artistgenre;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.LoginActivity;
import com.app.coda.Models.LibraryUserTopArtist;
import com.app.coda.R;
import com.app.coda.Utils.FirebaseAnalytics;
import com.app.coda.Utils.FragmentUtils;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.Utils.UserMessageUtils;
import com.app.coda.baseclasses.BaseActivity;
import com.app.coda.baseclasses.BaseFragment;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.login.SignUpFragment;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouriteArtistFragment extends BaseFragment implements View.OnClickListener, OnRecyclerViewClick {

    private RecyclerView recyclerView;
    private BaseActivity baseActivity;
    private FavouriteArtistAdapter favGenreAdapter;
    private ArrayList<LibraryUserTopArtist> libraryUserTopArtists;
    private RecyclerView rvFavGenre;
    private ArrayList<LibraryUserTopArtist> tmpLibraryUserTopArtist;
    private int minSelect;
    private LoginActivity loginActivity;

    public FavouriteArtistFragment() {
        // Required empty public constructor
    }


    public static FavouriteArtistFragment newInstance(Bundle bundle) {
        FavouriteArtistFragment fragment = new FavouriteArtistFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.baseActivity = (BaseActivity) context;
        // The host must be a LoginActivity, or this cast throws ClassCastException.
        this.loginActivity = (LoginActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout params on the layout's root are not applied.
        View view = inflater.inflate(R.layout.fav_artist, null);
        initView(view);
        HashMap<String, String> mapPram = new HashMap<>();
        PreferenceUtils.saveloginStep(loginActivity, Constants.PrefrenceConstants.CODA_FAVOURITE_ARTIST_FAVOURITE);
        // Logs a screen event with an empty parameter map.
        FirebaseAnalytics.firebaseAnalitics(loginActivity.mFirebaseAnalytics, loginActivity, "heartArtists", mapPram);
        return view;
    }

    private void addInList(LibraryUserTopArtist libraryUserTopArtist) {

        if (tmpLibraryUserTopArtist != null && tmpLibraryUserTopArtist.size() > 0) {
            boolean isGenreAlreadyAdd = false;

            // Duplicates are found by artist id with equals, so editing the same artist again does
            // not add a second entry.
            for (LibraryUserTopArtist temtemGenre : tmpLibraryUserTopArtist) {
                if (temtemGenre.getArtistId().equals(libraryUserTopArtist.getArtistId())) {
                    isGenreAlreadyAdd = true;
                    break;
                }
            }
            if (!isGenreAlreadyAdd) {
                tmpLibraryUserTopArtist.add(libraryUserTopArtist);
            }
        }
    }

    private void submitFavourite(LibraryUserTopArtist genre) {
        UserService service = RetrofitUtils.getRetrofitCodaScalarInstance(getActivity()).create(UserService.class);
        // The request body is a string map: stars as the adapter stored them, for example "5" or
        // "3.5", and isFavorite as "0" or "1".
        Map<String, String> map = new HashMap<>();
        map.put("artistId", genre.getArtistId());
        map.put("stars", genre.getArtistStars());
        map.put("isFavorite", genre.getIsFavorite() + "");
        // The stored profile's user id fills both id parameters.
        Call<String> enqueue = service.manageTopArtists(PreferenceUtils.getCodaProfile(loginActivity).getUserId(), PreferenceUtils.getCodaProfile(loginActivity).getUserId(), map);
        enqueue.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A lost update leaves the UI state as it is and tells the user.
                if (!response.isSuccessful()) {
                    UserMessageUtils.showUserToast(loginActivity, loginActivity.getString(R.string.somethingwentwrong));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                UserMessageUtils.showUserToast(loginActivity, loginActivity.getString(R.string.somethingwentwrong));
            }
        });
    }

    private void initView(View view) {

        recyclerView = view.findViewById(R.id.rvGenreScreen);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // A null result becomes an empty list, so the adapter and the selection count still work.
        libraryUserTopArtists = PreferenceUtils.getSelectedTopArtist(loginActivity);
        if (libraryUserTopArtists == null) {
            libraryUserTopArtists = new ArrayList<>();
        }
        // Every flag is reset to "0" each time the view is created, so returning to this screen
        // starts with no hearts. The cleared list is saved before it is shown.
        for (int i = 0; i < libraryUserTopArtists.size(); i++) {
            libraryUserTopArtists.get(i).setIsFavorite("0");
        }
        PreferenceUtils.saveLibraryTopArtistArray(loginActivity, libraryUserTopArtists);
        PreferenceUtils.saveloginStep(loginActivity, Constants.PrefrenceConstants.CODA_FAVOURITE_ARTIST_FAVOURITE);
        // The adapter gets this same list instance, so its edits change libraryUserTopArtists
        // directly.
        favGenreAdapter = new FavouriteArtistAdapter(libraryUserTopArtists, this, baseActivity);
        recyclerView.setAdapter(favGenreAdapter);
        view.findViewById(R.id.btnNext).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                if (favGenreAdapter != null) {
                    // At least one heart is required; the adapter already caps the count at five.
                    if (favGenreAdapter.getSelectedSize() >= 1) {
                        // The next login step is saved before the login container is replaced with
                        // the sign-up form.
                        PreferenceUtils.saveloginStep(baseActivity, Constants.PrefrenceConstants.LOGIN_STEP_2);
                        FragmentUtils.replaceFragment(baseActivity, R.id.frmLogin, SignUpFragment.newInstance(null), Constants.FragmentTAG.SIGNUPFRAGMENT, false);
                    } else {
                        UserMessageUtils.showAlertDialog(baseActivity, "Please heart at least 1 artist to continue.", "");
                    }
                }
                break;
        }
    }

    private void gotoNextScreen() {

    }

    @Override
    public void OnRecycleItemClick(View view, int position, Object object) {
        // Redraws every row so the hearts and stars show the change the adapter already made to
        // the list. It then sends one request for that artist, and a failure is reported only by
        // toast.
        favGenreAdapter.notifyDataSetChanged();
        LibraryUserTopArtist libraryUserTopArtist = (LibraryUserTopArtist) object;
        submitFavourite(libraryUserTopArtist);
        addInList(libraryUserTopArtist);
    }

}

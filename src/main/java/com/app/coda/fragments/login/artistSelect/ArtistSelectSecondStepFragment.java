/*
 * Runs the onboarding step where a user picks favourite artists from a list, searches for more,
 * and continues to sign-up once at least five are picked. On creation it builds the list and
 * adapter, then fills the list from stored JSON or, when that yields nothing, from a server
 * request for the genres in its arguments. A search swaps the shown list for results after first
 * saving the full list in tmpLibraryUserTopArtist; clearing the search merges favourites from the
 * results back into that saved list and restores it. Items carry string flags, "1" or "0", for
 * checked and favourite state. Each row click reported through OnRecycleItemClick also posts that
 * artist to the server.
 */
package com.app.coda.fragments.login.artistSelect;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.app.coda.fragments.login.SignUpFragment;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArtistSelectSecondStepFragment extends BaseFragment implements View.OnClickListener, OnRecyclerViewClick{

    private BaseActivity baseActivity;
    /**
     * Created once in initView and handed to the adapter; code in this class changes it in place
     * with clear and addAll rather than replacing it, so the adapter keeps showing the current
     * contents.
     */
    private ArrayList<LibraryUserTopArtist> libraryUserTopArtists;
    private RecyclerView recyclerView;
    private EditText etSearch;
    private LoginActivity loginActivity;
    private LinearLayout llDone,llSearchDone;
    /**
     * Set true by the keyboard search action and false again once notiFiedData restores the full
     * list; while true, row taps leave the saved list alone.
     */
    private boolean isSearch;
    private TextView tvSearchDone;
    private ArtistSelectSecondAdapter favGenreAdapter;
    private RecyclerView rvFavGenre;
    private int minSelect;
    /**
     * Saved full list while search results are shown; null until the first successful search, so
     * addInList and addSelectedInList do nothing before then.
     */
    private ArrayList<LibraryUserTopArtist> tmpLibraryUserTopArtist;
    private TextView tvCouter;

    Comparator comparator = new Comparator<LibraryUserTopArtist>() {
        @Override
        public int compare(LibraryUserTopArtist libraryUserTopArtist, LibraryUserTopArtist t1) {

            if(libraryUserTopArtist.getIsFavorite().equals("1"))
                return 1;
            if(libraryUserTopArtist.getIsFavorite().equals("0"))
                return 0;
            else
                return 1;
        }
    };

    /**
     * Arguments are set only for a non-null bundle; without them loadArtist sends no genreIds.
     */
    public static ArtistSelectSecondStepFragment newInstance(Bundle data) {

        ArtistSelectSecondStepFragment secondFragment = new ArtistSelectSecondStepFragment();

        if (data != null)
            secondFragment.setArguments(data);

        return secondFragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Both casts expect the host to be a LoginActivity; any other host throws
        // ClassCastException here.
        baseActivity = (BaseActivity) activity;
        loginActivity = (LoginActivity) activity;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fav_second_step_artist, null);
        // initView must run first, because it creates the list and adapter that loadArtist fills
        // and refreshes.
        initView(rootView);
        loadArtist();
        HashMap<String,String> data=new HashMap<>();
        PreferenceUtils.saveloginStep(loginActivity, Constants.PrefrenceConstants.MANUAL_ENTER_ARTIST_SELECT);
        FirebaseAnalytics.firebaseAnalitics(loginActivity.mFirebaseAnalytics, loginActivity,"RampOnTop10",data);
        FirebaseAnalytics.firebaseAnalitics(loginActivity.mFirebaseAnalytics, loginActivity,"BrowsePopSelectFavArtists",data);

        // An extra event is logged only for Apple or Spotify sign-ins; other login types log
        // nothing more.
        if (PreferenceUtils.issaveLoginWithThirdParty(getActivity()) == Constants.PrefrenceConstants.LOGIN_APPLE) {
           FirebaseAnalytics.firebaseAnalitics(baseActivity.mFirebaseAnalytics, baseActivity, "appleSelectFavArtists",data);
        }else  if (PreferenceUtils.issaveLoginWithThirdParty(getActivity()) == Constants.PrefrenceConstants.LOGIN_SPOTIFY) {
            FirebaseAnalytics.firebaseAnalitics(baseActivity.mFirebaseAnalytics, baseActivity, "spotifySelectFavArtists",data);
        }
        return rootView;
    }

    private void loadArtist() {
            Bundle b = getArguments();
            // Fills the shared list from the top-artist JSON kept in preferences, then marks
            // checked items as favourites and updates the counter.
            JSonParsingUtils.parseUserTopArtist(PreferenceUtils.getLibraryTopArtistJSON(loginActivity), libraryUserTopArtists);
            selectArtist();
            favGenreAdapter.notifyDataSetChanged();
            // Nothing stored locally: fetch suggested artists for the chosen genres
            if (libraryUserTopArtists == null || libraryUserTopArtists.size() <= 0) {
                // Stays null unless the host is a LoginActivity; when null, no progress indicator
                // is shown or dismissed.
                LoginActivity loginActivity1=null;

                if (baseActivity instanceof LoginActivity)
                   loginActivity1 = (LoginActivity) baseActivity;
                UserService apiService = RetrofitUtils.getRetrofitCodaScalarInstance2(getActivity()).create(UserService.class);
                Map<String, String> params = new HashMap<>();
                // Without arguments the request carries no genreIds.
                if (b != null)
                    params.put("genreIds", b.getString(Constants.BundleConst.GENRE_ID));
                Call<String> profileCall = apiService.getRampOnArtists(PreferenceUtils.getCodaProfile(baseActivity).getUserId(), PreferenceUtils.getCodaProfile(baseActivity).getUserId(), params);
                final LoginActivity finalLoginActivity = loginActivity1;
                if (loginActivity1 != null)
                        loginActivity1.showProgress();
                profileCall.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        Log.e("TAG", "");

                        if (finalLoginActivity != null)
                            finalLoginActivity.dismissProgress();
                        if (response.isSuccessful()) {
                            // Results go into the same list the adapter holds, so notifying is
                            // enough to show them.
                            JSonParsingUtils.parseUserTopArtist(response.body(), libraryUserTopArtists);
                            if (libraryUserTopArtists != null) {
                                favGenreAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A failed fetch also dismisses the progress indicator.
                        Log.e("TAG", "");
                        if (finalLoginActivity != null)
                            finalLoginActivity.dismissProgress();
                    }
                });
        }
    }

    private void selectArtist() {
        // Promotes every item whose checked flag is "1" to favourite "1"; it never clears a
        // favourite.
        if(libraryUserTopArtists!=null && libraryUserTopArtists.size()>0 ) {
            for (LibraryUserTopArtist OnBoardArtist : libraryUserTopArtists) {
                if (OnBoardArtist.getChecked().equals("1"))
                OnBoardArtist.setIsFavorite("1");
            }
        }

        // The counter shows the size of the adapter's selected list.
        if(favGenreAdapter!=null)
        tvCouter.setText(""+favGenreAdapter.getSelectedSize().size());
    }

    private void justSearch(){
        // A blank or whitespace-only query only shows an alert; no request is made.
        if (etSearch.getText().toString().trim().isEmpty()) {
            UserMessageUtils.showAlertDialog(baseActivity, "Please enter artist name", "");
            return;
        }
        boolean isLoginActivity = baseActivity instanceof LoginActivity;
        // Captured before the keyboard handler sets isSearch to true. The first search sees false
        // and snapshots the full list; a second search before clearing sees true and merges the
        // previous results into the snapshot instead.
        final boolean wasSearching = isSearch;

        loginActivity.showProgress();
        UserService RamponService = RetrofitUtils.getRetrofitCodaScalarInstance(getActivity()).create(UserService.class);
        Map<String, String> params = new HashMap<>();
        params.put("q", etSearch.getText().toString().trim());
        UserProfile profile = PreferenceUtils.getCodaProfile(baseActivity);
        Call<String> profileCall = RamponService.searchRampon(profile.getUserId(), profile.getUserId(), params);
        profileCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Progress is dismissed on every reply, including unsuccessful ones that leave the
                // list as it was.
                loginActivity.dismissProgress();

                if (response.isSuccessful()) {
                    CommonUtils.hideKeyboard(baseActivity, etSearch);

                    try {
                        // Only proceeds when the body is valid JSON
                        new JSONObject(response.body());
                        // Snapshot of the current list is taken before the results overwrite it,
                        // so the full list can be restored when search ends; during a search the
                        // shown results are merged into the existing snapshot instead.
                        if (tmpLibraryUserTopArtist == null || !wasSearching) {
                            if (tmpLibraryUserTopArtist == null)
                                tmpLibraryUserTopArtist = new ArrayList<>();
                            else
                                tmpLibraryUserTopArtist.clear();

                            tmpLibraryUserTopArtist.addAll(libraryUserTopArtists);
                        } else {
                            // Here the shown list still holds the previous results: its favourites
                            // move to the top of the snapshot, and the others get favourite "0"
                            // there.
                            for (LibraryUserTopArtist resultItem : libraryUserTopArtists) {
                                if (resultItem.getIsFavorite().equals("1"))
                                    addSelectedInList(resultItem);
                                else
                                    unselectInList(resultItem);
                            }
                        }
                        llDone.setVisibility(View.GONE);
                        llSearchDone.setVisibility(View.VISIBLE);
                        // Parsing happens after the snapshot step, so the snapshot keeps the list
                        // from before this search.
                        JSonParsingUtils.parseUserTopArtist(response.body(), libraryUserTopArtists);
                        if (favGenreAdapter != null) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            layoutManager.scrollToPositionWithOffset(0, 0);
                            favGenreAdapter.notifyDataSetChanged();
                        }
                        // Re-applies earlier picks from the snapshot to the fresh results.
                        alreadySelectedArtist();


                    } catch (JSONException e) {
                        // A body that isn't a JSON object lands here and leaves the list and
                        // layout unchanged.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure only the indicator and keyboard are cleared; the shown list stays.
                loginActivity.dismissProgress();
                CommonUtils.hideKeyboard(baseActivity, etSearch);
            }
        });
    }

    private void alreadySelectedArtist(){
        // Matches snapshot and results by artistId. If snapshot artist 7 is checked or favourite,
        // the result with id 7 gets favourite "1". Flags are only set, never cleared, and each
        // snapshot item is compared with every result.
        for (LibraryUserTopArtist libraryUserTopArtist: tmpLibraryUserTopArtist) {
            for  (LibraryUserTopArtist libraryUserTopArtistInner : libraryUserTopArtists) {
            if (libraryUserTopArtist.getArtistId().equals(libraryUserTopArtistInner.getArtistId())) {
                if (libraryUserTopArtist.getChecked().equals("1") || libraryUserTopArtist.getIsFavorite().equals("1"))

                    libraryUserTopArtistInner.setIsFavorite("1");
                }
            }
        }
        if(favGenreAdapter!=null){
            favGenreAdapter.notifyDataSetChanged();
        }
    }

    private void submitFavourite(LibraryUserTopArtist item) {
        // Posts the artistId with fromSetupScreen set to "1"; the callbacks change no screen
        // state, so the list neither waits on nor reacts to the reply.
        UserService profileService = RetrofitUtils.getRetrofitCodaScalarInstance(getActivity()).create(UserService.class);
        Map<String, String> params = new HashMap<>();
        params.put("artistId", item.getArtistId());
        params.put("fromSetupScreen","1");
        UserProfile codaInstance = PreferenceUtils.getCodaProfile(loginActivity);
        final Call<String> profileCall = profileService.manageTopArtists(codaInstance.getUserId(),codaInstance.getUserId(), params);
        profileCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                response.isSuccessful();
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
            }
        });
    }

    private void initView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rvGenreScreen);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        tvCouter=(TextView)rootView.findViewById(R.id.tvCounter);
        llDone=(LinearLayout) rootView.findViewById(R.id.llDone);
        llSearchDone=(LinearLayout) rootView.findViewById(R.id.llSearch);
        tvSearchDone=(TextView) rootView.findViewById(R.id.tvSearchDone);
        rootView.findViewById(R.id.btnAddMore).setOnClickListener(this);
            // The adapter receives this same list instance, so later in-place changes show up
            // after a notify.
            libraryUserTopArtists = new ArrayList<>();
            favGenreAdapter = new ArtistSelectSecondAdapter(libraryUserTopArtists, this);
            recyclerView.setAdapter(favGenreAdapter);
        rootView.findViewById(R.id.btnNext).setOnClickListener(this);
        tvSearchDone.setOnClickListener(this);
        etSearch=(EditText)rootView.findViewById(R.id.etSearch);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {
                // justSearch runs before isSearch is set, so it still sees the earlier state;
                // isSearch becomes true even when an empty query made justSearch return early.
                if(actionID==EditorInfo.IME_ACTION_SEARCH){
                    CommonUtils.hideKeyboard(baseActivity, etSearch);
                    justSearch();
                    isSearch=true;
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
                // Clearing the field, by hand or through tvSearchDone, ends the search: favourites
                // in the shown list are merged into the snapshot, then notiFiedData restores it.
                if(etSearch.getText().toString().trim().isEmpty()){
                    llDone.setVisibility(View.VISIBLE);
                    llSearchDone.setVisibility(View.GONE);
                    for (LibraryUserTopArtist libraryuserItem : libraryUserTopArtists) {
                        if(libraryuserItem !=null) {
                            if (libraryuserItem.getIsFavorite().equals("1"))
                                addSelectedInList(libraryuserItem);
                            else
                                unselectInList(libraryuserItem);
                        }
                    }
                           notiFiedData();

                }
            }
        });
    }

    /**
     * Restores the full list from the snapshot when one exists, leaves search mode and recounts
     * through selectArtist. Before any search the snapshot is null, so the shown list is kept as
     * it is.
     */
    private void notiFiedData() {
     CommonUtils.hideKeyboard(baseActivity, etSearch);
        if(libraryUserTopArtists != null && tmpLibraryUserTopArtist != null) {
            libraryUserTopArtists.clear();
            libraryUserTopArtists.addAll(tmpLibraryUserTopArtist);
        }
        isSearch = false;
        if (favGenreAdapter != null)
            favGenreAdapter.notifyDataSetChanged();
        // The counter counts the whole list again, not the search results.
        selectArtist();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnNext:

                if (favGenreAdapter != null) {
                    // Needs five or more selections. With four, the alert shows and the screen
                    // stays; with five, the selected list goes to SignUpFragment under
                    // LIBRARY_TOP_ARTIST_LIST.
                    if (favGenreAdapter.getSelectedSize().size() >= 5) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("LIBRARY_TOP_ARTIST_LIST", favGenreAdapter.getSelectedSize());

                        HashMap<String, String> data = new HashMap<>();
                        data.put("number", "" + favGenreAdapter.getSelectedSize().size());


                        FirebaseAnalytics.firebaseAnalitics(loginActivity.mFirebaseAnalytics, loginActivity, "numberArtistsSelectedAtRampon", data);
                        FragmentUtils.replaceFragment(baseActivity, R.id.frmLogin, SignUpFragment.newInstance(bundle), Constants.FragmentTAG.SIGNUPFRAGMENT, false);
                    } else
                        UserMessageUtils.showAlertDialog(baseActivity, "Please select or search for at least 5 artists", "");
                }
                break;


            case R.id.tvSearchDone:
                // setText("") fires the text watcher at once, which already merges and restores
                // the list, so the loop below walks the restored list.
                etSearch.setText("");
                llDone.setVisibility(View.VISIBLE);
                llSearchDone.setVisibility(View.GONE);
                for (LibraryUserTopArtist libraryUserItem : libraryUserTopArtists) {
                    if (libraryUserItem.getIsFavorite().equals("1"))
                        addSelectedInList(libraryUserItem);
                }
                notiFiedData();
                break;

            case R.id.btnAddMore:
                // Only shows a hint pointing to the search field.
                UserMessageUtils.showAlertDialog(baseActivity, "Search Above to get more artist suggestions", "");
                break;

        }
    }

    private void gotoNextScreen() {

    }


    @Override
    public void OnRecycleItemClick(View view, int pos, Object object) {
        favGenreAdapter.notifyDataSetChanged();
        LibraryUserTopArtist libraryUserTopArtist = (LibraryUserTopArtist) object;
        // During a search the tap doesn't touch the snapshot; the results are merged into it when
        // the search is cleared or another search runs. Otherwise the artist is added to the
        // snapshot if absent.
        if (isSearch) {
            if (favGenreAdapter != null)
                favGenreAdapter.notifyDataSetChanged();
        } else
            addInList(libraryUserTopArtist);
        if(favGenreAdapter!=null)
        tvCouter.setText(""+favGenreAdapter.getSelectedSize().size());
        // Runs on each click, whether the artist was just selected or unselected.
        submitFavourite(libraryUserTopArtist);

    }

    private void addInList(LibraryUserTopArtist item) {
        // Does nothing until a non-empty snapshot exists, and an artistId already there is not
        // added twice.
        if (tmpLibraryUserTopArtist != null && tmpLibraryUserTopArtist.size() > 0) {
            for (LibraryUserTopArtist libraryUserTopArtist : tmpLibraryUserTopArtist) {
                if (libraryUserTopArtist.getArtistId().equals(item.getArtistId()))
                    return;
            }

            tmpLibraryUserTopArtist.add(item);
        }
    }

    // Moves the artist to the top of the saved list
    private void addSelectedInList(LibraryUserTopArtist libraryUserTopArtist) {
        // Only acts on a non-empty snapshot. If an entry with the same artistId exists, it is
        // removed before the item goes in at index 0; for example, ids [4, 7, 9] with 7 selected
        // become [7, 4, 9].
        if (tmpLibraryUserTopArtist != null && tmpLibraryUserTopArtist.size() > 0) {
            for (LibraryUserTopArtist tmpArtist : tmpLibraryUserTopArtist) {
                if (tmpArtist.getArtistId().equals(libraryUserTopArtist.getArtistId())) {
                    removeArtist(libraryUserTopArtist);
                    tmpLibraryUserTopArtist.add(0, libraryUserTopArtist);
                    return;
                }
            }
            tmpLibraryUserTopArtist.add(0, libraryUserTopArtist);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            comparator.reversed();
        }
    }

    private void unselectInList(LibraryUserTopArtist item) {
        // Only clears the favourite flag on matching snapshot entries; their position in the list
        // is kept.
        if (tmpLibraryUserTopArtist != null) {
            for (LibraryUserTopArtist tmpArtist : tmpLibraryUserTopArtist) {
                if (tmpArtist.getArtistId().equals(item.getArtistId()))
                    tmpArtist.setIsFavorite("0");
            }
        }
    }

    private void removeArtist(LibraryUserTopArtist libraryUserTopArtist) {
        // Removes snapshot entries carrying the given artist's artistId.
        for (int i = 0; i < tmpLibraryUserTopArtist.size(); i++) {
            if (libraryUserTopArtist.getArtistId().equals(tmpLibraryUserTopArtist.get(i).getArtistId()))
                tmpLibraryUserTopArtist.remove(i);
        }

    }
}

/*
 * Builds the discover tab, where a listener browses radio tiles, finds artists, searches the
 * catalogue and invites friends. onCreateView binds the views, then starts two asynchronous
 * requests: the discover page, which fills the header image and the radio and find-artists lists,
 * and the community radio list, which the community stations tile later hands to its dialog. A
 * keyboard search action swaps the scrolling content for a result list, and the cancel control
 * swaps it back. Most taps open dialog fragments through the host activity's fragment manager.
 * onAttach must have stored the host activity before any of this runs, because every request and
 * dialog goes through it.
 */
package com.app.coda.fragments.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.RadioStations;
import com.app.coda.Models.Track;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.FirebaseAnalytics;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseFragment;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.community.communityfollowing.CommunityFollowingFragment;
import com.app.coda.fragments.discover.browsebyYourinterest.BrowseByYourInterest;
import com.app.coda.fragments.discover.community_station.CommunityStationFragment;
import com.app.coda.fragments.discover.discover_recommanded.DiscoverGetRecammandedByArtistsCommunity;
import com.app.coda.fragments.discover.discover_recommanded.DiscoverGetRecammandedByCommunity;
import com.app.coda.fragments.library.featuredartist.genresArtist.AddArtistFragment;
import com.app.coda.fragments.library.featuredartist.genresArtist.TopArtistByGenre.ExploreMoreArtistFragment;
import com.app.coda.fragments.library.featuredartist.genresArtist.TopArtistByGenre.TopArtistPopUp.CollapseLayoutListFragment;
import com.app.coda.fragments.library.featuredartist.genresArtist.TopArtistByGenre.top_artist_album.TopAlbumFragment;
import com.app.coda.instreamatic.IntertialNativeAdsHelper;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.BranchShortLinkBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Discover_tab_Fragment extends BaseFragment implements View.OnClickListener, OnRecyclerViewClick {

    /**
     * Host activity, cast in onAttach, so a host of any other class fails there with a
     * ClassCastException. It supplies progress dialogs, the user and id sent with each request,
     * playback, and the fragment manager for every dialog.
     */
    private MainActivity mainActivity;
    /**
     * Root view inflated in onCreateView; SetID looks up every child through it, so it must be set
     * before SetID runs.
     */
    private View view;
    /**
     * linear_search_discover_frag and the nested scroll view are shown one at a time, switched by
     * a search response and by cancel; the left and right margins of
     * linear_exploreParent_discover_frag feed the width worked out in SetList.
     */
    private LinearLayout llrecycle_explore_community_discover_frag,linear_exploreParent_discover_frag,linear_your_community_discover_frag,linear_explore_you_comm_discover_frag,
            linear_cancel_search_discover_frag,linear_search_discover_frag;
    private RecyclerView recycle_discover_radio,recycle_find_artists_discover_frag,recycle_explore_community_discover_frag,recycle_search_discover_tab_frag;
    private Discover_radioAdpater adpaterDiscover_Radio;
    private Discover_FindArtists_Adpater adpaterDiscoverFindArtists;
    private ExploreCommunity_Adpater adpaterExploreCommunity;
    private DiscoverSearch_Adpater adpaterSearch;
    private NestedScrollView nestedscroll_dicover_frag;

    /**
     * These lists are replaced with new instances parsed from each discover response rather than
     * filled in place, so each adapter keeps the list that existed when SetList created it.
     */
    private ArrayList<Discover_Model> arrayList_discover_radio = new ArrayList<>();
    private ArrayList<Discover_Model> arrayList_find_artists = new ArrayList<>();
    private ArrayList<String> arrayList_Exploreyour_community = new ArrayList<>();
    /** Other listeners' rooms from the discover page, listed in full by the More link. */
    private ArrayList<ExploreCommunity_Model> arrayList_explore_community = new ArrayList<>();
    private AppCompatImageView img_grow_community_discover_frag;
    private AppCompatEditText edit_search_discover_tab_frag;
    private AppCompatTextView txt_line2_grow_community_discover_frag,tvAddFriend;
    private AppCompatTextView txt_no_result_discover_frag;
    /**
     * Stays null until the first successful search response assigns the parsed results.
     */
    private ArrayList<Discover_Search_model> arrayList_Search_model;
    /**
     * Used only by the radio recycler; the other recyclers get their own vertical managers.
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * loadAddVertise puts the loaded native ad into frmBottomAds.
     */
    private FrameLayout frmTopAds,frmBottomAds;



    /**
     * Android recreates fragments through a public no-argument constructor, so any state has to
     * come through the Bundle given to newInstance.
     */
    public Discover_tab_Fragment(){
    }

     /**
      * A null bundle leaves the arguments unset, so getArguments() returns null for that instance
      * instead of an empty Bundle.
      */
     public static Discover_tab_Fragment newInstance(Bundle mBundle) {

        Discover_tab_Fragment mDiscover_tab_frag = new Discover_tab_Fragment();
        if (mBundle != null) {
            mDiscover_tab_frag.setArguments(mBundle);
        }
        return mDiscover_tab_frag;
    }


    /**
     * SetID has to run before the requests are started, because their callbacks write into the
     * views it binds. Both requests are asynchronous, so the view is returned at once and filled
     * in later. Only getUserPost shows the progress dialog, and the ad is requested only when
     * PreferenceUtils allows ads.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_discover_tab_, container, false);
        SetID();
        getUserPost();
        getRadioStatoin();
        FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics, mainActivity, "DiscoverScreen",null);
        if (PreferenceUtils.isShowingAds(mainActivity)){
            loadAddVertise();
        }

        return view;
    }

    /**
     * Runs before onCreateView in the fragment lifecycle, so mainActivity is already set when
     * SetID and the requests use it.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    /**
     * Binds the views and sends clicks on the grow image, add-friends text, your-community row,
     * cancel row and More link to onClick, which tells them apart by view id.
     */
    private void SetID() {
        recycle_discover_radio = view.findViewById(R.id.recycle_discover_radio);
        view.findViewById(R.id.tvMore).setOnClickListener(this);
        recycle_find_artists_discover_frag = view.findViewById(R.id.recycle_find_artists_discover_frag);
        recycle_explore_community_discover_frag = view.findViewById(R.id.recycle_explore_community_discover_frag);
        llrecycle_explore_community_discover_frag = view.findViewById(R.id.llrecycle_explore_community_discover_frag);
        recycle_search_discover_tab_frag = view.findViewById(R.id.recycle_search_discover_tab_frag);
        linear_exploreParent_discover_frag = view.findViewById(R.id.linear_exploreParent_discover_frag);
        linear_your_community_discover_frag = view.findViewById(R.id.linear_your_community_discover_frag);
        linear_explore_you_comm_discover_frag = view.findViewById(R.id.linear_explore_you_comm_discover_frag);
        linear_cancel_search_discover_frag = view.findViewById(R.id.linear_cancel_search_discover_frag);
        linear_search_discover_frag = view.findViewById(R.id.linear_search_discover_frag);
        nestedscroll_dicover_frag = view.findViewById(R.id.nestedscroll_dicover_frag);
        img_grow_community_discover_frag = view.findViewById(R.id.img_grow_community_discover_frag);
        txt_line2_grow_community_discover_frag = view.findViewById(R.id.txt_line2_grow_community_discover_frag);
        txt_no_result_discover_frag = view.findViewById(R.id.txt_no_result_discover_frag);
        edit_search_discover_tab_frag = view.findViewById(R.id.edit_search_discover_tab_frag);
        tvAddFriend = view.findViewById(R.id.tvAddFriends);
        frmTopAds = view.findViewById(R.id.frmTopAds);
        frmBottomAds = view.findViewById(R.id.frmbottomAds);
        img_grow_community_discover_frag.setOnClickListener(this);
        tvAddFriend.setOnClickListener(this);
        linear_your_community_discover_frag.setOnClickListener(this);
        linear_cancel_search_discover_frag.setOnClickListener(this);
        // Only the keyboard's search action starts a search and hides the keyboard. Returning true
        // consumes that action; returning false for any other action leaves it to the default
        // handling.
        edit_search_discover_tab_frag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CDSearchAPI();
                    CommonUtils.hideKeyboard(mainActivity,v);
                    return true;
                }
                return false;
            }
        });

    }


    /**
     * Sends the search box text as the "q" query value, together with the user id and
     * getSpotiFyId(). An empty box is still sent, as an empty "q". The try block covers only
     * setting up the call; the callbacks run later, outside it.
     */
    private void CDSearchAPI() {
        try {
            mainActivity.showProgress();
            UserService mApiInterface = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("q", edit_search_discover_tab_frag.getText().toString());
            FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics,mainActivity,"discoverScreenSearch",null);
            mApiInterface.getSearchDiscover(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), hashMap).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    mainActivity.dismissProgress();
                    // On success the discover content is hidden and the result area shown before
                    // parsing. A failed HTTP status or a network failure only dismisses the
                    // progress dialog, so the screen stays as it was.
                    if (response.isSuccessful()) {
                        nestedscroll_dicover_frag.setVisibility(View.GONE);
                        linear_search_discover_frag.setVisibility(View.VISIBLE);
                        // The list is replaced and the old adapter notified; setSearchList then
                        // builds a new adapter around the parsed list, so earlier results never
                        // mix with new ones.
                        arrayList_Search_model = new ArrayList<>();
                        if(adpaterSearch != null){
                            adpaterSearch.notifyDataSetChanged();
                        }
                        arrayList_Search_model = JSonParsingUtils.getSearchList(response.body());
                        setSearchList();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    mainActivity.dismissProgress();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Loads the discover page and parses the response body as one JSON object. Any missing key or
     * wrong type throws a JSONException inside the try, so the steps after it are skipped and
     * SetList never runs. For example, an empty artistsImages array fails at index 0, before any
     * list is parsed.
     */
    private void getUserPost() {
        mainActivity.showProgress();
        UserService mApiInterface = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        mApiInterface.getDiscoverPage(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mainActivity.dismissProgress();
                if (response.isSuccessful()){
                    try {
                        Log.e("CheckResponse", "onResponse:- " + response.body());
                        JSONObject jsonObject = new JSONObject(response.body());
                        JSONArray artistsImages = jsonObject.getJSONArray("artistsImages");
                        JSONObject jsonObject_images = artistsImages.getJSONObject(0);
                        // Only the first artistsImages entry is used, loaded centre-cropped into
                        // the grow-community image.
                        Glide.with(getContext()).applyDefaultRequestOptions(RequestOptions.centerCropTransform()).load(jsonObject_images.getString("artistImage")).into(img_grow_community_discover_frag);
                        JSONObject tileTitles  = jsonObject.getJSONObject("tileTitles");
                        JSONObject browseByGenre = tileTitles.getJSONObject("browseByGenre");
                        // line2 is optional; the text view's visibility changes only when the key
                        // is present.
                        if(browseByGenre.has("line2")){
                            txt_line2_grow_community_discover_frag.setVisibility(View.VISIBLE);
                            txt_line2_grow_community_discover_frag.setText(tileTitles.getJSONObject("browseByGenre").getString("line2"));
                        }
                        // The same body is passed to several JSonParsingUtils methods, and each
                        // one reads its own part of the page.
                        arrayList_discover_radio = JSonParsingUtils.getDiscover_radio(response.body());
                        arrayList_find_artists = JSonParsingUtils.getFindArtists(response.body());
                        arrayList_Exploreyour_community = JSonParsingUtils.getExplore_yourCommunity(response.body());
                        // Sets the visibility of the explore-your-community row from the freshly
                        // parsed list before the other lists are bound.
                        isAllEmpty(arrayList_Exploreyour_community);
                        arrayList_explore_community = JSonParsingUtils.getExploreCommunity(response.body());
                        SetList();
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
     * Builds the adapters after a discover response. adapterWidth is a quarter of the screen width
     * left after the parent's side margins. For example, a width of 1080 px with 32 px margins
     * gives (1080 - 64) / 4 = 254 px. That value is written to the log below.
     */
    private void SetList() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) linear_exploreParent_discover_frag.getLayoutParams();
        int margins = params.leftMargin + params.rightMargin;     // get child view left & right margins

        int adapterWidth = (width - margins) / 4;

        Log.e("Chckwidth", "CDExploreCommunity_UI: " + width + " -- " + (width - margins) + " ----" + adapterWidth);
        layoutManager = new LinearLayoutManager(getContext());
        // Radio tile taps are routed by the tile's type string. genreStations opens the artist
        // picker flagged as coming from a genre station, communityStations opens the station list
        // dialog, and any other type opens ExploreMoreArtistFragment. getType() must not be null,
        // since equals is called on it.
        adpaterDiscover_Radio = new Discover_radioAdpater(getContext(), arrayList_discover_radio, new OnRecyclerViewClick() {
            @Override
            public void OnRecycleItemClick(View view, int position, Object object) {

                // Only the communityStations branch fills this bundle.
                Bundle mBundle = new Bundle();
                if (arrayList_discover_radio.get(position).getType().equals("genreStations")){
                    Bundle mBundle1 = new Bundle();
                    mBundle1.putBoolean(Constants.BundleConst.IS_FROM_GENRE_STATION,true);
                    AddArtistFragment mAddArtistFragment = AddArtistFragment.newInstance(mBundle1);
                    mAddArtistFragment.show(mainActivity.getSupportFragmentManager(), "AddArtistFragment");
                    FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics,mainActivity,"discoverScreenGenreStations",null);
                }
                else if (arrayList_discover_radio.get(position).getType().equals("communityStations")) {

                    mBundle.putString(Constants.BundleKey.TYPE,arrayList_discover_radio.get(position).getType());
                    // The three station lists are read when the tile is tapped. If the community
                    // radio response has not arrived yet, arrayList_stationList is still the empty
                    // list it was created with. The genre and artist lists are reassigned only in
                    // getGenre.
                    mBundle.putParcelableArrayList(Constants.BundleKey.GENRE_RADIOSTATOIN,arrayListGenreStation);
                    mBundle.putParcelableArrayList(Constants.BundleKey.COMMUNITY_STATION,arrayList_stationList);
                    mBundle.putParcelableArrayList(Constants.BundleKey.ARTIST_RADIOSTATION, arrayListArtistsRadioStation);
                    AppLog.e("CheckStatoinSize", "before:- " + arrayListArtistsRadioStation.size() + " ------" + arrayList_discover_radio.get(position).getType());
                    FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics,mainActivity,"discoverScreenCommunityStations",null);
                    CommunityStationFragment communityStationFragment = CommunityStationFragment.newInstance(mBundle);
                    communityStationFragment.show(mainActivity.getSupportFragmentManager(), "CommunityStatoinListFragment");
                } else {
                    ExploreMoreArtistFragment exploreMoreArtistFragment = ExploreMoreArtistFragment.newInstance(null);
                    exploreMoreArtistFragment.show(mainActivity.getSupportFragmentManager(), "ExploreMoreArtistFragment");
                    FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics,mainActivity,"discoverScreenArtistStations",null);
                }

            }
        });
        recycle_discover_radio.setLayoutManager(layoutManager);
        recycle_discover_radio.setAdapter(adpaterDiscover_Radio);

        // The explore-community recycler stays hidden; those rooms are listed through the More
        // link instead.
        llrecycle_explore_community_discover_frag.setVisibility(View.GONE);

        recycle_find_artists_discover_frag.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The fragment itself is the click listener here, so find-artist taps arrive in
        // OnRecycleItemClick and are told apart by view id.
        adpaterDiscoverFindArtists = new Discover_FindArtists_Adpater(getContext(), arrayList_find_artists, this);
        recycle_find_artists_discover_frag.setAdapter(adpaterDiscoverFindArtists);


    }


    /**
     * The flag starts true and becomes false at the first non-empty string, so it stays true only
     * when every entry is empty. For example, ["", ""] hides the row, ["", "Rock"] shows it, and
     * an empty list hides it through the size check. The size check reads the field, which
     * onResponse assigns right before the call, so it is the same list as myList.
     */
    private void isAllEmpty(ArrayList<String> myList) {
        boolean haveString = true;
        for (String str : myList) {
            if (!str.isEmpty()) {
                haveString = false;
                break;
            }
        }

        if (arrayList_Exploreyour_community.size() > 0) {
            if (haveString) {
                linear_explore_you_comm_discover_frag.setVisibility(View.GONE);
            } else {
                linear_explore_you_comm_discover_frag.setVisibility(View.VISIBLE);
            }
        } else {
            linear_explore_you_comm_discover_frag.setVisibility(View.GONE);
        }

    }


    /**
     * A new vertical adapter is built for each search. Result taps are routed by getSerachType():
     * artist starts artist radio for that artist, albums opens the album dialog with its id, and
     * tracks plays a one-track queue. Any other type does nothing.
     */
    private void setSearchList() {
        recycle_search_discover_tab_frag.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adpaterSearch = new DiscoverSearch_Adpater(getContext(), arrayList_Search_model, new OnRecyclerViewClick() {
            @Override
            public void OnRecycleItemClick(View view, int position, Object object) {

                if (arrayList_Search_model.get(position).getSerachType().equals("artist")) {

                    Bundle mBundle = new Bundle();
                    mBundle.putString(Constants.BundleConst.ARTIST_ID,arrayList_Search_model.get(position).getArtistId());

                    // Artist radio starts only when the adapter passes the tapped
                    // Discover_Search_model as object. The ARTIST_ID bundle is built from the list
                    // entry at position.
                    if(object instanceof Discover_Search_model){
                        Discover_Search_model mDiscover_search_model = (Discover_Search_model)object;
                        mainActivity.startMusicService(mDiscover_search_model.getArtistId(), Constants.RadioStationType.ARTIST_RADIO_STATION);
                    }

                    CollapseLayoutListFragment.newInstance(mBundle);
                } else if (arrayList_Search_model.get(position).getSerachType().equals("albums")) {

                    Bundle mBundle = new Bundle();
                    mBundle.putString(Constants.BundleConst.ALBUM_ID,arrayList_Search_model.get(position).getAlbumId());
                    TopAlbumFragment mTopAlbumFragment = TopAlbumFragment.newInstance(mBundle);
                    mTopAlbumFragment.show(mainActivity.getSupportFragmentManager(), "TopAlbumFragment");
                }else if (arrayList_Search_model.get(position).getSerachType().equals("tracks")) {
                    // The search result is copied into a new Track, which playTrack receives as a
                    // single-item list. The result's track image serves as both the track image
                    // and the album image.
                    ArrayList<Track> trackArrayList = new ArrayList<>();
                    Track mTrack = new Track();
                    mTrack.setTrackImage(arrayList_Search_model.get(position).getTrackImage());
                    mTrack.setTrackName(arrayList_Search_model.get(position).getTrackName());
                    mTrack.setArtistId(arrayList_Search_model.get(position).getArtistId());
                    mTrack.setArtistName(arrayList_Search_model.get(position).getArtistName());
                    mTrack.setTrackId(arrayList_Search_model.get(position).getTrackId());
                    mTrack.setsTrackId(arrayList_Search_model.get(position).getSpotifyTrackId());
                    mTrack.setaTrackId(arrayList_Search_model.get(position).getaTrackId());
                    mTrack.setsAlbumImage(arrayList_Search_model.get(position).getTrackImage());
                    trackArrayList.add(mTrack);
                    mainActivity.playTrack(trackArrayList);

                }
            }
        });
        recycle_search_discover_tab_frag.setAdapter(adpaterSearch);

        // An empty result list shows the no-result text in place of the recycler; any results show
        // the recycler and hide the text.
        if (adpaterSearch.getItemCount()==0){
            txt_no_result_discover_frag.setVisibility(View.VISIBLE);
            recycle_search_discover_tab_frag.setVisibility(View.GONE);
        }else {
            txt_no_result_discover_frag.setVisibility(View.GONE);
            recycle_search_discover_tab_frag.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Package-private and created empty, so the community-stations bundle always gets non-null
     * lists even before any station response arrives.
     */
    ArrayList<RadioStations> arrayList_stationList = new ArrayList<>();
    ArrayList<GenreStations_Model> arrayListGenreStation = new ArrayList<>();
    ArrayList<ArtistRadioStatoin_Model> arrayListArtistsRadioStation = new ArrayList<>();

    /**
     * Fetches community radio stations without a progress dialog. It replaces
     * arrayList_stationList only on a successful response that parses, and it ignores failures.
     */
    private void getRadioStatoin() {
        UserService mApiInterface = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        mApiInterface.getDiscoverCommunityRadio(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    try {
                        arrayList_stationList = JSonParsingUtils.getStatoinList(response.body(), "communityRadioStations");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * One radio-stations response fills all three station lists, each read from its own key:
     * community, genre group and artist stations.
     */
    private void getGenre() {
        UserService mApiInterface = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        mApiInterface.getRadioStations(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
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
            }
        });
    }


    /**
     * Each case returns right away. Ids not listed fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        Bundle mBundle;
        switch (v.getId()) {
            case R.id.img_grow_community_discover_frag:
                FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics,mainActivity,"discoverScreenBrowseByInterest",null);
                BrowseByYourInterest mBoowseyourInterest = BrowseByYourInterest.newInstance(null);
                mBoowseyourInterest.show(mainActivity.getSupportFragmentManager(), "BrowseByYourInterest");
                return;
            case R.id.linear_cancel_search_discover_frag:
                // Cancel clears the query and shows the discover content again. The old result
                // adapter stays attached but hidden until the next search replaces it.
                edit_search_discover_tab_frag.setText("");
                nestedscroll_dicover_frag.setVisibility(View.VISIBLE);
                linear_search_discover_frag.setVisibility(View.GONE);
                return;
            case R.id.linear_your_community_discover_frag:
                mBundle = new Bundle();
                mBundle.putBoolean("isFollowing",true);
                CommunityFollowingFragment mCommunityFollowingFragment =CommunityFollowingFragment.newInstance(mBundle);
                mCommunityFollowingFragment.show(mainActivity.getSupportFragmentManager(), "CommunityFollowingFragment");
                return;
            case R.id.tvAddFriends:
                invite();
                return;
            case R.id.tvMore:
                // The dialog gets the current explore-community list as a constructor argument, so
                // it sees whatever the last discover response put in that field.
                new ExploreCommunityTracksFragment(arrayList_explore_community).show(mainActivity.getSupportFragmentManager(), "ExploreCommunityTracksFragment");
                return;

        }

    }
    /**
     * Builds a short invite link that carries the user id, the type "invite", the username and the
     * open-graph title and image. The id, type and username appear twice, with and without the "$"
     * prefix. A progress dialog covers the asynchronous link generation.
     */
    private void invite() {

        FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics,mainActivity,"addFriendsButtonTapped",null);

        mainActivity.showProgress();

        BranchShortLinkBuilder shareLinkBuilder = new BranchShortLinkBuilder(mainActivity)
                .addParameters("userId", MainActivity.userProfile.getUserId())
                .addParameters("type", "invite")
                .addParameters("username", MainActivity.userProfile.getUserName())
                .addParameters("$og_title", "Listen and discover music with me on Coda")
                .addParameters("$og_image_url", "https://share.example/appicon/icon.png")
                .addParameters("$desktop_url", "https://share.example")
                .addParameters("$userId", MainActivity.userProfile.getUserId())
                .addParameters("$type", "invite")
                .addParameters("$username", MainActivity.userProfile.getUserName());
        shareLinkBuilder.generateShortUrl(new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                // The progress dialog is dismissed whether or not the link was created. On an
                // error nothing is shared.
                mainActivity.dismissProgress();
                if (error == null) {
                    Log.i("BRANCH SDK", "got my Branch link to share: " + url);
                    // The link is shared as plain text through the system chooser, so the user
                    // picks the target app.
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, url);
                    mainActivity.startActivity(Intent.createChooser(sharingIntent, "Share"));
                }
            }
        });

    }

    /**
     * Handles taps reported by adapters that take this fragment as their listener, routed by the
     * id of the tapped view.
     */
    @Override
    public void OnRecycleItemClick(View view, int position, Object object) {
        int id = view.getId();
        switch (id) {
           case R.id.container:

                // The instanceof test also rejects null, so only a real room model opens its
                // tracks dialog, with the room id, room name and owner id in the bundle.
                if (object != null && (object instanceof ExploreCommunity_Model)){
                    ExploreCommunity_Model mExplorerCommunity  = (ExploreCommunity_Model) object;
                    Bundle mBundle = new Bundle();
                    mBundle.putString("ROOM_ID", mExplorerCommunity.getRoomId());
                    mBundle.putString("ROOM_NAME", mExplorerCommunity.getRoomName());
                    mBundle.putString("ROOM_USER_ID", mExplorerCommunity.getRoomUserId());
                    DiscoverRoomTracksFragment discoverRoomTracksFragment = DiscoverRoomTracksFragment.newInstance(mBundle);
                    discoverRoomTracksFragment.show(mainActivity.getSupportFragmentManager(), "DiscoverRoomTracksFragment");

                }
                return;

            case R.id.linear_parent_discover_radio_raw:

                // This case casts object without checking it, so an adapter must pass a
                // Discover_Model for this view id. communityStations opens community
                // recommendations, artistStations opens the artist picker, and genreStations opens
                // artist-based recommendations. Any other type does nothing.
                Discover_Model mDiscover_Model = (Discover_Model) object;
                if(mDiscover_Model.getType().equals("communityStations")){
                    DiscoverGetRecammandedByCommunity mDiscoverGetRecammandedByCommunity = DiscoverGetRecammandedByCommunity.newInstance(null);
                    mDiscoverGetRecammandedByCommunity.show(mainActivity.getSupportFragmentManager(), "DiscoverGetRecammandedByCommunity");
                    FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics,mainActivity,"discoverScreenRecommendedByCommunity",null);
                }
                else  if(mDiscover_Model.getType().equals("artistStations")){
                    AddArtistFragment mAddArtistFragment = AddArtistFragment.newInstance(null);
                    mAddArtistFragment.show(mainActivity.getSupportFragmentManager(), "AddArtistFragment");
                    FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics,mainActivity,"discoverScreenBrowseByGenre",null);
                } else if ( mDiscover_Model.getType().equals("genreStations")){
                    DiscoverGetRecammandedByArtistsCommunity mDiscoverGetRecammandedByArtistsCommunity = DiscoverGetRecammandedByArtistsCommunity.newInstance(null);
                    mDiscoverGetRecammandedByArtistsCommunity.show(mainActivity.getSupportFragmentManager(), "DiscoverGetRecammandedByArtistsCommunity");
                    FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics,mainActivity,"discoverScreenRelatedToFavorites",null);
                }

                return;
            case R.id.linear_parent_search_discover_raw:

                // Starts artist radio only when the tapped object is a search model. Other objects
                // are ignored.
                if(object instanceof Discover_Search_model){
                    Discover_Search_model mDiscover_search_model = (Discover_Search_model)object;
                    mainActivity.startMusicService(mDiscover_search_model.getArtistId(), Constants.RadioStationType.ARTIST_RADIO_STATION);
                }
                return;
        }
    }


    /**
     * Requests one native ad with video that starts muted. When an ad loads, the helper fills a
     * native ad view, and the bottom frame is emptied before that view is added, so only the
     * newest ad shows. A failed load leaves the frame unchanged.
     */
    private void loadAddVertise() {
        AdLoader.Builder builder = new AdLoader.Builder(mainActivity, "ca-app-pub-0000000000000000/0000000000");

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                        IntertialNativeAdsHelper _intertialNativeAdsHelper = new IntertialNativeAdsHelper();
                        UnifiedNativeAdView adView = _intertialNativeAdsHelper.populateUnifiedNativeAdView(mainActivity, unifiedNativeAd);
                        frmBottomAds.removeAllViews();
                        frmBottomAds.addView(adView);
                    }
                });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
           }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });

        // The loader is built here with the last listener set on the builder, and loadAds asks for
        // one ad with a default request.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        AdRequest request;

            request = new AdRequest.Builder().build();

        adLoader.loadAds(request, 1);
    }





}

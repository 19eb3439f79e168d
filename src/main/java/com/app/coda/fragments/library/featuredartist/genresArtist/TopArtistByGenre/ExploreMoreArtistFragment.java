/*
 * Shows a full-height bottom sheet listing suggested artists for radio, fetched for the current
 * user and Spotify id, and starts an artist radio station when an item is picked. onCreateView
 * builds the list view, then getGenres parses the response into libraryGenreMasterModels and hands
 * it with unifiedNativeAds to ExploreMoreArtistAdapter. When ads are enabled, loadAddVertise
 * requests four native ads, and once all four arrive adAds inserts placeholder rows into that same
 * artist list and refreshes the adapter. The adapter reports taps back through OnRecycleItemClick,
 * which starts the station and closes the sheet.
 */
package com.app.coda.fragments.library.featuredartist.genresArtist.TopArtistByGenre;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.GenreMasterSub;
import com.app.coda.Models.LibraryArtist;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.FirebaseAnalytics;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.constants.Constants;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements OnRecyclerViewClick so the adapter built in getGenres can report taps back to this
 * sheet.
 */
public class ExploreMoreArtistFragment extends BaseBottomsheetFragment implements View.OnClickListener,
        RecyclerViewExpandableItemManager.OnGroupExpandListener,RecyclerViewExpandableItemManager.OnGroupCollapseListener,OnRecyclerViewClick {

    /**
     * Set in onAttach; the host must be a MainActivity or the cast there throws
     * ClassCastException. Used for networking, ads, preferences and starting playback.
     */
    private MainActivity mainActivity;
    private static final String TAG = "AddArtistListFragment";
    private RecyclerView rvSettings;
    private AppCompatTextView txt_title_community_station_frag;
    private RelativeLayout rvProgressBar;
    private TextView tvTrasnparentTextView;

     private ArrayList<GenreMasterSub> genreMasterSub;
    /**
     * Filled by the native ad callback and given to the adapter when it is built, so it must exist
     * before getGenres runs.
     */
    private ArrayList<UnifiedNativeAd> unifiedNativeAds;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    private ExploreMoreArtistAdapter addGenreAdapter;
    private View view;
    /**
     * Stays null until a successful response is parsed; adAds later inserts placeholder rows into
     * this list in place.
     */
    private ArrayList<LibraryArtist> libraryGenreMasterModels;

    private String genreId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    public ExploreMoreArtistFragment() {
    }

    /**
     * A null bundle leaves the fragment with no arguments rather than an empty bundle.
     */
    public static ExploreMoreArtistFragment newInstance(Bundle bundle) {
        ExploreMoreArtistFragment fragment = new ExploreMoreArtistFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }


    /**
     * Runs after the dialog exists, so getDialog() is expected to be non-null when the slide
     * animation style is applied to its window.
     */
    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        //noinspection ConstantConditions
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet container can only be looked up once the dialog is showing, so expansion and
        // sizing wait for the show callback.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;

            FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
            // Opens fully expanded instead of at the peek height.
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);

            //noinspection ConstantConditions
            bottomSheet.getLayoutParams().height = mainActivity.getWindow().getDecorView().getHeight();
        });


        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so it is not attached here; the base class gets it through
        // initBottomSheetDialog.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_community_station,
                null);

        initDialogSettings(view);
        initBottomSheetDialog(view, true);
        genreMasterSub = new ArrayList<>();

        initView(view);
        // Created before getGenres because the response callback passes this list to the adapter.
        unifiedNativeAds = new ArrayList<>();
        // Must follow initView, since the response callback sets the adapter on rvSettings.
        getGenres();
        return super.onCreateView(inflater, container, savedInstanceState);


    }

    /**
     * Fetches the suggestions as a raw string through the scalar Retrofit instance. The adapter is
     * built only when the response is successful.
     */
    private void getGenres() {
        Retrofit retrofit= RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity);
        UserService service=retrofit.create(UserService.class);
        Call<String> response = service.getArtistRadioSuggestions(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId());
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    libraryGenreMasterModels = JSonParsingUtils.parseArtist(response.body());
                    addGenreAdapter = new ExploreMoreArtistAdapter(libraryGenreMasterModels, ExploreMoreArtistFragment.this, unifiedNativeAds);
                    rvSettings.setAdapter(addGenreAdapter);
                    // Ads are requested only after the adapter exists, so adAds can refresh it
                    // once the placeholders are inserted.
                    if ( PreferenceUtils.isShowingAds(mainActivity))
                        loadAddVertise();
                    dismissProgress();
                }


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a network failure no adapter is set and the list stays empty; the progress
                // indicator is still dismissed.
                dismissProgress();
                AppLog.e(TAG, "FAILED");

            }
        });




    }

    /**
     * Sets up a vertical list and a fixed title. setHasFixedSize tells RecyclerView that item
     * changes will not resize the list view itself.
     */
    private void initView(View v) {

        rvSettings = (RecyclerView) v.findViewById(R.id.recycle_communitystation_frag);
        txt_title_community_station_frag=(AppCompatTextView)v.findViewById(R.id.txt_title_community_station_frag);
        txt_title_community_station_frag.setText("Artist Radio");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false);
        rvSettings.setLayoutManager(linearLayoutManager);
        rvSettings.setHasFixedSize(true);
        rvSettings.setFocusableInTouchMode(true);
        tvTrasnparentTextView = (TextView) v.findViewById(R.id.tvTrasnparentTextView);
        tvTrasnparentTextView = (TextView) v.findViewById(R.id.tvTrasnparentTextView);

        initBottomSheetDialog(v, true);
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

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Only LibraryArtist items start a station; any click, whatever its payload, closes the sheet.
     */
    @Override
    public void OnRecycleItemClick(View v, int position, Object o) {
        if (o instanceof LibraryArtist) {
            LibraryArtist artist = (LibraryArtist) o;
            mainActivity.startMusicService(artist.getArtistId(), Constants.RadioStationType.ARTIST_RADIO_STATION);
        }

        dismiss();
    }

    /**
     * Requests up to four native ads, with any video starting muted. Each ad that loads is
     * appended to unifiedNativeAds. Placeholders are inserted only when the fourth ad arrives
     * (size goes from 3 to 4), so fewer than four loaded ads means no ad rows are added.
     */
    private void loadAddVertise() {
        AdLoader.Builder builder = new AdLoader.Builder(mainActivity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                unifiedNativeAds.add(unifiedNativeAd);
                if(unifiedNativeAds.size()>3) adAds();
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                }).build();

        // The count of four matches the size check in the load callback.
        adLoader.loadAds(new AdRequest.Builder().build(), 4);
    }

    /**
     * The loop reads the list size on every pass, and each insertion shifts the later artists down
     * one place. Example with 20 artists: at i=7 a placeholder goes in and the size becomes 21; at
     * i=15 another goes in and the size becomes 22; the next candidate, 23, is out of range, so 2
     * rows are added. With 40 or more artists, rows 7, 15, 23 and 31 are placeholders, each
     * following seven artists. Fewer than 8 artists gets none.
     */
    private void adAds() {
        int adsInserted=0;
        // Insert an ad placeholder at every eighth position, at most four times
        for (int i = 0; i < libraryGenreMasterModels.size(); i++) {
            if (adsInserted<4&&(i + 1) % 8 == 0) {
                adsInserted++;
                LibraryArtist libraryArtist=new LibraryArtist();
                // An otherwise empty LibraryArtist tagged with TYPE 2 marks the ad row, so it sits
                // in the same list as the artists.
                libraryArtist.setTYPE(2);
                libraryGenreMasterModels.add(i,libraryArtist);
            }
        }
        // Guards against the adapter not yet being set.
        if(addGenreAdapter!=null) addGenreAdapter.notifyDataSetChanged();
    }

    private void submitFavourite(LibraryArtist artist) {
        mainActivity.showProgress();
        Retrofit retrofit = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity);
        UserService service = retrofit.create(UserService.class);
        Map<String, String> fieldList = new HashMap<>();
        fieldList.put("artistId", artist.getArtistId());
        fieldList.put("stars", artist.getStars());
        fieldList.put("isFavorite", artist.getFavStatus()+"");

        mainActivity.addArtistinDataBase(artist.getArtistId(), artist.getArtistName(), artist.getArtistImage(), artist.getStars(), artist.getFavStatus());
        FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics, mainActivity, "stars", null);
        Call<String> response = service.manageTopArtists(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), fieldList);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mainActivity.dismissProgress();
                response.isSuccessful();

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mainActivity.dismissProgress();
            }
        });
    }
}

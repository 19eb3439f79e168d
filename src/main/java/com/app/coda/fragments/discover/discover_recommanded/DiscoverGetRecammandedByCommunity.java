/*
 * Shows a bottom sheet that fills the screen and lists artists recommended by the community as
 * expandable groups of similar artists. Native ad slots can be mixed into those groups.
 * onCreateView prepares the list and the shared unifiedNativeAds list, then loadRadioTracks
 * fetches and parses the groups. On success it builds RecomandedAdapter around the groups and the
 * ad list, wraps it for expansion and attaches it. Only if PreferenceUtils allows ads does it
 * start loadAddVertise. Once enough native ads arrive, adAds appends ad placeholder children to
 * selected groups and refreshes both adapters. Tapping a similar artist starts that artist's radio
 * station and closes the sheet.
 */
package com.app.coda.fragments.discover.discover_recommanded;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.DiscoverArtist;
import com.app.coda.Models.SimiliarArtist;
import com.app.coda.Models.Track;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.radio.radio_artist_dialog.RadioTrackArtistMenuDialog;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.dinuscxj.refresh.IRefreshStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscoverGetRecammandedByCommunity extends BaseBottomsheetFragment implements IRefreshStatus, OnRecyclerViewClick,
        View.OnClickListener,  RecyclerViewExpandableItemManager.OnGroupCollapseListener,
        RecyclerViewExpandableItemManager.OnGroupExpandListener {
    private String TAG = "DiscoverRoomTracksFragment";
    /**
     * Set in onAttach; used for the network client, ad loader, resources, sheet height and
     * starting radio, so it must be set before onCreateView.
     */
    private MainActivity mainActivity;
    private View view;
    private AlertDialog alert;

    private RecyclerView recyclerView;
    private TextView tvTrasnparentTextView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Null until a successful response; adAds iterates and mutates it, so ads may only be
     * processed after the response has been parsed.
     */
    private ArrayList<DiscoverArtist> discoverArtists;
    private RadioTrackArtistMenuDialog radioTrackArtistMenuDialog;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerView.Adapter mWrappedAdapter;
    /**
     * Created in onCreateView before the request starts. The same instance is given to
     * RecomandedAdapter and later filled by the ad loader callback.
     */
    private ArrayList<UnifiedNativeAd> unifiedNativeAds;
    /**
     * Kept as a field so adAds can notify it after inserting placeholders; null until the response
     * arrives.
     */
    private RecomandedAdapter recomandedAdapter;

    /**
     * The IRefreshStatus callbacks below are empty; the data is fetched once from onCreateView.
     */
    @Override
    public void pullToRefresh() {

    }


    @Override
    public void releaseToRefresh() {

    }

    @Override
    public void refreshing() {

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void pullProgress(float pullDistance, float pullProgress) {

    }


    /**
     * Registered in loadRadioTracks but nothing reacts to a group expanding or collapsing.
     */
    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    /**
     * The cast throws ClassCastException if the host activity is not MainActivity.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    /**
     * With a null bundle no arguments are set, and the expandable item manager receives null from
     * getArguments().
     */
    public static DiscoverGetRecammandedByCommunity newInstance(Bundle data) {

        DiscoverGetRecammandedByCommunity fragment = new DiscoverGetRecammandedByCommunity();

        if (data != null)
            fragment.setArguments(data);
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateDialog, so getDialog() returns the BottomSheetDialog whose window
        // animation is set here.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The design_bottom_sheet container can only be found once the dialog is showing, hence
        // the show listener.
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                // The sheet opens fully expanded and is resized to MainActivity's decor view
                // height, so it covers the screen.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheet.getLayoutParams().height = mainActivity.getWindow().getDecorView().getHeight();
            }
        });
        return bottomSheetDialog;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPlay: {
                dismiss();
                break;
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_recomanded_community, null);// inflate layout
        LinearLayout.LayoutParams thisLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(thisLP);
        initDialogSettings(view);
        Bundle data = getArguments();
        init(view);
        // Must exist before loadRadioTracks builds the adapter, which takes this list, and before
        // any ad callback adds to it.
        unifiedNativeAds = new ArrayList<>();
        initBottomSheetDialog(view, true);
        loadRadioTracks();


        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Requests up to four native ads with video muted at start. Each ad delivered is appended to
     * unifiedNativeAds.
     */
    private void loadAddVertise() {

        AdLoader.Builder builder = new AdLoader.Builder(mainActivity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        builder.forUnifiedNativeAd(
                (UnifiedNativeAd unifiedNativeAd) -> {
                    unifiedNativeAds.add(unifiedNativeAd);
                    // The check passes only once the fourth ad has arrived (size 4 > 3). If fewer
                    // than four load, adAds never runs and no placeholders are inserted.
                    if (unifiedNativeAds.size() > 3)
                        adAds();
                });


        // Load failures are ignored in both listeners; a failed ad simply never reaches the list.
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

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        // The count 4 matches the size > 3 threshold above, so a full batch triggers adAds once.
        adLoader.loadAds(new AdRequest.Builder().build(), 4);

    }

    // inserts ad placeholder items into every second group, at most five of them
    private void adAds() {
        int addCount = 0;
        // Only odd positions from 1 upward qualify, and addCount <= 4 allows five inserts. With 12
        // groups, placeholders go into groups 1, 3, 5, 7 and 9; with 4 groups, only into 1 and 3.
        for (int position = 0; position < discoverArtists.size(); position++) {
            if (addCount <= 4) {
                if (position > 0)
                    if ((position + 1) % 2 == 0) {
                        SimiliarArtist similiarArtist = new SimiliarArtist();
                        similiarArtist.setType(Constants.AddConstatnt.TYPE_ADD);
                        // The placeholder is a SimiliarArtist with only its type set to TYPE_ADD,
                        // appended as the last child of that group.
                        discoverArtists.get(position).getSimilarArtist().add(similiarArtist);
                        addCount++;
                    }
            }
        }
        // Both the wrapped adapter and the inner adapter are notified so the new children are
        // rebound.
        if (mWrappedAdapter != null)
            mWrappedAdapter.notifyDataSetChanged();
        if (recomandedAdapter != null)
            recomandedAdapter.notifyDataSetChanged();

    }

    /**
     * Shows progress and requests community recommendations for the current user and
     * MainActivity's Spotify id as a raw String body. Callbacks arrive on the main thread.
     */
    private void loadRadioTracks() {
        showProgress(view);
        RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).
                create(UserService.class).
                getRecommendedByCommunity(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Progress is hidden before the status check, so an unsuccessful response leaves
                // an empty list.
                dismissProgress();
                if (response.isSuccessful()) {
                    discoverArtists = JSonParsingUtils.parseReccamndedByCommunity(response.body());
                    recomandedAdapter = new RecomandedAdapter(mainActivity, discoverArtists, DiscoverGetRecammandedByCommunity.this, unifiedNativeAds);
                    // init expandable item manager
                    mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(getArguments());
                    // The manager is wired with listeners, wrapped around the adapter, set to
                    // expand groups by default and attached before the RecyclerView gets the
                    // wrapped adapter.
                    mRecyclerViewExpandableItemManager.setOnGroupExpandListener(DiscoverGetRecammandedByCommunity.this);
                    mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(DiscoverGetRecammandedByCommunity.this);
                    //Adapter with expandableWrapper
                    mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(recomandedAdapter);
                    mRecyclerViewExpandableItemManager.setDefaultGroupsExpandedState(true);
                    mRecyclerViewExpandableItemManager.attachRecyclerView(recyclerView);
                    // Expanding every group up front makes the similar artists, and any later ad
                    // placeholders, visible without a tap.
                    mRecyclerViewExpandableItemManager.expandAll();
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setFocusableInTouchMode(true);
                    recyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
                    recyclerView.setHasFixedSize(false);
                    recyclerView.setBackgroundColor(mainActivity.getResources().getColor(R.color.transparent));
                    recyclerView.setHasFixedSize(false);
                    recyclerView.setBackgroundColor(mainActivity.getResources().getColor(R.color.transparent));

                    // Ads start loading only here, after discoverArtists and the adapters exist,
                    // because adAds depends on both.
                    if (PreferenceUtils.isShowingAds(mainActivity)) {
                        loadAddVertise();
                    }
                }

            }

            // A failure only hides progress; no retry or message follows, and ads are never
            // requested.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
            }
        });

    }


    /**
     * Dismisses any menu dialog still showing so only one is open, then shows a new one that
     * closes on an outside touch.
     */
    private void showMenuDialog(Track track) {
        if (radioTrackArtistMenuDialog != null && radioTrackArtistMenuDialog.isShowing())
            radioTrackArtistMenuDialog.dismiss();
        radioTrackArtistMenuDialog = new RadioTrackArtistMenuDialog(mainActivity, track, MainActivity.userProfile);
        radioTrackArtistMenuDialog.show();
        radioTrackArtistMenuDialog.setCanceledOnTouchOutside(true);

    }

    private void init(View view) {
        //init list
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView = view.findViewById(R.id.rv_radio_data);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusableInTouchMode(true);
        // Adds the shared item decoration before the adapter exists; the adapter is attached later
        // in the response callback.
        CommonUtils.setItemDecoratorToRecycleView(recyclerView, mainActivity);
        // The orientation is switched to vertical on the next line, replacing the HORIZONTAL given
        // here.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        tvTrasnparentTextView = view.findViewById(R.id.tvTrasnparentTextView);
    }

    @Override
    public void OnRecycleItemClick(View v, int position, Object object) {
        switch (v.getId()) {
            case R.id.llContainer: {
                // Ad placeholders and other non-SimiliarArtist objects are ignored. A similar
                // artist closes the sheet and starts an artist radio station with its id.
                if (object instanceof SimiliarArtist) {
                    SimiliarArtist similiarArtist = (SimiliarArtist) object;
                    dismiss();
                    mainActivity.startMusicService(similiarArtist.getSimilarArtistId(), Constants.RadioStationType.ARTIST_RADIO_STATION);
                    dismiss();
                }
                break;
            }
        }
    }
}

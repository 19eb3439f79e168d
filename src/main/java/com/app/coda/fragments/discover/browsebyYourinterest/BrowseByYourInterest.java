/*
 * Shows a full-height bottom sheet that lists sections of user matches, fetched page by page from
 * the user service. onCreateView inflates the layout, sets up the vertical list and requests page
 * 1. Each successful response is parsed into userMatches, which backs a
 * BrowseByYourInterestAdapter that is built once and then refreshed. The first successful response
 * also reads numberOfPositions and requests the remaining pages, and each of those goes through
 * the same callback. Clicks on a match card arrive through OnRecycleItemClick and open that user's
 * profile sheet, while a click on ivPlay closes the sheet.
 */
package com.app.coda.fragments.discover.browsebyYourinterest;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.TopMatches;
import com.app.coda.Models.Track;
import com.app.coda.Models.UserMatches;
import com.app.coda.Models.UserMatchesData;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.community.fragmentprofile.MusicUserPeofileFragment;
import com.app.coda.fragments.radio.radio_artist_dialog.RadioTrackArtistMenuDialog;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.dinuscxj.refresh.IRefreshStatus;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BrowseByYourInterest extends BaseBottomsheetFragment implements IRefreshStatus, OnRecyclerViewClick, View.OnClickListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener {

    private String TAG = "DiscoverRoomTracksFragment";
    private MainActivity mainActivity;
    private TextView tvTrasnparentTextView;
    private ArrayList<UserMatches> userMatches;
    private LinearLayoutManager linearLayoutManager;
    private BrowseByYourInterestAdapter browseByYourInterestAdapter;
    private RadioTrackArtistMenuDialog radioTrackArtistMenuDialog;
    /**
     * Stays true until the first successful page arrives. It stops the follow-up pages from each
     * calling loadMoreData again, which would request every page over and over.
     */
    private boolean isLoadFirstTime = true;
    private View view;
    private RecyclerView recyclerView;
    private ArrayList<UnifiedNativeAd> unifiedNativeAds;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    /**
     * A null bundle leaves the fragment with no arguments at all, not with an empty set.
     */
    public static BrowseByYourInterest newInstance(Bundle bundle) {
        BrowseByYourInterest fragment = new BrowseByYourInterest();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //set animation
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                // The height is read at show time, after the decor view has been laid out; before
                // layout getHeight() returns 0.
                int windowHeight = mainActivity.getWindow().getDecorView().getHeight();
                layoutParams.height = windowHeight;
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_recomanded_community, null);
        ViewGroup.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams1);
        initDialogSettings(view);
        init(view);
        unifiedNativeAds = new ArrayList<>();
        initBottomSheetDialog(view,true);
        userMatches = new ArrayList<>();
        loadRadioTracks(1);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Sends the page number as the "position" query parameter, together with the user id and the
     * getSpotiFyId value. Each call shows the progress view, and both success and failure dismiss
     * it. A failed or unsuccessful response leaves the list and the adapter unchanged.
     */
    private void loadRadioTracks(int position) {
        showProgress(view);
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> queryParam = new HashMap<>();
        queryParam.put("position", position + "");
        Call<String> topEventCall = userService.getUserMatchesDiscover(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), queryParam);
        topEventCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    // The current list is passed to the parser, and the list it returns becomes
                    // the new userMatches.
                    userMatches = JSonParsingUtils.parseUserMatches(response.body(), userMatches);
                    // The adapter is created on the first successful page; later pages only notify
                    // it that the data changed.
                    if (browseByYourInterestAdapter == null) {
                        browseByYourInterestAdapter = new BrowseByYourInterestAdapter(userMatches, BrowseByYourInterest.this, unifiedNativeAds);
                        recyclerView.setAdapter(browseByYourInterestAdapter);
                    } else {
                        browseByYourInterestAdapter.notifyDataSetChanged();
                    }
                    // Only the first successful response schedules the other pages, using its
                    // numberOfPositions value.
                    if (isLoadFirstTime) {
                        loadMoreData(getIterateCount(response.body()));
                        isLoadFirstTime = false;
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
            }
        });
    }

    /**
     * Requests pages 2 to loopCount, all at once and without waiting. For example,
     * numberOfPositions = 5 requests pages 2, 3, 4 and 5. A count of 1 or less requests nothing.
     */
    private void loadMoreData(int loopCount) {
        // Starts at 2 because page 1 is the request that led to this call. For example, a
        // loopCount of 3 requests pages 2 and 3, and a getIterateCount result of 0 skips the loop.
        for (int c = 2; c <= loopCount; c++) {
            loadRadioTracks(c);
            if ((c + 1) % 2 == 0) {
                UserMatches userMatches = new UserMatches();
                userMatches.setType(BrowseByYourInterestAdapter.ADD_TYPE);
            }
        }
        // When ads are present, the adapter is rebuilt so it gets the current list and the ads.
        // With an empty ads list the existing adapter is kept.
        if (unifiedNativeAds != null && unifiedNativeAds.size() > 0) {
            browseByYourInterestAdapter = new BrowseByYourInterestAdapter(userMatches, BrowseByYourInterest.this, unifiedNativeAds);
            recyclerView.setAdapter(browseByYourInterestAdapter);
        }
        AppLog.e("TAG", userMatches.size() + "");
    }

    /**
     * Returns numberOfPositions from the response JSON, so {"numberOfPositions":4} gives 4. A
     * missing key or a body that cannot be parsed gives 0, and then no extra pages are requested.
     */
    private int getIterateCount(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("numberOfPositions")) {
                int numberOfPositions = jsonObject.getInt("numberOfPositions");
                return numberOfPositions;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A menu dialog that is still showing is dismissed before a new one is created for the track,
     * so at most one is open at a time. A touch outside the new dialog closes it.
     */
    private void showMenuDialog(Track track) {
        if (radioTrackArtistMenuDialog != null) {
            if (radioTrackArtistMenuDialog.isShowing()) {
                radioTrackArtistMenuDialog.dismiss();
            }
        }
        radioTrackArtistMenuDialog = new RadioTrackArtistMenuDialog(mainActivity, track, MainActivity.userProfile);
        radioTrackArtistMenuDialog.show();
        radioTrackArtistMenuDialog.setCanceledOnTouchOutside(true);
    }

    private void init(View view) {
        ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView = view.findViewById(R.id.rv_radio_data);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusableInTouchMode(true);
        // The manager is built horizontal and then switched, so the list scrolls vertically.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        tvTrasnparentTextView = view.findViewById(R.id.tvTrasnparentTextView);
    }

    /**
     * The refresh-status callbacks and the group expand and collapse callbacks below are empty, so
     * these events have no effect here.
     */
    @Override
    public void pullToRefresh() {

    }

    @Override
    public void releaseToRefresh() {

    }

    @Override
    public void pullProgress(float pullDistance, float pullProgress) {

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
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void OnRecycleItemClick(View view, int position, Object item) {
        int viewId = view.getId();
        if (viewId == R.id.llCommunityTopmatches || viewId == R.id.tvView) {
            if (item instanceof UserMatchesData) {
                Bundle bundle = new Bundle();
                UserMatchesData userMatches = (UserMatchesData) item;
                TopMatches topMatches = new TopMatches();
                topMatches.setUserImage(userMatches.getUserImage());
                topMatches.setUserName(userMatches.getUserName());
                topMatches.setUserId(userMatches.getUserId());
                bundle.putParcelable(Constants.BundleConst.USER_ID, topMatches);
                MusicUserPeofileFragment.newInstance(bundle).show(mainActivity.getSupportFragmentManager(), "MusicUserPeofileFragment");
            }
        }
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivPlay) {
            dismiss();
        }
    }
}

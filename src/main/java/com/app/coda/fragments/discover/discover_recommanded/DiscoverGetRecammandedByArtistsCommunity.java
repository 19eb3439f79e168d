/*
 * Shows a bottom sheet that fills the screen and lists related artists as expandable groups, one
 * group per parsed DiscoverArtist with its similar artists as children. onAttach stores the
 * hosting MainActivity. onCreateView inflates the layout and sets up the RecyclerView in init,
 * then calls loadRadioTracks. That method fetches the data asynchronously and only attaches the
 * expandable adapter once the response arrives. Tapping a similar-artist row starts an artist
 * radio station for it and closes the sheet. The refresh and group callbacks are empty, so the
 * list is fetched once each time the view is created.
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
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.radio.radio_artist_dialog.RadioTrackArtistMenuDialog;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.dinuscxj.refresh.IRefreshStatus;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscoverGetRecammandedByArtistsCommunity extends BaseBottomsheetFragment implements IRefreshStatus, OnRecyclerViewClick,
        View.OnClickListener,  RecyclerViewExpandableItemManager.OnGroupCollapseListener,
        RecyclerViewExpandableItemManager.OnGroupExpandListener {
    private String TAG = "DiscoverRoomTracksFragment";
    /**
     * Set in onAttach; network setup, colours, sheet height and radio start all go through it, so
     * it must be set before onCreateView runs.
     */
    private MainActivity mainActivity;
    /**
     * The inflated layout kept so loadRadioTracks can pass it to showProgress after onCreateView
     * has returned.
     */
    private View view;
    private AlertDialog alert;


    private RecyclerView recyclerView;
    private TextView tvTrasnparentTextView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Filled only by a successful response; each entry is a group whose getSimilarArtist() list
     * supplies the child rows.
     */
    private ArrayList<DiscoverArtist> discoverArtists;

    private RadioTrackArtistMenuDialog radioTrackArtistMenuDialog;
    /**
     * Created anew on each successful response; it wraps the plain adapter so groups can expand
     * and collapse.
     */
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerView.Adapter mWrappedAdapter;

    /**
     * The IRefreshStatus callbacks below do nothing; no code here reloads the list after
     * onCreateView.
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
     * Registered as the manager's expand and collapse listener in loadRadioTracks, but no work is
     * done when a group changes state.
     */
    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    /**
     * The cast throws ClassCastException if the sheet is hosted by any activity other than
     * MainActivity.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    /**
     * A null bundle leaves the arguments unset, so getArguments() later hands null to the
     * expandable item manager.
     */
    public static DiscoverGetRecammandedByArtistsCommunity newInstance(Bundle data) {

        DiscoverGetRecammandedByArtistsCommunity fragment = new DiscoverGetRecammandedByArtistsCommunity();

        if (data != null)
            fragment.setArguments(data);
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() is non-null here because onCreateDialog has already built the
        // BottomSheetDialog; this sets the slide animation of its window.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet's container view exists only once the dialog is shown, so expansion and sizing
        // are done in the show listener.
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                // The sheet opens fully expanded instead of at its peek height. It is then made as
                // tall as MainActivity's decor view, so it covers the whole screen.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheet.getLayoutParams().height = mainActivity.getWindow().getDecorView().getHeight();
            }
        });
        return bottomSheetDialog;
    }


    @Override
    public void onClick(View v) {
        // Only ivPlay is handled; it just closes the sheet, and other ids fall through untouched.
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
        // init must run before loadRadioTracks, because the response callback uses the
        // recyclerView and linearLayoutManager fields that init assigns.
        initDialogSettings(view);
        Bundle data = getArguments();
        init(view);
        initBottomSheetDialog(view, true);
        loadRadioTracks();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Shows progress, then requests related artists for the current user and MainActivity's
     * Spotify id, receiving the raw body as a String. Retrofit delivers the callbacks on the main
     * thread, which is why they can touch views directly.
     */
    private void loadRadioTracks() {
        showProgress(view);
        RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).
                create(UserService.class).
                getRelatedArtists(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Progress is hidden before the status check, so an unsuccessful response leaves
                // the sheet empty with no spinner.
                dismissProgress();
                if (response.isSuccessful()) {
                    discoverArtists = JSonParsingUtils.parseReccamndedByCommunity(response.body());
                    RecomandedArtistAdapter mAdapter = new RecomandedArtistAdapter(mainActivity, discoverArtists, DiscoverGetRecammandedByArtistsCommunity.this);
                    // init expandable item manager
                    mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(getArguments());
                    // Groups start expanded and expandAll is called before the adapter is set, so
                    // all similar artists are visible on first layout.
                    mRecyclerViewExpandableItemManager.setOnGroupExpandListener(DiscoverGetRecammandedByArtistsCommunity.this);
                    mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(DiscoverGetRecammandedByArtistsCommunity.this);
                    //Adapter with expandableWrapper
                    mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(mAdapter);
                    mRecyclerViewExpandableItemManager.setDefaultGroupsExpandedState(true);
                    mRecyclerViewExpandableItemManager.attachRecyclerView(recyclerView);
                    mRecyclerViewExpandableItemManager.expandAll();
                    // The layout manager is set again because attaching the manager happens after
                    // init; it keeps the same vertical manager.
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setFocusableInTouchMode(true);
                    recyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
                    recyclerView.setHasFixedSize(false);
                    recyclerView.setBackgroundColor(mainActivity.getResources().getColor(R.color.transparent));
                    recyclerView.setHasFixedSize(false);
                    recyclerView.setBackgroundColor(mainActivity.getResources().getColor(R.color.transparent));
                }

            }

            // A network failure only hides progress; nothing is retried and no message is shown.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
            }
        });

    }


    /**
     * Any menu dialog still showing is dismissed first, so at most one is open. Outside-touch
     * cancelling is enabled after show().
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
        CommonUtils.setItemDecoratorToRecycleView(recyclerView, mainActivity);
        // The HORIZONTAL passed to the constructor is overridden on the next line, so the list
        // scrolls vertically.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        tvTrasnparentTextView = view.findViewById(R.id.tvTrasnparentTextView);
    }

    /**
     * Rows report clicks through OnRecyclerViewClick with the bound item as object.
     */
    @Override
    public void OnRecycleItemClick(View v, int position, Object object) {
        switch (v.getId()) {
            case R.id.llContainer: {
                // Only SimiliarArtist items start a station; a click on llContainer carrying any
                // other object is ignored.
                if (object instanceof SimiliarArtist) {
                    SimiliarArtist similiarArtist = (SimiliarArtist) object;
                    mainActivity.startMusicService(similiarArtist.getSimilarArtistId(), Constants.RadioStationType.ARTIST_RADIO_STATION);
                    dismiss();
                }
                break;
            }
        }
    }
}

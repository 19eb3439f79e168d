/*
 * Shows a full-height bottom sheet with details of one radio station: its name, its creator, an
 * includes line and a list of the creator's favourite artists. onCreateView binds the widgets,
 * reads the station id and the isFollowing flag from the arguments, and then requests the station
 * info. The reply arrives as a raw string, is parsed into a RadioStationInfoModel and fills the
 * list and the header texts. The Play button starts the music service for that station and closes
 * the sheet. Item clicks are sent on by view id to a track menu dialog, an album dialog, a
 * recent-activity request or a follow/unfollow toggle.
 */
package com.app.coda.fragments.radio.radiostationinfo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.ArtistAlbumDetail;
import com.app.coda.Models.RadioStationInfoModel;
import com.app.coda.Models.Track;
import com.app.coda.Models.UserFollowing;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.community.communityfollowing.followingdetail.CommunityArtistDetailAdapter;
import com.app.coda.fragments.library.featuredartist.genresArtist.TopArtistByGenre.top_artist_album.TopAlbumFragment;
import com.app.coda.fragments.radio.radio_artist_dialog.RadioTrackArtistMenuDialog;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RadioInfoFragment extends BaseBottomsheetFragment implements OnRecyclerViewClick, RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener, View.OnClickListener {

    private static final String TAG = "RadioSettingsFragment";
    private RecyclerView recyclerView;

    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerView.Adapter mWrappedAdapter;
    /**
     * With null args no arguments are set, so onCreateView reads no station id and the request
     * sends a null radioStationId.
     */
    public static RadioInfoFragment newInstance(Bundle args) {
        RadioInfoFragment fragment = new RadioInfoFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    private RadioInfoAdapter communityFollowingAdapter;
    private CommunityArtistDetailAdapter communityFollowingDetailAdapter;
    private RadioStationInfoModel radioStationInfoModel;
    private boolean isFollowing;
    private TextView tvArtistListHeading, tvRadiStationName, tvCreatedBy, tvIncludes, tvTrasnparentTextView, tvPlay;
    private MainActivity mainActivity;

    private String stationId;
    private View view;
    private ImageView ivUserImage;
    private RadioTrackArtistMenuDialog radioTrackArtistMenuDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, or this cast throws. Widget setup, both requests and
        // the dialogs all use this reference, so it must be set before onCreateView runs.
        mainActivity = ((MainActivity) context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateDialog, so getDialog returns the sheet and its window can take
        // the slide animation style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The listener runs once the sheet is shown, when the design_bottom_sheet container
        // exists. It forces the expanded state and sets the height to the decor view's height, so
        // the sheet fills the screen instead of stopping at its peek height.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = d
                        .findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(
                        BottomSheetBehavior.STATE_EXPANDED);
                bottomSheet.getLayoutParams().height = mainActivity.getWindow()
                        .getDecorView().getHeight();
            }
        });
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent and kept in a field, because showProgress in both
        // request methods needs it.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_radio_station_name, null);
        initDialogSettings(view);
        initBottomSheetDialog(view, true);
        init(view);
        Bundle bundle = getArguments();
        // The arguments are read after the widgets are bound but before getFollowing, because the
        // request puts stationId into its query map.
        if (bundle != null) {
            isFollowing = bundle.getBoolean("isFollowing");
            stationId = bundle.getString(Constants.BundleConst.STATION_ID);
        }
        getFollowing();
        // The layout inflated above is not returned here; what gets shown is whatever the base
        // class returns.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * A null model leaves every header widget unchanged. For a user name N, the heading reads "N's
     * Favorite Artist include" and the creator line reads "Created by N".
     */
    private void initData(RadioStationInfoModel radioStationInfoModel) {
        if (radioStationInfoModel != null) {
            tvArtistListHeading.setText(radioStationInfoModel.getUserName() + "'s Favorite Artist include");
            tvIncludes.setText(radioStationInfoModel.getIncludes());
            tvRadiStationName.setText(radioStationInfoModel.getRadioStationName());
            tvCreatedBy.setText("Created by " + radioStationInfoModel.getUserName());
            Glide.with(mainActivity)
                    .setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage())
                    .load(radioStationInfoModel.getUserImage()).into(ivUserImage);
        }
    }

    private void init(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rvCommunityFollowing);
        // The decorator is built with mainActivity, which is one reason onAttach must already have
        // run.
        CommonUtils.setItemDecoratorToRecycleView(recyclerView, mainActivity);
        tvArtistListHeading = (TextView) view.findViewById(R.id.tvArtistListHeading);
        tvIncludes = (TextView) view.findViewById(R.id.tvIncludes);
        tvCreatedBy = (TextView) view.findViewById(R.id.tvCreatedBy);
        tvRadiStationName = (TextView) view.findViewById(R.id.tvRadioStaionName);
        ivUserImage = (ImageView) view.findViewById(R.id.ivUserImage);
        tvPlay = (TextView) view.findViewById(R.id.tvPlay);
        tvPlay.setOnClickListener(this);
    }

    /**
     * The progress indicator is shown before the call is queued and hidden in both callbacks. A
     * response that is not successful leaves the list and the headers empty.
     */
    private void getFollowing() {
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> map = new HashMap<>();
        showProgress(view);
        map.put("radioStationId", stationId);
        // The user id is read from the static MainActivity.userProfile, which must already be set,
        // or this line throws a NullPointerException.
        Call<String> call = userService.getRadioStationInfo(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    // Retrofit on Android delivers these callbacks on the main thread, so the
                    // views can be updated here directly.
                    radioStationInfoModel = JSonParsingUtils.parseRadioStationsInfo(response.body());
                    // The adapter is attached only when the parsed model and its artist list are
                    // both non-null. initData runs either way because it checks for null itself.
                    if (radioStationInfoModel != null && radioStationInfoModel.getFavoriteArtists() != null) {
                        communityFollowingAdapter = new RadioInfoAdapter(radioStationInfoModel.getFavoriteArtists(), RadioInfoFragment.this);
                        recyclerView.setAdapter(communityFollowingAdapter);

                    }
                    initData(radioStationInfoModel);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();

            }
        });

    }

    /**
     * The progress indicator is hidden only when a successful response arrives, and the response
     * body is not read.
     */
    private void userRecentActivity(String userId) {
        showProgress(view);
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        Call<String> call = userService.getUserRecentActivity(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    dismissProgress();

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    @Override
    public void OnRecycleItemClick(View view, int position, Object object) {
        switch (view.getId()) {
            case R.id.ivMenu:
                showMenuDialog((Track) object);
                break;

            case R.id.llChildPlay:
                if (object instanceof Track) {

                } else if (object instanceof ArtistAlbumDetail) {
                    openAlbumDialog(object);
                }
                break;

            case R.id.llMainLayout:
                userRecentActivity(((UserFollowing) (object)).getUserId());
                break;
            case R.id.llUnfollow:
                // The toggle flips between the labels "Follow" and "Unfollow". For example, a
                // current "Follow" becomes "Unfollow". Both adapters are then refreshed so the new
                // label is drawn.
                if (communityFollowingDetailAdapter.getfollowUnfollow().equals("Follow")) {
                    communityFollowingDetailAdapter.followUnfollow("Unfollow");
                } else
                    communityFollowingDetailAdapter.followUnfollow("Follow");
                communityFollowingDetailAdapter.notifyDataSetChanged();
                mWrappedAdapter.notifyDataSetChanged();
                break;

        }

    }

    /**
     * The album sheet is shown on the activity's fragment manager under the tag
     * "TopAlbumFragment", and it takes only the album id from the clicked item.
     */
    private void openAlbumDialog(Object object) {
        ArtistAlbumDetail artistAlbumDetail = (ArtistAlbumDetail) object;
        Bundle bundle = new Bundle();
        bundle.putString(Constants.BundleConst.ALBUM_ID, artistAlbumDetail.getAlbumId());
        TopAlbumFragment topAlbumFragment = TopAlbumFragment.newInstance(bundle);
        topAlbumFragment.show(mainActivity.getSupportFragmentManager(), "TopAlbumFragment");
    }

    private void showMenuDialog(Track track) {
        // Any menu that is still showing is dismissed before a new one is built for the clicked
        // track, so only one menu is open at a time.
        if (radioTrackArtistMenuDialog != null && radioTrackArtistMenuDialog.isShowing()) {
            radioTrackArtistMenuDialog.dismiss();
        }
        radioTrackArtistMenuDialog = new RadioTrackArtistMenuDialog(mainActivity, track, MainActivity.userProfile);
        radioTrackArtistMenuDialog.show();
        radioTrackArtistMenuDialog.setCanceledOnTouchOutside(true);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPlay:
                // When the station info has not loaded yet, nothing is played, but the sheet still
                // closes.
                if (radioStationInfoModel != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constants.BundleConst.STATION_ID, radioStationInfoModel.getRadioStationId());
                    mainActivity.startMusicService(radioStationInfoModel.getRadioStationId(), Constants.RadioStationType.USER_RADIO_STATION);

                }
                dismiss();
                break;
        }

    }

    /**
     * Both group callbacks are empty; they only fulfil the listener interfaces.
     */
    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {

    }
}

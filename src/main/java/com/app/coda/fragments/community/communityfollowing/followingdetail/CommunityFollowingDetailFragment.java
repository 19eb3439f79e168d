/*
 * Shows a full-height bottom sheet with two lists: the users that the current user follows, or
 * their followers, and below it the radio stations of one user picked from that list. On view
 * creation the "isFollowing" argument picks which of two UserService calls fills the top list. The
 * first user's stations then load at once through userRecentActivity, and tapping another row
 * reloads them. The station list is rebuilt each time with a footer whose follow/unfollow label
 * comes from the selected user's flag, found by getSelectedIndex. Clicks from both adapters arrive
 * in OnRecycleItemClick and are routed by the tapped view's id.
 */
package com.app.coda.fragments.community.communityfollowing.followingdetail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.ArtistAlbumDetail;
import com.app.coda.Models.RadioStationFollowerFollowing;
import com.app.coda.Models.Track;
import com.app.coda.Models.UserFollowing;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.library.featuredartist.genresArtist.TopArtistByGenre.top_artist_album.TopAlbumFragment;
import com.app.coda.fragments.radio.radio_artist_dialog.RadioTrackArtistMenuDialog;
import com.app.coda.fragments.radio.radiostationinfo.RadioInfoFragment;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for both adapters; the group expand and collapse callbacks do
 * nothing.
 */
public class CommunityFollowingDetailFragment extends BaseBottomsheetFragment implements OnRecyclerViewClick,
        RecyclerViewExpandableItemManager.OnGroupExpandListener,
        RecyclerViewExpandableItemManager.OnGroupCollapseListener {

    //region class variables
    private static final String TAG = "RadioSettingsFragment";
    private View view;
    private MainActivity mainActivity;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter mWrappedAdapter;
    private CommunityFollowingDetailAdapter followingDetailAdapter;
    private CommunityFollowingFollowerAdapter followerAdapter;
    private RadioTrackArtistMenuDialog radioTrackArtistMenuDialog;
    /**
     * Read from the "isFollowing" argument: true loads the following list, false loads followers,
     * and false is also the result when no arguments were given.
     */
    private boolean isFollowing;
    private RecyclerView rvArtistDetail;
    /**
     * Null until the first successful list response; the station request is only started after
     * this list has been filled.
     */
    private ArrayList<UserFollowing> userFollowings;
    /**
     * Stations of the user currently shown; station rows in rvArtistDetail index into it by
     * adapter position.
     */
    private ArrayList<RadioStationFollowerFollowing> communityFollowingArtistDetail;
    private TextView tvArtistRadioName;
    private TextView tvTrasnparentTextView;
    //endregion


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires a MainActivity host, whose window, fragment manager, progress dialog
        // and getSpotiFyId value are used throughout.
        mainActivity = (MainActivity) context;
    }

    /**
     * A null bundle leaves the arguments unset, so isFollowing stays false and the followers list
     * is loaded.
     */
    public static CommunityFollowingDetailFragment newInstance(Bundle bundle) {
        CommunityFollowingDetailFragment communityFollowingDetailFragment = new CommunityFollowingDetailFragment();
        if (bundle != null)
            communityFollowingDetailFragment.setArguments(bundle);
        return communityFollowingDetailFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Gives the dialog window the bottom-sheet enter and exit animation style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Runs when the dialog is shown: the sheet is forced expanded and its height set to the
        // activity decor view's height, so a 2000-px-high decor gives a 2000-px sheet.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog1;
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            Window window = mainActivity.getWindow();
            View decorView = window.getDecorView();
            int displayHeight = decorView.getHeight();
            layoutParams.height = displayHeight;

        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_following, null);
        initDialogSettings(view);
        initBottomSheetDialog(view, true);
        init(view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isFollowing = bundle.getBoolean("isFollowing");

        }
        // The request starts before the view is returned; its callback fills recyclerView and then
        // starts the station request.
        getFollowing();
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    private void init(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rvCommunityFollowing);
        rvArtistDetail = view.findViewById(R.id.rvArtistDetail);
        tvArtistRadioName = view.findViewById(R.id.tvArtistRadioName);
        CommonUtils.setItemDecoratorToRecycleView(recyclerView, mainActivity);
        // The header stays hidden until a user's name is known; the first-user path and a row
        // click both set its text.
        tvArtistRadioName.setVisibility(View.GONE);
    }

    private void getFollowing() {
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Call<String> stringCall = userService.getFollowing(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId());
        // The endpoint is chosen by isFollowing; both calls send the current user's id and the
        // getSpotiFyId value.
        stringCall = isFollowing
                ? userService.getFollowing(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId())
                : userService.getFollowers(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId());
        stringCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mainActivity.dismissProgress();
                if (response.isSuccessful()) {
                    // Each response builds a new list and a new adapter rather than updating the
                    // old ones.
                    userFollowings = new ArrayList<>();
                    userFollowings.addAll(JSonParsingUtils.parseFollowingUser(response.body()));
                    followingDetailAdapter = new CommunityFollowingDetailAdapter(userFollowings, CommunityFollowingDetailFragment.this);
                    recyclerView.setAdapter(followingDetailAdapter);
                    // With at least one user, the first one's stations load at once and the header
                    // reads that user's display name followed by "'s Stations". With none, the
                    // station list stays empty and the header stays hidden.
                    if (userFollowings != null && userFollowings.size() > 0) {
                        // userRecentActivity hides the header synchronously, so the next two lines
                        // set its text and show it again straight away.
                        userRecentActivity(userFollowings.get(0).getUserId());
                        tvArtistRadioName.setText(userFollowings.get(0).getDisplayName() + "'s Stations");
                        tvArtistRadioName.setVisibility(View.VISIBLE);
                    }
                    AppLog.e(TAG, userFollowings.size() + "");

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mainActivity.dismissProgress();
            }
        });


    }

    private void userRecentActivity(String userId) {
        // setDatainRecycleView makes the header visible again once the stations arrive
        // successfully.
        tvArtistRadioName.setVisibility(View.GONE);
        // The spinner is dismissed once the call completes, whether or not it succeeds.
        showProgress(view);
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> params = new HashMap<>();
        // The user whose stations are wanted goes in the map, while the other arguments carry the
        // current user's id and the getSpotiFyId value.
        params.put("userId", userId);

        Call<String> call = userService.getRadioStations(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    setDatainRecycleView(response.body());
                } else {
                    AppLog.e(TAG, "FAILED :: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
                AppLog.e(TAG, "FAILED :: " + t.getMessage());
            }
        });
    }

    private void setDatainRecycleView(String responseBody) {
        // The footer label comes from the selected user's flag. With no selected row (index -1),
        // or a flag other than "1", it stays false and the footer reads Follow; the adapter is
        // always built with the footer visible.
        boolean isFollowingSelected = false;
        int selectedIndex = getSelectedIndex();
        if (selectedIndex >= 0 && selectedIndex < userFollowings.size()) {
            if (userFollowings.get(selectedIndex).isFollowing().equals("1"))
                isFollowingSelected = true;
        }
        communityFollowingArtistDetail = JSonParsingUtils.parseFollowerFollowing(responseBody);
        followerAdapter = new CommunityFollowingFollowerAdapter(communityFollowingArtistDetail, this, isFollowingSelected, true);
        rvArtistDetail.setAdapter(followerAdapter);
        tvArtistRadioName.setVisibility(View.VISIBLE);
    }

    /**
     * Dispatches on the id of the tapped view. Station rows and the footer come from the station
     * adapter, and llMainLayout rows come from the user-list adapter.
     */
    @Override
    public void OnRecycleItemClick(View view, int position, Object value) {
        switch (view.getId()) {
            case R.id.ivMenu:
                // The menu dialog is opened with the tapped item cast to Track.
                showMenuDialog((Track) value);
                break;

            case R.id.llChildPlay:

                // Only ArtistAlbumDetail values open a dialog here; Track and any other value are
                // ignored.
                if (!(value instanceof Track)) {
                    if (value instanceof ArtistAlbumDetail) {
                        openAlbumDialog(value);
                    }
                }
                break;

            case R.id.llSong:

                Bundle bundle = new Bundle();
                // The position indexes the station list directly, which matches the adapter, since
                // its station rows come before the footer.
                bundle.putString(Constants.BundleConst.STATION_ID, communityFollowingArtistDetail.get(position).getRadioStationId());
                RadioInfoFragment radioInfoFragment = RadioInfoFragment.newInstance(bundle);
                radioInfoFragment.show(mainActivity.getSupportFragmentManager(), "RadioInfoFragment");
                break;

            case R.id.llUnfollow:
                // The footer passes a null value, so the target user is the selected row of
                // userFollowings.
                int selectedIndex = getSelectedIndex();
                // The follow request is only sent from here; the label change below happens at
                // once, without waiting for its response.
                followUser(selectedIndex);
                // The flag flips, and the footer, whose label is fixed per adapter, gets a new one.
                if (!userFollowings.get(selectedIndex).isFollowing().equals("1")) {
                    userFollowings.get(selectedIndex).setFollowing("1");
                } else {
                    userFollowings.get(selectedIndex).setFollowing("0");
                }
                followerAdapter = new CommunityFollowingFollowerAdapter(communityFollowingArtistDetail, this, userFollowings.get(selectedIndex).isFollowing().equals("1"), true);
                rvArtistDetail.setAdapter(followerAdapter);
                break;
            case R.id.llMainLayout:
                // Rows of the top list pass their UserFollowing. Its stations reload, and the
                // header gets its name, which is shown once that load succeeds.
                UserFollowing userFollowing = (UserFollowing) value;
                userRecentActivity(userFollowing.getUserId());
                tvArtistRadioName.setText(userFollowing.getDisplayName() + "'s Stations");
                break;
        }
    }

    private void openAlbumDialog(Object value) {
        ArtistAlbumDetail detail = (ArtistAlbumDetail) value;
        Bundle bundle = new Bundle();
        bundle.putString(Constants.BundleConst.ALBUM_ID, detail.getAlbumId());
        TopAlbumFragment albumFragment = TopAlbumFragment.newInstance(bundle);
        albumFragment.show(mainActivity.getSupportFragmentManager(), "TopAlbumFragment");
    }


    private void showMenuDialog(Track track) {
        // Any menu that is still showing is dismissed first, so only one is open at a time.
        if (radioTrackArtistMenuDialog != null && radioTrackArtistMenuDialog.isShowing())
            radioTrackArtistMenuDialog.dismiss();
        radioTrackArtistMenuDialog = new RadioTrackArtistMenuDialog(mainActivity, track, MainActivity.userProfile);
        radioTrackArtistMenuDialog.show();
        radioTrackArtistMenuDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Sends the chosen user's id as followUserId; both the success and the failure path only close
     * the spinner.
     */
    private void followUser(int postion) {
        showProgress(view);
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> params = new HashMap<>();
        params.put("followUserId", userFollowings.get(postion).getUserId());
        Call<String> call = userService.follow(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                if (response.isSuccessful()) {

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
                AppLog.e("TAG", "FAILED :: " + t.getMessage());
            }
        });
    }


    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    /**
     * Returns the first row whose isSelected is true, or -1 when none is; setDatainRecycleView
     * bounds-checks this result before use.
     */
    private int getSelectedIndex() {
        for (int i = 0; i < userFollowings.size(); i++) {
            if (userFollowings.get(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

}

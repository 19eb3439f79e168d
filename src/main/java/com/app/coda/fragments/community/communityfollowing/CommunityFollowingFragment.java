/*
 * Shows, in a full-height bottom sheet, the users the signed-in user follows, and lets the user
 * unfollow them. onCreateView inflates the layout, finds the RecyclerView and starts getFollowing,
 * which parses the string response, builds a CommunityFollowingAdapter over the result and
 * attaches it. The adapter reports Unfollow taps back through OnRecycleItemClick to followUser.
 * followUser posts the row's followUserId and removes the row when the response succeeds.
 * pendingUnfollows is shared by the taps and their callbacks, so each user id has at most one
 * request in flight. The host must be MainActivity, because onAttach casts to it.
 */
package com.app.coda.fragments.community.communityfollowing;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.UserFollowing;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * This fragment is used to show the those community that user ( current logged in ) is following
 */
public class CommunityFollowingFragment extends BaseBottomsheetFragment implements OnRecyclerViewClick {
    private static final String TAG = "RadioSettingsFragment";

    private View view;
    private MainActivity mainActivity;
    private RecyclerView recyclerView;
    private TextView tvTrasnparentTextView;
    private CommunityFollowingAdapter communityFollowingAdapter;
    /**
     * Null until the first successful response, then replaced with a new list on each successful
     * fetch; the adapter's positions index into it.
     */
    private ArrayList<UserFollowing> userFollowings;
    /**
     * Ids with an unfollow request in flight. followUser adds them and both callbacks remove them,
     * so a double tap on one row sends a single request.
     */
    private final Set<String> pendingUnfollows = new HashSet<>();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    public CommunityFollowingFragment() {

    }

    public static CommunityFollowingFragment newInstance(Bundle bundle) {
        CommunityFollowingFragment fragment = new CommunityFollowingFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Replaces the dialog's window animation once the dialog exists.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;

                FrameLayout bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);


                ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                layoutParams.height = mainActivity.getWindow().getDecorView().getHeight();
            }
        });

        return bottomSheetDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_community_following, null);
        initDialogSettings(view);
        initBottomSheetDialog(view, true);

        init(view);
        // The fetch starts as soon as the view is built; rows appear only when its response
        // arrives.
        getFollowing();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void init(View view) {
        recyclerView = view.findViewById(R.id.rvCommunityFollowing);
        CommonUtils.setItemDecoratorToRecycleView(recyclerView, mainActivity);
    }

    private void getFollowing() {

        Retrofit retrofit = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity);
        final UserService usersService = retrofit.create(UserService.class);

        usersService.getFollowing(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId()).
                enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        mainActivity.dismissProgress();
                        if (response.isSuccessful()) {
                            userFollowings = new ArrayList<>();
                            // The raw string body is parsed by JSonParsingUtils, and the result is
                            // copied into the new list.
                            userFollowings.addAll(JSonParsingUtils.parseFollowingUser(response.body()));

                            // A new adapter is built for each response over userFollowings, so
                            // later removals from that list show after a notify.
                            communityFollowingAdapter = new CommunityFollowingAdapter(userFollowings, CommunityFollowingFragment.this);
                            recyclerView.setAdapter(communityFollowingAdapter);
                            AppLog.e(TAG, userFollowings.size() + "");

                        } else {
                            // A non-2xx response is only logged, and the list shows whatever it
                            // showed before, which may be nothing.
                            AppLog.e(TAG, "getFollowing unsuccessful :: " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        mainActivity.dismissProgress();
                        AppLog.e(TAG, "getFollowing failed :: " + t.getMessage());
                    }
                });
    }

    @Override
    public void OnRecycleItemClick(View view, int position, Object item) {
        // Only the Unfollow label triggers a request; row taps reach here with llplay's id and do
        // nothing.
        switch (view.getId()) {
            case R.id.tvunfollow:
                followUser(position);
                break;

        }
    }

    private void followUser(final int pos) {
        Retrofit retrofit = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity);
        final UserService usersService = retrofit.create(UserService.class);

        Map<String, String> body = new HashMap<>();
        // The user is captured at tap time, so the callback works on this object rather than on
        // whatever later sits at pos.
        final UserFollowing followed = userFollowings.get(pos);
        final String followUserId = followed.getUserId();
        // Set.add returns false when the id is already pending, and the method then returns before
        // sending anything.
        if (!pendingUnfollows.add(followUserId)) {
            return;
        }
        body.put("followUserId", followUserId);
        // Sends the same user and Spotify identifiers as getFollowing, with the target id in the
        // body.
        usersService.follow(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), body).
                enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        // The id is cleared before the result is checked, so after a non-2xx
                        // response the same row can be tapped again.
                        pendingUnfollows.remove(followUserId);
                        if (response.isSuccessful()) {
                            if (communityFollowingAdapter != null) {
                                // Removes the item captured when the request started, so a
                                // list that changed in the meantime still drops the right row.
                                userFollowings.remove(followed);
                                // A full rebind refreshes the positions captured in every row's
                                // listeners; after removing row 1 of 3, the old row 2 is rebound
                                // as row 1.
                                communityFollowingAdapter.notifyDataSetChanged();
                            }
                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        // A failure only clears the pending id and logs the error; the row stays
                        // in the list.
                        pendingUnfollows.remove(followUserId);
                        AppLog.e("TAG", "FAILED :: " + t.getMessage());
                    }
                });
    }
}

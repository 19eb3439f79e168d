/*
 * Shows a full-height bottom sheet that lists recent, artist and genre groups and lets the user
 * join or leave them, or open a group's posts. onCreateView reads the three group lists from the
 * fragment arguments. initGroupData turns them into three sections in a list shared with
 * AddGroupsAdapter. initExpandableAdapter wraps that adapter with
 * RecyclerViewExpandableItemManager, with every section open. Taps from the adapter come back
 * through OnRecycleItemClick and become Retrofit calls on UserService, with the current user id
 * and the activity's getSpotiFyId value sent on each. onAttach must run before onCreateView,
 * because every later step reads mainActivity.
 */
package com.app.coda.fragments.community.groups;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.ExpandableUserGroups;
import com.app.coda.Models.GenreMasterSub;
import com.app.coda.Models.LibraryArtist;
import com.app.coda.Models.UserFollowing;
import com.app.coda.Models.UserGroups;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.FirebaseAnalytics;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.wang.avi.AVLoadingIndicatorView;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Acting as the adapter's click listener and as the manager's expand and collapse listener lets
 * all row events come back to this one object.
 */
public class AddGroupsFragment extends BaseBottomsheetFragment implements View.OnClickListener, RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener, OnRecyclerViewClick {

    private static final String TAG = "AddArtistListFragment";
    private TextView tvTrasnparentTextView;
    private RecyclerView rvSettings;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private AddGroupsAdapter addGroupsAdapter;
    private String genreId;
    private String stationId;
    private View view;
    private ArrayList<GenreMasterSub> genreMasterSub;
    private ArrayList<GenreMasterSub> libraryGenreMasterModels;
    private ArrayList<UserFollowing> userFollowings;
    public boolean isDataChanged ;

    /**
     * The list given to the adapter; initGroupData appends to it and never clears it, so calling
     * it twice would repeat all three sections.
     */
    ArrayList<ExpandableUserGroups> expandableUserGroups = new ArrayList<>();
    private ArrayList<UserGroups> recentGroups;
    /**
     * Joined groups gathered from all three lists, in artist, genre, recent order; a group that
     * appears in two lists is added twice.
     */
    private ArrayList<UserGroups> myGroup;
    private ArrayList<UserGroups> artistGroup;
    private ArrayList<UserGroups> genreGroup;
    private MainActivity mainActivity;
    /**
     * The manager's wrapper around addGroupsAdapter; this, not the inner adapter, is what the
     * RecyclerView holds.
     */
    private RecyclerView.Adapter mWrappedAdapter;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    private ArrayList<LibraryArtist> artists;
    private RelativeLayout rvProgressBar;

    public AddGroupsFragment() {
    }

    /**
     * The cast throws ClassCastException if the hosting activity is not a MainActivity.
     */
    @Override
    public void onAttach(@NonNull @NotNull Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    /**
     * onCreateView reads the group lists from the arguments, so callers pass a bundle holding
     * them.
     */
    public static AddGroupsFragment newInstance(Bundle bundle) {
        AddGroupsFragment addArtistListFragment = new AddGroupsFragment();
        if (bundle != null) {
            addArtistListFragment.setArguments(bundle);
        }
        return addArtistListFragment;
    }

    @Override
    public void onActivityCreated(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists at this point, so its window can get the sheet's enter and exit
        // animation.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // When the dialog shows, the sheet frame is found by the Material id design_bottom_sheet,
        // set to fully expanded, and given the height of the activity's decor view, so it covers
        // the whole screen.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheet.getLayoutParams().height = mainActivity.getWindow().getDecorView().getHeight();
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent; the view is handed to the base class helpers and kept in
        // the view field for showProgress, while the returned view comes from super.onCreateView.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_community_addleave_group, null);
        initDialogSettings(view);
        initBottomSheetDialog(view, true);
        FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics,mainActivity,"communityGroupFiltersShown",null);
        genreMasterSub = new ArrayList<>();
        // The caller must store the lists under these keys; note that the recent list uses the
        // singular key "recentGroup".
        artistGroup = getArguments().getParcelableArrayList("artistGroup");
        genreGroup = getArguments().getParcelableArrayList("genreGroup");
        recentGroups = getArguments().getParcelableArrayList("recentGroup");
        // The order matters: initView finds rvSettings, initGroupData fills the shared list, and
        // only then does initExpandableAdapter bind both.
        initView(view);
        initGroupData(artistGroup, genreGroup, recentGroups);
        initExpandableAdapter();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * First keeps entries whose flag is "1" in myGroup, then adds three sections in display order
     * (Recent, Artist, Genre), each starting capped. For example, an artist list of 12 entries
     * shows 10 rows and a "more" link.
     */
    private void initGroupData(ArrayList<UserGroups> artistGroup, ArrayList<UserGroups> genreGroup, ArrayList<UserGroups> recentGroups) {
        myGroup = new ArrayList<>();
        for (int i=0;i<artistGroup.size(); i++) {
            if (artistGroup.get(i).getIsSelected().equals("1")) {
                myGroup.add(artistGroup.get(i));
            }
        }
        for (int i=0;i<genreGroup.size(); i++) {
            if (genreGroup.get(i).getIsSelected().equals("1")) {
                myGroup.add(genreGroup.get(i));
            }
        }
        for (int i=0;i<recentGroups.size(); i++) {
            if (recentGroups.get(i).getIsSelected().equals("1")) {
                myGroup.add(recentGroups.get(i));
            }
        }
        // Each section object is new, so its all-expanded flag and header are independent of the
        // other two.
        ExpandableUserGroups expandableUserGroup = new ExpandableUserGroups();

        expandableUserGroup = new ExpandableUserGroups();
        expandableUserGroup.setAllExapnded(false);
        expandableUserGroup.setGroupHeader("Recent Groups");
        if (recentGroups == null) {
            expandableUserGroup.setUserGroups(new ArrayList<>());
        } else {
            expandableUserGroup.setUserGroups(recentGroups);
        }
        expandableUserGroups.add(expandableUserGroup);

        expandableUserGroup = new ExpandableUserGroups();
        expandableUserGroup.setAllExapnded(false);
        expandableUserGroup.setGroupHeader("Artist Groups");
        if (artistGroup == null) {
            expandableUserGroup.setUserGroups(new ArrayList<>());
        } else {
            expandableUserGroup.setUserGroups(artistGroup);
        }
        expandableUserGroups.add(expandableUserGroup);

        expandableUserGroup = new ExpandableUserGroups();
        expandableUserGroup.setAllExapnded(false);
        expandableUserGroup.setGroupHeader("Genre Groups");
        if (genreGroup == null) {
            expandableUserGroup.setUserGroups(new ArrayList<>());
        } else {
            expandableUserGroup.setUserGroups(genreGroup);
        }
        expandableUserGroups.add(expandableUserGroup);

        // On the first call the adapter does not exist yet, because initExpandableAdapter runs
        // afterwards.
        if (addGroupsAdapter != null) {
            addGroupsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new adapter and manager on every call, replacing the ones from before;
     * getFollowing's callbacks call it again after the request.
     */
    private void initExpandableAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false);
        rvSettings.setLayoutManager(linearLayoutManager);
        rvSettings.setHasFixedSize(true);
        rvSettings.setFocusableInTouchMode(true);
        if (libraryGenreMasterModels == null) {
            libraryGenreMasterModels = new ArrayList<GenreMasterSub>();
        }
        if (userFollowings == null) {
            userFollowings = new ArrayList<UserFollowing>();
        }
        addGroupsAdapter = new AddGroupsAdapter(mainActivity, expandableUserGroups, this, userFollowings);
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(getArguments());
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);
        // The RecyclerView must get the wrapped adapter, not addGroupsAdapter. The manager adds
        // the group and child positions.
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(addGroupsAdapter);
        // Sections start open, and expandAll opens any known ones. Together with onGroupCollapse,
        // this means the list is always shown fully open.
        mRecyclerViewExpandableItemManager.setDefaultGroupsExpandedState(true);
        mRecyclerViewExpandableItemManager.attachRecyclerView(rvSettings);
        mRecyclerViewExpandableItemManager.expandAll();
        rvSettings.setLayoutManager(linearLayoutManager);
        rvSettings.setHasFixedSize(true);
        rvSettings.setFocusableInTouchMode(true);
        rvSettings.setAdapter(mWrappedAdapter);
        // The last setHasFixedSize call wins, so the RecyclerView allows its size to change when
        // sections grow after "more" is tapped.
        rvSettings.setHasFixedSize(false);
        rvSettings.setBackgroundColor(mainActivity.getResources().getColor(R.color.transparent));
        rvSettings.setHasFixedSize(false);
        rvSettings.setBackgroundColor(mainActivity.getResources().getColor(R.color.transparent));
    }

    /**
     * Binds the RecyclerView that initExpandableAdapter needs.
     */
    private void initView(View view) {
        rvSettings = view.findViewById(R.id.rvSettings);
        tvTrasnparentTextView = view.findViewById(R.id.tvTrasnparentTextView);
        tvTrasnparentTextView = view.findViewById(R.id.tvTrasnparentTextView);
        initBottomSheetDialog(view, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Shows the fragment's progress view and fetches the accounts the user follows into a new
     * userFollowings list, then rebuilds the adapter. On failure it rebuilds with the current
     * list, and a non-success response changes nothing.
     */
    private void getFollowing() {
        showProgress(view);
        Retrofit retrofit = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity);
        UserService apiInterface = retrofit.create(UserService.class);
        Call<String> call = apiInterface.getFollowing(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Progress is dismissed through the activity here, not through the fragment's own
                // dismissProgress.
                if (response.isSuccessful()) {
                    mainActivity.dismissProgress();
                    userFollowings = new ArrayList<>();
                    userFollowings.addAll(JSonParsingUtils.parseFollowingUser(response.body()));
                    initExpandableAdapter();
                    AppLog.e(TAG, userFollowings.size() + "");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                initExpandableAdapter();
            }
        });
    }

    @Override
    public void onDismiss(@NonNull @NotNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Reopens every section right away, so a header tap never hides rows.
     */
    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {
        mRecyclerViewExpandableItemManager.expandAll();
    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {

    }

    /**
     * Dispatches on the id of the tapped view, and model objects that are not UserGroups are
     * ignored. For tvunfollow, pos is used as an index into userFollowings.
     */
    @Override
    public void OnRecycleItemClick(View view, int pos, Object modelObject) {
        switch (view.getId()) {
            case R.id.tvunfollow:
                followUser(pos);
                break;
            // The adapter has already flipped the model's flag, so updateJoinOrLeave sends the new
            // state.
            case R.id.tvJoinLeave:
                if (modelObject instanceof UserGroups) {
                    UserGroups userGroups = (UserGroups) modelObject;
                    updateJoinOrLeave(userGroups);
                }
                break;
            // Opens the group's posts in the activity, then closes this sheet.
            case R.id.llContainer:
                if (modelObject instanceof UserGroups) {
                    UserGroups userGroups = (UserGroups) modelObject;
                    mainActivity.loadUserPost(userGroups);
                    dismiss();
                }
                break;
        }
    }

    /**
     * The entry tapped at pos is removed only after a successful response. Both adapters are then
     * notified because the wrapped one mirrors the inner one.
     */
    private void followUser(int pos) {
        Retrofit retrofit = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity);
        UserService apiInterface = retrofit.create(UserService.class);
        Map<String, String> data = new HashMap<>();
        // The entry is captured before the request, so the same object is removed later even if
        // positions shift meanwhile.
        final UserFollowing followed = userFollowings.get(pos);
        data.put("followUserId", followed.getUserId());
        Call<String> call = apiInterface.follow(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), data);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    if (addGroupsAdapter != null) {
                        // Removal happens only when the adapter exists, and only after a
                        // successful response.
                        userFollowings.remove(followed);
                        addGroupsAdapter.notifyDataSetChanged();
                        mWrappedAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                AppLog.e("TAG", "FAILED :: " + t.getMessage());
            }
        });
    }


    /**
     * Sends the group id plus either "join" or "leave" with the flag as the value. The response is
     * not checked, and progress is dismissed on both paths.
     */
    private void updateJoinOrLeave(UserGroups userGroups) {
        showProgress(view);
        Retrofit retrofit = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity);
        UserService apiInterface = retrofit.create(UserService.class);
        Map<String, String> Data = new HashMap<>();
        Data.put("userGroupId",userGroups.getUserGroupId());
        // The flag is already flipped, so "1" means the user just tapped Join: "0" becomes "1" and
        // the map holds join="1". Otherwise it holds leave="0".
        if (userGroups.getIsSelected().equals("1")) {
            Data.put("join", userGroups.getIsSelected());
        } else {
            Data.put("leave", userGroups.getIsSelected());
        }
        Call<String> call = apiInterface.manageUserGroups(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), Data);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
                AppLog.e(TAG, "FAILED");
            }
        });
    }

    /**
     * Logs a "stars" analytics event, then posts the artist id, star count and favourite status,
     * which is sent as a string. Progress is dismissed on both paths, and the list is redrawn only
     * after a successful response.
     */
    private void submitFavourite(LibraryArtist artist) {
        mainActivity.showProgress();
        Retrofit retrofit = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity);
        UserService apiInterface = retrofit.create(UserService.class);
        Map Data = new HashMap<>();
        Data.put("artistId", artist.getArtistId());
        Data.put("stars", artist.getStars());
        Data.put("isFavorite", artist.getFavStatus() + "");
        FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics,mainActivity,"stars",null);
        Call<String> call = apiInterface.manageTopArtists(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), Data);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mainActivity.dismissProgress();
                if (response.isSuccessful()) {
                    if (addGroupsAdapter != null) {
                        addGroupsAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mainActivity.dismissProgress();
            }
        });
    }

}

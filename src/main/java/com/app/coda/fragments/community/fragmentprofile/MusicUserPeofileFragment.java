/*
 * Bottom-sheet fragment that shows a music profile: artists, top styles, top moods and match
 * percentages. Two optional arguments steer it. A TopMatches parcelable under the USER_ID key
 * selects another user instead of the signed-in one, and a FOLLOWERS string switches setData to a
 * follower layout that hides the percentage views. onCreateView looks up the views first and then
 * starts the profile request. The request's callback parses the raw string body and hands it to
 * setData, which builds the three adapters and reveals the content container. Tapping the follow
 * label sends a follow request, and tapping "more" uncaps the style list.
 */
package com.app.coda.fragments.community.fragmentprofile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.MusicUserProfileModel;
import com.app.coda.Models.TopMatches;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.constants.Constants;
import com.app.coda.interfaces.UserService;
import com.bumptech.glide.Glide;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MusicUserPeofileFragment extends BaseBottomsheetFragment implements RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener, View.OnClickListener {

    private String stationType = "profile";
    private MainActivity mainActivity;
    private RecyclerView rvArtist, rvToptyle, rvTopMoods;
    private View view;
    private EditText etStationName;
    private RecyclerView recyclerView;
    private ImageView ivUserProfileImage;
    private TextView tvFollowers, tvOverallPercentage;
    private LinearLayout llView;
    private TextView tvMore, tvUserName, tvFollow;
    private boolean isStartTracking;
    private MusicUserProfileModel musicUserProfileModel;
    private MusicProfileTopStyleAdapter musicProfileTopStyleAdapter;
    private FrameLayout frtop_moodsPercent, frTopStylePercent;
    private ProgressBar pbtop_moodsPercent, pbTopStylePercent;
    private TextView tvtop_moodsPercent, tvTopStylePercent;
    /**
     * Local follow state. It starts false, is never read from the profile response, and flips only
     * after each successful follow call.
     */
    private boolean isFollow = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be MainActivity. Any other host makes this cast throw ClassCastException
        // when the fragment is attached.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the dialog window's animation style. This needs getDialog() to return a live
        // dialog, which holds only while the fragment is shown as a dialog.
        Window window = getDialog().getWindow();
        window.getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so no layout params come from the container.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_user_profile, null);
        initDialogSettings(view);
        initView(view);
        // The inflated layout goes to the base class's dialog setup, and the base class's own
        // onCreateView result is what gets returned.
        initBottomSheetDialog(view, true);
        // The request starts only after initView, because its callback writes into the view fields
        // that initView looks up.
        loadUserProfileData();
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public MusicUserPeofileFragment() {
        // Required empty public constructor
    }

    public static MusicUserPeofileFragment newInstance(Bundle bundle) {
        MusicUserPeofileFragment fragment = new MusicUserPeofileFragment();
        // A null bundle leaves the arguments unset. Later code then treats this as the signed-in
        // user's own profile in the non-follower layout.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Must run before loadUserProfileData and before any click, because both use these fields
     * without null checks, apart from the follow callback's own check.
     */
    private void initView(View contentView) {
        rvArtist = contentView.findViewById(R.id.rvArtist);
        rvToptyle = contentView.findViewById(R.id.rvToptyle);
        rvTopMoods = contentView.findViewById(R.id.rvTopMoods);
        ivUserProfileImage = contentView.findViewById(R.id.ivUserProfileImage);
        tvFollowers = contentView.findViewById(R.id.tvFollowers);
        tvOverallPercentage = contentView.findViewById(R.id.tvOverallPer);
        llView = contentView.findViewById(R.id.llView);
        tvMore = contentView.findViewById(R.id.tvMore);
        tvUserName = contentView.findViewById(R.id.tvUserName);
        tvFollow = contentView.findViewById(R.id.tvFollow);
        frtop_moodsPercent = contentView.findViewById(R.id.frtop_moodsPercent);
        tvtop_moodsPercent = contentView.findViewById(R.id.tvtop_moodsPercent);
        pbtop_moodsPercent = contentView.findViewById(R.id.pbtop_moodsPercent);
        frTopStylePercent = contentView.findViewById(R.id.frtop_stylePercent);
        tvTopStylePercent = contentView.findViewById(R.id.tvtop_stylePercent);
        pbTopStylePercent = contentView.findViewById(R.id.pbtop_stylePercent);
        tvFollow.setOnClickListener(this);
        tvMore.setOnClickListener(this);
    }


    private void loadUserProfileData() {
        UserService apiService =
                RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> param = new HashMap<>();
        Bundle bundle = getArguments();
        TopMatches topMatches = null;
        if (bundle != null) {
            topMatches = bundle.getParcelable(Constants.BundleConst.USER_ID);
        }

        // Without another user's match data, the signed-in user's own profile is shown
        if (topMatches == null) {
            // The arguments' follower text is shown right away. setData writes it again once the
            // response arrives.
            String followers = bundle != null ? bundle.getString(Constants.BundleConst.FOLLOWERS) : null;
            if (followers != null) {
                tvFollowers.setText(followers);
            }
            tvFollow.setVisibility(View.GONE);
            Glide.with(mainActivity)
                    .setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage())
                    .load(MainActivity.userProfile.getUserImage())
                    .into(ivUserProfileImage);
            // The userId parameter names the profile to fetch, while getUserProfile's first
            // argument is always the signed-in user's id.
            param.put("userId", MainActivity.userProfile.getUserId());
            tvUserName.setText(MainActivity.userProfile.getUserName());
        } else {
            tvFollow.setVisibility(View.VISIBLE);
            Glide.with(mainActivity)
                    .setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage())
                    .load(topMatches.getUserImage())
                    .into(ivUserProfileImage);
            param.put("userId", topMatches.getUserId());
            tvUserName.setText(topMatches.getUserName());
        }
        Call<String> call = apiService.getUserProfile(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), param);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // setData runs only on success. Otherwise the content container keeps its layout
                // visibility and no adapters are set.
                if (response.isSuccessful()) {
                    musicUserProfileModel = JSonParsingUtils.parseMusicUserProfile(response.body());
                    setData(musicUserProfileModel);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                // A network failure is only logged, and nothing on screen changes.
                AppLog.e("TAG", "FAILED :: " + throwable.getMessage());
            }
        });
    }

    /**
     * Picks the target the same way loadUserProfileData does. In the own-profile case the follow
     * label is hidden, so in practice this runs only for another user.
     */
    private void followUser() {
        UserService apiService =
                RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> param = new HashMap<>();
        Bundle bundle = getArguments();
        TopMatches topMatches = null;
        if (bundle != null) {
            topMatches = bundle.getParcelable(Constants.BundleConst.USER_ID);
        }

        if (topMatches == null) {
            param.put("followUserId", MainActivity.userProfile.getUserId());
        } else {
            param.put("followUserId", topMatches.getUserId());
        }
        // One endpoint serves both directions. The request carries no follow or unfollow flag, so
        // each successful call just toggles the local label.
        Call<String> call = apiService.follow(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), param);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.isSuccessful()) {
                    if (tvFollow != null) {
                        // Example: the first success sets isFollow to true and shows "Unfollow",
                        // and a second success goes back to "Follow".
                        if (isFollow) {
                            isFollow = false;
                            tvFollow.setText("Follow");
                        } else {
                            isFollow = true;
                            tvFollow.setText("Unfollow");
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                AppLog.e("TAG", "FAILED :: " + throwable.getMessage());
            }
        });
    }

    private void setData(MusicUserProfileModel musicUserProfileModel) {
        // Follower layout: the percentage views are hidden, the artist list gets no summary row,
        // and the follower text comes from the arguments.
        if (getArguments() != null && getArguments().getString(Constants.BundleConst.FOLLOWERS) != null) {
            tvOverallPercentage.setVisibility(View.GONE);
            tvFollowers.setText(getArguments().getString(Constants.BundleConst.FOLLOWERS));
            frtop_moodsPercent.setVisibility(View.GONE);
            frTopStylePercent.setVisibility(View.GONE);
            MusicProfileArtistAdapter musicProfileArtistAdapter = new MusicProfileArtistAdapter(musicUserProfileModel.getArtists(), musicUserProfileModel.getArtistPercentage(), false);
            rvArtist.setAdapter(musicProfileArtistAdapter);
        } else {
            // Match layout: the percentage views are shown and the artist list starts with a
            // summary row.
            tvOverallPercentage.setVisibility(View.VISIBLE);
            frtop_moodsPercent.setVisibility(View.VISIBLE);
            frTopStylePercent.setVisibility(View.VISIBLE);
            MusicProfileArtistAdapter musicProfileArtistAdapter = new MusicProfileArtistAdapter(musicUserProfileModel.getArtists(), musicUserProfileModel.getArtistPercentage(), true);
            rvArtist.setAdapter(musicProfileArtistAdapter);
            // Example: with 12 artists in the response this reads "Match 12 Followers".
            tvFollowers.setText("Match " + musicUserProfileModel.getArtists().size() + " Followers");
        }
        // The percentage texts are set in both layouts. In the follower layout the hidden views
        // simply keep them.
        tvOverallPercentage.setText(musicUserProfileModel.getOverallPercentage() + "% ");
        tvTopStylePercent.setText(musicUserProfileModel.getStylePercentage() + "%");
        try {
            // Integer.parseInt rejects fractional text such as "42.5", unlike the artist row's
            // Double parse. The catch then leaves the bar unchanged while the text still shows the
            // value.
            int currentStylePercentage = Integer.parseInt(musicUserProfileModel.getStylePercentage());
            pbTopStylePercent.setProgress(currentStylePercentage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvtop_moodsPercent.setText(musicUserProfileModel.getMoodPercentage() + "%");
        try {
            // Same rule as the style bar: null or fractional mood text leaves the bar as it was.
            int currentPercentage = Integer.parseInt(musicUserProfileModel.getMoodPercentage());
            pbtop_moodsPercent.setProgress(currentPercentage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This adapter is kept in a field, unlike the other two, because the "more" click later
        // uncaps it.
        musicProfileTopStyleAdapter = new MusicProfileTopStyleAdapter(musicUserProfileModel.getTopStyles());
        rvToptyle.setAdapter(musicProfileTopStyleAdapter);


        MusicProfileTopMoodsAdapter musicProfileTopMoodsAdapter = new MusicProfileTopMoodsAdapter(musicUserProfileModel.getTopMoods());

        rvTopMoods.setAdapter(musicProfileTopMoodsAdapter);
        // The content container is revealed only after all three lists have adapters.
        llView.setVisibility(View.VISIBLE);


    }


    /**
     * Required by the expandable-list listener interfaces. Collapse and expand events are ignored.
     */
    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvMore:
                // Before the profile response arrives the adapter is null, so the tap does nothing
                // and "more" stays visible for another try.
                if (musicProfileTopStyleAdapter != null) {
                    musicProfileTopStyleAdapter.setVisiblity(true);
                    musicProfileTopStyleAdapter.notifyDataSetChanged();
                    tvMore.setVisibility(View.GONE);
                }
                break;
            case R.id.tvFollow:
                // Every tap sends a new follow request, even while an earlier one is still
                // pending.
                followUser();
        }
    }
}

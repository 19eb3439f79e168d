/*
 * Lets the user name a new radio station and choose between a "profile" and a "blank" station type
 * with a segmented button. Pressing the keyboard's Done action checks connectivity and then sends
 * the trimmed name and type to the server. On success, the returned station id is passed to the
 * fragment tagged RADIO_STATION, a settings sheet opens for that id, and this sheet closes. The
 * host activity is cached in onAttach, and every step after that uses it.
 */
package com.app.coda.fragments.radio.createradiostation;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.app.coda.MainActivity;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.FirebaseAnalytics;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.Utils.UserMessageUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.radio.radioStation.RadioStationFragment;
import com.app.coda.fragments.radio.radiosetting.RadioSettingsFragment;
import com.app.coda.interfaces.UserService;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateNewStationFragment extends BaseBottomsheetFragment implements RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener {
    private RecyclerView recyclerView;
    private EditText etStationName;
    private boolean isStartTracking = false;
    private MainActivity mainActivity;
    private View view;
    /**
     * Sent as the stationType parameter. It starts as "profile", which matches segment position 0,
     * and the segmented button listener rewrites it.
     */
    private String stationType="profile";

    /**
     * Both expandable-group callbacks are required by the listener interfaces this class
     * implements, and both do nothing here.
     */
    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is cast to MainActivity, so attaching to any other activity throws
        // ClassCastException.
        mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content is inflated without a parent and handed to the base-class setup helpers. The
        // value returned is whatever super.onCreateView gives, not this view.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_create_new_satation, null);
        initDialogSettings(view);
        initView(view);
        initBottomSheetDialog(view, true);
        FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics, mainActivity, "radioCreateNewStation", null);
        SegmentedButtonGroup segmentedButtonGroup = (SegmentedButtonGroup) view.findViewById(R.id.buttonGroup_lordOfTheRings);
        segmentedButtonGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                // Position 0 selects "profile" and position 1 selects "blank". Any other position
                // keeps the previous value.
                if(position == 0){
                   stationType = "profile";
                }else if(position == 1){
                stationType = "blank";
                }
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    private void initView(View view) {
        etStationName = (EditText) view.findViewById(R.id.etNewStationName);
        etStationName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed, by returning true, and only it can start a
                // request. Every other action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // When offline, a snackbar is shown and no request is made, so the user can
                    // press Done again later.
                    if (CommonUtils.isInternetConnected(mainActivity)) {
                        createNewStation();
                    } else {
                        UserMessageUtils.showSnackbar(mainActivity, getString(R.string.internet_not_connected));
                    }
                    return true;
                }
                return false;
            }
        });
    }


    private void createNewStation() {
        // A name made only of whitespace, such as "  ", trims to "" and is rejected before any
        // progress or network call.
        if (etStationName.getText().toString().trim().isEmpty()) {
            UserMessageUtils.showSnackbar(mainActivity, getString(R.string.enter_new_station_name));
            return;
        }

        // The progress indicator shown here is hidden in both onResponse and onFailure.
        mainActivity.showProgress();
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(getActivity()).create(UserService.class);
        Map<String, String> params = new HashMap<>();
        // The name is trimmed a second time here, so " Jazz " is sent as "Jazz".
        params.put("stationName", etStationName.getText().toString().trim());
        params.put("stationType", stationType);
        Call<String> callCreateNewStation = userService.addNewStation(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params);
        callCreateNewStation.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Progress is hidden before the success check, so it also disappears for error
                // status codes. In that case the sheet stays open and no message is shown.
                mainActivity.dismissProgress();
                if (response.isSuccessful()) {
                    // The station list is refreshed only if a fragment with that tag is currently
                    // in the manager. Otherwise this step is skipped.
                    RadioStationFragment stationFragment = (RadioStationFragment) mainActivity.getSupportFragmentManager().findFragmentByTag(Constants.FragmentTAG.RADIO_STATION);
                    if (stationFragment != null) {
                        stationFragment.refreshData(response.body());
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString(Constants.BundleConst.STATION_ID, response.body());
                    // The bundle carries the returned body as the station id, together with the
                    // IS_NEW_STATION flag set to true.
                    bundle.putBoolean("IS_NEW_STATION", true);
                    RadioSettingsFragment radioSettingsFragment = RadioSettingsFragment.newInstance(bundle);
                    // The reply may come after the app went to the background, when the state is
                    // saved: the settings sheet is added anyway and shows when the app returns.
                    mainActivity.getSupportFragmentManager().beginTransaction().add(radioSettingsFragment, "RadioSettingsFragment").commitAllowingStateLoss();
                    // This sheet is closed with state loss allowed, for the same reason the
                    // settings transaction is committed that way.
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a network failure only the progress indicator is hidden, and the entered name
                // stays in place for another attempt.
                mainActivity.dismissProgress();
            }
        });
    }

}

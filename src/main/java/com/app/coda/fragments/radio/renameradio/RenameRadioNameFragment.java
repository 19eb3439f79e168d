/*
 * Shows a bottom-sheet dialog for renaming one radio station. The station comes in through the
 * fragment arguments under STATION_OBJ, and its current name is prefilled into the text field.
 * When the keyboard's Done action fires, the code checks connectivity and the entered name, then
 * sends the station id and trimmed name to UserService.editStationName along with the user id and
 * Spotify id. On success it looks up the RadioStationFragment by tag, passes it the response body
 * to refresh, and closes the sheet. The host activity must be MainActivity, because onAttach casts
 * the context to it.
 */
package com.app.coda.fragments.radio.renameradio;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.app.coda.MainActivity;
import com.app.coda.Models.RadioStations;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.Utils.UserMessageUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.radio.radioStation.RadioStationFragment;
import com.app.coda.interfaces.UserService;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The expand and collapse listener methods have empty bodies, so group events reach this class but
 * cause no action.
 */
public class RenameRadioNameFragment extends BaseBottomsheetFragment implements RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener {

    private View view;
    private EditText etStationName;
    /**
     * Set in onAttach and used for progress, snackbars, Retrofit and the fragment lookup, so all
     * of those need the fragment to be attached.
     */
    private MainActivity mainActivity;

    /**
     * Stays null when the arguments lack STATION_OBJ, and renameRadioStation then returns before
     * showing progress or sending anything.
     */
    private RadioStations radioStations;


    public RenameRadioNameFragment() {
    }

    /**
     * A null bundle leaves the fragment with no arguments, so it opens with an empty field and
     * cannot send a rename.
     */
    public static RenameRadioNameFragment newInstance(Bundle bundle) {
        RenameRadioNameFragment fragment = new RenameRadioNameFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not MainActivity.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the dialog exists, because the window animation style can only be set on the
        // dialog's window.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_rename_radio_station, null);
        // The layout is inflated without a parent and handed to the base-class helpers in this
        // order; the method returns the base class's view, not this one.
        initDialogSettings(view);
        initView(view);
        initBottomSheetDialog(view, true);

        Bundle bundle = getArguments();
        if (bundle != null) {
            radioStations = bundle.getParcelable(Constants.BundleConst.STATION_OBJ);
        }
        if (radioStations != null) {
            etStationName.setText(radioStations.getRadioStationName());
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view) {
        etStationName = view.findViewById(R.id.etNewStationName);
        etStationName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the Done action is consumed, by returning true; every other action returns
                // false so the default editor handling still runs.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    if (CommonUtils.isInternetConnected(mainActivity))
                        renameRadioStation();
                    else
                        UserMessageUtils.showSnackbar(mainActivity, getString(R.string.internet_not_connected));
                    return true;
                }
                return false;
            }
        });
    }

    private void renameRadioStation() {
        // A name of only spaces, such as "   ", trims to empty, so the user gets a snackbar and no
        // request is made.
        if (etStationName.getText().toString().trim().isEmpty()) {
            UserMessageUtils.showSnackbar(mainActivity, getString(R.string.enter_your_new_station_name));
            return;
        }
        if (radioStations == null) {
            return;
        }
        // Progress is shown before the call and dismissed in both onResponse and onFailure.
        mainActivity.showProgress();

        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> map = new HashMap<>();
        // radioStations is only set when STATION_OBJ was supplied; without it nothing is sent.
        map.put("stationId", radioStations.getRadioStationId());
        map.put("stationName", etStationName.getText().toString().trim());

        // The user id is read from the static MainActivity.userProfile, so a profile must already
        // be loaded at this point.
        userService.editStationName(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), map)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        mainActivity.dismissProgress();
                        // On a non-2xx response only the progress is dismissed; the sheet stays
                        // open and no message is shown.
                        if (response.isSuccessful()) {
                            RadioStationFragment radioStationFragment = (RadioStationFragment) mainActivity.getSupportFragmentManager()
                                    .findFragmentByTag(Constants.FragmentTAG.RADIO_STATION);
                            if (radioStationFragment != null) {
                                // The fragment is found by its tag and skipped if it is not in the
                                // manager, so the rename still closes the sheet when no list is
                                // showing.
                                radioStationFragment.refreshData(response.body());
                            }
                            dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A network failure only clears the progress, leaving the sheet open with
                        // the typed name so the user can press Done again.
                        mainActivity.dismissProgress();
                    }
                });

    }


    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }
}

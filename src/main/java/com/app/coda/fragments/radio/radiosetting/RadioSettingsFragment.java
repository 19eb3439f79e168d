/*
 * Shows a full-height bottom sheet where the user tunes one radio station's genre sliders, and
 * keeps the server in step with those changes. On creation it fetches the station's slider data
 * into the shared mainGenres list and builds an expandable list over it. Slider callbacks from
 * RadioSettingAdapter send each change back through UserService, and the reset actions either
 * reload the sliders or refresh the visible RadioFragment. When the sheet is dismissed it checks
 * that at least one genre is selected: if none is, it shows an alert that reopens the sheet; if
 * one is and the station is new, it starts playback.
 */
package com.app.coda.fragments.radio.radiosetting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.app.coda.MainActivity;
import com.app.coda.Models.MainGenre;
import com.app.coda.Models.SubGenre;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.FirebaseAnalytics;
import com.app.coda.Utils.FragmentUtils;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.baseclasses.BaseFragment;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.radio.RadioFragment;
import com.app.coda.interfaces.UserService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the click listener and as the group expand and collapse listener for the
 * expandable manager; the expand and collapse handlers do nothing.
 */
public class RadioSettingsFragment extends BaseBottomsheetFragment implements View.OnClickListener, RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener {

    private static final String TAG = "RadioSettingsFragment";

    /**
     * Set in onAttach by casting the host context, so hosting this sheet in any activity other
     * than MainActivity throws ClassCastException.
     */
    private MainActivity mainActivity;
    public boolean isDataChanged;
    private boolean isStartTracking;
    private RadioSettingAdapter radioSettingAdapter;
    /**
     * Created empty in onCreateView and passed with each slider response to
     * JSonParsingUtils.parseRadioSettings; the adapter, the API methods and onDismiss all read
     * this same list.
     */
    private ArrayList<MainGenre> mainGenres;

    /**
     * Read from the arguments bundle and defaulting to "" when the key is absent; stays null if
     * the sheet was created without arguments. It is sent as radioStationId on every request.
     */
    private String stationId;
    /**
     * Comes from the IS_NEW_STATION argument; onDismiss uses it to decide whether to start the
     * music service, and it is passed on when the sheet reopens itself.
     */
    private boolean isNewUser;
    private TextView tvTrasnparentTextView;
    private RecyclerView rvSettings;
    private RelativeLayout rvProgressBar;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * Holds the "select at least one genre" alert so a second call can close the one already
     * showing before creating another.
     */
    private AlertDialog alert;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mainActivity = (MainActivity) context;
    }

    public static RadioSettingsFragment newInstance(Bundle args) {
        RadioSettingsFragment fragment = new RadioSettingsFragment();
        // With null args no arguments are set, so onCreateView leaves stationId and isNewUser at
        // their defaults.
        if (args != null)
            fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the bottom sheet enter and exit animation to the dialog window; the dialog
        // exists by this point because the fragment is shown as a dialog.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Expand the sheet and stretch it to the full window height once shown
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // design_bottom_sheet is the Material library's sheet container. It is looked up
                // inside onShow because the sheet's view hierarchy only exists once the dialog is
                // showing.
                FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheet.getLayoutParams().height = mainActivity.getWindow().getDecorView().getHeight();
            }
        });
        return bottomSheetDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent and stored in the view field, because showProgress
        // and initView look up their children from that field. The method returns the superclass
        // result after initDialogSettings and initBottomSheetDialog have received this view.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_radio_settings, null);
        initDialogSettings(view);
        initBottomSheetDialog(view, true);
        Bundle args = getArguments();
        if (args != null) {
            this.stationId = args.getString(Constants.BundleConst.STATION_ID, "");
            this.isNewUser = args.getBoolean("IS_NEW_STATION");
        }
        HashMap<String, String> params = new HashMap<>();
        // Logs a slidersScreen analytics event with an empty parameter map each time the sheet's
        // view is created.
        FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics, mainActivity, "slidersScreen", params);
        mainGenres = new ArrayList<>();
        // Must come after view and mainGenres are assigned, because it shows the progress views
        // from the view field and parses into the list.
        getSlider();
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    /**
     * Requests the station's slider data. On success it parses the body into mainGenres; on the
     * first load it then builds the list through initView, and on later loads (after
     * resetAllSlider) it only notifies the existing adapter. A failed or unsuccessful response
     * only hides the progress indicator, so on the first load no list is built.
     */
    private void getSlider() {
        showProgress();
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> param = new HashMap();
        param.put("radioStationId", this.stationId);
        userService.getRadioSliders(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), param).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    JSonParsingUtils.parseRadioSettings(response.body(), mainGenres);
                    if (radioSettingAdapter != null) {
                        radioSettingAdapter.notifyDataSetChanged();
                    } else {
                        // The arguments bundle is passed as initView's second parameter, which
                        // becomes the saved-state argument of the expandable item manager.
                        initView(view, getArguments());
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
                AppLog.e(TAG, "FAILED");
            }
        });

    }

    private View view;

    /**
     * Order matters here: the expandable manager is created and given its listeners, the raw
     * adapter is wrapped, groups default to expanded, and the manager attaches to the RecyclerView
     * before the wrapped adapter is set. The RecyclerView gets the wrapped adapter rather than
     * RadioSettingAdapter itself, so the manager controls group expansion. All genre groups start
     * open.
     */
    private void initView(View view, Bundle savedInstanceState) {


        rvSettings = view.findViewById(R.id.rvSettings);
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(savedInstanceState);
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);
        radioSettingAdapter = new RadioSettingAdapter(mainActivity, mainGenres, this);
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(radioSettingAdapter);      // wrap for expanding
        mRecyclerViewExpandableItemManager.setDefaultGroupsExpandedState(true);

        mRecyclerViewExpandableItemManager.attachRecyclerView(rvSettings);
        mRecyclerViewExpandableItemManager.expandAll();
        tvTrasnparentTextView = view.findViewById(R.id.tvTrasnparentTextView);

        LinearLayoutManager llm = new LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false);
        rvSettings.setLayoutManager(llm);
        rvSettings.setHasFixedSize(true);
        rvSettings.setFocusableInTouchMode(true);
        rvSettings.setAdapter(mWrappedAdapter);
        rvSettings.setHasFixedSize(false);
        rvSettings.setBackgroundColor(mainActivity.getResources().getColor(R.color.transparent));
        initBottomSheetDialog(view, true);

        SegmentedButtonGroup segmentedButtonGroup = view.findViewById(R.id.buttonGroup_lordOfTheRings);
        segmentedButtonGroup.setBackground(mainActivity.getResources().getColor(R.color.transparent));
        // The selected segment index is passed to the adapter along with the RecyclerView;
        // setGenreType does nothing if the adapter has not been built yet.
        segmentedButtonGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int i) {
                if (radioSettingAdapter != null) {
                    radioSettingAdapter.setGenreType(i, rvSettings);
                }
            }
        });
        // The reset icon is the only click target this method registers.
        ivRadioSettingReset = view.findViewById(R.id.ivRadioSettingReset);
        ivRadioSettingReset.setOnClickListener(this);
    }

    private ImageView ivRadioSettingReset;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerView.Adapter mWrappedAdapter;

    @Override
    public void onClick(View v) {
        // Besides the reset icon, this also handles the two reset choices tvResetAllSlider and
        // tvResetBasedonArtist; the fragment is passed to RadioSettingDialog together with the
        // activity.
        switch (v.getId()) {
            case R.id.ivRadioSettingReset:
                RadioSettingDialog radioSettingDialog = new RadioSettingDialog(mainActivity, this);
                radioSettingDialog.setCancelable(true);
                radioSettingDialog.show();
                break;
            case R.id.tvResetAllSlider:
                resetAllSlider();
                break;
            case R.id.tvResetBasedonArtist:
                resetBasedonArtist();
                break;
        }
    }

    /**
     * Sends resetBasedOnArtits=1 (the key is spelled this way) to the manage-sliders endpoint. On
     * success it refreshes the visible RADIO_TRACKS fragment and closes the sheet, which triggers
     * onDismiss's genre check. If that fragment is not visible or is not a RadioFragment, the
     * sheet stays open and nothing is reloaded.
     */
    private void resetBasedonArtist() {
        showProgress();
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> param = new HashMap();
        param.put("radioStationId", this.stationId);
        param.put("resetBasedOnArtits", "1");
        userService.getManageSliders(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), param).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    BaseFragment baseFragment = FragmentUtils.getVisiBleFrament(mainActivity, Constants.FragmentTAG.RADIO_TRACKS);
                    if (baseFragment != null && baseFragment instanceof RadioFragment) {
                        RadioFragment radioFragment = (RadioFragment) baseFragment;
                        radioFragment.refreshdata();
                        dismiss();

                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
                AppLog.e(TAG, "FAILED");
            }
        });

    }

    /**
     * Sends resetAllSliders=1; on success it calls getSlider again, and because the adapter
     * already exists, the reloaded data only triggers notifyDataSetChanged.
     */
    private void resetAllSlider() {
        showProgress();
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> param = new HashMap();
        param.put("radioStationId", this.stationId);
        param.put("resetAllSliders", "1");
        userService.getManageSliders(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), param).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    getSlider();

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
                AppLog.e(TAG, "FAILED");
            }
        });

    }

    /**
     * Runs on every dismissal, including the dismiss() after an artist-based reset. A station
     * counts as selected only when some main genre has a percentage above zero and the first of
     * its sub genres has a weight above zero. For example, genres with pct "0" and pct "30", where
     * the second has sub weights "0" then "50", give false because the "50" is never examined. An
     * empty list also gives false. Integer.parseInt throws NumberFormatException on any
     * non-numeric percentage or weight.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        boolean isSelected = false;
        if (mainGenres != null) {
            for (MainGenre mainGenreSetting : mainGenres) {
                if (Integer.parseInt(mainGenreSetting.getMainGenrePct()) > 0) {
                    if (mainGenreSetting != null && mainGenreSetting.getSubGenres() != null) {
                        // only the first sub genre of each main genre is checked
                        Iterator<SubGenre> iterator = mainGenreSetting.getSubGenres().iterator();
                        if (iterator.hasNext() && Integer.parseInt(iterator.next().getSubGenreWeight()) > 0) {
                            isSelected = true;
                        }
                    }

                }

            }
        }

        if (!isSelected) {
            // The alert cannot be cancelled, and closing it opens a fresh sheet for the same
            // station, so the user keeps returning here until a genre is selected.
            showOneMainGenereNotSelected(stationId, isNewUser);
        } else {
            // Playback starts only for a new station and only once a genre is selected; existing
            // stations just close.
            if (isNewUser)
                mainActivity.startMusicService(stationId, Constants.RadioStationType.USER_RADIO_STATION);
        }
    }

    /**
     * Empty bodies required by OnGroupExpandListener and OnGroupCollapseListener.
     */
    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {
    }

    /**
     * Sends every main genre's percentage in one request as "id,pct" strings; for example, genre 7
     * at 40 becomes "7,40". The response body is ignored and only the progress indicator is
     * hidden, so mainGenres is not reloaded after the call.
     */
    public void callAPIforMaingenreChange() {
        showProgress();
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> param = new HashMap();
        param.put("radioStationId", this.stationId);
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < mainGenres.size(); i++) {
            arrayList.add(mainGenres.get(i).getMainGenreId() + "," + mainGenres.get(i).getMainGenrePct());
        }
        userService.getManageSlidersWithURL(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), param, arrayList).enqueue(new Callback<String>() {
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
     * Posts one sub genre's new value: the maingenreId argument is sent under the subGenreId key,
     * together with value and radioStationId. The response is not read.
     */
    public void callApiforSubGenre(String maingenreId, String value) {
        showProgress();
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> param = new HashMap();
        param.put("radioStationId", this.stationId);
        param.put("subGenreId", maingenreId);
        param.put("value", value);
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < mainGenres.size(); i++) {
            arrayList.add(mainGenres.get(i).getMainGenreId() + "," + mainGenres.get(i).getMainGenrePct());
        }
        userService.getManageSliders(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), param).enqueue(new Callback<String>() {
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
     * Posts one sub genre's weight: checkVallue true sends it as deepTrackWeight, false as
     * artistDiscoveryWeight, in both cases keyed by subGenreId.
     */
    public void callApiforDeepandArtistWeightSubGenre(String maingenreId, String value, boolean checkVallue) {
        showProgress();
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> param = new HashMap();
        param.put("radioStationId", this.stationId);
        if (checkVallue) {
            param.put("subGenreId", maingenreId);
            param.put("deepTrackWeight", value);
        } else {
            param.put("subGenreId", maingenreId);
            param.put("artistDiscoveryWeight", value);
        }
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < mainGenres.size(); i++) {
            arrayList.add(mainGenres.get(i).getMainGenreId() + "," + mainGenres.get(i).getMainGenrePct());
        }
        userService.getManageSliders(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), param).enqueue(new Callback<String>() {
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
     * Same as the sub genre version but keyed by mainGenreId, so the deep-track or
     * artist-discovery weight applies to a whole main genre.
     */
    public void callApiDeepandArtistMainGenres(String maingenreId, String value, boolean checkVallue) {
        showProgress();
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> param = new HashMap();
        param.put("radioStationId", this.stationId);
        if (checkVallue) {
            param.put("deepTrackWeight", value);
            param.put("mainGenreId", maingenreId);
        } else {
            param.put("artistDiscoveryWeight", value);
            param.put("mainGenreId", maingenreId);
        }
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < mainGenres.size(); i++) {
            arrayList.add(mainGenres.get(i).getMainGenreId() + "," + mainGenres.get(i).getMainGenrePct());
        }
        userService.getManageSliders(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), param).enqueue(new Callback<String>() {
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
     * Looks up the indicator and its overlay from view on first use, so it needs onCreateView to
     * have assigned view. It does nothing while the indicator is already shown, so overlapping
     * requests do not restart the animation.
     */
    public void showProgress() {
        if (avLoadingIndicatorView == null) {
            avLoadingIndicatorView = view.findViewById(R.id.avi);
            rvProgressBar = view.findViewById(R.id.rvProgressbar);
        }
        if (!avLoadingIndicatorView.isShown()) {
            avLoadingIndicatorView.smoothToShow();
            rvProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissProgress() {
        // Relies on showProgress having looked up the views first; every request method here calls
        // showProgress before it enqueues. With overlapping requests, the first response to arrive
        // hides the indicator.
        if (avLoadingIndicatorView.isShown()) {
            avLoadingIndicatorView.smoothToHide();
            rvProgressBar.setVisibility(View.GONE);
        }
    }


    /**
     * The parameters are final because the dismiss listener captures them to rebuild the sheet's
     * arguments with the same keys onCreateView reads.
     */
    public void showOneMainGenereNotSelected(final String stationId, final boolean isNewUser) {
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
            alert = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setMessage(getString(R.string.please_select_atlease_one_genre))
                .setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Dismisses through the alert field, which holds the dialog created just
                        // below; that dismissal fires the listener that reopens the settings
                        // sheet.
                        alert.dismiss();

                    }
                });
        alert = builder.create();
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Bundle bundle = new Bundle();
                bundle.putString(Constants.BundleConst.STATION_ID, stationId);
                bundle.putBoolean("IS_NEW_STATION", isNewUser);
                RadioSettingsFragment slideUpFragmentList = RadioSettingsFragment.newInstance(bundle);
                // Shown through the activity's fragment manager under the same tag, as a new
                // instance rather than this one, which has already been dismissed.
                slideUpFragmentList.show(mainActivity.getSupportFragmentManager(), "RadioSettingsFragment");
            }
        });

        alert.show();
    }
}

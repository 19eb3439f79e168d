/*
 * A bottom-sheet profile settings screen that loads the user's settings from the server, fills the
 * profile views, and sends changes back one request at a time. onCreateView binds the views in
 * initView before loadUserSettings starts, so the async callback can write into them. A new photo
 * moves through three steps: pickImage opens the gallery, onActivityResult sends the picked image
 * to a square crop, and the crop result is uploaded by changeUserImage through the shared
 * imageFile field. mainActivity is set only between onAttach and onDetach, and several callbacks
 * check it before touching the UI. Taps on the links open other dialog fragments through the
 * activity's fragment manager.
 */
package com.app.coda.fragments.community.fragmentprofile;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.app.coda.MainActivity;
import com.app.coda.Models.UserSettingsModel;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.FirebaseAnalytics;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.Utils.UserMessageUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.community.FeedbackSupportFragment;
import com.app.coda.fragments.community.communityfollowing.followingdetail.CommunityFollowingDetailFragment;
import com.app.coda.fragments.community.fragmentprofile.blockartistandsongs.BlockArtistandSongsFragment;
import com.app.coda.fragments.radio.radioStation.RadioStationFragment;
import com.app.coda.interfaces.UserService;
import com.bumptech.glide.Glide;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Click handling for most rows goes through the single onClick switch below, keyed on view id, so
 * any view registered with this as its listener must have a matching case there.
 */
public class ProfileSettingsFragment extends BaseBottomsheetFragment implements View.OnClickListener {


    /**
     * Root view inflated in onCreateView. It is passed to the progress helper and to the view
     * lookups.
     */
    private View view;
    private ImageView ivProfilePicture, ivEditProfile, ivEditName;
    private TextView tvUserName, tvFollower, tvFollowing, tvVersion, tvMyMusicProfile, tvBlockSongArtist, tvSaveName,
            tvSupport, tvTerms, tvTrasnparentTextView, tvPlan;
    private FrameLayout tvUpgrade;
    private EditText etUserName, etPost;
    private LinearLayout llEditProfileName, llProfile;
    private SegmentedButtonGroup btnGroupEmailNotification, btnGroupPushNotification;
    private RecyclerView recyclerView;
    private boolean isStartTracking;
    /**
     * Cropped image chosen by the user. It is written in onActivityResult and read by
     * changeUserImage, so it must be set before each upload.
     */
    private File imageFile;
    private Uri imageUri;
    /**
     * Station type sent with the stationName parameter when createNewStation posts a new station.
     */
    private String stationType = "profile";
    /**
     * Host activity, cast in onAttach, so this fragment assumes it is always hosted by
     * MainActivity. It is null after onDetach, which is why network callbacks check it before
     * updating the UI.
     */
    private MainActivity mainActivity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a MainActivity makes this cast throw ClassCastException when the
        // fragment attaches.
        this.mainActivity = (MainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so late network callbacks can tell that the fragment is no longer attached.
        this.mainActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from a container are not applied. The
        // base-class init calls below receive this view before it is bound.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_profile, null);
        initDialogSettings(view);
        initBottomSheetDialog(view, true);
        initView(view);
        // Runs after initView, because the response handler writes into views that initView looks
        // up.
        loadUserSettings();
        FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics, mainActivity, "userProfileScreen", null);
        // The inflated layout is handed to the base class through the two init calls above, and
        // the super result is what gets returned.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() is non-null only when the fragment is shown as a dialog. The window
        // animation is set here so it applies to this sheet's window.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    /**
     * Fetches settings for the current user and Spotify id, and shows a progress indicator until
     * either callback runs. The response body is parsed into a UserSettingsModel and applied only
     * if the request succeeded and the fragment is still attached.
     */
    private void loadUserSettings() {
        showProgress(view);
        RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class).getUserSettings(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                // An HTTP error status dismisses the progress indicator but shows no message, and
                // the current view values stay as they are.
                if (response.isSuccessful() && mainActivity != null) {
                    setInformationToProfile(JSonParsingUtils.parseUserSettings(response.body()));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
                if (mainActivity != null) {
                    UserMessageUtils.showAlertDialog(mainActivity, "Something went wrong,Please try again", "");
                }
            }
        });
    }


    /**
     * Saves the edited display name. Input that is empty after trimming, for example "   ",
     * becomes "" and is rejected: edit mode closes and the field is reset to the shown name.
     * Otherwise the trimmed name is sent as a text/plain body, and the label is updated only after
     * the server accepts it.
     */
    private void renameUserName() {
        if (etUserName.getText().toString().trim().isEmpty()) {
            UserMessageUtils.showAlertDialog(mainActivity, "Please enter valid name", "");
            llEditProfileName.setVisibility(View.GONE);
            llProfile.setVisibility(View.VISIBLE);
            etUserName.setText(tvUserName.getText().toString().trim());
            return;
        }
        RequestBody userName =
                RequestBody.create(MediaType.parse("text/plain"), "" + etUserName.getText().toString().trim());
        RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class).displayNameOverride(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), userName).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // On a non-2xx status the edit row stays open, so the user can retry the entered
                // name.
                if (response.isSuccessful()) {
                    llEditProfileName.setVisibility(View.GONE);
                    llProfile.setVisibility(View.VISIBLE);
                    tvUserName.setText(etUserName.getText().toString().trim());
                } else {
                    UserMessageUtils.showAlertDialog(mainActivity, "Something went wrong,Please try again", "");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                UserMessageUtils.showAlertDialog(mainActivity, "Something went wrong,Please try again", "");
            }
        });
    }

    /**
     * Uploads imageFile as an image part. If imageFile is null the request is still sent, with a
     * null photo body. Both callbacks dismiss progress, and the success message appears only when
     * the response body is exactly "1".
     */
    private void changeUserImage() {
        RequestBody photo = null;
        if (imageFile != null) {
            photo = RequestBody.create(MediaType.parse("image/*"), imageFile);
        }
        RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).
                create(UserService.class)
                .displayImageOverride(PreferenceUtils.getCodaProfile(mainActivity).getUserId(),
                        PreferenceUtils.getCodaProfile(mainActivity).getUserId(), photo)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        dismissProgress();
                        // Comparing from the literal side keeps a null body (for example on an
                        // error status) from throwing here.
                        if ("1".equals(response.body())) {
                            UserMessageUtils.showSnackbar(mainActivity, "User profile photo updated successfully");
                        }
                    }
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        dismissProgress();
                    }
                });
    }


    /**
     * Applies server settings to the views, guarded by both attachment checks because it runs from
     * a network callback. The counts arrive as strings: a value of "0" removes that label's click
     * listener, so an empty follower or following list cannot be opened. Any other value, for
     * example "12", produces the label "12 Followers" and makes it clickable.
     */
    private void setInformationToProfile(UserSettingsModel userSettingsModel) {
        if (mainActivity != null && isAdded()) {
            Glide.with(getActivity())
                    .setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage())
                    .load(userSettingsModel.getPhoto())
                    .into(ivProfilePicture);
            tvFollowing.setText(userSettingsModel.getFollowing() + " Following");
            // This is the only place the following label gets a listener; initView does not
            // register one, so it stays inert until settings load.
            if (userSettingsModel.getFollowing().equals("0")) {
                tvFollowing.setOnClickListener(null);
            } else {
                tvFollowing.setOnClickListener(this);
            }
            tvPlan.setText("Plan :  " + userSettingsModel.getPlanType());
            // canUpgrade "0" hides the upgrade button, and any other value shows it.
            if (userSettingsModel.getCanUpgrade().equals("0")) {
                tvUpgrade.setVisibility(View.GONE);
            } else {
                tvUpgrade.setVisibility(View.VISIBLE);
            }

            if (userSettingsModel.getFollowers().equals("0")) {
                tvFollower.setOnClickListener(null);
            } else {
                tvFollower.setOnClickListener(this);
            }
            tvFollower.setText(userSettingsModel.getFollowers() + " Followers");
            tvUserName.setText(userSettingsModel.getDisplayName());

            // Notification flags map "1" to the first segment (on) and anything else to the second
            // (off). This mirrors the position handling in initSegmentedButton.
            if (userSettingsModel.getPushNotifications().equals("1")) {
                btnGroupPushNotification.getButton(0).setSelected(true);
            } else {
                btnGroupPushNotification.getButton(1).setSelected(true);
            }

            if (userSettingsModel.getEmailNotifications().equals("1")) {
                btnGroupEmailNotification.getButton(0).setSelected(true);
            } else {
                btnGroupEmailNotification.getButton(1).setSelected(true);
            }

        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Binds the views and registers click listeners. It runs before any data is loaded, so labels
     * hold their layout defaults until setInformationToProfile runs.
     */
    private void initView(View view) {
        ivProfilePicture = view.findViewById(R.id.ivProfilePicture);
        tvFollower = view.findViewById(R.id.tvFollower);
        tvFollowing = view.findViewById(R.id.tvFollowing);
        tvUserName = view.findViewById(R.id.tvuserName);
        tvVersion = view.findViewById(R.id.tvVersion);
        // Shows the installed app's versionName. If the package lookup fails, the trace is printed
        // and the version label keeps its layout text.
        PackageManager
                pm = mainActivity.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(mainActivity.getPackageName(), PackageManager.GET_ACTIVITIES);
            tvVersion.setText("Version : " + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvMyMusicProfile = view.findViewById(R.id.tvMyMusicProfile);
        tvBlockSongArtist = view.findViewById(R.id.tvBlockSongArtist);
        llEditProfileName = view.findViewById(R.id.llEditProfile);
        llProfile = view.findViewById(R.id.llProfile);
        ivEditName = view.findViewById(R.id.ivRename);
        tvSaveName = view.findViewById(R.id.tvSaveName);
        etUserName = view.findViewById(R.id.etUserName);

        ivEditName.setOnClickListener(this);
        tvSaveName.setOnClickListener(this);
        tvBlockSongArtist.setOnClickListener(this);
        tvMyMusicProfile.setOnClickListener(this);

        ivEditProfile = view.findViewById(R.id.ivEditProfile);

        tvSupport = view.findViewById(R.id.tvSupport);
        tvTerms = view.findViewById(R.id.tvTerms);
        tvUpgrade = view.findViewById(R.id.frmUpgrade);
        tvPlan = view.findViewById(R.id.tvPlan);


        // The edit-photo icon uses its own listener instead of the shared onClick switch.
        view.findViewById(R.id.ivEditProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage();
            }
        });
        tvTerms.setOnClickListener(this);
        tvSupport.setOnClickListener(this);
        // Registered here before settings load; setInformationToProfile later removes it when the
        // follower count is "0".
        tvFollower.setOnClickListener(this);
        tvUpgrade.setOnClickListener(this);

        initSegmentedButton(view);
    }

    /**
     * Each notification group saves on position change. Position 0 sends 1 (enabled), position 1
     * sends 0 (disabled), and no other position sends anything.
     */
    private void initSegmentedButton(View view) {
        btnGroupEmailNotification = view.findViewById(R.id.btnGroupEmailNotification);
        btnGroupPushNotification = view.findViewById(R.id.btnGroupPushNotification);

        btnGroupPushNotification.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int i) {
                if (i == 0) {
                    savePushnotificationStatus(1);
                } else if (i == 1) {
                    savePushnotificationStatus(0);
                }
            }
        });

        btnGroupEmailNotification.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int i) {
                if (i == 0) {
                    saveEmailNotificationStatus(1);
                } else if (i == 1) {
                    saveEmailNotificationStatus(0);
                }
            }
        });
    }

    /**
     * Creates a station named by the post field's trimmed text, and rejects empty input with a
     * snackbar before any request. On success it hides the activity progress, passes the response
     * body to the radio station fragment if one is registered under its tag, and closes this
     * sheet.
     */
    private void createNewStation() {

        if (etPost.getText().toString().trim().isEmpty()) {
            UserMessageUtils.showSnackbar(mainActivity, getString(R.string.enter_new_station_name));
            return;
        }

        mainActivity.showProgress();
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);

        Map<String, String> params = new HashMap<>();
        params.put("stationName", etPost.getText().toString().trim());
        params.put("stationType", stationType);

        // Progress is shown on the activity, not on this sheet, and is dismissed only in the
        // success branch.
        userService.addNewStation(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    mainActivity.dismissProgress();
                    RadioStationFragment mainRadioStationFragment = (RadioStationFragment) mainActivity.getSupportFragmentManager().
                            findFragmentByTag(Constants.FragmentTAG.RADIO_STATION);
                    if (mainRadioStationFragment != null) {
                        mainRadioStationFragment.refreshData(response.body());
                    }
                    dismiss();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }


    /**
     * Dispatches every row that registered this fragment as its listener. Each case that opens a
     * screen shows a new dialog fragment through the activity's fragment manager rather than
     * replacing this sheet.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCamera:
                pickImage();
                break;
            // Swaps the display row for the edit row and pre-fills it with the current name, so
            // saving unchanged text sends the same name back.
            case R.id.ivRename:
                llProfile.setVisibility(View.GONE);
                llEditProfileName.setVisibility(View.VISIBLE);
                etUserName.setText(tvUserName.getText().toString().trim());
                break;
            case R.id.tvSaveName:
                renameUserName();
                break;
            case R.id.tvBlockSongArtist:
                BlockArtistandSongsFragment blockArtistandSongsFragment = new BlockArtistandSongsFragment();
                blockArtistandSongsFragment.show(mainActivity.getSupportFragmentManager(), "TermsPrivacyFragment");
                break;
            // The follower and following cases open the same detail fragment. Only the isFollowing
            // flag differs: false lists followers and true lists followed accounts.
            case R.id.tvFollower:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFollowing", false);
                CommunityFollowingDetailFragment.newInstance(bundle).show(mainActivity.getSupportFragmentManager(), "CommunityFollowingDetailFragment");
                break;
            case R.id.tvFollowing:
                bundle = new Bundle();
                bundle.putBoolean("isFollowing", true);
                CommunityFollowingDetailFragment.newInstance(bundle).show(mainActivity.getSupportFragmentManager(), "CommunityFollowingDetailFragment");
                break;
            case R.id.tvMyMusicProfile:
                bundle = new Bundle();
                // Passes the whole follower label text, for example "12 Followers", not just the
                // number.
                bundle.putString(Constants.BundleConst.FOLLOWERS, tvFollower.getText().toString().trim());
                MusicUserPeofileFragment musicUserPeofileFragment = MusicUserPeofileFragment.newInstance(bundle);
                musicUserPeofileFragment.show(mainActivity.getSupportFragmentManager(), "MusicUserPeofileFragment");
                break;
            case R.id.tvSupport:
                FeedbackSupportFragment feedbackSupportFragment = new FeedbackSupportFragment();
                feedbackSupportFragment.show(mainActivity.getSupportFragmentManager(), "FeedbackSupportFragment");
                break;
            case R.id.tvTerms:
                TermsPrivacyFragment termsPrivacyFragment = new TermsPrivacyFragment();
                termsPrivacyFragment.show(mainActivity.getSupportFragmentManager(), "TermsPrivacyFragment");
                break;
            case R.id.frmUpgrade:
                mainActivity.showInappDialog();
                break;
        }
    }

    /**
     * Handles both steps of the photo flow by request code. A null intent, such as from a
     * cancelled pick, ends the flow before either step.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        // 103: image picked from the gallery, crop it square before uploading
        if (requestCode == Constants.MediaPickConstant.PICK_IMAGE_REQUEST_CODE_FROM_PROFILE_SETTING) {
            // The timestamp in the file name gives each crop its own file in the app cache
            // directory instead of overwriting the previous one.
            Uri destinationUri = Uri.fromFile(new File(mainActivity.getCacheDir(), "coda" + System.currentTimeMillis()));
            // Aspect 1:1 forces a square crop. The result comes back to this method under
            // Crop.REQUEST_CROP.
            startActivityForResult(Crop.of(data.getData(), destinationUri).withAspect(1, 1).getIntent(mainActivity), Crop.REQUEST_CROP);

        } else if (requestCode == Crop.REQUEST_CROP) {
            // A null output leaves imageFile unchanged, so no upload starts.
            Uri output = Crop.getOutput(data);
            if (output != null) {
                imageUri = output;
                imageFile = new File(output.getPath());
                // The cropped file is shown locally before the upload finishes, so the picture
                // changes even if the upload later fails.
                if (imageFile.exists()) {
                    AppLog.d("TAG", "EXIST");
                    Glide.with(mainActivity).load(imageFile).into(ivProfilePicture);
                    changeUserImage();
                } else {
                    AppLog.e("TAG", "EXIST");
                }
            }

        }
    }

    /**
     * Opens the image picker only when read-storage permission is already granted. Otherwise it
     * asks the activity to request the permission and returns without opening the picker, so the
     * user has to trigger the pick again once permission is granted.
     */
    public void pickImage() {
        if (ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == (PackageManager.PERMISSION_GRANTED)) {
            // The pick result comes back to this fragment's onActivityResult under the
            // profile-setting request code.
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, Constants.MediaPickConstant.PICK_IMAGE_REQUEST_CODE_FROM_PROFILE_SETTING);
        } else {
            ActivityCompat.requestPermissions(mainActivity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, Constants.MediaPickConstant.READ_EXTERNAL_STORAGE_REQUEST_CODE);
        }
    }


    /**
     * Sends the email notification flag as a text/plain body, either "1" or "0". The response is
     * not used, and a transport failure is only logged, so the selected segment can differ from
     * the stored value after an error.
     */
    private void saveEmailNotificationStatus(int value) {
        RequestBody emailNotifications =
                RequestBody.create(MediaType.parse("text/plain"), "" + value);
        RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class).emailNotifications(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), emailNotifications).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.isSuccessful()) {
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                AppLog.e("TAG", "ERROR");
            }
        });
    }

    /**
     * Same request shape as the email setting, but for push notifications, with value 1 for on and
     * 0 for off. Transport failures are only logged and the segment is not reverted.
     */
    private void savePushnotificationStatus(int value) {
        RequestBody pushNotifications =
                RequestBody.create(MediaType.parse("text/plain"), "" + value);
        RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class).pushNotifications(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), pushNotifications).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                AppLog.e("TAG", "ERROR");
            }
        });
    }

}

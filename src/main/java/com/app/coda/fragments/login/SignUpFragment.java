/*
 * Collects a new user's name, email, password, gender, age and a cropped square profile picture,
 * checks the required fields, and sends them as a multipart request that updates the stored
 * profile's user settings. Picking a picture is a chain through onActivityResult: pickImage either
 * asks for storage read permission or opens a chooser, the chosen image goes to a 1:1 crop screen,
 * and the cropped file is kept in imageFile and shown in the preview. On save, signUp also fires a
 * separate top-artists call, records the login step as successful and logs analytics. A reply of
 * "1" opens MainActivity and finishes the host activity.
 */
package com.app.coda.fragments.login;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;

import com.app.coda.LoginActivity;
import com.app.coda.MainActivity;
import com.app.coda.Models.UserProfile;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.FirebaseAnalytics;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.Utils.UserMessageUtils;
import com.app.coda.baseclasses.BaseFragment;
import com.app.coda.constants.Constants;
import com.app.coda.customui.DialogAgePicker;
import com.app.coda.interfaces.UserService;
import com.bumptech.glide.Glide;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signup Screen Fragment to fill user details
 */

public class SignUpFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Host activity, set in onAttach by casting the context, so attaching to any other activity
     * throws ClassCastException. Its progress UI and analytics instance are used throughout.
     */
    private LoginActivity baseActivity;
    /**
     * Root view from onCreateView, kept so signUp can look up the checked gender button by its id.
     */
    private View view;
    private AppCompatEditText etUserName, etEmail, etPassword;
    private TextView btnSave, etProfilePicture;
    private LinearLayout llProfilePicture;
    /**
     * Shows the chosen age. Clicking it opens the age picker, isValid requires its text to be
     * non-empty, and signUp sends its trimmed text.
     */
    public EditText etSelectAge;
    private DialogAgePicker dialogAgePicker;
    private ImageView ivProfilePicture;
    /**
     * Cropped picture file, set only when a crop result arrives. isValid rejects the form while it
     * is null, and signUp uploads it as the image part.
     */
    private File imageFile;
    private Uri imageUri;
    private RadioGroup rgGender;


    /**
     * Arguments are attached only when a bundle is given, so a null bundle leaves getArguments()
     * returning null.
     */
    public static SignUpFragment newInstance(Bundle bundle) {
        SignUpFragment fragment = new SignUpFragment();
        if (bundle != null)
            fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every handled result needs the returned intent, so a cancelled pick or crop with no data
        // ends here and the current picture is kept.
        if (data == null) {
            return;
        }
        // Request code 103 is the one pickImage gives the chooser, so this is the picked image. It
        // goes to a crop screen with a 1:1 aspect that writes to a new cache file named with the
        // current time in milliseconds, so each crop gets its own file.
        if (requestCode == 103) {
            Uri imageUri = data.getData();
            Uri dest = Uri.fromFile(new File(baseActivity.getCacheDir(), "coda" + System.currentTimeMillis()));
            startActivityForResult(Crop.of(imageUri, dest).withAspect(1, 1).getIntent(baseActivity), Crop.REQUEST_CROP);
        } else if (requestCode == Crop.REQUEST_CROP) {
            // The crop output URI is treated as a file path. imageFile is replaced even when that
            // file is missing, but the preview is loaded only when it exists on disk.
            Uri result = Crop.getOutput(data);
            if (result != null) {
                imageUri = result;
                imageFile = new File(result.getPath());
                if (imageFile.exists()) {
                    AppLog.d("TAG", "EXIST");
                    Glide.with(baseActivity).load(imageFile).into(ivProfilePicture);
                } else {
                    AppLog.e("TAG", "EXIST");
                }
            }
        } else if (requestCode == Constants.MediaPickConstant.READ_EXTERNAL_STORAGE_REQUEST_CODE) {
            pickImage();
        }
    }

    /**
     * Open Image Chooser
     */
    public void pickImage() {
        // With read permission granted, this opens a chooser led by a generic image content
        // picker, with the gallery pick intent added as an extra initial choice. The result comes
        // back to onActivityResult with request code 103.
        if (ActivityCompat.checkSelfPermission(baseActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            try {
                Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getIntent.setType("image/*");

                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");

                Intent chooserIntent = Intent.createChooser(getIntent, "Select Image");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});

                startActivityForResult(chooserIntent, 103);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                UserMessageUtils.showSnackbar(baseActivity, "Something went wromg");

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Without the permission nothing is opened; only the permission request is made, using
            // the storage request code.
            ActivityCompat.requestPermissions(baseActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    Constants.MediaPickConstant.READ_EXTERNAL_STORAGE_REQUEST_CODE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        baseActivity = (LoginActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params are not taken from the
        // container.
        view = inflater.inflate(R.layout.fragment_signup_coda, null);
        HashMap<String, String> hashMap = new HashMap<>();
        // Each time the view is created, the saved login step becomes the manual sign-up step. One
        // screen event is then logged, named after the saved third-party login type: Apple,
        // Spotify, or manual for anything else. Every event carries importType set to skip.
        PreferenceUtils.saveloginStep(baseActivity, Constants.PrefrenceConstants.MANUAL_SIGN_UP);
        hashMap.put("importType", "skip");
        if (PreferenceUtils.issaveLoginWithThirdParty(getActivity()) == Constants.PrefrenceConstants.LOGIN_APPLE) {
            FirebaseAnalytics.firebaseAnalitics(baseActivity.mFirebaseAnalytics, baseActivity, "appleProfileScreen", hashMap);


        } else if (PreferenceUtils.issaveLoginWithThirdParty(getActivity()) == Constants.PrefrenceConstants.LOGIN_SPOTIFY) {
            FirebaseAnalytics.firebaseAnalitics(baseActivity.mFirebaseAnalytics, baseActivity, "spotifyProfileScreen", hashMap);

        } else {
            FirebaseAnalytics.firebaseAnalitics(baseActivity.mFirebaseAnalytics, baseActivity, "manualProfileScreen", hashMap);

        }

        initView(view);

        return view;
    }

    private void initView(View view) {
        llProfilePicture = view.findViewById(R.id.llProfilePicture);
        etEmail = view.findViewById(R.id.etEmail);
        rgGender = view.findViewById(R.id.rgGender);
        etUserName = view.findViewById(R.id.etUserName);
        etPassword = view.findViewById(R.id.etPassword);
        ivProfilePicture = view.findViewById(R.id.ivProfilePicture);
        etProfilePicture = view.findViewById(R.id.etProfilePicture);
        etSelectAge = view.findViewById(R.id.etSelectAge);
        etSelectAge.setOnClickListener(this);
        btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        etProfilePicture.setOnClickListener(this);
        llProfilePicture.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                if (isValid()){
                    // The button stays disabled and the progress stays shown until a request
                    // callback re-enables it, so a second tap cannot send a duplicate sign-up.
                    btnSave.setEnabled(false);
                    baseActivity.showProgress();
                    signUp();

                }

                break;
            case R.id.etSelectAge:
                showDialog();
                break;
            // Both the picture label and its surrounding layout open the picker.
            case R.id.etProfilePicture:
            case R.id.llProfilePicture:
                pickImage();
                break;

            default:
                break;
        }
    }

    /**
     * Api call to save user data
     */

    private void signUp() {
        // The image part stays null when no picture was picked, though isValid already blocks that
        // case before signUp runs.
        RequestBody profileDescriptionPart = null;
        if (imageFile!=null){
            profileDescriptionPart = RequestBody.create(MediaType.parse("image/*"), imageFile);
        }

        // The top-artists call and the successful login step happen before the sign-up request and
        // apart from its outcome, so a failed sign-up undoes neither.
        doneSelectingTopArtists();
        PreferenceUtils.saveloginStep(getActivity(), Constants.PrefrenceConstants.LOGIN_SUCCESSFUL);
        // The email is sent untrimmed, while the password, gender, username and age are trimmed.
        // The analytics map below reuses the same gender, age and email values.
        RequestBody emailPart = RequestBody.create(MediaType.parse("text/plain"), etEmail.getText().toString());
        RequestBody passwordPart = RequestBody.create(MediaType.parse("text/plain"), etPassword.getText().toString().trim());
        // The layout checks a gender button at the start, so one is always checked here.
        RadioButton radioButton =view.findViewById(rgGender.getCheckedRadioButtonId());
        RequestBody genderPart = RequestBody.create(MediaType.parse("text/plain"), radioButton.getText().toString().trim());
        RequestBody usernamePart = RequestBody.create(MediaType.parse("text/plain"), etUserName.getText().toString().trim());
        RequestBody agePart = RequestBody.create(MediaType.parse("text/plain"), etSelectAge.getText().toString().trim());

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("gender", radioButton.getText().toString().trim());
        hashMap.put("age", etSelectAge.getText().toString().trim());
        hashMap.put("email", etEmail.getText().toString());
        FirebaseAnalytics.firebaseAnalitics(baseActivity.mFirebaseAnalytics, baseActivity, "profile", hashMap);
        // The stored profile's user id is passed twice, as both leading arguments. The parts
        // follow in the order image, username, gender, age, email, password.
        RetrofitUtils.getRetrofitCodaScalarInstance(baseActivity).create(UserService.class).
                updateUserSetting(PreferenceUtils.getCodaProfile(getActivity()).getUserId(),
                        PreferenceUtils.getCodaProfile(getActivity()).getUserId(), profileDescriptionPart, usernamePart,genderPart, agePart, emailPart, passwordPart).
                enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // The button is re-enabled before any check, even when the fragment is
                        // detached. The progress is dismissed before the isAdded check so it does
                        // not stay up after detaching.
                        btnSave.setEnabled(true);
                        if (baseActivity != null) {
                            baseActivity.dismissProgress();
                            if (!isAdded() || getActivity() == null) {
                                return;
                            }
                            // A body of exactly "1" sets the radio-start and community flags,
                            // opens MainActivity with the START_RADIO and login extras, and
                            // finishes the host. A body of "2" shows the existing-email alert. Any
                            // other body, or an HTTP error with a null body, only clears the
                            // progress.
                            if (response != null && response.body() != null && response.body().equals("1")) {
                                Intent intent = new Intent(baseActivity, MainActivity.class);
                                PreferenceUtils.setIsRadioStart(baseActivity, true);
                                PreferenceUtils.setRampOnCommuniy(baseActivity, true);


                                intent.putExtra("START_RADIO", true);
                                intent.putExtra("login", "true");

                                startActivity(intent);
                                getActivity().finish();
                            } else if (response != null && "2".equals(response.body())) {
                                UserMessageUtils.showAlertDialog(baseActivity,
                                        "An account with that email address already exists. Please enter a different email address",
                                        "");

                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        btnSave.setEnabled(true);

                        // baseActivity is typed as LoginActivity, so this check only filters out
                        // null. The toast is skipped once the fragment is detached.
                        if (baseActivity instanceof LoginActivity) {
                            LoginActivity mainActivity = baseActivity;
                            mainActivity.dismissProgress();
                            if (isAdded()) {
                                UserMessageUtils.showUserToast(mainActivity, mainActivity.getString(R.string.somethingwentwrong));
                            }

                        }

                    }
                });
    }

    /**
     * Enqueues a request that passes the stored profile's user id twice. The response and any
     * failure are ignored, so sign-up does not wait on it.
     */
    private void doneSelectingTopArtists() {
        UserService retrofitService = RetrofitUtils.getRetrofitCodaScalarInstance(baseActivity).create(UserService.class);
        UserProfile profile = PreferenceUtils.getCodaProfile(getActivity());

        Call<String> responseCall = retrofitService.doneSelectingTopArtists(profile.getUserId(),
                profile.getUserId());
        responseCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("TAG", "");
                response.isSuccessful();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Validation Fields
     *
     * @return true if valid
     */
    private boolean isValid() {
        // Checks run in the order username, age, picture and stop at the first failure with a
        // single toast. An empty age also opens the age picker.
        if (etUserName.getText().toString().trim().isEmpty()) {
            UserMessageUtils.showUserToast(baseActivity, "Please enter Username");
            return false;
        }


        if (etSelectAge.getText().toString().trim().isEmpty()) {
            showDialog();
            UserMessageUtils.showUserToast(baseActivity, "Please select age");
            return false;
        }

        if (imageFile == null) {
            UserMessageUtils.showUserToast(baseActivity, "Please Select Profile picture");
            return false;
        }

        return true;
    }


    /**
     * Shows the age picker
     */
    private void showDialog() {
        // The picker is built once on first use and then reused. show is skipped while it is
        // already open, so repeated taps do not stack dialogs.
        if (dialogAgePicker == null) {
            dialogAgePicker = new DialogAgePicker(getActivity(), this);

        }
        if (!dialogAgePicker.isShowing()) {
            dialogAgePicker.setCancelable(true);
            dialogAgePicker.show();
        }

    }

}

/*
 * Runs the email and password login screen. Pressing Done on the password field hides the
 * keyboard, checks connectivity and validates the inputs, then posts the credentials together with
 * device details. A parsed profile is saved along with the login step flags, and LoginActivity is
 * replaced by MainActivity. The forgot-password link opens the ForgetPassword bottom sheet. The
 * host is cast to LoginActivity in onAttach, and its loading indicator is shown for the request
 * and hidden in both callbacks.
 */
package com.app.coda.fragments.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.app.coda.LoginActivity;
import com.app.coda.MainActivity;
import com.app.coda.Models.UserProfile;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.Utils.UserMessageUtils;
import com.app.coda.baseclasses.BaseFragment;
import com.app.coda.constants.Constants;
import com.app.coda.interfaces.UserService;
import com.google.android.ads.mediationtestsuite.MediationTestSuite;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
    private TextView tvForgetPAssword;
    private EditText etEmail, etPassword;
    private LoginActivity baseActivity;

    public static LoginFragment newInstance(Bundle savedInstanceState) {
        LoginFragment fragment = new LoginFragment();
        if (savedInstanceState != null) {
            fragment.setArguments(savedInstanceState);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a LoginActivity; any other host throws ClassCastException here.
        baseActivity = (LoginActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        etEmail = (EditText) view.findViewById(R.id.etEmail);
        etPassword = (EditText) view.findViewById(R.id.etPassword);
        tvForgetPAssword = (TextView) view.findViewById(R.id.tvForgetPAsswrod);

        tvForgetPAssword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches the mediation test suite only in debuggable builds, before the
                // forgot-password sheet opens.
                if ((baseActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    MediationTestSuite.launch(getActivity());
                }
                ForgetPassword.newInstance(null).show(baseActivity.getSupportFragmentManager(), "ForgetPassword");
            }
        });
        // Login is started only by the keyboard's Done action on the password field.
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    CommonUtils.hideKeyboard(baseActivity, etPassword);
                    if (CommonUtils.isInternetConnected(baseActivity)) {
                        if (isValid()) {
                            login();
                        }
                    } else {
                        UserMessageUtils.showSnackbar(baseActivity, getString(R.string.internet_not_connected));
                    }
                    // Done is consumed even when the device is offline or the input is invalid, so
                    // the keyboard's default action does not run; any other action returns false
                    // and keeps the default handling.
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private boolean isValid() {
        boolean isValid = false;
        if (!CommonUtils.isValidEmail(etEmail.getText().toString().trim())) {
            UserMessageUtils.showUserToast(baseActivity, "Please enter valid emailid");
        } else if (etPassword.getText().toString().trim().isEmpty()) {
            UserMessageUtils.showUserToast(baseActivity, "Please enter password");
        } else {
            isValid = true;
        }
        return isValid;
    }

    private void login() {
        // ANDROID_ID is sent as the deviceId parameter.
        String android_id = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        UserService uploadImageService = RetrofitUtils.getRetrofitCodaScalarInstance2(getActivity()).create(UserService.class);
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceType", "Android");
        // Both appVersion and appBuild carry versionName.
        params.put("appVersion", String.valueOf(CommonUtils.getAppversion(getActivity()).versionName));
        params.put("osVersion", android.os.Build.VERSION.RELEASE);
        params.put("appBuild", String.valueOf(CommonUtils.getAppversion(getActivity()).versionName));
        params.put("deviceId", android_id);
        params.put("deviceToken", FirebaseInstanceId.getInstance().getToken());
        // Trimmed the same way isValid checked them, so the values sent are the ones that were
        // validated.
        params.put("email", etEmail.getText().toString().trim());
        params.put("password", etPassword.getText().toString().trim());

        Call<String> call = uploadImageService.loginV3WithUserId(params);
        // Log the request without the password
        Map<String, String> logParams = new HashMap<String, String>(params);
        logParams.remove("password");
        AppLog.d("url data", logParams.toString());
        // The indicator may be null on the host, hence the checks here and in both callbacks.
        if (baseActivity.avLoadingIndicatorView != null) {
            baseActivity.avLoadingIndicatorView.smoothToShow();
        }
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("TAG", "");
                if (baseActivity.avLoadingIndicatorView != null) {
                    baseActivity.avLoadingIndicatorView.smoothToHide();
                }
                // A non-successful HTTP response only hides the indicator; no message is shown.
                if (response.isSuccessful()) {
                    UserProfile userProfile = JSonParsingUtils.parseLoginUserProfile(response.body());
                    // A successful response without a parsable profile is reported as wrong
                    // credentials.
                    if (userProfile != null) {
                        // Written before the profile is saved; LoginActivity reads the step,
                        // and MainActivity the password step, together with the profile.
                        PreferenceUtils.saveloginStep(getActivity(), Constants.PrefrenceConstants.LOGIN_SUCCESSFUL);
                        PreferenceUtils.saveIsNewUserLoginPasswordStep(getActivity(), Constants.PrefrenceConstants.EPADDED_USERNAME_PASSWORD);
                        PreferenceUtils.saveCodaUserProfile(baseActivity, userProfile);
                        Intent intent = new Intent(baseActivity, MainActivity.class);
                        // The "login" extra is the string "true", not a boolean.
                        intent.putExtra("login", "true");
                        startActivity(intent);
                        // Finishing LoginActivity means Back from MainActivity does not return to
                        // the login screen.
                        baseActivity.finish();
                    } else {
                        UserMessageUtils.showSnackbar(baseActivity, "Username or password is wrong");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("TAG", "");
                if (baseActivity.avLoadingIndicatorView != null) {
                    baseActivity.avLoadingIndicatorView.smoothToHide();
                }
            }
        });
    }
}

/*
 * Bottom sheet that collects an email and password, sends them to the server as a user-settings
 * update, or lets the user put the prompt off. Pressing the keyboard's Done action on the password
 * field hides the keyboard, checks connectivity and runs isValid. Only if both pass does it call
 * signUp, which posts both values for the stored profile's user id. The sheet closes after any
 * server reply or failure, and only a reply of "1" records the login step. The "maybe later" link
 * instead stores a future time for the next password check and closes the sheet.
 */
package com.app.coda.fragments.login.artistSelect;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.Utils.UserMessageUtils;
import com.app.coda.baseclasses.BaseActivity;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.constants.Constants;
import com.app.coda.interfaces.UserService;

import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewLoginPassword extends BaseBottomsheetFragment implements View.OnClickListener {

    private View view;
    private BaseActivity baseActivity;
    private AppCompatEditText etEmail, etPassword;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must be a BaseActivity; attaching to any other context throws
        // ClassCastException here.
        this.baseActivity = (BaseActivity) context;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the dialog exists, so getDialog() can be used to set the window's enter and
        // exit animation style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The content view is inflated with no parent and handed to the base-class setup helpers;
        // the method returns what the superclass's onCreateView returns, not this view.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_signup_password_coda, null);
        initDialogSettings(view);
        initView(view);
        initBottomSheetDialog(view, true);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view) {
        etEmail = view.findViewById(R.id.etEmail);
        etPassword = view.findViewById(R.id.etPassword);
        view.findViewById(R.id.tvMaybelater).setOnClickListener(this);
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Only the Done action is consumed by returning true; any other action returns
                // false so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    CommonUtils.hideKeyboard(baseActivity, etPassword);
                    // When offline, neither validation nor the request happens; only a snackbar is
                    // shown.
                    if (CommonUtils.isInternetConnected(baseActivity)) {
                        if (isValid())
                            signUp();
                    } else {
                        UserMessageUtils.showSnackbar(baseActivity, getString(R.string.internet_not_connected));
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvMaybelater:
                // Ask again for a password one week from now
                Calendar calendar = Calendar.getInstance();
                // Adding to DAY_OF_YEAR rolls into the next month or year when needed, so the
                // stored time is always seven days ahead in milliseconds.
                calendar.add(Calendar.DAY_OF_YEAR,7);
                PreferenceUtils.saveTimeTocheckPassword(getActivity(), calendar.getTimeInMillis());
                dismiss();
                break;
        }
    }


    private void signUp() {
        // Progress is shown before the request and cleared in both callbacks, so it never outlives
        // the call.
        showProgress(view);
        // Both values go as text/plain request bodies; only the password is trimmed here, while
        // the email is sent as typed.
        RequestBody email = RequestBody.create(MediaType.parse("text/plain"), etEmail.getText().toString());
        RequestBody password = RequestBody.create(MediaType.parse("text/plain"), etPassword.getText().toString().trim());

        UserService service = RetrofitUtils.getRetrofitCodaScalarInstance(baseActivity).create(UserService.class);
        // The stored profile's user id fills both of the first two parameters.
        Call<String> call = service.updateUserSetting(PreferenceUtils.getCodaProfile(getActivity()).getUserId(),PreferenceUtils.getCodaProfile(getActivity()).getUserId(),email,password);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Step 3 is saved only when the server accepts the update ("1").
                if (response.isSuccessful() && "1".equals(response.body()))
                    PreferenceUtils.saveIsNewUserLoginPasswordStep(getActivity(), Constants.PrefrenceConstants.EPADDED_USERNAME_PASSWORD);
                // Any reply, accepted or not, clears progress and closes the sheet without a
                // message to the user.
                dismissProgress();
                dismiss();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
                dismiss();
            }
        });
    }


    /**
     * Stops at the first failing check and shows one toast for it; the email is checked first, so
     * an empty form reports only the email.
     */
    private boolean isValid() {
        if (!CommonUtils.isValidEmail(etEmail.getText().toString().trim())) {
            UserMessageUtils.showUserToast(baseActivity, "Please enter valid email id");
            return false;
        }

        if (etPassword.getText().toString().trim().isEmpty()) {
            UserMessageUtils.showUserToast(baseActivity, "Please enter password");
            return false;
        }

        return true;
    }

}

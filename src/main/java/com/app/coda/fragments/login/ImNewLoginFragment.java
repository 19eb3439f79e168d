/*
 * Runs the welcome screen of the login flow, which offers two paths. An existing account goes to
 * the email login screen. A new user either reuses a profile already stored in preferences or gets
 * an anonymous account from the server, then moves on to manual artist selection. Both paths
 * replace the fragment in the login container and add it to the back stack. The stored profile is
 * the shared state that decides whether a network call is needed.
 */
package com.app.coda.fragments.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.coda.LoginActivity;
import com.app.coda.Models.UserProfile;
import com.app.coda.R;
import com.app.coda.Utils.FragmentUtils;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseActivity;
import com.app.coda.baseclasses.BaseFragment;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.login.artistSelect.LoginSelectArtistManually;
import com.app.coda.interfaces.UserService;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImNewLoginFragment extends BaseFragment implements View.OnClickListener {
    private TextView btnIhaveAlreadyLogin, btnImNewTOCoda;

    private BaseActivity baseActivity;

    public static ImNewLoginFragment newInstance(Bundle savedInstanceState) {
        ImNewLoginFragment fragment = new ImNewLoginFragment();
        if (savedInstanceState != null) {
            fragment.setArguments(savedInstanceState);
        }
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; it is used for fragment transactions and preferences,
        // including inside the network callback.
        baseActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_to_coda, null);

        btnIhaveAlreadyLogin = (TextView) view.findViewById(R.id.btnIhaveAlreadyLogin);
        btnImNewTOCoda = (TextView) view.findViewById(R.id.btnImNew);
        btnIhaveAlreadyLogin.setOnClickListener(this);

        btnImNewTOCoda.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnIhaveAlreadyLogin:
                FragmentUtils.replaceFragmentwithBackStack(baseActivity, R.id.frmLogin, LoginFragment.newInstance(null), Constants.FragmentTAG.LOGINFRAGMENT);
                break;
            case R.id.btnImNew:
                // A stored profile means an account already exists, so no sign-up request is made.
                if (PreferenceUtils.getCodaProfile(getActivity()) != null) {
                    FragmentUtils.replaceFragmentwithBackStack(baseActivity, R.id.frmLogin, LoginSelectArtistManually.newInstance(null), Constants.FragmentTAG.LOGINSELECTARTISTMANUALLY);
                } else {
                    // Stays disabled until the sign-up callback returns, so repeated taps cannot
                    // enqueue more requests.
                    btnImNewTOCoda.setEnabled(false);
                    signUp();
                }
                // Recorded on every tap of this button, whichever branch ran, and before any
                // sign-up response arrives.
                PreferenceUtils.saveIsNewUserLoginPasswordStep(getActivity(), Constants.PrefrenceConstants.EPNEW_USER);
                break;
        }
    }

    private void signUp() {
        UserProfile userProfile = PreferenceUtils.getCodaProfile(baseActivity);
        // Checked again so the method holds on its own; when called from onClick the profile is
        // always null at this point.
        if (userProfile != null) {
            FragmentUtils.replaceFragmentwithBackStack(baseActivity, R.id.frmLogin, LoginSelectArtistManually.newInstance(null), Constants.FragmentTAG.LOGINSELECTARTISTMANUALLY);
            return;
        }
        if (baseActivity instanceof LoginActivity) {
            ((LoginActivity) baseActivity).showProgress();
        }
        // Creates an anonymous account by sending newCodaStandardUser=1 and deviceType=Android,
        // with no credentials.
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance2(getActivity()).create(UserService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("newCodaStandardUser", "1");
        params.put("deviceType", "Android");
        Call<String> call = userService.loginV3GET(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The button is re-enabled and the progress dismissed before the status check, so
                // both happen for any HTTP status.
                btnImNewTOCoda.setEnabled(true);
                if (baseActivity instanceof LoginActivity) {
                    ((LoginActivity) baseActivity).dismissProgress();
                }
                if (response.isSuccessful()) {
                    UserProfile userProfile = JSonParsingUtils.parseLoginUserProfile(response.body());
                    // If parsing yields no profile, the user stays on this screen and nothing is
                    // shown.
                    if (userProfile != null) {
                        if (baseActivity != null) {
                            // Saved before navigating, so a later tap on the same button takes the
                            // stored-profile branch instead of signing up again.
                            PreferenceUtils.saveCodaUserProfile(baseActivity, userProfile);
                            FragmentUtils.replaceFragmentwithBackStack(baseActivity, R.id.frmLogin, LoginSelectArtistManually.newInstance(null), Constants.FragmentTAG.LOGINSELECTARTISTMANUALLY);
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure only restores the button and hides the progress; no message is
                // shown.
                btnImNewTOCoda.setEnabled(true);
                if (baseActivity instanceof LoginActivity) {
                    ((LoginActivity) baseActivity).dismissProgress();
                }
            }
        });
    }
}

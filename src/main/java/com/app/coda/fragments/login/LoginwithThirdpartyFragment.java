/*
 * Runs the import screen offered during sign-up. The user can connect Apple Music, connect Spotify
 * through the host LoginActivity, or skip to genre selection. Every choice logs an "attemptImport"
 * analytics event tagged with its importType, and opening the screen logs "importArtistsScreen".
 * Apple Music authorization runs as a separate activity started for result; its token comes back
 * in onActivityResult and is passed to LoginActivity.loginWithApple. The Apple authentication
 * manager is created lazily and shared by the launch and the result handling.
 */
package com.app.coda.fragments.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.coda.LoginActivity;
import com.app.coda.R;
import com.app.coda.Utils.FirebaseAnalytics;
import com.app.coda.Utils.FragmentUtils;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.baseclasses.BaseActivity;
import com.app.coda.baseclasses.BaseFragment;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.login.genreselect.FavoriteGenreFragment;
import com.apple.android.sdk.authentication.AuthenticationFactory;
import com.apple.android.sdk.authentication.AuthenticationManager;
import com.apple.android.sdk.authentication.TokenResult;

import java.util.HashMap;

public class LoginwithThirdpartyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request code that matches the Apple Music authorization intent to its result in
     * onActivityResult.
     */
    private static final int REQUESTCODE_APPLEMUSIC_AUTH = 3456;
    private LinearLayout llSpotify, ll_AppleMusic;
    private Button btnSkip;
    private BaseActivity baseActivity;
    private AuthenticationManager authenticationManager;
    private LoginActivity loginActivity;

    public static LoginwithThirdpartyFragment newInstance(Bundle savedInstanceState) {
        LoginwithThirdpartyFragment fragment = new LoginwithThirdpartyFragment();
        if (savedInstanceState != null) {
            fragment.setArguments(savedInstanceState);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created once per fragment instance; initView repeats the check so the manager exists
        // before any click can use it.
        if (authenticationManager == null) {
            authenticationManager = AuthenticationFactory.createAuthenticationManager(getActivity());
        }
        baseActivity = (BaseActivity) context;
        // Both casts are made on the same context, so the host must be a LoginActivity.
        loginActivity = (LoginActivity) context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loginwith_thirdparty, null);
        initView(view);
        HashMap<String, String> params = new HashMap<>();
        // Logged each time the view is created, with an empty parameter map.
        FirebaseAnalytics.firebaseAnalitics(loginActivity.mFirebaseAnalytics, loginActivity, "importArtistsScreen", params);

        return view;

    }

    private void initView(View view) {
        if (authenticationManager == null) {
            authenticationManager = AuthenticationFactory.createAuthenticationManager(getActivity());
        }
        llSpotify = (LinearLayout) view.findViewById(R.id.llSpotify);
        ll_AppleMusic = (LinearLayout) view.findViewById(R.id.ll_AppleMusic);
        llSpotify.setOnClickListener(this);
        ll_AppleMusic.setOnClickListener(this);
        btnSkip = (Button) view.findViewById(R.id.btnSkip);
        btnSkip.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // A fresh map on each click, so each event carries only its own importType.
        HashMap<String, String> params = new HashMap<>();
        switch (v.getId()) {
            case R.id.ll_AppleMusic:
                params.put("importType", "apple");
                FirebaseAnalytics.firebaseAnalitics(loginActivity.mFirebaseAnalytics, loginActivity, "attemptImport", params);
                connectToAppleMusic();
                break;
            case R.id.llSpotify:
                params.put("importType", "spotify");
                FirebaseAnalytics.firebaseAnalitics(loginActivity.mFirebaseAnalytics, loginActivity, "attemptImport", params);
                // Spotify sign-in is handled entirely by the host activity.
                loginActivity.onLoginButtonClicked(v);
                break;
            case R.id.btnSkip:
                params.put("importType", "skip");
                FirebaseAnalytics.firebaseAnalitics(loginActivity.mFirebaseAnalytics, loginActivity, "attemptImport", params);
                FragmentUtils.replaceFragmentwithBackStack(baseActivity, R.id.frmLogin, FavoriteGenreFragment.newInstance(null), Constants.FragmentTAG.FAVORITEGENREFRAGMENT);
                // The value 1 is written only on the skip path.
                PreferenceUtils.saveLoginWithThirdParty(getActivity(),1);
                break;
        }
    }

    private void connectToAppleMusic() {
        // Progress is shown before the authorization activity starts; on success the flow passes
        // to LoginActivity.loginWithApple.
        loginActivity.showProgress();
        // The developer token comes from a string resource, and the start screen is shown with the
        // message below before the user authorizes.
        Intent intent = authenticationManager.createIntentBuilder(getString(R.string.developer_token))
                .setHideStartScreen(false)
                .setStartScreenMessage("Coda needs to access your apple music so we can import your favorite here")
                .setContextId("CONTEXT_ID_PLACEHOLDER")
                .build();
        // Started from the fragment, so the result is delivered to this fragment's
        // onActivityResult.
        startActivityForResult(intent, REQUESTCODE_APPLEMUSIC_AUTH);
    }

    private void login() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; handleTokenResult decides success or error from the returned
        // data.
        if (requestCode == REQUESTCODE_APPLEMUSIC_AUTH) {
            TokenResult result = authenticationManager.handleTokenResult(data);
            if (!result.isError()) {
                String musicUserToken = result.getMusicUserToken();
                loginActivity.loginWithApple(musicUserToken, true);
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("importType", "apple");
                // A failed authorization logs "failedToAuthorize" for apple and shows the error
                // text as a toast.
                FirebaseAnalytics.firebaseAnalitics(loginActivity.mFirebaseAnalytics, loginActivity, "failedToAuthorize", params);
                result.getError();
                Toast.makeText(baseActivity, result.getError().toString(), Toast.LENGTH_SHORT).show();
                Log.d("token error", "error" + result.getError());
                Log.d("token error", "iserror" + result.isError());
                Log.d("token error", "iserror" + result.getMusicUserToken());
            }
        } else {
            // Any other request code falls back to the default handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}

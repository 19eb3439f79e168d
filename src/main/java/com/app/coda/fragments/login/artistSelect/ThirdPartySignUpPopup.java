/*
 * Bottom sheet offering three ways forward in sign-up: importing from Spotify, authorizing Apple
 * Music, or skipping to genre selection. Each choice logs an "attemptImport" analytics event with
 * its importType before acting. Spotify is handed to the host LoginActivity. Skipping replaces the
 * login container with FavoriteGenreFragment and stores a third-party flag. Apple Music launches
 * the Apple Music SDK's authentication intent, and onActivityResult turns the returned token into
 * a loginWithApple call or, on error, clears progress, logs a failure event and shows the error.
 */
package com.app.coda.fragments.login.artistSelect;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.coda.LoginActivity;
import com.app.coda.R;
import com.app.coda.Utils.FirebaseAnalytics;
import com.app.coda.Utils.FragmentUtils;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.baseclasses.BaseActivity;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.login.genreselect.FavoriteGenreFragment;
import com.apple.android.sdk.authentication.AuthenticationFactory;
import com.apple.android.sdk.authentication.AuthenticationManager;
import com.apple.android.sdk.authentication.TokenResult;

import java.util.HashMap;

public class ThirdPartySignUpPopup  extends BaseBottomsheetFragment implements View.OnClickListener {

    private LinearLayout llSpotify;
    private LinearLayout ll_AppleMusic;
    private Button btnSkip;
    private View view;

    private BaseActivity baseActivity;
    private LoginActivity loginActivity;

    private AuthenticationManager authenticationManager;
    private final static int REQUESTCODE_APPLEMUSIC_AUTH = 3456;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The manager is created once and kept across re-attaches; initView repeats the null check
        // so one exists before any click.
        if (authenticationManager == null) {

            // After super.onAttach, getActivity() returns the attaching activity, which the
            // factory needs.
            authenticationManager = AuthenticationFactory.createAuthenticationManager(getActivity());


        }

        this.baseActivity = (BaseActivity) context;
        // The same context is cast twice, so attaching to an activity that is not both a
        // BaseActivity and a LoginActivity throws ClassCastException.
        this.loginActivity = (LoginActivity) context;
    }

    /**
     * Arguments are set only when a bundle is given; with null, getArguments() stays null.
     */
    public static ThirdPartySignUpPopup newInstance(Bundle bundle) {
        ThirdPartySignUpPopup fragment = new ThirdPartySignUpPopup();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_loginwith_thirdparty, null);
        initDialogSettings(view);
        initView(view);
        initBottomSheetDialog(view, true);
        HashMap<String, String> mapPram = new HashMap<>();
        // Logs a screen event with an empty parameter map each time the view is created.
        FirebaseAnalytics.firebaseAnalitics(loginActivity.mFirebaseAnalytics, loginActivity, "importArtistsScreen", mapPram);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view) {

        if (authenticationManager == null) {
            authenticationManager = AuthenticationFactory.createAuthenticationManager(getActivity());
        }
        llSpotify =  view.findViewById(R.id.llSpotify);
        ll_AppleMusic =  view.findViewById(R.id.ll_AppleMusic);
        llSpotify.setOnClickListener(this);
        ll_AppleMusic.setOnClickListener(this);
        btnSkip = view.findViewById(R.id.btnSkip);
        btnSkip.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // A fresh map per click, filled with the importType of whichever button was hit.
        HashMap<String, String> mapPram = new HashMap<>();

        switch (view.getId()) {

            case R.id.llSpotify:
                mapPram.put("importType", "spotify");
                FirebaseAnalytics.firebaseAnalitics(loginActivity.mFirebaseAnalytics, loginActivity, "attemptImport", mapPram);
                // The sheet closes right after handing off, so the Spotify flow continues in the
                // activity, not here.
                loginActivity.onLoginButtonClicked(view);
                dismiss();
                break;

            case R.id.ll_AppleMusic:
                mapPram.put("importType", "apple");
                FirebaseAnalytics.firebaseAnalitics(loginActivity.mFirebaseAnalytics, loginActivity, "attemptImport", mapPram);

                connectToAppleMusic();
                // Unlike the other two cases the sheet stays open, since the authorization result
                // is delivered back to this fragment.
                break;

            case R.id.btnSkip:
                mapPram.put("importType", "skip");
                FirebaseAnalytics.firebaseAnalitics(loginActivity.mFirebaseAnalytics, loginActivity, "attemptImport", mapPram);
                // With the back stack, pressing back restores the login container's previous
                // fragment.
                FragmentUtils.replaceFragmentwithBackStack(baseActivity, R.id.frmLogin, FavoriteGenreFragment.newInstance(null), Constants.FragmentTAG.FAVORITEGENREFRAGMENT);
                // Stores 1 as the third-party login flag before the sheet closes.
                PreferenceUtils.saveLoginWithThirdParty(getActivity(), 1);
                dismiss();
                break;
        }
    }

    private void connectToAppleMusic() {
        // The progress shown here is cleared by loginWithApple, or in onActivityResult when no
        // token comes back.
        loginActivity.showProgress();
        // Builds the intent from the developer token string resource, keeping the start screen
        // visible with an explanatory message.
        Intent intent = authenticationManager.createIntentBuilder(getString(R.string.developer_token)).setHideStartScreen(false).setStartScreenMessage("Coda needs to access your apple music so we can import your favorite here")
                .setContextId("YOUR_CONTEXT_ID").build();
        // Started from the fragment, so the result returns to this fragment's onActivityResult
        // with this request code.
        startActivityForResult(intent, REQUESTCODE_APPLEMUSIC_AUTH);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUESTCODE_APPLEMUSIC_AUTH) {

            // Success is decided only from the token result parsed from data; resultCode is not
            // consulted.
            TokenResult tokenResult = authenticationManager.handleTokenResult(data);

            if (!tokenResult.isError()) {

                String mut = tokenResult.getMusicUserToken();
                // Hands the music user token to the host activity, then closes the sheet.
                loginActivity.loginWithApple(mut, true);
                dismiss();

            } else {

                // The error path clears the progress itself, logs "failedToAuthorize" with
                // importType apple, shows the error text in a short toast and writes the details
                // to the log.
                loginActivity.dismissProgress();
                HashMap<String, String> mapPram = new HashMap<>();
                mapPram.put("importType", "apple");
                FirebaseAnalytics.firebaseAnalitics(loginActivity.mFirebaseAnalytics, loginActivity, "failedToAuthorize", mapPram);
                tokenResult.getError();
                Toast.makeText(baseActivity, tokenResult.getError().toString(), Toast.LENGTH_SHORT).show();
                Log.d("token error", "error" + tokenResult.getError());
                Log.d("token error", "iserror" + tokenResult.isError());
                Log.d("token error", "iserror" + tokenResult.getMusicUserToken());
            }
        } else {
            // Other request codes go to the default handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}

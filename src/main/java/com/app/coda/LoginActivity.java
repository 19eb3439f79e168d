/*
 * Routes the user at launch by the login step saved in preferences. A completed login with a
 * stored profile goes straight to MainActivity; any other step shows the matching onboarding
 * screen in frmLogin. Apple Music and Spotify sign-ins both store their token and provider in
 * preferences, then call importArtists. importArtists sends the stored user's id and that token to
 * the server, saves the reply and moves on to ArtistSelectSecondStepFragment. The Spotify token
 * arrives asynchronously through onActivityResult, after the request started in
 * onLoginButtonClicked.
 */
package com.app.coda;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.app.coda.Utils.FragmentUtils;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseActivity;
import com.app.coda.constants.Constants;
import com.app.coda.constants.Credentials;
import com.app.coda.fragments.login.ImNewLoginFragment;
import com.app.coda.fragments.login.SignUpFragment;
import com.app.coda.fragments.login.artistSelect.ArtistSelectSecondStepFragment;
import com.app.coda.fragments.login.artistgenre.FavouriteArtistFragment;
import com.app.coda.fragments.login.setupartist.FavouriteArtistOneFragment;
import com.app.coda.interfaces.UserService;
import com.spotify.signin.SpotifySignIn;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    /** Request code of the Spotify sign-in. */
    private static final int REQUESTCODE_SPOTIFY_AUTH = 1337;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int loginStep = PreferenceUtils.getloginStep(this);
        // A LOGIN_SUCCESSFUL step alone is not enough: without a stored profile the screen stays
        // here and picks an onboarding screen from the step.
        if (loginStep == Constants.PrefrenceConstants.LOGIN_SUCCESSFUL && PreferenceUtils.getCodaProfile(this) != null) {
            // Signed in before: the main screen opens, with no login screen behind it.
            startActivity(new Intent(this, MainActivity.class));
            finish();
            // Returning skips setContentView and the fragment setup, which would otherwise run on
            // an activity that is already finishing.
            return;
        }
        setContentView(R.layout.activity_login_new);
        ActionBar actionBar=getSupportActionBar();
        if (actionBar!=null)
        {
            actionBar.hide();
        }
        // An onboarding left unfinished reopens the screen that saved its step, else the first
        // screen opens.
        if (loginStep == Constants.PrefrenceConstants.CODA_ARTIST_SELECT) {
            FragmentUtils.addFragment(this, R.id.frmLogin, FavouriteArtistOneFragment.newInstance(null), "FavouriteArtistOneFragment", false);
        } else if (loginStep == Constants.PrefrenceConstants.CODA_FAVOURITE_ARTIST_FAVOURITE) {
            FragmentUtils.addFragment(this, R.id.frmLogin, FavouriteArtistFragment.newInstance(new Bundle()), "FavouriteArtistFragment", false);
        } else if (loginStep == Constants.PrefrenceConstants.MANUAL_ENTER_ARTIST_SELECT) {
            // This uses the same fragment and tag that a successful import switches to.
            FragmentUtils.addFragment(this, R.id.frmLogin, ArtistSelectSecondStepFragment.newInstance(null), Constants.FragmentTAG.FAVORITEGENREFRAGMENT, false);
        } else if (loginStep == Constants.PrefrenceConstants.MANUAL_SIGN_UP || loginStep == Constants.PrefrenceConstants.LOGIN_STEP_2) {
            // Two steps, MANUAL_SIGN_UP and LOGIN_STEP_2, both resume at sign-up.
            FragmentUtils.addFragment(this, R.id.frmLogin, SignUpFragment.newInstance(null), Constants.FragmentTAG.SIGNUPFRAGMENT, false);
        } else {
            ImNewLoginFragment imNewLoginFragment=ImNewLoginFragment.newInstance(null);
            FragmentUtils.addFragment(this,R.id.frmLogin,imNewLoginFragment, Constants.FragmentTAG.IMNEWLOGINFRAGMENT,false);
        }
    }

    /**
     * Signed in to Apple Music: the server imports that user's artists with the music user token,
     * and the flow goes on to picking among them.
     */
    public void loginWithApple(String musicUserToken, boolean isImport) {
        PreferenceUtils.saveAppleMusicToken(this, musicUserToken);
        // The provider is saved before the import, so it is recorded even if the request then
        // fails.
        PreferenceUtils.saveLoginWithThirdParty(this, Constants.PrefrenceConstants.LOGIN_APPLE);
        importArtists(musicUserToken, "apple");
    }

    /**
     * The Spotify button: marks the import as Spotify's and opens the Spotify sign-in, whose
     * answer comes back to onActivityResult.
     */
    public void onLoginButtonClicked(View view) {
        PreferenceUtils.saveLoginWithThirdParty(this, Constants.PrefrenceConstants.LOGIN_SPOTIFY);
        startActivityForResult(SpotifySignIn.intent(Credentials.CLIENT_ID), REQUESTCODE_SPOTIFY_AUTH);
    }

    /**
     * Signed in to Spotify: the server imports that user's artists with the access token, as for
     * Apple Music.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The token is read before the request code is checked; only a non-null token for
        // REQUESTCODE_SPOTIFY_AUTH starts an import, so a cancelled sign-in leaves the screen
        // unchanged.
        String token = SpotifySignIn.accessToken(data);
        if (requestCode == REQUESTCODE_SPOTIFY_AUTH && token != null) {
            PreferenceUtils.saveSpotifyAccessToken(this, token);
            importArtists(token, "spotify");
        }
    }

    /**
     * Both providers call the same endpoint and differ only in the importType parameter, "apple"
     * or "spotify". A stored profile is required, since its user id is read right away.
     */
    private void importArtists(String token, String importType) {
        String userId = PreferenceUtils.getCodaProfile(this).getUserId();
        HashMap<String, String> params = new HashMap<>();
        params.put("importType", importType);
        // The progress indicator opens before the call is queued; both callbacks close it, so it
        // never stays up.
        showProgress();
        RetrofitUtils.getRetrofitCodaScalarInstance(this).create(UserService.class)
                .getUserSpotifyArtists(userId, token, params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                // An unsuccessful response only closes the progress indicator, and the user stays
                // on the current screen to try again.
                if (response.isSuccessful()) {
                    // The reply body is saved to preferences as raw JSON, without parsing here.
                    PreferenceUtils.saveLibraryTopArtistJSOn(LoginActivity.this, response.body());
                    FragmentUtils.replaceFragment(LoginActivity.this, R.id.frmLogin, ArtistSelectSecondStepFragment.newInstance(null), Constants.FragmentTAG.FAVORITEGENREFRAGMENT, false);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure is silent: the provider and token saved earlier stay stored,
                // but the screen does not change.
                dismissProgress();
            }
        });
    }
}

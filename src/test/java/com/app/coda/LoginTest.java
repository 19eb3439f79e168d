/*
 * Drives the app from a fresh launch through its sign-in and sign-up screens. It checks which
 * activity is on top, the toasts and screen text, and the stored profile. A successful sign-in
 * must leave the profile both in preferences and in MainActivity's static field, and a relaunch
 * must then skip the login screen. Sign-up runs the full artist-picking flow in fillSignUpForm and
 * is checked by logging in again through the API.
 */
package com.app.coda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.interfaces.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import phone.Phone;

/**
 * The first screen, log-in and forgotten password, through the app from its launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Phone phone;

    /**
     * No sign-in happens here, so each test starts on the launcher's first screen.
     */
    @Before
    public void start() {
        phone = new Phone();
    }

    @Test
    public void opensOnTheFirstLoginScreen() {
        assertTrue(phone.activity() instanceof LoginActivity);
        assertTrue(phone.screen().contains("I'm new to Coda  @btnImNew"));
        assertTrue(phone.screen().contains("I already have an account  @btnIhaveAlreadyLogin"));
    }

    @Test
    public void logsInAndOpensTheMainScreen() {
        logIn("demo@example.com", "listen123");
        assertTrue(phone.activity() instanceof MainActivity);
        assertEquals("Demo Listener", PreferenceUtils.getCodaProfile(phone.activity()).getUserName());
        assertEquals("Demo Listener", MainActivity.userProfile.getUserName());
    }

    @Test
    public void opensOnTheMainScreenOnceSignedIn() {
        logIn("demo@example.com", "listen123");
        // Relaunching with the stored profile must open the main screen directly, with no login
        // activity anywhere in the dump.
        phone.relaunch();
        assertTrue(phone.activity() instanceof MainActivity);
        assertFalse(phone.screen().contains("-- LoginActivity"));
        assertEquals("Demo Listener", MainActivity.userProfile.getUserName());
    }

    @Test
    public void refusesAMalformedEmailAndAnEmptyPassword() {
        // The address lacks a top-level domain and is refused by a toast; on the next call, a
        // password of one space counts as empty.
        logIn("demo@example", "listen123");
        assertEquals("Please enter valid emailid", ShadowToast.getTextOfLatestToast());
        logIn("demo@example.com", " ");
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.activity() instanceof LoginActivity);
    }

    @Test
    public void refusesAWrongPassword() {
        logIn("demo@example.com", "wrong");
        assertTrue(phone.screen().contains("Username or password is wrong"));
        assertTrue(phone.activity() instanceof LoginActivity);
        // A refused sign-in stores no profile, so the preferences lookup returns null.
        assertEquals(null, PreferenceUtils.getCodaProfile(phone.activity()));
    }

    @Test
    public void forgotPasswordOpensTheSheetWithItsPage() {
        phone.tap("I already have an account");
        phone.tap("Forgot password?");
        WebView page = (WebView) phone.find("@forgetPassword");
        // The sheet's WebView is checked through its Robolectric shadow for the page it last
        // loaded.
        assertEquals("https://app.example/forgot/", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void signsUpWithAgeAndCroppedPhotoAndOpensTheMainScreen() throws Exception {
        fillSignUpForm("robin@example.com");
        phone.tap("Save");
        assertTrue(phone.activity() instanceof MainActivity);
        HashMap<String, String> login = new HashMap<>();
        login.put("email", "robin@example.com");
        login.put("password", "secret99");
        // Signing in again through the API proves the account was created with the chosen name.
        String answer = RetrofitUtils.getRetrofitCodaScalarInstance(phone.activity()).create(UserService.class)
                .loginV3WithUserId(login).execute().body();
        assertEquals("Robin", JSonParsingUtils.parseLoginUserProfile(answer).getUserName());
    }

    @Test
    public void signUpWithTheServerOutOfReachLeavesTheFormFree() {
        fillSignUpForm("robin@example.com");
        // With the server stopped, the failed request must hide the progress overlay so the form
        // can be used again.
        phone.server.stop();
        phone.tap("Save");
        assertFalse(phone.activity().findViewById(R.id.rvProgressbar).isShown());
    }

    @Test
    public void signUpRefusesAnEmailThatIsTaken() {
        fillSignUpForm("demo@example.com");
        phone.tap("Save");
        assertTrue(phone.screen().contains("An account with that email address already exists"));
        assertTrue(phone.activity() instanceof LoginActivity);
    }

    /** I'm new, three artists, two more, then the sign-up form with name, age and photo. */
    private void fillSignUpForm(String email) {
        phone.tap("I'm new to Coda");
        phone.tap("Close");
        String[] artists = {"Velora Tide", "Solvane", "Glasswren"};
        for (int i = 0; i < artists.length; i++) {
            // The three artist fields have ids numbered 1 to 3; each one is typed into, searched,
            // and then its suggestion is tapped.
            phone.type("@autoCompleteTextView" + (i + 1), artists[i]);
            phone.search("@autoCompleteTextView" + (i + 1));
            phone.tap(artists[i]);
        }
        phone.tap("Next");
        phone.tap("Quinby and the Drafts");
        phone.tap("Harrow Lumen");
        phone.tap("Next");
        phone.type("@etUserName", "Robin");
        phone.type("@etEmail", email);
        phone.type("@etPassword", "secret99");
        // Opening the age picker and pressing Done without any changes keeps its default, which is
        // expected to be 25.
        phone.tap("@etSelectAge");
        phone.tap("Done");
        assertEquals("25", ((TextView) phone.find("@etSelectAge")).getText().toString());
        // The photo field is tapped twice before DONE confirms the picture.
        phone.tap("@etProfilePicture");
        phone.tap("@etProfilePicture");
        phone.tap("DONE");
    }

    /**
     * Taps through to the form only when the email field is missing. A second call after a refused
     * attempt therefore reuses the form still on screen, as in the malformed-email test.
     */
    private void logIn(String email, String password) {
        if (!phone.screen().contains("@etEmail")) {
            phone.tap("I already have an account");
        }
        phone.type("@etEmail", email);
        phone.type("@etPassword", password);
        phone.done("@etPassword");
    }
}

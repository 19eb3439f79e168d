package com.app.coda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.app.coda.Utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import phone.Phone;

/**
 * The first screen, log-in and forgotten password, through the app from its launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Phone phone;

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
    public void refusesAMalformedEmailAndAnEmptyPassword() {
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
        assertEquals(null, PreferenceUtils.getCodaProfile(phone.activity()));
    }

    @Test
    public void forgotPasswordOpensTheSheetWithItsPage() {
        phone.tap("I already have an account");
        phone.tap("Forgot password?");
        WebView page = (WebView) phone.find("@forgetPassword");
        assertEquals("https://app.example/forgot/", shadowOf(page).getLastLoadedUrl());
    }

    private void logIn(String email, String password) {
        if (!phone.screen().contains("@etEmail")) {
            phone.tap("I already have an account");
        }
        phone.type("@etEmail", email);
        phone.type("@etPassword", password);
        phone.done("@etPassword");
    }
}

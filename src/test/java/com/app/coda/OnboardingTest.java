package com.app.coda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.interfaces.UserService;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import phone.Phone;

/**
 * A new listener's way in: I'm new, picking artists and genres, importing them from a music
 * service, signing up and the later offer to set an email and password.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private Phone phone;

    @Before
    public void start() {
        phone = new Phone();
    }

    @Test
    public void imNewMakesAUserOnceAndShowsTheWelcomeVideoOnce() {
        phone.tap("I'm new to Coda");
        String userId = PreferenceUtils.getCodaProfile(phone.activity()).getUserId();
        assertEquals("4", userId);
        phone.tap("Close");
        assertTrue(PreferenceUtils.isAlredyShowWelcomeOnBoard((LoginActivity) phone.activity()));
        phone.back();
        phone.tap("I'm new to Coda");
        // Once the welcome video was closed it is not shown again, and the first artist step opens
        // at once.
        assertFalse(phone.screen().contains("Close"));
        assertTrue(phone.screen().contains("Name three artists you love"));
        assertEquals(userId, PreferenceUtils.getCodaProfile(phone.activity()).getUserId());
    }

    @Test
    public void picksThreeArtistsByHandAndGetsRelatedOnes() {
        imNew();
        phone.tap("Next");
        assertTrue(phone.screen().contains("Name three artists you love"));
        pickThree();
        // The soft keyboard must be hidden after the third pick.
        assertFalse(shadowOf(phone.activity().getSystemService(InputMethodManager.class)).isSoftInputVisible());
        // Artists picked by hand are stored with 5 stars and the heart set.
        assertEquals(List.of("Velora Tide 5 1", "Solvane 5 1", "Glasswren 5 1"), topArtists());
        phone.tap("Next");
        // The counter starts from the three picks of the first step.
        assertEquals("3", text("@tvCounter"));
        assertTrue(phone.screen().contains("Quinby and the Drafts"));
    }

    @Test
    public void secondStepSearchesAndNeedsFiveArtists() {
        imNew();
        pickThree();
        phone.tap("Next");
        phone.tap("Harrow Lumen");
        phone.tap("Next");
        // Four picks are fewer than the five needed, so Next is refused.
        assertTrue(phone.screen().contains("Please select or search for at least 5 artists"));
        phone.tap("ok");
        phone.type("@etSearch", "Pale");
        phone.search("@etSearch");
        phone.tap("Pale Juniper Club");
        phone.tap("Done");
        assertEquals("5", text("@tvCounter"));
        // An artist added through search is stored with no stars and no heart.
        assertTrue(topArtists().contains("Pale Juniper Club 0 0"));
        phone.tap("Next");
        assertTrue(phone.screen().contains("@etUserName"));
    }

    @Test
    public void reopensTheStepItWasLeftAt() {
        imNew();
        pickThree();
        phone.tap("Next");
        // After a relaunch the app reopens the second step with its counter and related artists.
        phone.relaunch();
        assertEquals("3", text("@tvCounter"));
        assertTrue(phone.screen().contains("Quinby and the Drafts"));
    }

    @Test
    public void genresAreNeededAndBringTheirArtists() {
        imNew();
        phone.tap("Import from Spotify or Apple Music");
        phone.tap("Skip");
        // Skipping still logs an import attempt, of type "skip".
        assertTrue(attemptedImport("skip"));
        phone.tap("Next");
        assertTrue(phone.screen().contains("Please select atlease 1 Genres"));
        phone.tap("Jazz");
        phone.tap("Next");
        assertTrue(phone.screen().contains("Ivo Brannick Trio"));
        // Only the chosen genre's artists are listed.
        assertFalse(phone.screen().contains("Velora Tide"));
    }

    @Test
    public void needsFiveArtistsAndOneHeartAndSendsHeartsAndStarsAtOnce() {
        imNew();
        phone.tap("Browse popular artists");
        phone.tap("Folk");
        phone.tap("Hip Hop");
        phone.tap("Next");
        for (String name : new String[]{"Pembrook Sail", "Wrenna Calder", "Saltmoor", "Tiberly Reed"}) {
            phone.tap(name);
        }
        phone.tap("Next");
        assertTrue(phone.screen().contains("Please select at least 5 artists"));
        phone.tap("Orbitlane");
        phone.tap("Next");
        // The first Next passes the five-artist check; the second is refused while no artist has a
        // heart.
        phone.tap("Next");
        assertTrue(phone.screen().contains("Please heart at least 1 artist to continue."));
        phone.tap("ok");
        // Clicking a row's container hearts the artist, which also stores 5 stars.
        row("Saltmoor").findViewById(R.id.container).performClick();
        RatingBar bar = row("Tiberly Reed").findViewById(R.id.rbArtist);
        // x is in pixels here; half the bar's width gives 3 stars, asserted below.
        touch(bar, bar.getWidth() * 0.5f);
        phone.idle();
        assertEquals(3f, bar.getRating(), 0);
        // Hearts and stars are sent at once: 5 1 for the hearted row, 3 0 for the rated row, 0 0
        // for one left alone.
        assertTrue(topArtists().containsAll(List.of("Saltmoor 5 1", "Tiberly Reed 3 0", "Pembrook Sail 0 0")));
        // A heart the server could not keep is told.
        phone.server.stop();
        row("Orbitlane").findViewById(R.id.container).performClick();
        phone.idle();
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        phone.tap("Next");
        assertTrue(phone.screen().contains("@etUserName"));
    }

    @Test
    public void importsFromAppleMusic() {
        imNew();
        phone.tap("Import from Spotify or Apple Music");
        phone.tap("Connect with Apple Music");
        assertTrue(attemptedImport("apple"));
        assertFalse(phone.screen().contains("Connect with Apple Music"));
        // The import fills the counter and the server list with five artists.
        assertEquals("5", text("@tvCounter"));
        assertEquals(5, topArtists().size());
    }

    @Test
    public void signsUpWithSpotifyArtistsAndPlaysThem() {
        imNew();
        importFromSpotifyAndSignUp();
        assertTrue(attemptedImport("spotify"));
        assertTrue(phone.activity() instanceof MainActivity);
        List<String> artists = topArtists();
        assertEquals(5, artists.size());
        // The first artist shown on the main screen is one of the imported ones.
        assertTrue(artists.contains(text("@tvArtistName") + " 0 0"));
        assertFalse(PreferenceUtils.getSpotifyAccessToken(phone.activity()).isEmpty());
    }

    @Test
    public void mainScreenAsksForAnEmailAndPasswordLater() throws Exception {
        // An open time of 2 is saved before sign-up, and with it the main screen asks for an email
        // and password in these tests.
        PreferenceUtils.saveAppOpenTime(phone.activity(), 2);
        imNew();
        importFromSpotifyAndSignUp();
        phone.type("@etEmail", "robin.new@example.com");
        phone.type("@etPassword", "newsecret");
        phone.done("@etPassword");
        assertFalse(phone.screen().contains("Maybe later"));
        HashMap<String, String> login = new HashMap<>();
        login.put("email", "robin.new@example.com");
        login.put("password", "newsecret");
        assertEquals("4", JSonParsingUtils.parseLoginUserProfile(service().loginV3WithUserId(login).execute().body()).getUserId());
    }

    @Test
    public void theEmailAndPasswordCanWaitAWeek() {
        PreferenceUtils.saveAppOpenTime(phone.activity(), 2);
        imNew();
        importFromSpotifyAndSignUp();
        phone.tap("Maybe later");
        assertFalse(phone.screen().contains("Maybe later"));
        // A week is 604,800,000 ms; the minute taken off allows for time passing between the tap
        // and this check.
        long week = 7 * 24 * 3600 * 1000L;
        assertTrue(PreferenceUtils.getTimeTocheckPassword(phone.activity()) > System.currentTimeMillis() + week - 60000);
    }

    private void imNew() {
        phone.tap("I'm new to Coda");
        phone.tap("Close");
    }

    private void pickThree() {
        String[] artists = {"Velora Tide", "Solvane", "Glasswren"};
        for (int i = 0; i < artists.length; i++) {
            // Types the first four letters, such as "Velo", into fields 1 to 3, then picks the
            // full name from the suggestions.
            phone.type("@autoCompleteTextView" + (i + 1), artists[i].substring(0, 4));
            phone.search("@autoCompleteTextView" + (i + 1));
            phone.tap(artists[i]);
        }
    }

    private void importFromSpotifyAndSignUp() {
        phone.tap("Import from Spotify or Apple Music");
        phone.tap("Connect with Spotify");
        phone.tap("Next");
        phone.type("@etUserName", "Robin");
        phone.type("@etEmail", "robin@example.com");
        phone.type("@etPassword", "secret99");
        phone.tap("@etSelectAge");
        phone.tap("Done");
        phone.tap("@etProfilePicture");
        // The profile picture field is tapped twice before DONE closes the picker.
        phone.tap("@etProfilePicture");
        phone.tap("DONE");
        phone.tap("Male");
        phone.tap("Save");
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** The list row that shows this artist. */
    private View row(String artist) {
        // The row is two parents above the artist's text view.
        return (View) phone.find(artist).getParent().getParent();
    }

    /** A finger down and up on a view at x. */
    private static void touch(View view, float x) {
        // Unlike a tap by text, this sends the events straight to the view at a local x, so a
        // bar's value depends on where it is hit.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
        }
    }

    private boolean attemptedImport(String type) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // An attempt counts only when a line starts with "attemptImport " and holds the
            // importType asked for.
            if (item.msg.startsWith("attemptImport ") && item.msg.contains("importType=" + type)) {
                return true;
            }
        }
        return false;
    }

    private UserService service() {
        return RetrofitUtils.getRetrofitCodaScalarInstance(phone.activity()).create(UserService.class);
    }

    /** The user's artists on the server as "name stars heart". */
    private List<String> topArtists() {
        try {
            String id = PreferenceUtils.getCodaProfile(phone.activity()).getUserId();
            // Reads the "artist" array from the raw body, reusing the saved id for both id
            // arguments.
            JSONArray artists = new org.json.JSONObject(service().getUserTopArtists(id, id).execute().body()).getJSONArray("artist");
            List<String> out = new ArrayList<>();
            for (int i = 0; i < artists.length(); i++) {
                out.add(artists.getJSONObject(i).getString("artistName") + " " + artists.getJSONObject(i).getString("artistStars")
                        + " " + artists.getJSONObject(i).getString("isFavorite"));
            }
            return out;
        } catch (Exception e) {
            // Any failure becomes an AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }
}

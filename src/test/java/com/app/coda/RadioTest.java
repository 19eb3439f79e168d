/*
 * Exercises the radio tab on a simulated device, signing in with a chosen account and checking the
 * screen and the server's v3 answers. ask() calls the server with HttpURLConnection and the USERID
 * header rather than through the app's service, returning the raw body. Station rows are
 * SwipeRevealLayouts; swipeAndTap drags one open and clicks a button behind it. later() moves the
 * main looper's clock on, so timed playback advances to the next track.
 */
package com.app.coda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import phone.Phone;

/**
 * The radio: the station list, playing a station, creating, tuning and renaming one.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {

    private Phone phone;

    @Before
    public void start() {
        phone = new Phone();
    }

    @Test
    public void listsTheFourKindsOfStationsAndExploresMore() {
        logIn("demo@example.com");
        String screen = phone.screen();
        for (String shown : new String[]{"MY STATIONS", "Create New Station", "COMMUNITY STATIONS", "Sam's Mix", "by Kai",
                "GENRE STATIONS", "Rock Radio", "ARTIST STATIONS", "Velora Tide Radio  @tvRadioStaionName", "Glasswren Radio"}) {
            // The missing text is the assertion's message, so a failure names it.
            assertTrue(shown, screen.contains(shown));
        }
        phone.tap("Explore More Community Stations");
        assertTrue(phone.screen().contains("window over it"));
    }

    @Test
    public void swipesToDeleteAnOwnStationAndToRemoveAFollowedOne() throws Exception {
        logIn("sam@example.com");
        // An own station shows DELETE behind its row; a followed one shows REMOVE.
        swipeAndTap("Sam's Mix", "DELETE");
        swipeAndTap("Kai's Mix", "REMOVE");
        assertFalse(phone.screen().contains("Sam's Mix"));
        assertFalse(phone.screen().contains("Kai's Mix"));
        String stations = ask("getRadioStations");
        assertFalse(stations.contains("Sam's Mix"));
        assertFalse(stations.contains("Kai's Mix"));
    }

    @Test
    public void playsAStationTrackAfterTrackAndLogsEachPlay() throws Exception {
        logIn("demo@example.com");
        phone.tap("Velora Tide Radio");
        String first = text("@tvTrackName");
        assertTrue(phone.screen().contains("Velora Tide Radio  @tvActionBar"));
        // Before any play is logged the ad answer is "0".
        assertEquals("0", ask("getAudioAd"));
        // After six simulated seconds the next track must be playing, and again after five more.
        later(6);
        String second = text("@tvTrackName");
        assertFalse(first.equals(second));
        later(5);
        assertFalse(second.equals(text("@tvTrackName")));
        // Three plays logged: the server has the profile's audio ad due.
        assertTrue(ask("getAudioAd").contains("audioAdUrl"));
    }

    @Test
    public void createsAStationFromTheProfileResetsItToMyArtistsAndPlaysIt() throws Exception {
        logIn("demo@example.com");
        phone.tap("Create New Station");
        phone.type("@etNewStationName", "Road Trip");
        phone.done("@etNewStationName");
        assertTrue(phone.screen().contains("Station settings"));
        // Under the settings sheet, the new station's tracks.
        assertTrue(phone.screen().contains("Road Trip  @tvActionBar"));
        // Opens the reset choices in the settings sheet.
        phone.tap("@ivRadioSettingReset");
        // Resetting to the user's artists closes the settings and starts the new station.
        phone.tap("Reset based on my artists");
        assertTrue(phone.screen().contains("Train radio"));
        assertTrue(text("@tvTrackName").length() > 0);
        assertTrue(ask("getRadioStations").contains("Road Trip"));
        phone.tap("@ivLeftActionBarIcon");
        // Drags the list down by 0.4 of its height; the station must still be the one open.
        phone.drag("@rv_radio_data", 0, 0.4f);
        assertTrue(phone.screen().contains("Road Trip  @tvActionBar"));
        phone.tap("@ivLeftActionBarIcon");
        assertFalse(phone.screen().contains("Road Trip  @tvActionBar"));
        assertTrue(phone.screen().contains("Create New Station"));
    }

    @Test
    public void aStationMadeAsTheAppGoesToTheBackgroundStillGetsItsSettings() {
        logIn("demo@example.com");
        phone.tap("Create New Station");
        phone.type("@etNewStationName", "Road Trip");
        // The done key, then the home key before the server's answer is handled.
        ((EditText) phone.find("@etNewStationName")).onEditorAction(EditorInfo.IME_ACTION_DONE);
        phone.home();
        assertNotNull(((MainActivity) phone.activity()).getSupportFragmentManager().findFragmentByTag("RadioSettingsFragment"));
    }

    @Test
    public void aBlankStationAsksForAGenreUntilASliderGivesOne() throws Exception {
        logIn("demo@example.com");
        phone.tap("Create New Station");
        phone.tap("Blank");
        phone.type("@etNewStationName", "Empty");
        phone.done("@etNewStationName");
        // Closing settings of a station with no genre is refused with a warning.
        phone.tap("@tvTrasnparentTextView");
        assertTrue(phone.screen().contains("Please select at least one genre for this station."));
        phone.tap("ok");
        // The slider's value must reach the server as mainGenrePct before closing succeeds.
        phone.drag("@sbMainGenres", 0.3f, 0);
        assertTrue(ask("getRadioSliders?radioStationId=" + station("Empty")).contains("\"mainGenrePct\":\"8"));
        phone.tap("@tvTrasnparentTextView");
        assertTrue(phone.screen().contains("Empty  @tvActionBar"));
    }

    @Test
    public void renamesAnOwnStation() throws Exception {
        logIn("sam@example.com");
        swipeAndTap("Sam's Mix", "RENAME");
        // The rename field opens filled with the current name.
        assertEquals("Sam's Mix", text("@etNewStationName"));
        phone.type("@etNewStationName", "Sunday Drive");
        phone.done("@etNewStationName");
        assertTrue(phone.screen().contains("Sunday Drive"));
        assertTrue(ask("getRadioStations").contains("Sunday Drive"));
    }

    /** The id of the signed-in user's station with this name, as the server lists it. */
    private String station(String name) throws Exception {
        String list = ask("getRadioStations");
        // Takes the text before the station's name and the last id key in it; 18 is the length of
        // "radioStationId":" with its quotes, so for
        // ..."radioStationId":"12","radioStationName":"Empty" it returns 12. It assumes each id
        // comes before its name, and a name not listed throws.
        String before = list.substring(0, list.indexOf("\"radioStationName\":\"" + name));
        return before.substring(before.lastIndexOf("\"radioStationId\":\"") + 18).split("\"")[0];
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** What the server's stand-in answers the signed-in user for a v3 path and query. */
    private String ask(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(phone.server.url("v3/" + pathAndQuery)).openConnection();
        // The server answers for the user named in this header, here the signed-in one.
        c.setRequestProperty("USERID", MainActivity.userProfile.getUserId());
        // Reads the whole body as UTF-8; an error status throws from getInputStream.
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    /** Swipes the station's row in the grouped list aside and taps DELETE, REMOVE or RENAME behind it. */
    private void swipeAndTap(String name, String button) {
        // Searches the first window, where the station list is.
        SwipeRevealLayout row = row(Phone.windows().get(0), name);
        phone.drag(row.findViewById(R.id.ivRadioStationName), -0.4f, 0);
        // The last child's left edge below 0 shows the front layer slid left, exposing the buttons
        // behind.
        assertTrue(row.getChildAt(row.getChildCount() - 1).getLeft() < 0);
        for (View v : row.getTouchables()) {
            // Every touchable text view with exactly this text is clicked.
            if (v instanceof TextView && button.contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        phone.idle();
    }

    private static SwipeRevealLayout row(View view, String name) {
        // Reads the name from each SwipeRevealLayout found; one without that id view would throw.
        if (view instanceof SwipeRevealLayout && ((TextView) view.findViewById(R.id.ivRadioStationName)).getText().toString().equals(name)) {
            return (SwipeRevealLayout) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SwipeRevealLayout found = row(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets simulated time pass, as a listener waiting does. */
    private void later(int seconds) {
        // Advances the clock and runs every task that falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
        phone.idle();
    }

    /** Signs in through the login screen; the station video was seen on an earlier day. */
    private void logIn(String email) {
        // Marks the radio onboarding as seen, so no video covers the station list.
        PreferenceManager.getDefaultSharedPreferences(phone.activity()).edit().putBoolean("onBoardRadio", true).apply();
        phone.tap("I already have an account");
        phone.type("@etEmail", email);
        phone.type("@etPassword", "listen123");
        phone.done("@etPassword");
    }
}

/*
 * Drives the Community tab and the screens it opens through a scripted phone, then checks both
 * what the screen shows and what the server returns for the same account. Each test starts signed
 * in on the Community tab. Some tests first set server state through the API helpers, such as
 * following a user or blocking songs, and then confirm the change on screen or by reading that
 * state back. The helpers at the end wrap the Retrofit service so that a call runs synchronously
 * and gives its body as a string, which the app's JSON parsers turn into models.
 */
package com.app.coda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.app.coda.Models.UserGroups;
import com.app.coda.Models.UserSettingsModel;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.interfaces.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import phone.Phone;
import retrofit2.Call;

/**
 * The Community tab and the profile screens it opens, signed in as demo@example.com.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    private Phone phone;

    /**
     * Runs before every test: it signs in through the login form, submitting with done on the
     * password field, and switches to the Community tab, so each test starts from the feed.
     */
    @Before
    public void start() {
        phone = new Phone();
        phone.tap("I already have an account");
        phone.type("@etEmail", "demo@example.com");
        phone.type("@etPassword", "listen123");
        phone.done("@etPassword");
        phone.tap("Community");
    }

    @Test
    public void feedShowsMatchesPostsFollowsAndAdsAndPlaysAPostedSong() {
        String screen = phone.screen();
        assertTrue(screen.contains("Kai  @ivTopMatchesName"));
        assertTrue(screen.contains("Songs posted by your community"));
        assertTrue(screen.contains("Sample ad 1"));
        phone.find("Tonight's view from the stage");
        phone.find("Sam follows Kai");
        // The posted-song text sits two levels below its feed row. The row is reached through two
        // getParent calls, and its song area is clicked directly.
        View row = (View) phone.find("On repeat: Glasswren").getParent().getParent();
        row.findViewById(R.id.llSong).performClick();
        // Idles the phone so the player screen shows the tapped song before the check.
        phone.idle();
        assertTrue(phone.screen().contains("Lost Rivers  @tvTrackName"));
    }

    @Test
    public void postsAPictureWithText() {
        phone.tap("@ivPostImage");
        phone.type("@etPost", "Hello all");
        phone.tap("Post");
        phone.find("Hello all");
    }

    @Test
    public void songsPostedByTheCommunityPreviewMenuAndPlayAll() {
        phone.tap("Songs posted by your community");
        assertTrue(phone.screen().contains("Paper Mornings"));
        phone.tap("@ivMenu");
        assertTrue(phone.screen().contains("Only play this artist"));
        phone.back();
        phone.tap("@llPlayTrack");
        assertTrue(phone.screen().contains("Cold Harbor  @tvTrackName"));
        phone.tap("Close");
        phone.tap("Songs posted by your community");
        phone.tap("Play all");
        // Play all on the three posted songs queues all three and starts with the first one.
        MainActivity main = (MainActivity) phone.activity();
        assertEquals(3, main.getAllPlayingTracks().size());
        assertEquals("Cold Harbor", main.getCurrentTrack().getTrackName());
        assertTrue(MainActivity.musicPlayerUtils.isPlaying());
        // Advancing the main looper by six seconds runs the delayed work due in that span. The
        // check that follows expects the player to have moved to the second queued track and still
        // be playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        phone.idle();
        assertEquals(main.getAllPlayingTracks().get(1), main.getCurrentTrack());
        assertTrue(MainActivity.musicPlayerUtils.isPlaying());
        // Tapping Play all a second time restarts the queue from its first song instead of going
        // on from the second.
        phone.tap("Songs posted by your community");
        phone.tap("Play all");
        assertEquals("Cold Harbor", main.getCurrentTrack().getTrackName());
    }

    @Test
    public void profileOfAMatchFollowsAndUnfollows() throws Exception {
        phone.tap("View");
        assertTrue(phone.screen().contains("Kai  @tvUserName"));
        assertTrue(phone.screen().contains("73%"));
        phone.tap("Follow");
        // Following is checked against the server's list, not the screen, so the check proves the
        // tap reached the API.
        assertEquals("Kai", following().get(0));
        phone.tap("Unfollow");
        assertTrue(phone.screen().contains("Follow  @tvFollow"));
        assertTrue(following().isEmpty());
        phone.back();
        phone.tap("@ivRightActionBarIcon");
        phone.tap("My music profile");
        assertTrue(phone.screen().contains("Demo Listener  @tvUserName"));
    }

    @Test
    public void followingShowsStationsAndUnfollows() throws Exception {
        // Follows the user with id 3 through the API before the UI opens, so the following count
        // reads one.
        api().follow(me(), me(), Map.of("followUserId", "3")).execute();
        phone.tap("@ivRightActionBarIcon");
        phone.tap("1 Following");
        assertTrue(phone.screen().contains("Kai's Mix"));
        phone.tap("Unfollow");
        assertTrue(phone.screen().contains("Follow  @tvFollowUnfollow"));
        assertTrue(following().isEmpty());
    }

    @Test
    public void groupsJoinOpenAndLeave() throws Exception {
        phone.tap("Groups");
        phone.tap("Join");
        // The group's isSelected flag comes back as the string 1 after joining and 0 after
        // leaving.
        assertEquals("1", groups("artistGroup").get(0).getIsSelected());
        phone.tap("Velora Tide");
        assertTrue(phone.screen().contains("Velora Tide  @ivName"));
        assertFalse(phone.screen().contains("Songs posted by your community"));
        phone.find("Tonight's view from the stage");
        assertEquals("Velora Tide", groups("recentGroup").get(0).getUserGroupName());
        phone.tap("Groups");
        phone.tap("Leave");
        assertEquals("0", groups("artistGroup").get(0).getIsSelected());
    }

    @Test
    public void settingsRenamePhotoNotificationsTermsAndUpgrade() throws Exception {
        phone.tap("@ivRightActionBarIcon");
        phone.tap("@ivRename");
        phone.type("@etUserName", "Dee");
        phone.tap("Save");
        phone.tap("Off");
        // Settings are read back from the server, where push notifications turned off are stored
        // as the string 0.
        UserSettingsModel settings = JSonParsingUtils.parseUserSettings(ask(api().getUserSettings(me(), me())));
        assertEquals("Dee", settings.getDisplayName());
        assertEquals("0", settings.getPushNotifications());
        phone.tap("@ivEditProfile");
        phone.tap("@ivEditProfile");
        phone.tap("DONE");
        assertTrue(phone.screen().contains("User profile photo updated successfully"));
        phone.tap("Terms");
        assertTrue(phone.screen().contains("Privacy: it keeps what you send"));
        phone.back();
        phone.tap("Upgrade");
        assertTrue(phone.screen().contains("Upgrade  @btnBuy"));
    }

    @Test
    public void unblocksAnArtistAndASong() throws Exception {
        // Blocks one artist and one song through the API, so the blocked list has one entry of
        // each to unblock.
        api().blacklistArtist(me(), me(), Map.of("artistId", "1")).execute();
        api().blacklistSong(me(), me(), Map.of("trackId", "1001")).execute();
        phone.tap("@ivRightActionBarIcon");
        phone.tap("Blocked songs and artists");
        assertTrue(phone.screen().contains("Electric Signals"));
        // There are two taps on the unblock control, one per entry; afterwards the server's reply
        // is expected to be exactly two empty arrays.
        phone.tap("@tvUnblock");
        phone.tap("@tvUnblock");
        assertFalse(phone.screen().contains("Velora Tide"));
        assertEquals("{\"artist\":[],\"song\":[]}", ask(api().getBlockedSongsAndArtists(me(), me())));
    }

    @Test
    public void feedbackRefusesAnEmptyMessageAndThanksASentOne() {
        phone.tap("@ivRightActionBarIcon");
        phone.tap("Support");
        phone.tap("@ivUpload");
        assertTrue(phone.screen().contains("Please enter your feedback."));
        phone.tap("ok");
        phone.type("@etFeedbackSupport", "Great app");
        phone.tap("@ivUpload");
        assertTrue(phone.screen().contains("Thank you for your feedback!"));
    }

    /**
     * Builds the user service from the app's own Retrofit factory on each call, so requests go
     * wherever the app sends them.
     */
    private UserService api() {
        return RetrofitUtils.getRetrofitCodaScalarInstance(phone.activity()).create(UserService.class);
    }

    /**
     * Returns the signed-in user's id, taken from the profile the app keeps statically; the API
     * calls receive it in two arguments.
     */
    private static String me() {
        return MainActivity.userProfile.getUserId();
    }

    /**
     * Runs the call synchronously on the test thread and returns the raw body, which Retrofit
     * leaves null for an unsuccessful response.
     */
    private static String ask(Call<String> call) throws Exception {
        return call.execute().body();
    }

    /** The display names of the users the server says demo follows. */
    private ArrayList<String> following() throws Exception {
        ArrayList<String> names = new ArrayList<>();
        JSonParsingUtils.parseFollowingUser(ask(api().getFollowing(me(), me()))).forEach(u -> names.add(u.getDisplayName()));
        return names;
    }

    /**
     * Parses the groups reply while asking only for the given key, and returns that key's list.
     */
    private ArrayList<UserGroups> groups(String key) throws Exception {
        return JSonParsingUtils.parseUserGroups(ask(api().getUserGroups(me(), me())), new ArrayList<>(Arrays.asList(key))).get(key);
    }
}

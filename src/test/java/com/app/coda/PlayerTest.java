/*
 * Drives the app through a simulated phone under Robolectric. Each test signs in with play, opens
 * a station, then acts on the player through taps, drags, notification actions or media keys. It
 * checks both the visible text views and the server's answers fetched by ask. Simulated time moves
 * only through later, so progress labels, track changes and ad timing are counted in virtual
 * seconds. MainActivity.service and MainActivity.userProfile are static state that the assertions
 * read directly after each step.
 */
package com.app.coda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import phone.Phone;

/**
 * The player sheet over a playing station, its queue, and playback from the notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private Phone phone;

    @Before
    public void start() {
        // A new Phone is made before every test, so each test starts from the login screen again.
        phone = new Phone();
    }

    /** Signs in through the login screen and taps the station; its video was seen before. */
    private void play(String email, String station) {
        // Marks the station's onboarding video as seen in the default shared preferences before
        // signing in, so tapping a station goes straight to the player.
        PreferenceManager.getDefaultSharedPreferences(phone.activity()).edit().putBoolean("onBoardRadio", true).apply();
        phone.tap("I already have an account");
        phone.type("@etEmail", email);
        phone.type("@etPassword", "listen123");
        // The keyboard's done action on the password field submits the login, and the station is
        // then tapped on the screen that follows.
        phone.done("@etPassword");
        phone.tap(station);
    }

    @Test
    public void showsTimePausesPlaysAndSkips() {
        play("demo@example.com", "Velora Tide Radio");
        // Two simulated seconds in, the position reads 0:02 against a served track length of 0:03,
        // so the track is one second from its end.
        later(2);
        assertEquals("0:02", text("@tvStartProgress"));
        assertEquals("0:03", text("@tvTotalProgress"));
        phone.tap("@ivPlayPause");
        assertFalse(MainActivity.service.isplaying());
        // Two more seconds pass while paused and the position stays at 0:02, which shows the clock
        // stops with playback.
        later(2);
        assertEquals("0:02", text("@tvStartProgress"));
        phone.tap("@ivPlayPause");
        assertTrue(MainActivity.service.isplaying());
        String track = text("@tvTrackName");
        // Skipping must both change the title and restart the position at 0:00.
        phone.tap("@ivNext");
        assertFalse(track.equals(text("@tvTrackName")));
        assertEquals("0:00", text("@tvStartProgress"));
    }

    @Test
    public void aLikeRaisesItsArtistAndBlocksLeaveSongAndArtistOut() throws Exception {
        play("demo@example.com", "Velora Tide Radio");
        // The exact JSON fragment for the shown artist, so its occurrences can be counted in the
        // raw answer.
        String artist = "\"artistName\":\"" + text("@tvArtistName") + "\"";
        // With limit -1, split keeps trailing empty pieces, so the piece count is always matches
        // plus one; two matches give three pieces, and the count after the like must be larger.
        int before = ask("getRadioTracks?artistId=1").split(artist, -1).length;
        phone.tap("@ivLike");
        assertTrue(ask("getRadioTracks?artistId=1").split(artist, -1).length > before);
        // The song's id is captured before the dislike, because blocking moves playback on to
        // another track.
        String song = "\"trackId\":\"" + MainActivity.service.getCurrentSong().getTrackId() + "\"";
        phone.tap("@ivDislike");
        phone.tap("Block song");
        assertFalse(ask("getRadioTracks?artistId=1").contains(song));
        // After the block, the current track's id must not appear in the blocked fragment, so
        // playback has left that song.
        assertFalse(song.contains(MainActivity.service.getCurrentSong().getTrackId()));
        // Read again because the block above changed the playing track and its artist.
        artist = "\"artistName\":\"" + text("@tvArtistName") + "\"";
        phone.tap("@ivDislike");
        phone.tap("Block artist");
        assertFalse(ask("getRadioTracks?artistId=1").contains(artist));
        assertFalse(artist.contains(text("@tvArtistName")));
    }

    @Test
    public void theOwnersDiscoverySliderOpensTheStationToOtherArtistsAndTrainsTheRadio() throws Exception {
        // Uses the second test account, whose own station is checked against SAMS_ARTISTS.
        play("sam@example.com", "Sam's Mix");
        // A drag of 0.6 one way must let in artists outside the list, and a drag of 0.6 back must
        // narrow the station to them again; the server is asked after each drag.
        phone.drag("@sbMyartist", 0.6f, 0);
        assertFalse(onlyArtists(ask("getRadioTracks?radioStationId=" + MainActivity.service.getRadioId()), SAMS_ARTISTS));
        phone.drag("@sbMyartist", -0.6f, 0);
        assertTrue(onlyArtists(ask("getRadioTracks?radioStationId=" + MainActivity.service.getRadioId()), SAMS_ARTISTS));
        // Tapping Train radio replaces that button with the screen titled Train your radio.
        phone.tap("Train radio");
        assertFalse(phone.screen().contains("Train radio"));
        assertTrue(phone.screen().contains("Train your radio"));
    }

    @Test
    public void theDeepTracksSliderLeavesTheScreenFree() {
        play("sam@example.com", "Sam's Mix");
        phone.drag("@sbPopular", 0.5f, 0);
        // isShown is false if the view or any ancestor is hidden, so the progress overlay must not
        // be visible after the drag.
        assertFalse(phone.activity().findViewById(R.id.rvProgressbar).isShown());
    }

    @Test
    public void followsAndUnfollowsTheStation() throws Exception {
        play("demo@example.com", "Velora Tide Radio");
        // The demo account already follows this station, so the label starts as Unfollow and the
        // server's station list first loses it and then regains it.
        assertEquals("Unfollow", text("@tvFollowRadio"));
        phone.tap("Unfollow");
        assertFalse(ask("getRadioStations").contains("Velora Tide Radio"));
        phone.tap("Follow");
        assertTrue(ask("getRadioStations").contains("Velora Tide Radio"));
    }

    @Test
    public void theQueueShowsThePlayingTrack() {
        play("demo@example.com", "Velora Tide Radio");
        String track = text("@tvTrackName");
        phone.tap("@ivAllPlayingTracks");
        String screen = phone.screen();
        // The queue screen marks the current entry with Playing beside its title.
        assertTrue(screen.contains("Playing"));
        assertTrue(screen.contains(track));
    }

    @Test
    public void theNotificationPausesAndSkips() {
        play("demo@example.com", "Velora Tide Radio");
        // notification() takes the first posted notification, so these checks rely on the player's
        // notification being first.
        Notification shown = notification();
        assertEquals(text("@tvTrackName"), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text("@tvArtistName"), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The Pause action toggles, so the first send pauses and a second send with the same title
        // resumes.
        tapNotification("Pause");
        assertFalse(MainActivity.service.isplaying());
        tapNotification("Pause");
        assertTrue(MainActivity.service.isplaying());
        String track = text("@tvTrackName");
        tapNotification("Next");
        assertFalse(track.equals(text("@tvTrackName")));
        // The notification is fetched again after Next to check it now carries the new title.
        assertEquals(text("@tvTrackName"), notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void aHeadsetsMediaButtonsPausePlayAndSkip() {
        play("demo@example.com", "Velora Tide Radio");
        // The single play/pause key toggles in the same way as the notification's Pause action.
        phone.mediaButton(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(MainActivity.service.isplaying());
        phone.mediaButton(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(MainActivity.service.isplaying());
        String track = text("@tvTrackName");
        phone.mediaButton(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertFalse(track.equals(text("@tvTrackName")));
    }

    @Test
    public void withTheMicrophoneAllowedTheAdScreenPlaysAfterThreeTracksAndTheRadioGoesOn() {
        // Allowed by the listener in the phone's settings: the app does not ask.
        shadowOf(phone.activity().getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        play("demo@example.com", "Velora Tide Radio");
        Set<String> heard = new HashSet<>();
        // Samples once per simulated second, for at most 30 seconds, until the ad activity is in
        // front. The set keeps each title once however long it played, so a size of 3 means three
        // tracks played before the ad.
        for (int second = 0; second < 30 && !(phone.activity() instanceof MusicplayerActivity); second++) {
            heard.add(text("@tvTrackName"));
            later(1);
        }
        assertEquals(3, heard.size());
        // screen() is a text dump, and this checks that an Ad line sits directly under the
        // MusicplayerActivity header.
        assertTrue(phone.screen().contains("-- MusicplayerActivity\n  Ad\n"));
        // Three more seconds end the ad screen and return to MainActivity with a track that was
        // not heard before.
        later(3);
        assertTrue(phone.activity() instanceof MainActivity);
        assertTrue(MainActivity.service.isplaying());
        assertFalse(heard.contains(text("@tvTrackName")));
    }

    @Test
    public void theAdScreenStillEndsAfterTheNotificationIsTappedDuringIt() {
        shadowOf(phone.activity().getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        play("demo@example.com", "Velora Tide Radio");
        for (int second = 0; second < 30 && !(phone.activity() instanceof MusicplayerActivity); second++) {
            later(1);
        }
        // Tapping Next during the ad must not keep the ad screen from closing on its own three
        // seconds later.
        tapNotification("Next");
        later(3);
        assertTrue(phone.activity() instanceof MainActivity);
    }

    @Test
    public void withoutTheMicrophoneAFullScreenAdShowsAfterThreeTracksAndTheRadioGoesOnWhenItIsClosed() {
        play("demo@example.com", "Velora Tide Radio");
        Set<String> heard = new HashSet<>();
        // Without the microphone grant, the ad is detected by the Ad and Close lines next to each
        // other in the dump; playback stays paused until Close is tapped.
        for (int second = 0; second < 30 && !phone.screen().contains("  Ad\n  Close\n"); second++) {
            heard.add(text("@tvTrackName"));
            later(1);
        }
        assertEquals(3, heard.size());
        assertFalse(MainActivity.service.isplaying());
        phone.tap("Close");
        assertTrue(MainActivity.service.isplaying());
        assertFalse(heard.contains(text("@tvTrackName")));
    }

    /**
     * Regular-expression alternation of the artists on the second account's station;
     * String.matches in onlyArtists must match a whole name.
     */
    private static final String SAMS_ARTISTS = "Velora Tide|Pale Juniper Club|Tamsin Orrow|MC Tallow|Pembrook Sail";

    /** Whether every track in the answer is by one of these artists (names joined by |). */
    private static boolean onlyArtists(String answer, String artists) {
        // Splitting on the artistName key leaves the text before the first track in parts[0], so
        // the loop starts at 1, and each later piece begins with a name that ends at the next
        // quote. For example {"artistName":"A"},{"artistName":"B"} gives three parts, and A and B
        // are checked.
        String[] parts = answer.split("\"artistName\":\"");
        for (int i = 1; i < parts.length; i++) {
            if (!parts[i].split("\"")[0].matches(artists)) {
                return false;
            }
        }
        // An answer with no artistName at all gives false, so an empty station never passes as
        // having only these artists.
        return parts.length > 1;
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) phone.activity().getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) throws IndexOutOfBoundsException when nothing has been posted.
        return shadowOf(manager).getAllNotifications().get(0);
    }

    /** A finger on the notification's button with this title. */
    private void tapNotification(String title) {
        for (Notification.Action action : notification().actions) {
            // contentEquals compares against the CharSequence title directly, and the first action
            // with a matching title is the one sent.
            if (title.contentEquals(action.title)) {
                try {
                    // PendingIntent.send can throw CanceledException; it is rethrown as an
                    // assertion failure.
                    action.actionIntent.send();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                // Idling the phone lets whatever the intent started run before the caller asserts.
                phone.idle();
                return;
            }
        }
        throw new AssertionError("No button " + title);
    }

    private String text(String id) {
        // phone.find takes an @id name, and a view that is not a TextView fails here with
        // ClassCastException.
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** What the server's stand-in answers the signed-in user for a v3 path and query. */
    private String ask(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(phone.server.url("v3/" + pathAndQuery)).openConnection();
        // The server answers for the user named in the USERID header, taken from the static
        // profile, so a sign-in must have happened first.
        c.setRequestProperty("USERID", MainActivity.userProfile.getUserId());
        // An error status makes getInputStream throw, and that fails the test.
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    /** Lets simulated time pass, as a listener waiting does. */
    private void later(int seconds) {
        // Runs the main looper's callbacks that fall due within this many seconds, then idles the
        // phone so the work they started settles too.
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
        phone.idle();
    }
}

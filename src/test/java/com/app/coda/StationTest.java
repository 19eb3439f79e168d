/*
 * Exercises the radio screens around the player after signIn logs in as the demo account. Results
 * are read from the screen and from the server through a UserService built on the app's own
 * Retrofit setup. The play and hintSeen helpers mark the onboarding video as seen first, so only
 * the station-video test sees it. Time advances only by idling the main looper. BillingStandIn's
 * static paid flag is switched on for one tap and reset in a finally block.
 */
package com.app.coda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.coda.Models.Track;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.radio.radiostationinfo.RadioInfoFragment;
import com.app.coda.interfaces.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import billing.BillingStandIn;
import phone.Phone;

/**
 * The radio around the player: station info, artist radio, the track's artist menu, previews, the
 * station's video, audio ads and the upgrade offer, from signing in as demo@example.com.
 */
@RunWith(RobolectricTestRunner.class)
public class StationTest {

    private Phone phone;
    private MainActivity main;
    private UserService api;

    @Before
    public void signIn() {
        phone = new Phone();
        phone.tap("I already have an account");
        phone.type("@etEmail", "demo@example.com");
        phone.type("@etPassword", "listen123");
        phone.done("@etPassword");
        main = (MainActivity) phone.activity();
        // The scalar instance returns answer bodies as raw strings, which the tests search with
        // contains and regular expressions.
        api = RetrofitUtils.getRetrofitCodaScalarInstance(main).create(UserService.class);
    }

    @Test
    public void stationInfoShowsTheCreatorsArtistsAndPlaysTheStation() throws Exception {
        String me = MainActivity.userProfile.getUserId();
        // Captures the id of the station whose name starts with the pattern's prefix; this relies
        // on radioStationId coming just before radioStationName in the JSON.
        Matcher sams = Pattern.compile("\"radioStationId\":\"(\\w+)\",\"radioStationName\":\"Sam")
                .matcher(api.getRadioStations(me, me).execute().body());
        assertTrue(sams.find());
        Bundle bundle = new Bundle();
        bundle.putString(Constants.BundleConst.STATION_ID, sams.group(1));
        // The info sheet is opened directly with the station id in its bundle, and phone.idle lets
        // the fragment transaction commit.
        RadioInfoFragment.newInstance(bundle).show(main.getSupportFragmentManager(), "RadioInfoFragment");
        phone.idle();
        assertEquals("Sam's Mix", text("@tvRadioStaionName"));
        // The dump writes a view's text, then two spaces, then its id, so this checks that the
        // text is in that view.
        assertTrue(phone.screen().contains("Created by Sam  @tvCreatedBy"));
        assertTrue(phone.screen().contains("Tamsin Orrow  @tvArtistName"));
        // Marked only now, before Play, so the station starts without its video.
        hintSeen();
        phone.tap("@tvPlay");
        assertEquals("Sam's Mix", text("@tvActionBar"));
    }

    @Test
    public void artistRadioSheetFollowsAndPreviewsASong() throws Exception {
        play("Velora Tide Radio");
        phone.tap("@ivMenu");
        phone.tap("Only play this artist");
        // The sheet for the current track's artist opens, showing that artist's radio.
        assertEquals("Marrowfield Radio", text("@tvRadioName"));
        phone.tap("Follow");
        // The label becomes UnFollow, with a capital F, and the server then lists the artist radio
        // among the followed stations.
        assertEquals("UnFollow", text("@tvFollow"));
        String me = MainActivity.userProfile.getUserId();
        assertTrue(api.getRadioStations(me, me).execute().body().contains("Marrowfield Radio"));
        // Tapping a song previews it through musicPlayerUtils while the radio service stays
        // stopped, and Close ends the preview.
        phone.tap("Bright Circles");
        assertEquals("Bright Circles", text("@tvTrackName"));
        assertTrue(MainActivity.musicPlayerUtils.isPlaying());
        assertFalse(MainActivity.service.isplaying());
        phone.tap("Close");
        assertFalse(MainActivity.musicPlayerUtils.isPlaying());
    }

    @Test
    public void trackMenuHeartsTheArtistAddsTheSongAndStartsTheArtistsRadio() throws Exception {
        play("Rock Radio");
        assertEquals("Slow Tides", text("@tvTrackName"));
        // Captured now because later steps start another radio and change the current song.
        String trackId = MainActivity.service.getCurrentSong().getTrackId();
        phone.tap("@ivMenu");
        phone.tap("Favourite");
        phone.tap("Add to library");
        phone.tap("Add song to library");
        phone.tap("@ivMenu");
        phone.tap("Add song to a room");
        phone.tap("Demo Listener's Mix");
        String me = MainActivity.userProfile.getUserId();
        assertTrue(api.getLibrary(me, me).execute().body().contains("Slow Tides"));
        Map<String, String> track = new HashMap<>();
        track.put("trackId", trackId);
        // The room answer for this track must carry isDisabled 1 for the add to count as done.
        assertTrue(api.getRoomsToAddTracks(me, me, track).execute().body().contains("\"isDisabled\":\"1\""));
        phone.tap("@ivMenu");
        phone.tap("Play artist radio");
        assertEquals("Oskel Drey Radio", text("@tvActionBar"));
        phone.tap("@ivMenu");
        phone.tap("Add to queue");
        List<Track> queue = main.getAllPlayingTracks();
        // Add to queue puts the current song last, leaving two entries in the queue.
        assertEquals(MainActivity.service.getCurrentSong().getTrackId(), queue.get(queue.size() - 1).getTrackId());
        assertEquals(2, queue.size());
        phone.tap("@ivMenu");
        phone.tap("Explore artist");
        // Playing from the artist page previews the track and stops the radio service.
        phone.tap("@llPlayTrack");
        assertFalse(MainActivity.service.isplaying());
        assertTrue(MainActivity.musicPlayerUtils.isPlaying());
    }

    @Test
    public void artistsHeartIsKeptOnThePhone() {
        play("Rock Radio");
        phone.tap("@ivMenu");
        phone.tap("Favourite");
        // The heart must stay checked after leaving the menu and opening it again.
        phone.back();
        assertTrue(((CheckBox) phone.find("@cbHeart")).isChecked());
        phone.tap("@ivMenu");
        assertTrue(((CheckBox) phone.find("@cbHeart")).isChecked());
    }

    @Test
    public void stationVideoHoldsTheRadioOnceAndClosingItGoesOnWithTheStation() {
        // No hintSeen here, so the first station tap shows its video with Replay while the radio
        // is held.
        phone.tap("Rock Radio");
        assertTrue(phone.screen().contains("Replay  @tvReplay"));
        assertFalse(MainActivity.service.isplaying());
        phone.tap("Close");
        assertTrue(MainActivity.service.isplaying());
        String first = MainActivity.service.getCurrentSong().getTrackName();
        // Six simulated seconds carry playback past the first track.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        phone.idle();
        assertTrue(MainActivity.service.isplaying());
        assertFalse(first.equals(MainActivity.service.getCurrentSong().getTrackName()));
        // A second station tap shows no video, and an Ad line appears instead.
        phone.tap("Velora Tide Radio");
        assertFalse(phone.screen().contains("@tvReplay"));
        assertTrue(phone.screen().contains("  Ad\n"));
    }

    @Test
    public void adsShowInListsAndAnAudioAdPlaysInTheBackgroundAfterTheProfilesThreeTracks() {
        phone.tap("Discover");
        // The Discover list shows a sample ad row in its ad_headline view.
        assertTrue(phone.screen().contains("Sample ad 1  @ad_headline"));
        phone.tap("@tvTabRadio");
        assertEquals("3", MainActivity.userProfile.getPlayAudioAdAfterNumberOfTracks());
        play("Velora Tide Radio");
        // Going home checks that the audio ad plays in the background.
        phone.home();
        List<String> heard = new ArrayList<>();
        // Samples once per simulated second, up to 40 seconds or five entries, and skips
        // consecutive repeats. Entries 0 to 2 must be tracks, entry 3 the ad and entry 4 a track
        // again.
        for (int second = 0; second < 40 && heard.size() < 5; second++) {
            String now = MainActivity.service.isAdsPlaying ? "ad" : MainActivity.service.getCurrentSong().getTrackName();
            if (heard.isEmpty() || !heard.get(heard.size() - 1).equals(now)) {
                heard.add(now);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            phone.idle();
        }
        assertEquals("ad", heard.get(3));
        assertFalse(heard.subList(0, 3).contains("ad"));
        assertFalse(heard.get(4).equals("ad"));
    }

    @Test
    public void upgradeOfferUnlocksNothingUnpaidAndSavesAPaidPurchaseThatSettingsShow() throws Exception {
        play("Velora Tide Radio");
        phone.tap("@ivRightActionBarIcon");
        assertTrue(phone.screen().contains("Unlimited skips  @tvPlusLine2"));
        phone.tap("Upgrade");
        // With paid false the purchase fails, the status says so, and the server's profile still
        // has display ads on (1).
        assertEquals("The purchase did not complete.", text("@tvStatus"));
        assertEquals("1", relogin().getShowDisplayAds());
        // paid is static and shared, so the finally block resets it even if the tap throws.
        BillingStandIn.setPaid(true);
        try {
            phone.tap("Upgrade");
        } finally {
            BillingStandIn.setPaid(false);
        }
        assertFalse(phone.screen().contains("@btnBuy"));
        // After a paid purchase the buy button is gone and the server's profile turns display ads
        // off (0).
        assertEquals("0", relogin().getShowDisplayAds());
        phone.back();
        phone.tap("@tvTabCommunity");
        phone.tap("@ivRightActionBarIcon");
        // Settings reached from the community tab show the Plus plan and no Upgrade line.
        assertTrue(phone.screen().contains("Plan :  Plus  @tvPlan"));
        assertFalse(phone.screen().contains("  Upgrade\n"));
    }

    /** The listener has already seen the radio's onboarding video, so the player opens bare. */
    private void hintSeen() {
        // Saved through the app's own preference helper under ONBOARDRADIO.
        PreferenceUtils.savealreadyShowOnboardVideo(Constants.PrefrenceConstants.ONBOARDRADIO, main);
    }

    private void play(String station) {
        hintSeen();
        phone.tap(station);
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** The profile the server's stand-in now answers for demo's login. */
    private com.app.coda.Models.UserProfile relogin() throws Exception {
        Map<String, String> login = new HashMap<>();
        login.put("email", "demo@example.com");
        login.put("password", "listen123");
        // Logs in again through the API rather than the screens and parses the answer with the
        // app's own login parser, so the profile shows what the server has stored.
        return JSonParsingUtils.parseLoginUserProfile(api.loginV3WithUserId(login).execute().body());
    }
}

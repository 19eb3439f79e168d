/*
 * Each test signs in, opens the Discover tab itself and drives it through taps, typed text and
 * searches. It then checks the screen dump or app state, such as the activity's current track or
 * the intent it started. Tests that need more data first write it through the app's Retrofit
 * service, such as a follow or six new stations under another account, so the screen's reaction to
 * that data can be checked. The search helper types into the tab's search field and then fires its
 * search action.
 */
package com.app.coda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.interfaces.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import phone.Phone;

/**
 * The discover tab from the main screen: its page, search, station lists, matches,
 * recommendations, rooms and sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    private Phone phone;

    /**
     * Signs in only; each test chooses and opens the tab itself.
     */
    @Before
    public void start() {
        phone = new Phone();
        phone.tap("I already have an account");
        phone.type("@etEmail", "demo@example.com");
        phone.type("@etPassword", "listen123");
        phone.done("@etPassword");
    }

    @Test
    public void pageShowsStationsAndAnAdAndACommunityStationPlays() {
        phone.tap("@tvTabDiscover");
        assertTrue(phone.screen().contains("2 stations by listeners  @txt_line2_discover_radio_raw"));
        assertTrue(phone.screen().contains("Marrowfield, Oskel Drey, Tamsin Orrow  @txt_line2_discover_radio_raw"));
        assertTrue(phone.screen().contains("Sample ad 1  @ad_headline"));
        phone.tap("Community Stations");
        phone.tap("Sam's Mix");
        assertTrue(phone.screen().contains("Sam's Mix  @tvActionBar"));
    }

    @Test
    public void searchShowsResultsWhoseTrackIsQueuedAndWhoseArtistStartsItsRadio() {
        phone.tap("@tvTabDiscover");
        search("Vel");
        String screen = phone.screen();
        assertTrue(screen.contains("Velora Tide  @txt_artistname_search_raw"));
        assertTrue(screen.contains("Velvet Circles  @txt_albumname_search_raw"));
        assertTrue(screen.contains("Velvet Lanterns  @txt_trackname_search_raw"));
        // While results show, the page's community station entries are expected to be gone.
        assertFalse(screen.contains("Community Stations"));
        phone.tap("Velvet Lanterns");
        // Tapping a track result makes it the activity's current track.
        assertEquals("Velvet Lanterns", ((MainActivity) phone.activity()).getCurrentTrack().getTrackName());
        phone.tap("Velora Tide");
        assertTrue(phone.screen().contains("Velora Tide Radio  @tvActionBar"));
    }

    @Test
    public void searchWithoutResultsSaysSoAndCancelBringsThePageBack() {
        phone.tap("@tvTabDiscover");
        search("zzz");
        assertTrue(phone.screen().contains("No results found"));
        phone.tap("Cancel");
        assertTrue(phone.screen().contains("(Search artists, albums and songs)"));
        assertTrue(phone.screen().contains("Community Stations"));
    }

    @Test
    public void communityStationsGetAnAdRowFromTheEighthStationOn() throws Exception {
        Map<String, String> login = new HashMap<>();
        login.put("email", "sam@example.com");
        login.put("password", "listen123");
        UserService service = RetrofitUtils.getRetrofitCodaScalarInstance(phone.activity()).create(UserService.class);
        // Logs in a second account through the API to get its id, because the stations are added
        // under that owner.
        String sam = JSonParsingUtils.parseLoginUserProfile(service.loginV3WithUserId(login).execute().body()).getUserId();
        // Six stations, named Sam 1 to Sam 6, make the community list long enough to reach the row
        // where the ad is expected.
        for (int i = 1; i <= 6; i++) {
            Map<String, String> station = new HashMap<>();
            station.put("stationName", "Sam " + i);
            service.addNewStation(sam, sam, station).execute();
        }
        phone.tap("@tvTabDiscover");
        phone.tap("Community Stations");
        // The screen dump is cut at its last window marker, so only the sheet over the page is
        // searched and not the page's own ad.
        String sheet = phone.screen().substring(phone.screen().lastIndexOf("-- window over it"));
        assertTrue(sheet.contains("Sam 5"));
        assertFalse(sheet.contains("@ad_headline"));
        // After the sixth station is looked up, the sheet is read again; the ad row is expected to
        // be present only at this point.
        phone.find("Sam 6");
        sheet = phone.screen().substring(phone.screen().lastIndexOf("-- window over it"));
        assertTrue(sheet.contains("@ad_headline"));
    }

    @Test
    public void yourCommunityShowsOnceTheListenerFollowsAndOpensTheFollowingList() throws Exception {
        String me = MainActivity.userProfile.getUserId();
        // Follows the user with id 3 first, so the Your community entry has someone to list.
        RetrofitUtils.getRetrofitCodaScalarInstance(phone.activity()).create(UserService.class)
                .follow(me, me, Map.of("followUserId", "3")).execute();
        phone.tap("@tvTabDiscover");
        phone.tap("Your community");
        assertTrue(phone.screen().contains("Kai  @tvUserName"));
    }

    @Test
    public void browseByInterestShowsEveryPageOfMatchesAndOpensAProfile() {
        phone.tap("@tvTabDiscover");
        phone.tap("@img_grow_community_discover_frag");
        assertTrue(phone.screen().contains("Listeners who like Velora Tide  @tvHeader"));
        // Page 5 of 5, the last one numberOfPositions counts.
        phone.find("Listeners who like Glasswren");
        phone.tap("Sam");
        assertTrue(phone.screen().contains("Sam  @tvUserName"));
    }

    @Test
    public void recommendedAndRelatedArtistsStartTheirRadio() {
        phone.tap("@tvTabDiscover");
        phone.tap("Related to Your Favorites");
        assertTrue(phone.screen().contains("Related to Quinby and the Drafts"));
        phone.back();
        phone.tap("Recommended by Your Community");
        assertTrue(phone.screen().contains("Recommended by Kai 3 artists in common"));
        phone.tap("Harrow Lumen");
        assertTrue(phone.screen().contains("Harrow Lumen Radio  @tvActionBar"));
    }

    @Test
    public void aRoomFromMoreIsJoinedAndLeftAndItsTrackPreviews() {
        phone.tap("@tvTabDiscover");
        phone.tap("More");
        phone.tap("Kai's Mix");
        phone.tap("Follow");
        // The follow button's label switches between Follow and UnFollow, and it is checked after
        // each tap.
        assertTrue(phone.screen().contains("UnFollow  @tvFollow"));
        phone.tap("UnFollow");
        assertTrue(phone.screen().contains("Follow  @tvFollow"));
        phone.tap("Cold Orchard");
        assertTrue(phone.screen().contains("Play artist radio  @tvPlayArtist"));
    }

    @Test
    public void addFriendsSharesALink() {
        phone.tap("@tvTabDiscover");
        phone.tap("Add friends");
        // Sharing starts a chooser. The share intent itself is stored in the chooser's
        // EXTRA_INTENT, and its text is checked for the expected link prefix.
        Intent chooser = shadowOf(phone.activity()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://link.example/"));
    }

    /**
     * Types the query and then fires the field's search action, which the page needs before it
     * shows results.
     */
    private void search(String text) {
        phone.type("@edit_search_discover_tab_frag", text);
        phone.search("@edit_search_discover_tab_frag");
    }
}

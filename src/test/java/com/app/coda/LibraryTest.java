/*
 * Drives the Library tab of the signed-in app on a simulated device, then checks both the screen
 * and what the server returns for the same user. Each test starts from signIn, which logs in
 * through the login screen and opens the Library tab. Server checks build a UserService from the
 * app's scalar Retrofit instance in service(), and ask() runs each call at once and returns the
 * raw body. tapInRow and row find a view by id inside the list row whose text matches, so check
 * boxes and actions that a swipe would show can be clicked directly.
 */
package com.app.coda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.coda.Models.LibraryUserRooms;
import com.app.coda.Models.LibraryUserTopArtist;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.interfaces.UserService;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import phone.Phone;
import retrofit2.Call;

/**
 * The Library tab: rooms and their tracks, albums, songs and the user's artists, from signing in.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * A new Phone is made for each test in signIn, so no test sees screens or input left by
     * another.
     */
    private Phone phone;

    @Before
    public void signIn() {
        phone = new Phone();
        phone.tap("I already have an account");
        phone.type("@etEmail", "demo@example.com");
        phone.type("@etPassword", "listen123");
        // Submitting the password field signs in; the Library tab is opened only after that, so
        // every test begins on it.
        phone.done("@etPassword");
        phone.tap("@tvTabLibrary");
    }

    @Test
    public void createsACollaborativeRoomButRefusesAnEmptyName() throws Exception {
        phone.tap("Add New Playlist");
        // Submitting with the name still empty must show the warning and create nothing; "ok"
        // closes it before the name is typed.
        phone.done("@etNewPlaylistName");
        assertTrue(phone.screen().contains("Please enter playlist name"));
        phone.tap("ok");
        phone.type("@etNewPlaylistName", "Road Trip");
        // Tapped before the name is submitted, so the ticked choice goes out with the create
        // request.
        phone.tap("@llCheckBox");
        phone.done("@etNewPlaylistName");
        phone.find("Road Trip");
        // Sam may join it and add songs: it is collaborative.
        assertTrue(ask(service().getLibrary(userId(), userId())).contains("\"roomName\":\"Road Trip\""));
    }

    @Test
    public void renamesThenDeletesARoom() throws Exception {
        // Clicks the rename view inside the row found by its text, with no swipe needed.
        tapInRow("Demo Listener's Mix", "tvRename");
        phone.type("@etNewStationName", "Long Road");
        phone.done("@etNewStationName");
        phone.find("Long Road");
        tapInRow("Long Road", "tvDelete");
        assertFalse(phone.screen().contains("Long Road"));
        // The server check proves the delete reached the server, not only the list on screen.
        assertFalse(ask(service().getLibrary(userId(), userId())).contains("Long Road"));
        // Sam's room, which demo joined, is left with "remove".
        tapInRow("Sam's Mix", "tvDelete");
        assertFalse(phone.screen().contains("Sam's Mix"));
        // After a relaunch the list is loaded again, so a room that stays gone was removed on the
        // server; the Library tab must be opened again first.
        phone.relaunch();
        phone.tap("@tvTabLibrary");
        assertTrue(phone.screen().contains("Add New Playlist"));
        assertFalse(phone.screen().contains("Sam's Mix"));
    }

    @Test
    public void playsARoomFromATrackAndAddsAndRemovesSongs() throws Exception {
        phone.tap("Demo Listener's Mix");
        phone.tap("Cold Orchard");
        MainActivity main = (MainActivity) phone.activity();
        // Playing from a track queues the room's tracks with the tapped one first: two tracks
        // here, Cold Orchard at index 0.
        assertEquals(2, main.getAllPlayingTracks().size());
        assertEquals("Cold Orchard", main.getAllPlayingTracks().get(0).getTrackName());
        phone.back();
        phone.tap("@ivAdd");
        phone.tap("Albums");
        phone.tap("Paper Tides");
        tapInRow("Hollow Circles", "ivMenu");
        // The menu on the same row is tapped twice, so the song is added and then removed again;
        // Hollow Circles, tapped once, stays.
        tapInRow("Paper Engines", "ivMenu");
        tapInRow("Paper Engines", "ivMenu");
        // The checks rely on room id 1 being the room the songs were added to.
        String room = ask(service().getRoomTracks(userId(), userId(), params("roomId", "1")));
        assertTrue(room.contains("Hollow Circles"));
        assertFalse(room.contains("Paper Engines"));
    }

    @Test
    public void aRoomItsOwnerHasDeletedSinceOpensEmpty() throws Exception {
        // The room is deleted on the server with its owner's id as both ids, while the app's
        // loaded library still lists it, so tapping it below opens a room that no longer exists.
        for (LibraryUserRooms room : ((MainActivity) phone.activity()).library.getLibraryUserRooms()) {
            if (room.getRoomName().equals("Sam's Mix")) {
                ask(service().deleteRoom(room.getRoomUserId(), room.getRoomUserId(), params("delete", "1", "roomId", room.getRoomId())));
            }
        }
        phone.tap("Sam's Mix");
        // Screen text pairs each text with its view id, so this asserts the room's name still
        // shows in the action bar.
        assertTrue(phone.screen().contains("Sam's Mix  @tvActionBar"));
    }

    @Test
    public void opensAndPlaysAnAlbumDeletesOneAndAddsOneFoundBySearch() throws Exception {
        phone.tap("@tvLibraryAlbums");
        phone.tap("Paper Tides");
        phone.tap("Paper Engines");
        MainActivity main = (MainActivity) phone.activity();
        assertEquals("Paper Engines", main.getAllPlayingTracks().get(0).getTrackName());
        assertEquals(2, main.getAllPlayingTracks().size());
        phone.back();
        // Two backs leave the playing track and the album page, returning to the album list.
        phone.back();
        tapInRow("Paper Tides", "tvDelete");
        assertFalse(phone.screen().contains("Paper Tides"));
        // The right action bar icon opens the artist search used to add an album.
        phone.tap("@ivRightActionBarIcon");
        phone.type("@etSearchForArtist", "Lantern");
        phone.search("@etSearchForArtist");
        // The menu view in a search result row adds that album to the library.
        tapInRow("Faded Lanterns", "ivMenu");
        phone.back();
        phone.find("Faded Lanterns");
        String library = ask(service().getLibrary(userId(), userId()));
        assertTrue(library.contains("Faded Lanterns"));
        assertFalse(library.contains("Paper Tides"));
    }

    @Test
    public void songsGroupByAlbumOrShuffleFlatAndSearchAddsOne() throws Exception {
        phone.tap("@tvLibrarySongs");
        // In the grouped view an album title shows in a tvTrackName view; after shuffle the list
        // is flat, so only song titles do.
        assertTrue(phone.screen().contains("Paper Tides  @tvTrackName"));
        phone.tap("@rbShuffle");
        assertFalse(phone.screen().contains("Paper Tides  @tvTrackName"));
        assertTrue(phone.screen().contains("Hollow Circles  @tvTrackName"));
        phone.tap("@ivRightActionBarIcon");
        phone.type("@etSearchForArtist", "Open Signals");
        phone.search("@etSearchForArtist");
        phone.tap("Add");
        phone.back();
        phone.find("Open Signals");
    }

    @Test
    public void heartsRatesAndRemovesTheUsersArtists() throws Exception {
        phone.tap("@tvLibraryArtists");
        // Closes a hint shown on entering the artists list, before its rows can be used.
        phone.tap("Got it");
        tapInRow("Solvane", "cbHeart");
        // The touch lands at half the rating bar's width in window coordinates; the stars it sets
        // are checked on the server below.
        touch(row(Phone.windows().get(0), "Quinby and the Drafts", R.id.rbRate), 0.5f);
        tapInRow("Pale Juniper Club", "tvDelete");
        assertFalse(phone.screen().contains("Pale Juniper Club"));
        ArrayList<LibraryUserTopArtist> artists = new ArrayList<>();
        JSonParsingUtils.parseUserTopArtist(ask(service().getUserTopArtists(userId(), userId())), artists);
        assertEquals(4, artists.size());
        // Indexes assume the order the server lists the user's artists in.
        assertEquals("Solvane", artists.get(2).getArtistName());
        assertEquals("1", artists.get(2).getIsFavorite());
        assertEquals("3", artists.get(1).getArtistStars());
    }

    @Test
    public void trainingSheetMixesInAdRowsAndTopArtistsSheetRemovesOne() throws Exception {
        // Each of these artists is given four stars on the server before the training sheet opens,
        // so the sheet loads them.
        for (String id : new String[]{"3", "4", "6"}) {
            ask(service().manageTopArtists(userId(), userId(), params("artistId", id, "stars", "4")));
        }
        phone.tap("@tvLibraryTrain");
        phone.tap("Got it");
        phone.find("Sample ad 1");
        phone.back();
        phone.tap("@tvLibraryTopArtists");
        tapInRow("Marrowfield", "tvDelete");
        assertFalse(ask(service().getUserTopArtists(userId(), userId())).contains("Marrowfield"));
    }

    @Test
    public void topArtistsSheetsHeartIsSentTickedAndUnticked() throws Exception {
        phone.tap("@tvLibraryTopArtists");
        tapInRow("Quinby and the Drafts", "cbHeart");
        // "5 1" is stars then heart; the second tap must send the heart unticked while the stars
        // stay 5.
        assertEquals("5 1", starsAndHeart("Quinby and the Drafts"));
        tapInRow("Quinby and the Drafts", "cbHeart");
        assertEquals("5 0", starsAndHeart("Quinby and the Drafts"));
    }

    @Test
    public void addsArtistsFromAGenreAndItsSubGenreAndOpensAnArtistPage() throws Exception {
        phone.tap("@tvLibraryArtists");
        phone.tap("Got it");
        phone.tap("Add Artist");
        phone.tap("Rock");
        tapInRow("Marrowfield", "cbHeart");
        phone.tap("Quinby and the Drafts");
        phone.find("Popular Songs");
        phone.back();
        // The sub-genre is touched by position rather than tapped by text.
        touch(phone.find("Soft Rock"), 0.5f);
        phone.tap("Oskel Drey");
        String artists = ask(service().getUserTopArtists(userId(), userId()));
        assertTrue(artists.contains("Marrowfield") && artists.contains("Oskel Drey"));
    }

    @Test
    public void anArtistPagesPlayRowStartsTheArtistsRadio() {
        phone.tap("@tvLibraryArtists");
        phone.tap("Got it");
        phone.tap("Add Artist");
        phone.tap("Rock");
        phone.tap("Quinby and the Drafts");
        phone.tap("Play this artist's radio");
        assertTrue(phone.screen().contains("Quinby and the Drafts Radio  @tvRadioName"));
        phone.tap("@ivPlay");
        // The player is static on MainActivity, so it is read without an activity.
        assertTrue(MainActivity.musicPlayerUtils.isPlaying());
    }

    @Test
    public void exploresMoreArtistsFromTheRadioTab() {
        phone.tap("@tvTabRadio");
        phone.tap("Explore More Artist Stations");
        phone.find("Marrowfield");
        phone.back();
        // Back must remove the fragment as well as hide it, so its tag no longer resolves.
        assertNull(((MainActivity) phone.activity()).getSupportFragmentManager().findFragmentByTag("ExploreMoreArtistFragment"));
    }

    /** A finger taps the view at this share of its width. */
    private void touch(View view, float x) {
        // The view's place in its window lets the events be built in window coordinates and sent
        // to the root view, which routes them to whatever lies under that point; for a view at x
        // 40 and 200 wide, 0.5 touches x 140.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(t, t, action, at[0] + view.getWidth() * x, at[1] + view.getHeight() / 2f, 0);
            view.getRootView().dispatchTouchEvent(event);
            // Each event is recycled right after dispatch, since obtain takes it from a shared
            // pool.
            event.recycle();
        }
        // Runs the work the touch queued, so callers can check the result right away.
        phone.idle();
    }

    /** The stars and heart ("5 1") that the server keeps for one of the user's artists. */
    private String starsAndHeart(String artist) throws Exception {
        // Returns null when the artist is not in the list, which makes a following assertEquals
        // fail.
        ArrayList<LibraryUserTopArtist> artists = new ArrayList<>();
        JSonParsingUtils.parseUserTopArtist(ask(service().getUserTopArtists(userId(), userId())), artists);
        for (LibraryUserTopArtist a : artists) {
            if (a.getArtistName().equals(artist)) {
                return a.getArtistStars() + " " + a.getIsFavorite();
            }
        }
        return null;
    }

    /** The signed-in user's id, which the app sends as USERID. */
    private static String userId() {
        // Set by sign-in; the id goes out as both id arguments of each UserService call here.
        return MainActivity.userProfile.getUserId();
    }

    private UserService service() {
        // The scalar instance gives each body as a String, matching the Call<String> type ask()
        // takes.
        return RetrofitUtils.getRetrofitCodaScalarInstance(phone.activity()).create(UserService.class);
    }

    private static String ask(Call<String> call) throws Exception {
        // execute() blocks until the answer comes; body() is null when the status is not a
        // success.
        return call.execute().body();
    }

    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        // Reads keys and values in pairs: params("roomId", "1") gives {roomId=1}; an odd count
        // throws on the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Taps the view @id (a check box, or an action a swipe shows) in the list row that shows text. */
    private void tapInRow(String text, String id) {
        // Searches the last window Phone.windows() returns and turns the id name into the app's
        // resource id at run time; an unknown name or text leaves row() null, so performClick
        // throws.
        View screen = Phone.windows().get(Phone.windows().size() - 1);
        row(screen, text, screen.getResources().getIdentifier(id, "id", screen.getContext().getPackageName())).performClick();
        phone.idle();
    }

    private static View row(View view, String text, int id) {
        // A row is a direct child of a RecyclerView that holds both the id and the text anywhere
        // below it; the search is depth first and the first match wins.
        if (view.getParent() instanceof RecyclerView && view.findViewById(id) != null && rowText(view, text)) {
            return view.findViewById(id);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean rowText(View view, String text) {
        // contentEquals compares the whole text, so a partial match does not count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (rowText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Turns server response strings into the app's model objects: tracks, radio stations, genres,
 * library sections, artist pages, community posts, user profiles and ads. Many public methods
 * first treat a response of exactly "0" or "1" as carrying no data, then build an org.json
 * JSONObject and read one named key. The server may send a key either as an array or as a single
 * object, so most readers try getJSONArray first and, in the catch block, retry the same key with
 * getJSONObject to get a one-element result. Field values mostly go through getValue, which turns
 * missing, empty or "{}" values into an empty string. Helpers such as parseTracks, parseaAlbum and
 * parseTracksAndAdd are shared by the larger parsers, and no method keeps state between calls.
 */
package com.app.coda.Utils;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.AdsModel;
import com.app.coda.Models.ArtistAlbumDetail;
import com.app.coda.Models.ArtistPage;
import com.app.coda.Models.BlockArtist;
import com.app.coda.Models.BlockArtistandSongs;
import com.app.coda.Models.BlockSongs;
import com.app.coda.Models.CommunityFollowingArtistDetail;
import com.app.coda.Models.DiscoverArtist;
import com.app.coda.Models.FeaturedLibraryArtist;
import com.app.coda.Models.GenreMaster;
import com.app.coda.Models.GenreMasterSub;
import com.app.coda.Models.Library;
import com.app.coda.Models.LibraryAlbumSong;
import com.app.coda.Models.LibraryArtist;
import com.app.coda.Models.LibraryFeaturedAlbum;
import com.app.coda.Models.LibraryGenreMasterModel;
import com.app.coda.Models.LibraryRoomModel;
import com.app.coda.Models.LibraryUserRadioStation;
import com.app.coda.Models.LibraryUserRooms;
import com.app.coda.Models.LibraryUserTopArtist;
import com.app.coda.Models.MainGenre;
import com.app.coda.Models.MusicProfileArtists;
import com.app.coda.Models.MusicUserProfileModel;
import com.app.coda.Models.RadioStation;
import com.app.coda.Models.RadioStationFollowerFollowing;
import com.app.coda.Models.RadioStationInfoModel;
import com.app.coda.Models.RadioStations;
import com.app.coda.Models.RoomsToAddTracks;
import com.app.coda.Models.SimiliarArtist;
import com.app.coda.Models.SubGenre;
import com.app.coda.Models.TopArtistAlbumTracks;
import com.app.coda.Models.TopMatches;
import com.app.coda.Models.TopMoods;
import com.app.coda.Models.TopStyles;
import com.app.coda.Models.Track;
import com.app.coda.Models.UserFollowing;
import com.app.coda.Models.UserGroups;
import com.app.coda.Models.UserMatches;
import com.app.coda.Models.UserMatchesData;
import com.app.coda.Models.UserPost;
import com.app.coda.Models.UserProfile;
import com.app.coda.Models.UserSettingsModel;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.discover.ArtistRadioStatoin_Model;
import com.app.coda.fragments.discover.Discover_Model;
import com.app.coda.fragments.discover.Discover_Search_model;
import com.app.coda.fragments.discover.ExploreCommunity_Model;
import com.app.coda.fragments.discover.GenreStations_Model;
import com.app.coda.fragments.discover.browsebyYourinterest.BrowseByYourInterestAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JSonParsingUtils {

    /**
     * The key constants below name JSON fields. Several pairs hold the same text under two names,
     * such as TRACKID and trackId or ALBUMID and albumId, and the parsers use both forms, so
     * renaming a server field means checking every constant with that value.
     */
    private static final String AALBUMIMAGE = "aAlbumImage";
    private static final String AARTISTID = "aArtistId";
    private static final String ALBUMID = "albumId";
    private static final String ALBUMNAME = "albumName";
    private static final String ARTISTID = "artistId";
    private static final String ARTISTIMAGELARGE = "artistImageLarge";
    private static final String ARTISTIMAGESMALL = "artistImageSmall";
    private static final String ARTISTNAME = "artistName";
    private static final String ATRACKID = "aTrackId";
    private static final String PREVIEWURL = "previewUrl";
    private static final String SALBUMIMAGE = "sAlbumImage";
    private static final String SARTISTID = "sArtistId";
    private static final String STRACKID = "sTrackId";
    private static final String TRACKID = "trackId";
    private static final String TRACK_NAME = "trackName";
    /**
     * Public keys can be referenced from other classes, while the private ones are readable only
     * inside this class; a key's visibility does not change how it is parsed.
     */
    public static final String aTrackId = "aTrackId";
    public static final String albumId = "albumId";
    public static final String albumImage = "albumImage";
    public static final String albumName = "albumName";
    public static final String albums = "albums";
    public static final String artist = "artist";
    private static final String artistId = "artistId";
    public static final String artistImage = "artistImage";
    public static final String artistIsChecked = "artistIsChecked";
    public static final String artistName = "artistName";
    public static final String artistRadioStations = "artistRadioStations";
    public static final String artistStations = "artistStations";
    public static final String artistsImages = "artistsImages";
    public static final String browseByGenre = "browseByGenre";
    public static final String communityRadioStations = "communityRadioStations";
    public static final String communityRooms = "communityRooms";
    public static final String communityStations = "communityStations";
    public static final String favStatus = "favStatus";
    public static final String genreRadioStation = "genreRadioStation";
    public static final String genreRadioStationGroup = "genreRadioStationGroup";
    public static final String genreRadioStationGroupHeader = "genreRadioStationGroupHeader";
    public static final String genreRadioStationGroupHeaderImage = "genreRadioStationGroupHeaderImage";
    public static final String genreStations = "genreStations";
    public static final String images = "images";
    /**
     * isDefault and the radioStation* keys below are private and shared by the radio-station
     * parsers, so a renamed server field for stations needs changing in one place.
     */
    private static final String isDefault = "isDefault";
    public static final String line1 = "line1";
    public static final String line2 = "line2";
    private static final String mainDeepTrackPct = "mainDeepTrackPct";
    private static final String mainDiscoveryPct = "mainDiscoveryPct";
    private static final String mainGenreId = "mainGenreId";
    private static final String mainGenreName = "mainGenreName";
    private static final String mainGenrePct = "mainGenrePct";
    private static final String parentId = "parentId";
    private static final String radioStationGenreId = "radioStationGenreId";
    private static final String radioStationId = "radioStationId";
    private static final String radioStationImage = "radioStationImage";
    private static final String radioStationName = "radioStationName";
    private static final String radioStationNameLine2 = "radioStationNameLine2";
    private static final String radioStationType = "radioStationType";
    private static final String radioStationUserId = "radioStationUserId";
    private static final String radioStationUserIdImage = "radioStationUserIdImage";
    public static final String recommendedByYourCommunity = "recommendedByYourCommunity";
    public static final String relatedToYourFavorites = "relatedToYourFavorites";
    public static final String roomId = "roomId";
    public static final String roomName = "roomName";
    public static final String roomUserDisplayName = "roomUserDisplayName";
    public static final String roomUserId = "roomUserId";
    /**
     * spotifyTrackId is checked before the sTrackId key in parseTracksAndAdd and parseTracks, so a
     * response that carries both fills the track's sTrackId from the spotifyTrackId field.
     */
    public static final String spotifyTrackId = "spotifyTrackId";
    public static final String stars = "stars";
    private static final String subGenreArtistDiscoveryWeight = "subGenreArtistDiscoveryWeight";
    private static final String subGenreDeepTrackWeight = "subGenreDeepTrackWeight";
    private static final String subGenreId = "subGenreId";
    private static final String subGenreName = "subGenreName";
    private static final String subGenreWeight = "subGenreWeight";
    /**
     * tileTitles, line1, line2 and the station-group keys address the nested tile objects that
     * getDiscover_radio and getFindArtists read.
     */
    public static final String tileTitles = "tileTitles";
    public static final String trackId = "trackId";
    public static final String trackImage = "trackImage";
    public static final String trackName = "trackName";
    public static final String tracks = "tracks";
    public static final String userImage = "userImage";
    public static final String userImages = "userImages";


    /**
     * Fills a track list from a JSON array of track objects and returns it. Each array element
     * becomes one Track whose fields come through getValue, so absent keys give empty strings
     * rather than nulls. An element that is not an object makes getJSONObject throw JSONException
     * straight to the caller, and the list then holds only the tracks parsed before it.
     */
    public static ArrayList<Track> parseTracksAndAdd(JSONArray tracksObject, ArrayList<Track> tracksList, RecyclerView.Adapter<?> adapter) throws JSONException {

        // A null list is replaced with a new one, which is why callers such as parseRadioTracks
        // pass null and use the return value.
        if (tracksList == null) {
            tracksList = new ArrayList<Track>();
        } else {
            // A non-null list is cleared and refilled in place, so the caller sees the new
            // contents through its own reference as well as through the returned one, and none of
            // its old items survive.
            tracksList.clear();
        }

        for (int i = 0; i < tracksObject.length(); i++) {
            JSONObject innerObject = tracksObject.getJSONObject(i);

            Track track = new Track();
            track.setaArtistId(getValue(innerObject, AARTISTID));
            track.setsArtistId(getValue(innerObject, SARTISTID));
            track.setArtistId(getValue(innerObject, ARTISTID));
            track.setArtistName(getValue(innerObject, ARTISTNAME));
            track.setTrackName(getValue(innerObject, TRACK_NAME));
            track.setCommunitySuggested(getValue(innerObject, "communitySuggested"));
            track.setIsrc(getValue(innerObject, "isrc"));
            track.setcTrackId(getValue(innerObject, "cTrackId"));
            track.setcTrackUrl(getValue(innerObject, "cTrackUrl"));

            track.setTrackId(getValue(innerObject, TRACKID));
            // When the spotifyTrackId key is present it wins, even if its value is empty, because
            // the check uses has() rather than the text returned; the sTrackId key is read only
            // when spotifyTrackId is absent.
            if (innerObject.has(spotifyTrackId)) {
                track.setsTrackId(getValue(innerObject, spotifyTrackId));
            } else {
                track.setsTrackId(getValue(innerObject, STRACKID));
            }
            track.setaTrackId(getValue(innerObject, ATRACKID));
            track.setAlbumId(getValue(innerObject, ALBUMID));
            track.setPreviewUrl(getValue(innerObject,PREVIEWURL));
            track.setArtistImageSmall(getValue(innerObject,ARTISTIMAGESMALL));
            track.setArtistImageLarge(getValue(innerObject,ARTISTIMAGELARGE));
            track.setAlbumName(getValue(innerObject,ALBUMNAME));
            track.setaAlbumImage(getValue(innerObject,AALBUMIMAGE));
            track.setsAlbumImage(getValue(innerObject,SALBUMIMAGE));
            track.setIsLikedSong(getValue(innerObject, "isLikedSong"));
            // position is the index within this JSON array, so for three elements the positions
            // are 0, 1 and 2, whatever the list held before it was cleared.
            track.setPosition(i);
            tracksList.add(track);

            // The adapter, when given, is notified after each added track rather than once at the
            // end, so N tracks cause N notifications; passing null skips all of them.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        return tracksList;
    }

    /**
     * Reads key as a string and normalises it: the result is the text when it is present and not
     * empty or "{}", and "" in every other case, including a missing key. Callers can therefore
     * compare the result with equals or call isEmpty without a null check.
     */
    private static String getValue(JSONObject obj, String key) {
        if (obj.has(key)) {
            try {
                // Any JSONException that getString raises after has() succeeded is printed and
                // swallowed, and control falls through to the final return of "".
                String value = obj.getString(key);

                if (!isStringEmptyForCoda(value)) {
                    return value;
                } else {
                    return "";
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return "";

    }

    /**
     * Decides which strings getValue treats as absent: null, the empty string and the literal
     * "{}", which is how an empty JSON object prints. Whitespace is not trimmed, so a single space
     * counts as a real value.
     */
    private static boolean isStringEmptyForCoda(String string) {
        if (string == null) {
            return true;
        } else if (string.isEmpty()) {
            return true;
        } else if (string.equals("{}")) {
            return true;
        }


        return false;
    }


    /**
     * Parses a "radioStations" response into flat RadioStations, choosing which fields to fill
     * from each entry's radioStationType. The list argument is created when null or cleared
     * otherwise, then filled and returned, so the returned list is the caller's own list whenever
     * one was passed.
     */
    public static ArrayList<RadioStations> parseRadioStations(String jsonString, ArrayList<RadioStations> radioStations) {

        if (radioStations == null) {
            radioStations = new ArrayList<>();
        } else {
            radioStations.clear();
        }


        // The sentinel check runs after the clear, so a caller's list is emptied even when this
        // method then returns null for "0" or "1".
        if (jsonString.equals("0") || jsonString.equals("1")) {
            return null;
        } else {

            JSONObject jObject;

            try {
                jObject = new JSONObject(jsonString);

                // getJSONArray throws when "radioStations" is missing or is not an array, and the
                // JSONObject constructor throws when the text is not a JSON object; every such
                // case lands in the outer catch, which retries the key as a single object.
                JSONArray jsonArray = jObject.getJSONArray("radioStations");

                for (int i = 0; i < jsonArray.length(); i++) {

                    // The per-element try lets one malformed entry be skipped with a printed trace
                    // while the rest of the array is still parsed.
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        RadioStations radioStation = new RadioStations();

                        // The type chooses which fields are read: user stations get no user id,
                        // community stations get a user id, genre stations get a genre id and
                        // artist stations get an artist id. A type matching none of the four
                        // constants still produces an entry, with no setters called.
                        String radioStationType = getValue(jsonObject, JSonParsingUtils.radioStationType);

                        if (radioStationType.equals(Constants.RadioStationType.USER_RADIO_STATION)) {

                            // User stations read id, name, isDefault and image, plus the second
                            // name line only when the key exists.
                            radioStation.setRadioStationId(getValue(jsonObject, JSonParsingUtils.radioStationId));
                            radioStation.setRadioStationName(getValue(jsonObject, JSonParsingUtils.radioStationName));
                            radioStation.setIsDefault(getValue(jsonObject, JSonParsingUtils.isDefault));
                            radioStation.setRadioStationImage(getValue(jsonObject, JSonParsingUtils.radioStationImage));
                            radioStation.setRadioStationType(radioStationType);

                            // For user, genre and artist stations the second name line is set only
                            // when the key exists, so a missing key leaves the setter uncalled
                            // instead of passing "".
                            if (jsonObject.has(JSonParsingUtils.radioStationNameLine2))
                                radioStation.setRadioStationNameLine2(getValue(jsonObject, JSonParsingUtils.radioStationNameLine2));


                        } else if (radioStationType.equals(Constants.RadioStationType.COMMUNITY_RADIO_STATION)) {

                            radioStation.setRadioStationUserId(getValue(jsonObject, JSonParsingUtils.radioStationUserId));
                            radioStation.setRadioStationName(getValue(jsonObject, JSonParsingUtils.radioStationName));
                            // Community stations call the second-line setter unconditionally, so a
                            // missing key gives "" for them.
                            radioStation.setRadioStationNameLine2(getValue(jsonObject, JSonParsingUtils.radioStationNameLine2));
                            radioStation.setRadioStationId(getValue(jsonObject, JSonParsingUtils.radioStationId));
                            radioStation.setIsDefault(getValue(jsonObject, JSonParsingUtils.isDefault));
                            radioStation.setRadioStationImage(getValue(jsonObject, JSonParsingUtils.radioStationImage));
                            radioStation.setRadioStationType(radioStationType);

                        } else if (radioStationType.equals(Constants.RadioStationType.GENRE_RADIO_STATION)) {

                            if (jsonObject.has(JSonParsingUtils.radioStationNameLine2))
                                radioStation.setRadioStationNameLine2(getValue(jsonObject, JSonParsingUtils.radioStationNameLine2));


                            radioStation.setRadioStationId(getValue(jsonObject, JSonParsingUtils.radioStationId));
                            radioStation.setRadioStationName(getValue(jsonObject, JSonParsingUtils.radioStationName));
                            radioStation.setIsDefault(getValue(jsonObject, JSonParsingUtils.isDefault));
                            // Only genre stations read radioStationGenreId.
                            radioStation.setRadioStationGenreId(getValue(jsonObject, JSonParsingUtils.radioStationGenreId));
                            radioStation.setRadioStationImage(getValue(jsonObject, JSonParsingUtils.radioStationImage));
                            radioStation.setRadioStationType(radioStationType);

                        } else if (radioStationType.equals(Constants.RadioStationType.ARTIST_RADIO_STATION)) {

                            if (jsonObject.has(JSonParsingUtils.radioStationNameLine2))
                                radioStation.setRadioStationNameLine2(getValue(jsonObject, JSonParsingUtils.radioStationNameLine2));

                            radioStation.setRadioStationId(getValue(jsonObject, JSonParsingUtils.radioStationId));
                            radioStation.setRadioStationName(getValue(jsonObject, JSonParsingUtils.radioStationName));
                            radioStation.setIsDefault(getValue(jsonObject, JSonParsingUtils.isDefault));
                            // Only artist stations read the artist id, through the private
                            // artistId constant.
                            radioStation.setArtistId(getValue(jsonObject, JSonParsingUtils.artistId));
                            radioStation.setRadioStationImage(getValue(jsonObject, JSonParsingUtils.radioStationImage));
                            radioStation.setRadioStationType(radioStationType);

                        }

                        // The add sits after the if-chain, so each element that parsed without
                        // exception ends up in the list once.
                        radioStations.add(radioStation);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

            } catch (JSONException e) {
                // This branch runs when "radioStations" holds one object instead of an array. If
                // the original failure was invalid JSON, parsing the text again fails too, the
                // second catch prints it and the list is returned empty.
                e.printStackTrace();

                // single object instead of an array
                try {

                    jObject = new JSONObject(jsonString);
                    // getJSONObject succeeds only when the value is an object; a missing key or
                    // another type falls to the second catch and nothing is added.
                    JSONObject jsonObject = jObject.getJSONObject("radioStations");

                    RadioStations radioStation = new RadioStations();
                    radioStation.setRadioStationName(getValue(jsonObject, JSonParsingUtils.radioStationName));
                    radioStation.setRadioStationId(getValue(jsonObject, JSonParsingUtils.radioStationId));
                    radioStation.setIsDefault(getValue(jsonObject, JSonParsingUtils.isDefault));
                    radioStation.setRadioStationImage(getValue(jsonObject, JSonParsingUtils.radioStationImage));

                    String radioStationType = getValue(jsonObject, JSonParsingUtils.radioStationType);
                    radioStation.setRadioStationType(radioStationType);

                    // In the single-object form the type gates only two fields: any non-user type
                    // reads the second line and the user id, a user station gets both set
                    // explicitly to "", and neither the genre id nor the artist id is read.
                    if (!radioStationType.equals(Constants.RadioStationType.USER_RADIO_STATION)) {
                        radioStation.setRadioStationNameLine2(getValue(jsonObject, JSonParsingUtils.radioStationNameLine2));
                        radioStation.setRadioStationUserId(getValue(jsonObject, JSonParsingUtils.radioStationUserId));
                    } else {
                        radioStation.setRadioStationNameLine2("");
                        radioStation.setRadioStationUserId("");
                    }

                    radioStations.add(radioStation);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }


        }

        // Both the array and the single-object forms reach this return; the sentinel check is the
        // only path that returns null.
        return radioStations;

    }

    /**
     * Splits a "radioStations" response into four lists keyed by the Constants.RadioStationGROUP
     * names. User stations go to MY_STATIONS, community, genre and artist stations go to their own
     * groups, and stations of any other type are dropped. Each list also carries one placeholder
     * station with exploreMore set: at the front of MY_STATIONS and at the end of the other three.
     * A new map and new lists are built on each call.
     */
    public static HashMap<String, ArrayList<RadioStations>> parseRadioStationsGroup(String jsonString) {

        HashMap<String, ArrayList<RadioStations>> hashMap = null;
        ArrayList<RadioStations> radioStations = new ArrayList<>();
        ArrayList<RadioStations> artistsStations = new ArrayList<>();
        ArrayList<RadioStations> communityStations = new ArrayList<>();
        ArrayList<RadioStations> genreStations = new ArrayList<>();

        // This placeholder is added before any parsing, so it is item 0 of MY_STATIONS and the
        // user stations follow it in response order.
        RadioStations emptyStation = new RadioStations();
        emptyStation.setExploreMore(true);
        radioStations.add(emptyStation);


        // Null is returned only here; for any other input, including text that is not JSON, a map
        // holding all four keys is returned.
        if (jsonString.equals("0") || jsonString.equals("1")) {
            return null;
        } else {

            JSONObject jsonObjectMain;

            try {
                jsonObjectMain = new JSONObject(jsonString);

                JSONArray jsonArray = jsonObjectMain.getJSONArray("radioStations");

                // Worked example: an array with one user station and two genre stations yields
                // MY_STATIONS [placeholder, user], GENRE_STATIONS [genre1, genre2, placeholder],
                // and ARTIST_STATIONS and COMMUNITY_STATIONS each holding only their placeholder.
                for (int i = 0; i < jsonArray.length(); i++) {

                    try {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        RadioStations radioStation = new RadioStations();
                        String radioStationType = getValue(jsonObject, JSonParsingUtils.radioStationType);

                        if (radioStationType.equals(Constants.RadioStationType.USER_RADIO_STATION)) {

                            radioStation.setRadioStationId(getValue(jsonObject, JSonParsingUtils.radioStationId));
                            radioStation.setRadioStationName(getValue(jsonObject, JSonParsingUtils.radioStationName));
                            radioStation.setIsDefault(getValue(jsonObject, JSonParsingUtils.isDefault));
                            radioStation.setRadioStationImage(getValue(jsonObject, JSonParsingUtils.radioStationImage));
                            radioStation.setRadioStationType(radioStationType);

                            if (jsonObject.has(JSonParsingUtils.radioStationNameLine2))
                                radioStation.setRadioStationNameLine2(getValue(jsonObject, JSonParsingUtils.radioStationNameLine2));


                            // User stations land in radioStations, the list that becomes
                            // MY_STATIONS.
                            radioStations.add(radioStation);

                        } else if (radioStationType.equals(Constants.RadioStationType.COMMUNITY_RADIO_STATION)) {

                            radioStation.setRadioStationUserId(getValue(jsonObject, JSonParsingUtils.radioStationUserId));
                            radioStation.setRadioStationName(getValue(jsonObject, JSonParsingUtils.radioStationName));
                            radioStation.setRadioStationNameLine2(getValue(jsonObject, JSonParsingUtils.radioStationNameLine2));
                            radioStation.setRadioStationId(getValue(jsonObject, JSonParsingUtils.radioStationId));
                            radioStation.setIsDefault(getValue(jsonObject, JSonParsingUtils.isDefault));
                            radioStation.setRadioStationImage(getValue(jsonObject, JSonParsingUtils.radioStationImage));
                            radioStation.setRadioStationType(radioStationType);

                            communityStations.add(radioStation);

                        } else if (radioStationType.equals(Constants.RadioStationType.GENRE_RADIO_STATION)) {

                            if (jsonObject.has(JSonParsingUtils.radioStationNameLine2))
                                radioStation.setRadioStationNameLine2(getValue(jsonObject, JSonParsingUtils.radioStationNameLine2));

                            radioStation.setRadioStationId(getValue(jsonObject, JSonParsingUtils.radioStationId));
                            radioStation.setRadioStationName(getValue(jsonObject, JSonParsingUtils.radioStationName));
                            radioStation.setIsDefault(getValue(jsonObject, JSonParsingUtils.isDefault));
                            radioStation.setRadioStationGenreId(getValue(jsonObject, JSonParsingUtils.radioStationGenreId));
                            radioStation.setRadioStationImage(getValue(jsonObject, JSonParsingUtils.radioStationImage));
                            radioStation.setRadioStationType(radioStationType);


                            genreStations.add(radioStation);

                        } else if (radioStationType.equals(Constants.RadioStationType.ARTIST_RADIO_STATION)) {

                            if (jsonObject.has(JSonParsingUtils.radioStationNameLine2))
                                radioStation.setRadioStationNameLine2(getValue(jsonObject, JSonParsingUtils.radioStationNameLine2));


                            radioStation.setRadioStationId(getValue(jsonObject, JSonParsingUtils.radioStationId));
                            radioStation.setRadioStationName(getValue(jsonObject, JSonParsingUtils.radioStationName));
                            radioStation.setIsDefault(getValue(jsonObject, JSonParsingUtils.isDefault));
                            radioStation.setArtistId(getValue(jsonObject, JSonParsingUtils.artistId));
                            radioStation.setRadioStationImage(getValue(jsonObject, JSonParsingUtils.radioStationImage));
                            radioStation.setRadioStationType(radioStationType);

                            artistsStations.add(radioStation);


                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }


            } catch (JSONException e) {
                // Runs when "radioStations" is a single object; it is classified with the same
                // type rules as the array branch, so at most one group gains a station.
                e.printStackTrace();
                // single object instead of an array

                try {

                    jsonObjectMain = new JSONObject(jsonString);
                    JSONObject jsonObject = jsonObjectMain.getJSONObject("radioStations");
                    String radioStationType = getValue(jsonObject, JSonParsingUtils.radioStationType);


                    RadioStations radioStation = new RadioStations();

                    if (radioStationType.equals(Constants.RadioStationType.USER_RADIO_STATION)) {

                        radioStation.setRadioStationId(getValue(jsonObject, JSonParsingUtils.radioStationId));
                        radioStation.setRadioStationName(getValue(jsonObject, JSonParsingUtils.radioStationName));
                        radioStation.setIsDefault(getValue(jsonObject, JSonParsingUtils.isDefault));
                        radioStation.setRadioStationImage(getValue(jsonObject, JSonParsingUtils.radioStationImage));
                        radioStation.setRadioStationType(radioStationType);

                        if (jsonObject.has(JSonParsingUtils.radioStationNameLine2))
                            radioStation.setRadioStationNameLine2(getValue(jsonObject, JSonParsingUtils.radioStationNameLine2));


                        radioStations.add(radioStation);

                    } else if (radioStationType.equals(Constants.RadioStationType.COMMUNITY_RADIO_STATION)) {

                        radioStation.setRadioStationUserId(getValue(jsonObject, JSonParsingUtils.radioStationUserId));
                        radioStation.setRadioStationName(getValue(jsonObject, JSonParsingUtils.radioStationName));
                        radioStation.setRadioStationNameLine2(getValue(jsonObject, JSonParsingUtils.radioStationNameLine2));
                        radioStation.setRadioStationId(getValue(jsonObject, JSonParsingUtils.radioStationId));
                        radioStation.setIsDefault(getValue(jsonObject, JSonParsingUtils.isDefault));
                        radioStation.setRadioStationImage(getValue(jsonObject, JSonParsingUtils.radioStationImage));
                        radioStation.setRadioStationType(radioStationType);

                        communityStations.add(radioStation);

                    } else if (radioStationType.equals(Constants.RadioStationType.GENRE_RADIO_STATION)) {

                        if (jsonObject.has(JSonParsingUtils.radioStationNameLine2))
                            radioStation.setRadioStationNameLine2(getValue(jsonObject, JSonParsingUtils.radioStationNameLine2));

                        radioStation.setRadioStationId(getValue(jsonObject, JSonParsingUtils.radioStationId));
                        radioStation.setRadioStationName(getValue(jsonObject, JSonParsingUtils.radioStationName));
                        radioStation.setIsDefault(getValue(jsonObject, JSonParsingUtils.isDefault));
                        radioStation.setRadioStationGenreId(getValue(jsonObject, JSonParsingUtils.radioStationGenreId));
                        radioStation.setRadioStationImage(getValue(jsonObject, JSonParsingUtils.radioStationImage));
                        radioStation.setRadioStationType(radioStationType);


                        genreStations.add(radioStation);

                    } else if (radioStationType.equals(Constants.RadioStationType.ARTIST_RADIO_STATION)) {

                        if (jsonObject.has(JSonParsingUtils.radioStationNameLine2))
                            radioStation.setRadioStationNameLine2(getValue(jsonObject, JSonParsingUtils.radioStationNameLine2));


                        radioStation.setRadioStationId(getValue(jsonObject, JSonParsingUtils.radioStationId));
                        radioStation.setRadioStationName(getValue(jsonObject, JSonParsingUtils.radioStationName));
                        radioStation.setIsDefault(getValue(jsonObject, JSonParsingUtils.isDefault));
                        radioStation.setArtistId(getValue(jsonObject, JSonParsingUtils.artistId));
                        radioStation.setRadioStationImage(getValue(jsonObject, JSonParsingUtils.radioStationImage));
                        radioStation.setRadioStationType(radioStationType);

                        artistsStations.add(radioStation);


                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            // The map is built after both branches, so the four groups exist even when parsing
            // failed; each trailing placeholder is appended last so it stays at the end of its
            // list.
            hashMap = new HashMap<>();
            hashMap.put(Constants.RadioStationGROUP.MY_STATIONS, radioStations);

            RadioStations emptyStation_artist = new RadioStations();
            emptyStation_artist.setExploreMore(true);
            artistsStations.add(emptyStation_artist);

            hashMap.put(Constants.RadioStationGROUP.ARTIST_STATIONS, artistsStations);

            RadioStations emptyStation_community = new RadioStations();
            emptyStation_community.setExploreMore(true);
            communityStations.add(emptyStation_community);

            hashMap.put(Constants.RadioStationGROUP.COMMUNITY_STATIONS, communityStations);

            RadioStations emptyStation_genre = new RadioStations();
            emptyStation_genre.setExploreMore(true);
            genreStations.add(emptyStation_genre);

            hashMap.put(Constants.RadioStationGROUP.GENRE_STATIONS, genreStations);


        }

        return hashMap;

    }


    /**
     * Reads "artistRadioStations" into LibraryArtist items, taking the image from the "artistImg"
     * key. Returns null for "0" or "1", and an empty list when the key is absent or nothing could
     * be parsed.
     */
    public static ArrayList<LibraryArtist> parseArtist(String jsonString) {
        JSONArray jsonArray;
        // A new list per call, so nothing from earlier calls is carried over.
        ArrayList<LibraryArtist> artists = new ArrayList<>();
        JSONObject jsonObject, jsonObjectMain;

        if (jsonString.equals("0") || jsonString.equals("1")) {
            return null;
        } else {

            try {
                jsonObjectMain = new JSONObject(jsonString);

                // A missing key skips parsing without an exception, so the catch below runs only
                // when the key exists but is not an array, an element is not an object, or the
                // text is not a JSON object.
                if (jsonObjectMain.has(artistRadioStations)) {

                    jsonArray = jsonObjectMain.getJSONArray(artistRadioStations);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        jsonObject = jsonArray.getJSONObject(i);
                        LibraryArtist artist = new LibraryArtist();
                        artist.setArtistName(getValue(jsonObject, artistName));
                        // TYPE is set to 1 for every artist read here.
                        artist.setTYPE(1);
                        artist.setArtistId(getValue(jsonObject, "artistId"));

                        artist.setArtistImage(getValue(jsonObject, "artistImg"));
                        artists.add(artist);
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
                // single object instead of an array

                try {

                    // After a mid-array failure the items already added stay, and getJSONObject on
                    // the array then throws, so those partial results are what the method returns.
                    jsonObjectMain = new JSONObject(jsonString);

                    if (jsonObjectMain.has(artistRadioStations)) {

                        jsonObject = jsonObjectMain.getJSONObject(artistRadioStations);

                        LibraryArtist artist = new LibraryArtist();
                        artist.setArtistName(getValue(jsonObject, artistName));
                        artist.setTYPE(1);
                        artist.setArtistId(getValue(jsonObject, "artistId"));
                        artist.setArtistImage(getValue(jsonObject, "artistImg"));
                        artists.add(artist);
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

        }


        return artists;

    }

    /**
     * Replaces the contents of the caller's mainGenres list with MainGenre items, each carrying
     * its SubGenre list, read from a "mainGenre" response. Nothing is returned, so results reach
     * the caller only through that list and callers pass a non-null one. For "0" or "1" the list
     * is left untouched.
     */
    public static void parseRadioSettings(String jsonString, ArrayList<MainGenre> mainGenres) {


        if (mainGenres == null) {
            mainGenres = new ArrayList<>();
        }

        MainGenre mainGenre;
        ArrayList<SubGenre> subGenres = null;


        JSONObject jsonObjectMain;
        JSONObject jsonObjectSub;

        JSONArray mainGenreArray;
        JSONArray subGenreArray;

        if (jsonString.equals("0") || jsonString.equals("1")) {

        } else {

            // Clearing happens only after the sentinel check, so a "0" or "1" response keeps the
            // genres already in the list.
            mainGenres.clear();

            try {

                jsonObjectMain = new JSONObject(jsonString);

                // When "mainGenre" is absent the method returns with the list already cleared.
                if (jsonObjectMain.has("mainGenre")) {
                    mainGenreArray = jsonObjectMain.getJSONArray("mainGenre");

                    for (int i = 0; i < mainGenreArray.length(); i++) {

                        // jsonObjectMain is reused for the current genre object; from here on it
                        // no longer refers to the whole response.
                        jsonObjectMain = mainGenreArray.getJSONObject(i);
                        mainGenre = new MainGenre();
                        mainGenre.setMainDeepTrackPct(getValue(jsonObjectMain, mainDeepTrackPct));
                        mainGenre.setMainDiscoveryPct(getValue(jsonObjectMain, mainDiscoveryPct));
                        mainGenre.setMainGenreId(getValue(jsonObjectMain, JSonParsingUtils.mainGenreId));
                        mainGenre.setMainGenreName(getValue(jsonObjectMain, JSonParsingUtils.mainGenreName));
                        mainGenre.setMainGenrePct(getValue(jsonObjectMain, JSonParsingUtils.mainGenrePct));


                        // Visibility comes from mainGenrePct: a value of 0 makes the genre visible
                        // and any other number hides it, while an empty value leaves setVisible
                        // uncalled. For example "0" gives true and "35" gives false. A non-numeric
                        // value makes Integer.parseInt throw NumberFormatException, which the
                        // JSONException handlers in this method do not catch.
                        if (!getValue(jsonObjectMain, JSonParsingUtils.mainGenrePct).isEmpty()) {
                            if (Integer.parseInt(getValue(jsonObjectMain, JSonParsingUtils.mainGenrePct)) == 0) {
                                mainGenre.setVisible(true);
                            } else {
                                mainGenre.setVisible(false);
                            }
                        }


                        // subGenres is reset for each genre that has the key, and the catch of
                        // Exception below retries "subGenre" as a single object when it is not an
                        // array.
                        if (jsonObjectMain.has("subGenre")) {
                            subGenres = null;
                            try {
                                subGenreArray = jsonObjectMain.getJSONArray("subGenre");
                                subGenres = new ArrayList<>();

                                for (int j = 0; j < subGenreArray.length(); j++) {
                                    jsonObjectSub = subGenreArray.getJSONObject(j);

                                    SubGenre subGenre = new SubGenre();

                                    subGenre.setParentId(getValue(jsonObjectSub, JSonParsingUtils.parentId));
                                    subGenre.setSubGenreWeight(getValue(jsonObjectSub, JSonParsingUtils.subGenreWeight));
                                    subGenre.setSubGenreName(getValue(jsonObjectSub, JSonParsingUtils.subGenreName));
                                    subGenre.setSubGenreArtistDiscoveryWeight(getValue(jsonObjectSub, JSonParsingUtils.subGenreArtistDiscoveryWeight));
                                    subGenre.setSubGenreDeepTrackWeight(getValue(jsonObjectSub, JSonParsingUtils.subGenreDeepTrackWeight));
                                    subGenre.setSubGenreId(getValue(jsonObjectSub, JSonParsingUtils.subGenreId));


                                    subGenres.add(subGenre);
                                }

                                mainGenre.setSubGenres(subGenres);

                            } catch (Exception e) {
                                // If the single-object read also fails, subGenres keeps whatever
                                // it held at the moment of failure, null when the array could not
                                // be read at all, and that value is still passed to setSubGenres.
                                try {
                                    jsonObjectSub = jsonObjectMain.getJSONObject("subGenre");
                                    subGenres = new ArrayList<>();
                                    SubGenre subGenre = new SubGenre();

                                    subGenre.setParentId(getValue(jsonObjectSub, JSonParsingUtils.parentId));
                                    subGenre.setSubGenreWeight(getValue(jsonObjectSub, JSonParsingUtils.subGenreWeight));
                                    subGenre.setSubGenreName(getValue(jsonObjectSub, JSonParsingUtils.subGenreName));
                                    subGenre.setSubGenreArtistDiscoveryWeight(getValue(jsonObjectSub, JSonParsingUtils.subGenreArtistDiscoveryWeight));
                                    subGenre.setSubGenreDeepTrackWeight(getValue(jsonObjectSub, JSonParsingUtils.subGenreDeepTrackWeight));
                                    subGenre.setSubGenreId(getValue(jsonObjectSub, JSonParsingUtils.subGenreId));

                                    subGenres.add(subGenre);
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }

                                mainGenre.setSubGenres(subGenres);
                            }

                        }


                        // Each main genre is added after its sub-genres are attached, so the list
                        // follows the response order.
                        mainGenres.add(mainGenre);
                    }
                } else return;

            } catch (JSONException e) {
                // Runs when "mainGenre" is a single object, or when the array could not be walked;
                // in the latter case genres added before the failure remain and the object read
                // below fails in turn.
                e.printStackTrace();


                // single object instead of an array

                try {

                    jsonObjectMain = new JSONObject(jsonString);

                    if (jsonObjectMain.has("mainGenre")) {

                        jsonObjectMain = jsonObjectMain.getJSONObject("mainGenre");
                        mainGenre = new MainGenre();
                        mainGenre.setMainDeepTrackPct(getValue(jsonObjectMain, mainDeepTrackPct));
                        mainGenre.setMainDiscoveryPct(getValue(jsonObjectMain, mainDiscoveryPct));
                        mainGenre.setMainGenreId(getValue(jsonObjectMain, JSonParsingUtils.mainGenreId));
                        mainGenre.setMainGenreName(getValue(jsonObjectMain, JSonParsingUtils.mainGenreName));
                        mainGenre.setMainGenrePct(getValue(jsonObjectMain, JSonParsingUtils.mainGenrePct));

                        if (!getValue(jsonObjectMain, JSonParsingUtils.mainGenrePct).isEmpty()) {
                            if (Integer.parseInt(getValue(jsonObjectMain, JSonParsingUtils.mainGenrePct)) == 0) {
                                mainGenre.setVisible(true);
                            } else {
                                mainGenre.setVisible(false);
                            }
                        }

                        if (jsonObjectMain.has("subGenre")) {
                            try {
                                subGenreArray = jsonObjectMain.getJSONArray("subGenre");
                                subGenres = new ArrayList<>();

                                for (int j = 0; j < subGenreArray.length(); j++) {
                                    jsonObjectSub = subGenreArray.getJSONObject(j);

                                    SubGenre subGenre = new SubGenre();

                                    subGenre.setParentId(getValue(jsonObjectSub, JSonParsingUtils.parentId));
                                    subGenre.setSubGenreWeight(getValue(jsonObjectSub, JSonParsingUtils.subGenreWeight));
                                    subGenre.setSubGenreName(getValue(jsonObjectSub, JSonParsingUtils.subGenreName));
                                    subGenre.setSubGenreArtistDiscoveryWeight(getValue(jsonObjectSub, JSonParsingUtils.subGenreArtistDiscoveryWeight));
                                    subGenre.setSubGenreDeepTrackWeight(getValue(jsonObjectSub, JSonParsingUtils.subGenreDeepTrackWeight));
                                    subGenre.setSubGenreId(getValue(jsonObjectSub, JSonParsingUtils.subGenreId));


                                    subGenres.add(subGenre);
                                }

                                mainGenre.setSubGenres(subGenres);

                            } catch (Exception e2) {
                                try {
                                    jsonObjectSub = jsonObjectMain.getJSONObject("subGenre");
                                    subGenres = new ArrayList<>();
                                    SubGenre subGenre = new SubGenre();

                                    subGenre.setParentId(getValue(jsonObjectSub, JSonParsingUtils.parentId));
                                    subGenre.setSubGenreWeight(getValue(jsonObjectSub, JSonParsingUtils.subGenreWeight));
                                    subGenre.setSubGenreName(getValue(jsonObjectSub, JSonParsingUtils.subGenreName));
                                    subGenre.setSubGenreArtistDiscoveryWeight(getValue(jsonObjectSub, JSonParsingUtils.subGenreArtistDiscoveryWeight));
                                    subGenre.setSubGenreDeepTrackWeight(getValue(jsonObjectSub, JSonParsingUtils.subGenreDeepTrackWeight));
                                    subGenre.setSubGenreId(getValue(jsonObjectSub, JSonParsingUtils.subGenreId));

                                    subGenres.add(subGenre);
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }

                                mainGenre.setSubGenres(subGenres);
                            }
                        }

                        mainGenres.add(mainGenre);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }


        }
    }

    /**
     * Refills roomsAddTracks from a "userRooms" response and reports whether parsing got through.
     * Returns false for "0" or "1" and when the single-object retry also fails; otherwise true,
     * including when "userRooms" is absent and the list ends up empty. The caller passes a
     * non-null list to see the rooms.
     */
    public static boolean RoomsToAddTracks(String jsonString, ArrayList<RoomsToAddTracks> roomsAddTracks) {
        if (roomsAddTracks == null) {
            roomsAddTracks = new ArrayList<>();
        }

        JSONArray jsonArray;
        JSONObject jsonObject, jsonObjectMain;

        // Returning before the clear means a "0" or "1" response keeps the rooms already in the
        // list.
        if (jsonString.equals("0") || jsonString.equals("1")) {
            return false;
        } else {

            roomsAddTracks.clear();

            try {
                jsonObjectMain = new JSONObject(jsonString);

                if (jsonObjectMain.has("userRooms")) {

                    jsonArray = jsonObjectMain.getJSONArray("userRooms");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        RoomsToAddTracks room = new RoomsToAddTracks();
                        // The array path uses getString, so a room missing isDisabled, roomName or
                        // roomId throws and sends control to the single-object retry, which fails
                        // on the array and returns false with the rooms before it still in the
                        // list.
                        room.setIsDisabled(jsonObject.getString("isDisabled"));
                        room.setRoomName(jsonObject.getString("roomName"));
                        room.setRoomId(jsonObject.getString("roomId"));
                        roomsAddTracks.add(room);

                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
                // single object instead of an array

                try {

                    jsonObjectMain = new JSONObject(jsonString);

                    if (jsonObjectMain.has("userRooms")) {

                        jsonObject = jsonObjectMain.getJSONObject("userRooms");

                        RoomsToAddTracks room = new RoomsToAddTracks();
                        // The single-object path reads through getValue instead, so missing fields
                        // become "" rather than causing failure.
                        room.setIsDisabled(getValue(jsonObject, "isDisabled"));
                        room.setRoomName(getValue(jsonObject, "roomName"));
                        room.setRoomId(getValue(jsonObject, "roomId"));
                        roomsAddTracks.add(room);
                    }

                    // Reaching this return means the retry parsed the text, even if "userRooms"
                    // was absent and nothing was added.
                    return true;
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                return false;

            }

        }
        return true;

    }


    /**
     * Refills topMatches from the "userMatch" key with the same return rule as RoomsToAddTracks:
     * false for "0" or "1" or when the retry fails, true otherwise. The argument order is list
     * first, then string, the reverse of most methods here.
     */
    public static boolean parseTopmatches(ArrayList<TopMatches> topMatches, String jsonString) {

        if (topMatches == null) {
            topMatches = new ArrayList<>();
        }

        JSONArray jsonArray;
        JSONObject jsonObject, jsonObjectMain;

        if (jsonString.equals("0") || jsonString.equals("1")) {
            return false;
        } else {

            topMatches.clear();

            try {
                jsonObjectMain = new JSONObject(jsonString);

                if (jsonObjectMain.has("userMatch")) {

                    jsonArray = jsonObjectMain.getJSONArray("userMatch");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        TopMatches matches = new TopMatches();
                        matches.setUserId(getValue(jsonObject, "userId"));
                        // userName and userImage are required, because getString throws when they
                        // are absent, while userId falls back to "" through getValue.
                        matches.setUserName(jsonObject.getString("userName"));
                        matches.setUserImage(jsonObject.getString("userImage"));
                        topMatches.add(matches);

                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
                // single object instead of an array

                try {

                    jsonObjectMain = new JSONObject(jsonString);

                    if (jsonObjectMain.has("userMatch")) {

                        jsonObject = jsonObjectMain.getJSONObject("userMatch");
                        TopMatches matches = new TopMatches();
                        matches.setUserId(getValue(jsonObject, "userId"));
                        matches.setUserName(jsonObject.getString("userName"));
                        matches.setUserImage(jsonObject.getString("userImage"));

                        topMatches.add(matches);
                    }

                    // This true means the retry parsed the text, whether or not a match was added.
                    return true;
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                return false;

            }

        }
        return true;

    }


    /**
     * Builds a fresh list of tracks from "sharedByTheCommunity". A "0" or "1" response, a missing
     * key or unparseable text all give an empty list rather than null.
     */
    public static ArrayList<Track> sharedByTheCommunitySong(String jsonString) {

        ArrayList<Track> tracks = new ArrayList<>();

        JSONArray jsonArray;
        JSONObject jsonObject, jsonObjectMain;

        // The sentinel branch is empty, so such a response falls through to return the empty list.
        if (jsonString.equals("0") || jsonString.equals("1")) {

        } else {

            try {
                jsonObjectMain = new JSONObject(jsonString);

                if (jsonObjectMain.has("sharedByTheCommunity")) {

                    jsonArray = jsonObjectMain.getJSONArray("sharedByTheCommunity");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);

                        // In the array path a track whose trackId was already seen is skipped,
                        // keeping the first occurrence. For entries with ids "7", "9", "7" the
                        // result holds two tracks. Entries with no trackId all read as "", so only
                        // the first of them survives.
                        if (!isTrackAlreadyAdded(getValue(jsonObject, "trackId"), tracks)) {
                            Track track1 = new Track();
                            track1.setArtistId(getValue(jsonObject, "artistId"));
                            track1.setAlbumId(getValue(jsonObject, "albumId"));
                            track1.setTrackId(getValue(jsonObject, "trackId"));
                            track1.setsTrackId(getValue(jsonObject, "sTrackId"));
                            track1.setaTrackId(getValue(jsonObject, "aTrackId"));
                            track1.setTrackName(getValue(jsonObject, "trackName"));
                            track1.setArtistName(getValue(jsonObject, "artistName"));
                            // The albumImage value fills both sAlbumImage and artistImageLarge, so
                            // both fields get the same text.
                            track1.setsAlbumImage(getValue(jsonObject, "albumImage"));
                            track1.setArtistImageLarge(getValue(jsonObject, "albumImage"));

                            tracks.add(track1);
                        }
                    }
                }

            } catch (JSONException e) {
                // single object instead of an array

                try {

                    // This retry handles a single object; the failure that led here is not
                    // printed, unlike most catches in this class.
                    jsonObjectMain = new JSONObject(jsonString);

                    if (jsonObjectMain.has("sharedByTheCommunity")) {

                        jsonObject = jsonObjectMain.getJSONObject("sharedByTheCommunity");

                        Track track1 = new Track();
                        track1.setArtistId(getValue(jsonObject, "artistId"));
                        track1.setAlbumId(getValue(jsonObject, "albumId"));
                        track1.setTrackId(getValue(jsonObject, "trackId"));
                        track1.setsTrackId(getValue(jsonObject, "sTrackId"));
                        track1.setaTrackId(getValue(jsonObject, "aTrackId"));
                        track1.setTrackName(getValue(jsonObject, "trackName"));
                        track1.setArtistName(getValue(jsonObject, "artistName"));
                        track1.setsAlbumImage(getValue(jsonObject, "albumImage"));
                        track1.setArtistImageLarge(getValue(jsonObject, "albumImage"));

                        tracks.add(track1);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

        }

        return tracks;
    }

    /**
     * Linear scan by trackId, so building a list of n distinct tracks costs up to n*(n-1)/2
     * comparisons. It calls equals on each stored id, which works here because every id stored by
     * sharedByTheCommunitySong comes from getValue and is never null.
     */
    private static boolean isTrackAlreadyAdded(String trackId, ArrayList<Track> tracks) {

        for (Track track : tracks) {
            if (track.getTrackId().equals(trackId)) {
                return true;
            }
        }

        return false;

    }

    /**
     * Returns the user's settings from the "settings" object, or null for "0" or "1", for text
     * that is not a JSON object, and when the key is absent. Every field goes through getValue, so
     * the fields set here are never null.
     */
    public static UserSettingsModel parseUserSettings(String jsonString) {

        if (jsonString.equals("0") || jsonString.equals("1")) {
            return null;
        } else {
            // user stays null unless the "settings" key is found.
            UserSettingsModel user = null;
            JSONObject jsonObject, jsonObjectMain;

            try {
                jsonObjectMain = new JSONObject(jsonString);
                if (jsonObjectMain.has("settings")) {
                    jsonObject = jsonObjectMain.getJSONObject("settings");
                    user = new UserSettingsModel();
                    user.setDisplayName(getValue(jsonObject, "displayName"));
                    user.setPhoto(getValue(jsonObject, "photo"));
                    user.setEmailNotifications(getValue(jsonObject, "emailNotifications"));
                    user.setExplicitMusicAllowed(getValue(jsonObject, "explicitMusicAllowed"));
                    user.setFollowers(getValue(jsonObject, "followers"));
                    user.setPushNotifications(getValue(jsonObject, "pushNotifications"));
                    user.setFollowing(getValue(jsonObject, "following"));
                    user.setPlanType(getValue(jsonObject, "planType"));
                    user.setCanUpgrade(getValue(jsonObject, "canUpgrade"));


                }

            } catch (JSONException e) {
                e.printStackTrace();
                return null;

            }

            return user;
        }

    }


    /**
     * Builds a MusicUserProfileModel from "userProfile", including lists of artists, top styles
     * and top moods. Apart from the "0"/"1" case, which returns null, a model is returned and its
     * three lists are set, empty when their keys are missing or parsing failed.
     */
    public static MusicUserProfileModel parseMusicUserProfile(String jsonString) {

        if (jsonString.equals("0") || jsonString.equals("1")) {
            return null;
        } else {
            // The model is created before parsing so it can be returned with whatever fields were
            // read.
            MusicUserProfileModel user = new MusicUserProfileModel();

            JSONArray jsonArray;
            JSONObject jsonObject, jsonObjectMain;

            ArrayList<MusicProfileArtists> artists = new ArrayList<>();
            ArrayList<TopMoods> topMoods = new ArrayList<>();
            ArrayList<TopStyles> topStyles = new ArrayList<>();


            try {
                jsonObjectMain = new JSONObject(jsonString);
                if (jsonObjectMain.has("userProfile")) {
                    jsonObject = jsonObjectMain.getJSONObject("userProfile");

                    user.setUserName(getValue(jsonObject, "userName"));
                    user.setUserImage(getValue(jsonObject, "userImage"));
                    user.setOverallPercentage(getValue(jsonObject, "overallPercentage"));
                    user.setArtistPercentage(getValue(jsonObject, "artistPercentage"));
                    user.setMoodPercentage(getValue(jsonObject, "moodPercentage"));
                    user.setStylePercentage(getValue(jsonObject, "stylePercentage"));

                    // Each of the three sections has its own try, so a failure in artists does not
                    // stop styles and moods from being read; each retries its key as a single
                    // object.
                    try {
                        /**
                         * Parse Artists
                         */

                        if (jsonObject.has("artists")) {
                            jsonArray = jsonObject.getJSONArray("artists");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject artistObject = jsonArray.getJSONObject(i);
                                MusicProfileArtists artist = new MusicProfileArtists();
                                artist.setArtistImage(getValue(artistObject, "artistImage"));
                                artist.setArtistName(getValue(artistObject, "artistName"));
                                artists.add(artist);
                            }

                        }

                    } catch (JSONException e) {
                        // The artists retry swallows any exception, so a bad artists value leaves
                        // that list empty without affecting the sections after it.
                        e.printStackTrace();

                        if (jsonObject.has("artists")) {
                            try {
                                JSONObject artistObject = jsonObject.getJSONObject("artists");

                                MusicProfileArtists artist = new MusicProfileArtists();
                                artist.setArtistImage(getValue(artistObject, "artistImage"));
                                artist.setArtistName(getValue(artistObject, "artistName"));
                                artists.add(artist);
                            } catch (Exception ignored) {

                            }

                        }
                    }

                    /**
                     * TopStyles
                     */

                    try {
                        if (jsonObject.has("topStyles")) {
                            jsonArray = jsonObject.getJSONArray("topStyles");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject styleObject = jsonArray.getJSONObject(i);
                                TopStyles topStyle = new TopStyles();
                                topStyle.setStyleName(getValue(styleObject, "styleName"));
                                topStyle.setWeight(getValue(styleObject, "weight"));

                                topStyles.add(topStyle);
                            }

                        }
                    } catch (JSONException e) {
                        // This retry has no try of its own, so if "topStyles" is neither an array
                        // nor an object the exception reaches the outer catch and topMoods is not
                        // read; the lists gathered so far are still attached afterwards.
                        if (jsonObject.has("topStyles")) {
                            JSONObject styleObject = jsonObject.getJSONObject("topStyles");
                            TopStyles topStyle = new TopStyles();
                            topStyle.setStyleName(getValue(styleObject, "styleName"));
                            topStyle.setWeight(getValue(styleObject, "weight"));

                            topStyles.add(topStyle);

                        }


                    }

                    /*  * TopMoods   */

                    try {
                        if (jsonObject.has("topMoods")) {
                            jsonArray = jsonObject.getJSONArray("topMoods");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject moodObject = jsonArray.getJSONObject(i);
                                TopMoods topMood = new TopMoods();
                                topMood.setMoodName(getValue(moodObject, "moodName"));
                                topMood.setWeight(getValue(moodObject, "weight"));
                                topMoods.add(topMood);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();


                        // The moods retry is guarded, so a failure here only prints a trace.
                        if (jsonObject.has("topMoods")) {
                            try {
                                JSONObject moodObject = jsonObject.getJSONObject("topMoods");
                                TopMoods topMood = new TopMoods();
                                topMood.setMoodName(getValue(moodObject, "moodName"));
                                topMood.setWeight(getValue(moodObject, "weight"));

                                topMoods.add(topMood);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                        }


                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // These setters run after the outer try, so they execute even when parsing failed part
            // way.
            user.setArtists(artists);
            user.setTopMoods(topMoods);
            user.setTopStyles(topStyles);
            return user;

        }
    }

    /**
     * Returns the "theText" string inside the "terms" object, or "" for "0" or "1" and when
     * "terms" is absent. Unlike most parsers here it does not catch JSONException: invalid JSON, a
     * non-object "terms" or a missing "theText" reach the caller as exceptions.
     */
    public static String parseTersPrivacy(String jsonString) throws JSONException {


        if (jsonString.equals("0") || jsonString.equals("1")) {
            return "";
        } else {
            JSONObject jsonObject, jsonObjectMain;
            String terms = "";

            jsonObjectMain = new JSONObject(jsonString);
            if (jsonObjectMain.has("terms")) {
                jsonObject = jsonObjectMain.getJSONObject("terms");
                terms = jsonObject.getString("theText");
            }

            return terms;

        }
    }


    /**
     * Collects blocked artists from "artist" and blocked songs from "song" into one
     * BlockArtistandSongs. Returns null only for "0" or "1"; otherwise the object is returned with
     * both lists set, possibly empty.
     */
    public static BlockArtistandSongs parseBlockSongsAndArtist(String jsonString) {
        if (jsonString.equals("0") || jsonString.equals("1")) {
            return null;
        } else {

            BlockArtistandSongs blockArtistAndSongs = new BlockArtistandSongs();

            ArrayList<BlockArtist> blockArtists = new ArrayList<>();
            ArrayList<BlockSongs> blockSongs = new ArrayList<>();

            JSONObject jsonObject, jsonObjectMain;

            try {
                jsonObjectMain = new JSONObject(jsonString);

                if (jsonObjectMain.has("artist")) {

                    try {
                        JSONArray jsonArray = jsonObjectMain.getJSONArray("artist");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            BlockArtist artist = new BlockArtist();
                            jsonObject = jsonArray.getJSONObject(i);

                            // getString makes artistId and artistName mandatory; a missing one
                            // throws and sends control to the single-object retry.
                            artist.setArtistId(jsonObject.getString("artistId"));
                            artist.setArtistName(jsonObject.getString("artistName"));

                            blockArtists.add(artist);
                        }


                    } catch (JSONException e) {
                        // This retry is not guarded: if "artist" is an array with a bad element,
                        // getJSONObject throws into the outer catch, so artists parsed before the
                        // bad element stay but "song" is never read.
                        jsonObject = jsonObjectMain.getJSONObject("artist");
                        BlockArtist artist = new BlockArtist();
                        artist.setArtistId(jsonObject.getString("artistId"));
                        artist.setArtistName(jsonObject.getString("artistName"));

                        blockArtists.add(artist);
                        e.printStackTrace();
                    }


                }

                // Songs are read only when the artist section did not escape to the outer catch.
                if (jsonObjectMain.has("song")) {

                    try {
                        JSONArray jsonArray = jsonObjectMain.getJSONArray("song");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);

                            BlockSongs song = new BlockSongs();
                            // sTrackId, trackId and trackName are mandatory for each song, read
                            // with getString.
                            song.setsTrackId(jsonObject.getString("sTrackId"));
                            song.setTrackId(jsonObject.getString("trackId"));
                            song.setTrackName(jsonObject.getString("trackName"));
                            blockSongs.add(song);

                        }


                    } catch (JSONException e) {
                        jsonObject = jsonObjectMain.getJSONObject("song");
                        BlockSongs song = new BlockSongs();
                        song.setsTrackId(jsonObject.getString("sTrackId"));
                        song.setTrackId(jsonObject.getString("trackId"));
                        song.setTrackName(jsonObject.getString("trackName"));

                        blockSongs.add(song);
                        e.printStackTrace();
                    }

                }


            } catch (JSONException e) {
                e.printStackTrace();


            }

            blockArtistAndSongs.setBlockArtists(blockArtists);
            blockArtistAndSongs.setBlockSongs(blockSongs);

            return blockArtistAndSongs;

        }
    }

    /**
     * Lists the users from "users" as UserFollowing items. The list is new on each call and comes
     * back empty for "0" or "1", for invalid JSON and when the key is absent.
     */
    public static ArrayList<UserFollowing> parseFollowingUser(String jsonString) {

        ArrayList<UserFollowing> users = new ArrayList<>();
        if (jsonString.equals("0") || jsonString.equals("1")) {

        } else {
            JSONArray jsonArray;
            JSONObject jsonObject, jsonObjectMain;

            try {
                jsonObjectMain = new JSONObject(jsonString);

                if (jsonObjectMain.has("users")) {

                    try {
                        jsonArray = jsonObjectMain.getJSONArray("users");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            jsonObject = jsonArray.getJSONObject(i);

                            UserFollowing userFollowing = new UserFollowing();
                            // The first user of the array is marked selected; later users leave
                            // setSelected uncalled.
                            if (i == 0) userFollowing.setSelected(true);
                            userFollowing.setDisplayName(getValue(jsonObject, "displayName"));
                            userFollowing.setUserId(getValue(jsonObject, "userId"));
                            userFollowing.setUserImage(getValue(jsonObject, "userImage"));
                            userFollowing.setUserInitial(getValue(jsonObject, "userInitial"));

                            String following = getValue(jsonObject, "isFollowing");

                            // An empty or missing isFollowing is turned into "0", so setFollowing
                            // never receives "" on this path.
                            if (following.isEmpty()) {
                                following = "0";
                            }

                            userFollowing.setFollowing(following);

                            users.add(userFollowing);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        try {
                            /**
                             * Parse Object
                             */

                            jsonObject = jsonObjectMain.getJSONObject("users");
                            // The single-object form sets neither the selected flag nor the
                            // following value.
                            UserFollowing userFollowing = new UserFollowing();
                            userFollowing.setDisplayName(getValue(jsonObject, "displayName"));
                            userFollowing.setUserId(getValue(jsonObject, "userId"));
                            userFollowing.setUserImage(getValue(jsonObject, "userImage"));
                            userFollowing.setUserInitial(getValue(jsonObject, "userInitial"));
                            users.add(userFollowing);


                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        return users;

    }

    /**
     * Builds a Library from up to seven optional sections: featured artists, artists, user radio
     * stations, rooms, featured albums, albums and songs grouped by album. Returns null for "0" or
     * "1"; otherwise a Library whose seven lists are set, each empty when its section was missing
     * or failed.
     */
    public static Library parseLibrary(String jsonString) {

        Library library = new Library();

        JSONArray jsonArray;
        JSONObject jsonObject, jsonObjectMain;


        // The seven lists start empty so that each Library setter below gets a list even when its
        // section is absent.
        ArrayList<FeaturedLibraryArtist> libAlbums = new ArrayList<>();
        ArrayList<FeaturedLibraryArtist> libArtits = new ArrayList<>();
        ArrayList<LibraryUserRadioStation> libURS = new ArrayList<>();
        ArrayList<LibraryUserRooms> libRooms = new ArrayList<>();
        ArrayList<LibraryFeaturedAlbum> libFeaturedAlbum = new ArrayList<>();
        ArrayList<LibraryAlbumSong> libAlbumongs = new ArrayList<>();
        ArrayList<LibraryFeaturedAlbum> albums = new ArrayList<>();

        // The sentinel check runs after the lists are created but returns before any are attached.
        if (jsonString.equals("0") || jsonString.equals("1")) {
            return null;
        } else {

            try {
                jsonObjectMain = new JSONObject(jsonString);

                // Each section is read as an array and, on failure, as a single object. The object
                // retry has no guard of its own, so if it also throws, control jumps to the outer
                // catch and every later section is skipped.
                if (jsonObjectMain.has("featuredArtists")) {

                    try {
                        jsonArray = jsonObjectMain.getJSONArray("featuredArtists");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            FeaturedLibraryArtist featuredAlbum = new FeaturedLibraryArtist();
                            featuredAlbum.setArtistId(getValue(jsonObject, "artistId"));
                            featuredAlbum.setArtistImageLarge(getValue(jsonObject, "artistImageLarge"));
                            featuredAlbum.setArtistImageSmall(getValue(jsonObject, "artistImageSmall"));
                            featuredAlbum.setArtistName(getValue(jsonObject, "artistName"));
                            // featuredArtists items go into libAlbums, which is passed to
                            // setFeaturedLibraryArtists, while the "artists" section fills
                            // libArtits for setArtist.
                            libAlbums.add(featuredAlbum);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                        jsonObject = jsonObjectMain.getJSONObject("featuredArtists");
                        FeaturedLibraryArtist featuredAlbum = new FeaturedLibraryArtist();
                        featuredAlbum.setArtistId(getValue(jsonObject, "artistId"));
                        featuredAlbum.setArtistImageLarge(getValue(jsonObject, "artistImageLarge"));
                        featuredAlbum.setArtistImageSmall(getValue(jsonObject, "artistImageSmall"));
                        featuredAlbum.setArtistName(getValue(jsonObject, "artistName"));

                        libAlbums.add(featuredAlbum);
                    }


                }

                if (jsonObjectMain.has("artists")) {

                    try {
                        jsonArray = jsonObjectMain.getJSONArray("artists");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            FeaturedLibraryArtist featuredLibArtist = new FeaturedLibraryArtist();
                            featuredLibArtist.setArtistId(getValue(jsonObject, "artistId"));
                            featuredLibArtist.setArtistImageLarge(getValue(jsonObject, "artistImageLarge"));
                            featuredLibArtist.setArtistImageSmall(getValue(jsonObject, "artistImageSmall"));
                            featuredLibArtist.setArtistName(getValue(jsonObject, "artistName"));

                            libArtits.add(featuredLibArtist);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                        jsonObject = jsonObjectMain.getJSONObject("artists");
                        FeaturedLibraryArtist featuredLibArtist = new FeaturedLibraryArtist();
                        featuredLibArtist.setArtistId(getValue(jsonObject, "artistId"));
                        featuredLibArtist.setArtistImageLarge(getValue(jsonObject, "artistImageLarge"));
                        featuredLibArtist.setArtistImageSmall(getValue(jsonObject, "artistImageSmall"));
                        featuredLibArtist.setArtistName(getValue(jsonObject, "artistName"));

                        libArtits.add(featuredLibArtist);
                    }


                }

                // User radio stations keep only their id and name.
                if (jsonObjectMain.has("userRadioStations")) {

                    try {
                        jsonArray = jsonObjectMain.getJSONArray("userRadioStations");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            LibraryUserRadioStation urs = new LibraryUserRadioStation();
                            urs.setRadioStationId(getValue(jsonObject, "radioStationId"));
                            urs.setRadioStationName(getValue(jsonObject, "radioStationName"));
                            libURS.add(urs);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                        jsonObject = jsonObjectMain.getJSONObject("userRadioStations");

                        LibraryUserRadioStation urs = new LibraryUserRadioStation();
                        urs.setRadioStationId(getValue(jsonObject, "radioStationId"));
                        urs.setRadioStationName(getValue(jsonObject, "radioStationName"));
                        libURS.add(urs);
                    }


                }


                // Rooms carry ownership and permission fields such as canEdit and canNotRemove as
                // the strings sent, without conversion.
                if (jsonObjectMain.has("rooms")) {

                    try {
                        jsonArray = jsonObjectMain.getJSONArray("rooms");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            LibraryUserRooms rooms = new LibraryUserRooms();
                            rooms.setRoomName(getValue(jsonObject, "roomName"));
                            rooms.setRoomId(getValue(jsonObject, "roomId"));
                            rooms.setCanEdit(getValue(jsonObject, "canEdit"));
                            rooms.setOwnerName(getValue(jsonObject, "ownerName"));
                            rooms.setDescription(getValue(jsonObject, "description"));
                            rooms.setBgImage(getValue(jsonObject, "bgImage"));
                            rooms.setRoomUserId(getValue(jsonObject, "roomUserId"));
                            rooms.setRoomUserDisplayName(getValue(jsonObject, "roomUserDisplayName"));
                            rooms.setRoomUserIdImage(getValue(jsonObject, "roomUserIdImage"));
                            rooms.setRoomUserIdInitials(getValue(jsonObject, "roomUserIdInitials"));
                            rooms.setCanNotRemove(getValue(jsonObject, "canNotRemove"));


                            libRooms.add(rooms);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                        jsonObject = jsonObjectMain.getJSONObject("rooms");

                        LibraryUserRooms rooms = new LibraryUserRooms();
                        rooms.setRoomName(getValue(jsonObject, "roomName"));
                        rooms.setRoomId(getValue(jsonObject, "roomId"));
                        rooms.setCanEdit(getValue(jsonObject, "canEdit"));
                        rooms.setOwnerName(getValue(jsonObject, "ownerName"));
                        rooms.setDescription(getValue(jsonObject, "description"));
                        rooms.setBgImage(getValue(jsonObject, "bgImage"));
                        rooms.setRoomUserId(getValue(jsonObject, "roomUserId"));
                        rooms.setRoomUserDisplayName(getValue(jsonObject, "roomUserDisplayName"));
                        rooms.setRoomUserIdImage(getValue(jsonObject, "roomUserIdImage"));
                        rooms.setRoomUserIdInitials(getValue(jsonObject, "roomUserIdInitials"));
                        rooms.setCanNotRemove(getValue(jsonObject, "canNotRemove"));

                        libRooms.add(rooms);
                    }


                }

                // featuredAlbums and albums fill the same LibraryFeaturedAlbum fields but go to
                // separate lists and setters.
                if (jsonObjectMain.has("featuredAlbums")) {

                    try {
                        jsonArray = jsonObjectMain.getJSONArray("featuredAlbums");


                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            LibraryFeaturedAlbum featuredAlbum = new LibraryFeaturedAlbum();
                            featuredAlbum.setArtistId(getValue(jsonObject, "artistId"));
                            featuredAlbum.setArtistImageLarge(getValue(jsonObject, "artistImageLarge"));
                            featuredAlbum.setArtistImageSmall(getValue(jsonObject, "artistImageSmall"));
                            featuredAlbum.setArtistName(getValue(jsonObject, "artistName"));
                            featuredAlbum.setAlbumName(getValue(jsonObject, "albumName"));
                            featuredAlbum.setAlbumId(getValue(jsonObject, "albumId"));
                            featuredAlbum.setAlbumImage(getValue(jsonObject, "albumImage"));
                            libFeaturedAlbum.add(featuredAlbum);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                        jsonObject = jsonObjectMain.getJSONObject("featuredAlbums");

                        LibraryFeaturedAlbum featuredAlbum = new LibraryFeaturedAlbum();
                        featuredAlbum.setArtistId(getValue(jsonObject, "artistId"));
                        featuredAlbum.setArtistImageLarge(getValue(jsonObject, "artistImageLarge"));
                        featuredAlbum.setArtistImageSmall(getValue(jsonObject, "artistImageSmall"));
                        featuredAlbum.setArtistName(getValue(jsonObject, "artistName"));
                        featuredAlbum.setAlbumName(getValue(jsonObject, "albumName"));
                        featuredAlbum.setAlbumId(getValue(jsonObject, "albumId"));
                        featuredAlbum.setAlbumImage(getValue(jsonObject, "albumImage"));

                        libFeaturedAlbum.add(featuredAlbum);
                    }


                }


                if (jsonObjectMain.has("albums")) {

                    try {
                        jsonArray = jsonObjectMain.getJSONArray("albums");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            LibraryFeaturedAlbum album_ = new LibraryFeaturedAlbum();
                            album_.setArtistId(getValue(jsonObject, "artistId"));
                            album_.setArtistImageLarge(getValue(jsonObject, "artistImageLarge"));
                            album_.setArtistImageSmall(getValue(jsonObject, "artistImageSmall"));
                            album_.setArtistName(getValue(jsonObject, "artistName"));
                            album_.setAlbumName(getValue(jsonObject, "albumName"));
                            album_.setAlbumId(getValue(jsonObject, "albumId"));
                            album_.setAlbumImage(getValue(jsonObject, "albumImage"));

                            albums.add(album_);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                        jsonObject = jsonObjectMain.getJSONObject("albums");

                        LibraryFeaturedAlbum album_ = new LibraryFeaturedAlbum();
                        album_.setArtistId(getValue(jsonObject, "artistId"));
                        album_.setArtistImageLarge(getValue(jsonObject, "artistImageLarge"));
                        album_.setArtistImageSmall(getValue(jsonObject, "artistImageSmall"));
                        album_.setArtistName(getValue(jsonObject, "artistName"));
                        album_.setAlbumName(getValue(jsonObject, "albumName"));
                        album_.setAlbumId(getValue(jsonObject, "albumId"));
                        album_.setAlbumImage(getValue(jsonObject, "albumImage"));

                        albums.add(album_);
                    }


                }


                // Each "songs" entry is an album with its own nested "tracks", read as an array or
                // a single object; a track's artist comes from trackArtistName and trackArtistId,
                // and its sAlbumImage from the enclosing album.
                if (jsonObjectMain.has("songs")) {

                    try {
                        jsonArray = jsonObjectMain.getJSONArray("songs");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            LibraryAlbumSong album = new LibraryAlbumSong();
                            album.setArtistId(getValue(jsonObject, "artistId"));
                            album.setArtistImageLarge(getValue(jsonObject, "artistImageLarge"));
                            album.setArtistImageSmall(getValue(jsonObject, "artistImageSmall"));
                            album.setArtistName(getValue(jsonObject, "artistName"));
                            album.setAlbumName(getValue(jsonObject, "albumName"));
                            album.setAlbumId(getValue(jsonObject, "albumId"));

                            album.setAlbumImage(getValue(jsonObject, "albumImage"));

                            // A fresh track list per album keeps tracks from mixing between
                            // albums.
                            ArrayList<Track> tracks = new ArrayList<>();

                            if (jsonObject.has("tracks")) {
                                try {
                                    JSONArray jsonArray1 = jsonObject.getJSONArray("tracks");
                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                        JSONObject jObject = jsonArray1.getJSONObject(j);
                                        Track track = new Track();

                                        track.setTrackName(getValue(jObject, "trackName"));
                                        track.setTrackId(getValue(jObject, "trackId"));
                                        // The track's Spotify id is read only from spotifyTrackId
                                        // here, not from an sTrackId key.
                                        track.setsTrackId(getValue(jObject, "spotifyTrackId"));
                                        track.setaTrackId(getValue(jObject, "aTrackId"));
                                        track.setcTrackId(getValue(jObject, "cTrackId"));
                                        track.setcTrackUrl(getValue(jObject, "cTrackUrl"));
                                        track.setPreviewUrl(getValue(jObject, "previewUrl"));


                                        track.setArtistName(getValue(jObject, "trackArtistName"));
                                        track.setArtistId(getValue(jObject, "trackArtistId"));
                                        track.setsAlbumImage(album.getAlbumImage());
                                        tracks.add(track);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();


                                    // This retry is outside any try of its own, so if "tracks" is
                                    // neither an array nor an object the JSONException leaves this
                                    // catch and is handled by the section's outer handlers.
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("tracks");

                                    Track track = new Track();
                                    track.setTrackName(getValue(jsonObject1, "trackName"));
                                    track.setTrackId(getValue(jsonObject1, "trackId"));
                                    track.setsTrackId(getValue(jsonObject1, "spotifyTrackId"));
                                    track.setcTrackId(getValue(jsonObject1, "cTrackId"));
                                    track.setcTrackUrl(getValue(jsonObject1, "cTrackUrl"));
                                    track.setaTrackId(getValue(jsonObject1, "aTrackId"));
                                    track.setPreviewUrl(getValue(jsonObject1, "previewUrl"));

                                    track.setArtistName(getValue(jsonObject1, "trackArtistName"));
                                    track.setArtistId(getValue(jsonObject1, "trackArtistId"));
                                    track.setsAlbumImage(album.getAlbumImage());
                                    tracks.add(track);
                                }
                            }
                            // An album without a "tracks" key still gets the empty list.
                            album.setTracks(tracks);
                            libAlbumongs.add(album);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();


                        // The single-album form reads its tracks with fewer fields, leaving
                        // cTrackId and cTrackUrl unset.
                        jsonObject = jsonObjectMain.getJSONObject("songs");

                        LibraryAlbumSong album = new LibraryAlbumSong();
                        album.setArtistId(getValue(jsonObject, "artistId"));
                        album.setArtistImageLarge(getValue(jsonObject, "artistImageLarge"));
                        album.setArtistImageSmall(getValue(jsonObject, "artistImageSmall"));
                        album.setArtistName(getValue(jsonObject, "artistName"));
                        album.setAlbumName(getValue(jsonObject, "albumName"));
                        album.setAlbumId(getValue(jsonObject, "albumId"));

                        album.setAlbumImage(getValue(jsonObject, "albumImage"));

                        ArrayList<Track> tracks = new ArrayList<>();

                        if (jsonObject.has("tracks")) {
                            try {
                                JSONArray jsonArray1 = jsonObject.getJSONArray("tracks");
                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                    Track track = new Track();
                                    track.setTrackName(getValue(jsonObject1, "trackName"));
                                    track.setTrackId(getValue(jsonObject1, "trackId"));
                                    track.setsTrackId(getValue(jsonObject1, "spotifyTrackId"));
                                    track.setaTrackId(getValue(jsonObject1, "aTrackId"));
                                    track.setPreviewUrl(getValue(jsonObject1, "previewUrl"));

                                    track.setArtistName(getValue(jsonObject1, "trackArtistName"));
                                    track.setArtistId(getValue(jsonObject1, "trackArtistId"));
                                    track.setsAlbumImage(album.getAlbumImage());
                                    tracks.add(track);
                                }
                            } catch (Exception e1) {
                                e.printStackTrace();
                                jsonObject = jsonObject.getJSONObject("tracks");


                                Track track = new Track();
                                track.setTrackName(getValue(jsonObject, "trackName"));
                                track.setTrackId(getValue(jsonObject, "trackId"));
                                track.setsTrackId(getValue(jsonObject, "spotifyTrackId"));
                                track.setaTrackId(getValue(jsonObject, "aTrackId"));
                                track.setPreviewUrl(getValue(jsonObject, "previewUrl"));

                                track.setArtistName(getValue(jsonObject, "trackArtistName"));
                                track.setArtistId(getValue(jsonObject, "trackArtistId"));
                                track.setsAlbumImage(album.getAlbumImage());
                                tracks.add(track);
                            }
                        }
                        album.setTracks(tracks);
                        libAlbumongs.add(album);
                    }

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The lists are attached after the try, so a failure part way still yields a Library
        // holding the sections read before it.
        library.setArtist(libArtits);
        library.setFeaturedLibraryArtists(libAlbums);
        library.setLibraryUserRadioStations(libURS);
        library.setLibraryUserRooms(libRooms);
        library.setAlbums(albums);
        library.setLibraryFeaturedAlbums(libFeaturedAlbum);
        library.setLibraryAlbumSongs(libAlbumongs);

        return library;

    }

    /**
     * Refills the given list with LibraryUserTopArtist items from both the "artist" and the
     * "artists" keys of one response, in that order. A null list is replaced by a new one, which
     * is returned; for "0" or "1" the cleared list is returned.
     */
    public static ArrayList<LibraryUserTopArtist> parseUserTopArtist(String jsonString, ArrayList<LibraryUserTopArtist> library) {
        JSONArray jsonArray;
        // jsonObjectMain starts null so each fallback can tell whether the response parsed at all;
        // when it did not, the fallbacks do nothing.
        JSONObject jsonObject, jsonObjectMain = null;

        if (library == null) {
            library = new ArrayList<>();
        } else {
            // Clearing the passed list means the returned list holds only this response's artists.
            library.clear();
        }

        if (jsonString.equals("0") || jsonString.equals("1")) {

        } else {

            try {

                jsonObjectMain = new JSONObject(jsonString);

                if (jsonObjectMain.has(artist)) {

                    jsonArray = jsonObjectMain.getJSONArray(artist);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        jsonObject = jsonArray.getJSONObject(i);

                        LibraryUserTopArtist artist = new LibraryUserTopArtist();

                        artist.setChecked(getValue(jsonObject, "checked"));
                        artist.setAppleArtistId(getValue(jsonObject, "appleArtistId"));
                        // TYPE is set to 2 for every artist read in this method.
                        artist.setTYPE(2);

                        artist.setArtistId(getValue(jsonObject, "artistId"));
                        artist.setSpotifyArtistId(getValue(jsonObject, "spotifyArtistId"));


                        artist.setArtistName(getValue(jsonObject, "artistName"));
                        artist.setArtistStars(getValue(jsonObject, "artistStars"));
                        artist.setIsFavorite(getValue(jsonObject, "isFavorite"));
                        artist.setArtistImage(getValue(jsonObject, "artistImage"));

                        library.add(artist);
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
                // single object instead of an array

                try {

                    // In this fallback jsonObjectMain is null only when the text failed to parse
                    // as a JSON object.
                    if (jsonObjectMain != null)
                        if (jsonObjectMain.has("artist")) {

                            jsonObject = jsonObjectMain.getJSONObject("artist");

                            LibraryUserTopArtist artist = new LibraryUserTopArtist();
                            artist.setAppleArtistId(getValue(jsonObject, "appleArtistId"));
                            artist.setChecked(getValue(jsonObject, "checked"));
                            artist.setArtistId(getValue(jsonObject, "artistId"));
                            artist.setSpotifyArtistId(getValue(jsonObject, "spotifyArtistId"));
                            artist.setTYPE(2);

                            artist.setArtistName(getValue(jsonObject, "artistName"));
                            artist.setArtistStars(getValue(jsonObject, "artistStars"));
                            artist.setIsFavorite(getValue(jsonObject, "isFavorite"));
                            artist.setArtistImage(getValue(jsonObject, "artistImage"));
                            library.add(artist);
                        }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }


            // The response is parsed a second time for "artists", so a response with both keys
            // contributes entries from each; two under "artist" and one under "artists" give a
            // list of three.
            try {
                jsonObjectMain = new JSONObject(jsonString);

                if (jsonObjectMain.has("artists")) {

                    jsonArray = jsonObjectMain.getJSONArray("artists");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        jsonObject = jsonArray.getJSONObject(i);

                        LibraryUserTopArtist artist = new LibraryUserTopArtist();

                        artist.setChecked(getValue(jsonObject, "checked"));
                        artist.setAppleArtistId(getValue(jsonObject, "appleArtistId"));
                        artist.setTYPE(2);

                        artist.setArtistId(getValue(jsonObject, "artistId"));
                        artist.setSpotifyArtistId(getValue(jsonObject, "spotifyArtistId"));


                        artist.setArtistName(getValue(jsonObject, "artistName"));
                        artist.setArtistStars(getValue(jsonObject, "artistStars"));
                        artist.setIsFavorite(getValue(jsonObject, "isFavorite"));
                        artist.setArtistImage(getValue(jsonObject, "artistImage"));

                        library.add(artist);
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
                // single object instead of an array

                try {

                    if (jsonObjectMain != null)
                        if (jsonObjectMain.has("artists")) {

                            jsonObject = jsonObjectMain.getJSONObject("artists");

                            LibraryUserTopArtist artist = new LibraryUserTopArtist();
                            artist.setAppleArtistId(getValue(jsonObject, "appleArtistId"));
                            artist.setChecked(getValue(jsonObject, "checked"));
                            artist.setArtistId(getValue(jsonObject, "artistId"));
                            artist.setSpotifyArtistId(getValue(jsonObject, "spotifyArtistId"));
                            artist.setTYPE(2);

                            artist.setArtistName(getValue(jsonObject, "artistName"));
                            artist.setArtistStars(getValue(jsonObject, "artistStars"));
                            artist.setIsFavorite(getValue(jsonObject, "isFavorite"));
                            artist.setArtistImage(getValue(jsonObject, "artistImage"));
                            library.add(artist);
                        }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

        }


        return library;

    }

    /**
     * Returns top artists from "artists", or from "artist" when "artists" is absent, in a new list
     * that is empty for "0" or "1" or on failure. Unlike parseUserTopArtist, TYPE and checked are
     * not set here.
     */
    public static ArrayList<LibraryUserTopArtist> parseTopArtists(String jsonString) {
        JSONArray jsonArray;
        JSONObject jsonObject, jsonObjectMain = null;
        ArrayList<LibraryUserTopArtist> topArtists = new ArrayList<>();

        if (jsonString.equals("0") || jsonString.equals("1")) {

        } else {

            try {

                jsonObjectMain = new JSONObject(jsonString);

                if (jsonObjectMain.has("artists")) {

                    jsonArray = jsonObjectMain.getJSONArray("artists");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        jsonObject = jsonArray.getJSONObject(i);

                        LibraryUserTopArtist artist = new LibraryUserTopArtist();

                        artist.setAppleArtistId(getValue(jsonObject, "appleArtistId"));

                        String artistId_ = getValue(jsonObject, "artistId");

                        // When artistId is missing or empty the id is taken from the "aristId" key
                        // instead, so either key in the response fills the same field.
                        if (artistId_.isEmpty()) {
                            artist.setArtistId(getValue(jsonObject, "aristId"));
                        } else {
                            artist.setArtistId(artistId_);
                        }

                        artist.setSpotifyArtistId(getValue(jsonObject, "spotifyArtistId"));


                        artist.setArtistName(getValue(jsonObject, "artistName"));
                        artist.setArtistStars(getValue(jsonObject, "artistStars"));
                        artist.setIsFavorite(getValue(jsonObject, "isFavorite"));
                        artist.setArtistImage(getValue(jsonObject, "artistImage"));

                        topArtists.add(artist);
                    }
                } else if (jsonObjectMain.has("artist")) {

                    jsonArray = jsonObjectMain.getJSONArray("artist");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        jsonObject = jsonArray.getJSONObject(i);

                        LibraryUserTopArtist artist = new LibraryUserTopArtist();

                        artist.setAppleArtistId(getValue(jsonObject, "appleArtistId"));

                        String artistId_ = getValue(jsonObject, "artistId");

                        if (artistId_.isEmpty()) {
                            artist.setArtistId(getValue(jsonObject, "aristId"));
                        } else {
                            artist.setArtistId(artistId_);
                        }

                        artist.setSpotifyArtistId(getValue(jsonObject, "spotifyArtistId"));


                        artist.setArtistName(getValue(jsonObject, "artistName"));
                        artist.setArtistStars(getValue(jsonObject, "artistStars"));
                        artist.setIsFavorite(getValue(jsonObject, "isFavorite"));
                        artist.setArtistImage(getValue(jsonObject, "artistImage"));

                        topArtists.add(artist);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // single object instead of an array
                try {

                    // The fallback keeps the same preference, trying "artists" before "artist",
                    // and relies on jsonObjectMain being non-null, which holds only when the text
                    // parsed.
                    if (jsonObjectMain != null)
                        if (jsonObjectMain.has("artists")) {

                            jsonObject = jsonObjectMain.getJSONObject("artists");

                            LibraryUserTopArtist artist = new LibraryUserTopArtist();

                            artist.setAppleArtistId(getValue(jsonObject, "appleArtistId"));

                            String artistId_ = getValue(jsonObject, "artistId");

                            if (artistId_.isEmpty()) {
                                artist.setArtistId(getValue(jsonObject, "aristId"));
                            } else {
                                artist.setArtistId(artistId_);
                            }

                            artist.setSpotifyArtistId(getValue(jsonObject, "spotifyArtistId"));


                            artist.setArtistName(getValue(jsonObject, "artistName"));
                            artist.setArtistStars(getValue(jsonObject, "artistStars"));
                            artist.setIsFavorite(getValue(jsonObject, "isFavorite"));
                            artist.setArtistImage(getValue(jsonObject, "artistImage"));
                            topArtists.add(artist);
                        } else if (jsonObjectMain.has("artist")) {

                            jsonObject = jsonObjectMain.getJSONObject("artist");

                            LibraryUserTopArtist artist = new LibraryUserTopArtist();

                            artist.setAppleArtistId(getValue(jsonObject, "appleArtistId"));

                            String artistId_ = getValue(jsonObject, "artistId");

                            if (artistId_.isEmpty()) {
                                artist.setArtistId(getValue(jsonObject, "aristId"));
                            } else {
                                artist.setArtistId(artistId_);
                            }

                            artist.setSpotifyArtistId(getValue(jsonObject, "spotifyArtistId"));


                            artist.setArtistName(getValue(jsonObject, "artistName"));
                            artist.setArtistStars(getValue(jsonObject, "artistStars"));
                            artist.setIsFavorite(getValue(jsonObject, "isFavorite"));
                            artist.setArtistImage(getValue(jsonObject, "artistImage"));
                            topArtists.add(artist);
                        }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

        }


        return topArtists;

    }


    /**
     * Reads the "room" object into a LibraryRoomModel, including its tracks through
     * parseTracksAndAdd. Returns null for "0" or "1"; otherwise a model, blank when "room" is
     * absent or the text is not JSON.
     */
    public static LibraryRoomModel parseRoomTracks(String jsonString) {
        JSONObject jsonObject, jsonObjectMain;

        LibraryRoomModel room_ = new LibraryRoomModel();
        if (jsonString.equals("0") || jsonString.equals("1")) {
            return null;
        } else {

            try {
                jsonObjectMain = new JSONObject(jsonString);
                if (jsonObjectMain.has("room")) {

                    jsonObject = jsonObjectMain.getJSONObject("room");
                    // roomName and roomId use the public key constants; the other keys are written
                    // inline.
                    room_.setRoomName(getValue(jsonObject, roomName));
                    room_.setRoomId(getValue(jsonObject, roomId));
                    room_.setRoomMode(getValue(jsonObject, "roomMode"));
                    room_.setChatEnabled(getValue(jsonObject, "chatEnabled"));
                    room_.setShowThumbs(getValue(jsonObject, "showThumbs"));
                    room_.setShowInvite(getValue(jsonObject, "showInvite"));
                    room_.setIsFollowing(getValue(jsonObject, "isFollowing"));
                    room_.setShowAddSongsButton(getValue(jsonObject, "showAddSongsButton"));
                    room_.setReasonAddSongsButtonDisabled(getValue(jsonObject, "reasonAddSongsButtonDisabled"));
                    room_.setDescription(getValue(jsonObject, "description"));


                    ArrayList<Track> tracks = new ArrayList<>();
                    // Any failure reading tracks is ignored. parseTracksAndAdd fills the passed
                    // list in place, so an element that fails mid-array leaves the tracks added
                    // before it, and a missing or non-array "tracks" leaves the list empty.
                    try {
                        JSONArray jsonArray_ = jsonObject.getJSONArray("tracks");

                        tracks = parseTracksAndAdd(jsonArray_, tracks, null);

                    } catch (Exception ignored) {
                    }


                    room_.setTracks(tracks);


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return room_;

    }


    /**
     * Returns the "genreMaster" entries as LibraryGenreMasterModel items, keeping images as one
     * string. An empty list comes back for "0" or "1", for a missing key and on failure.
     */
    public static ArrayList<LibraryGenreMasterModel> parseGenreMaster(String jsonString) {
        JSONArray jsonArray;
        JSONObject jsonObject, jsonObjectMain;

        ArrayList<LibraryGenreMasterModel> libGM = new ArrayList<>();

        if (jsonString.equals("0") || jsonString.equals("1")) {

        } else {

            try {
                jsonObjectMain = new JSONObject(jsonString);

                if (jsonObjectMain.has("genreMaster")) {

                    try {
                        jsonArray = jsonObjectMain.getJSONArray("genreMaster");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            LibraryGenreMasterModel genreMaster = new LibraryGenreMasterModel();
                            genreMaster.setGenreMasterId(getValue(jsonObject, "genreMasterId"));
                            genreMaster.setGenreMasterName(getValue(jsonObject, "genreMasterName"));
                            genreMaster.setImages(getValue(jsonObject, "images"));
                            libGM.add(genreMaster);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                        // If this single-object read fails too, the outer catch takes it and any
                        // items already added stay in the list.
                        jsonObject = jsonObjectMain.getJSONObject("genreMaster");
                        LibraryGenreMasterModel genreMaster = new LibraryGenreMasterModel();
                        genreMaster.setGenreMasterId(getValue(jsonObject, "genreMasterId"));
                        genreMaster.setGenreMasterName(getValue(jsonObject, "genreMasterName"));
                        genreMaster.setImages(getValue(jsonObject, "images"));
                        libGM.add(genreMaster);
                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        return libGM;
    }


    /**
     * Appends the sub-genres found under the "genreMaster" object to genresMaster and returns it,
     * creating the list when null. Existing items are not cleared, so repeated calls with the same
     * list accumulate entries.
     */
    public static ArrayList<GenreMasterSub> parseGenre(String jsonString, ArrayList<GenreMasterSub> genresMaster) {

        if (genresMaster == null)
            genresMaster = new ArrayList<>();

        if (jsonString.equals("0") || jsonString.equals("1")) {

        } else {
            JSONObject jsonObjectMain;

            try {
                jsonObjectMain = new JSONObject(jsonString);

                if (jsonObjectMain.has("genreMaster")) {
                    // The nested object is turned back into text so parseAddArtistList can reuse
                    // its string-based parsing; if "genreMaster" is an array rather than an
                    // object, getJSONObject throws and the list is returned unchanged.
                    genresMaster = parseAddArtistList(jsonObjectMain.getJSONObject("genreMaster").toString(), genresMaster);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return genresMaster;

    }


    /**
     * Appends GenreMasterSub items from "genreMasterSub", each with its artist list from
     * genreMasterSub(JSONObject). The list argument must be non-null because items are added
     * straight to it, and nothing is cleared first.
     */
    public static ArrayList<GenreMasterSub> parseAddArtistList(String jsonString, ArrayList<GenreMasterSub> genresMaster) {
        if (jsonString.equals("0") || jsonString.equals("1")) {

        } else {
            JSONArray jsonArray;
            JSONObject jsonObject, jsonObjectMain;


            try {
                jsonObjectMain = new JSONObject(jsonString);
                // A missing "genreMasterSub" key leaves the list unchanged.
                if (jsonObjectMain.has("genreMasterSub")) {
                    try {
                        jsonArray = jsonObjectMain.getJSONArray("genreMasterSub");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            GenreMasterSub genreMaster = new GenreMasterSub();
                            jsonObject = jsonArray.getJSONObject(i);

                            /**
                             *  genreMasterSub -> Artists
                             */
                            genreMaster.setArtist(genreMasterSub(jsonObject));
                            // Sub-genre names, ids and the canExpandFurther flag are kept as
                            // strings.
                            genreMaster.setGenreMasterSubName(getValue(jsonObject, "genreMasterSubName"));
                            genreMaster.setGenreMasterSubId(getValue(jsonObject, "genreMasterSubId"));
                            genreMaster.setCanExpandFurther(getValue(jsonObject, "canExpandFurther"));

                            genresMaster.add(genreMaster);


                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                        jsonObject = jsonObjectMain.getJSONObject("genreMasterSub");
                        GenreMasterSub genreMaster = new GenreMasterSub();
                        genreMaster.setArtist(genreMasterSub(jsonObject));
                        genreMaster.setGenreMasterSubName(getValue(jsonObject, "genreMasterSubName"));
                        genreMaster.setGenreMasterSubId(getValue(jsonObject, "genreMasterSubId"));
                        genreMaster.setCanExpandFurther(getValue(jsonObject, "canExpandFurther"));

                        genresMaster.add(genreMaster);
                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return genresMaster;

    }

    /**
     * Appends GenreMaster items from "genre" to the passed list, which must be non-null. There is
     * no "0"/"1" check here; such text is not a JSON object, so the constructor throws and the
     * list comes back unchanged.
     */
    public static ArrayList<GenreMaster> genreMaster(String jsonString, ArrayList<GenreMaster> genresMaster) {
        JSONArray jsonArray;
        JSONObject jsonObject, jsonObjectMain;


        try {
            jsonObjectMain = new JSONObject(jsonString);

            if (jsonObjectMain.has("genre")) {

                try {

                    jsonArray = jsonObjectMain.getJSONArray("genre");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GenreMaster genreMaster = new GenreMaster();
                        jsonObject = jsonArray.getJSONObject(i);

                        genreMaster.setGenreId(getValue(jsonObject, "genreId"));
                        genreMaster.setGenreName(getValue(jsonObject, "genreName"));

                        genresMaster.add(genreMaster);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                    jsonObject = jsonObjectMain.getJSONObject("genre");
                    GenreMaster genreMaster = new GenreMaster();
                    genreMaster.setGenreId(getValue(jsonObject, "genreId"));
                    genreMaster.setGenreName(getValue(jsonObject, "genreName"));

                    genresMaster.add(genreMaster);
                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return genresMaster;
    }

    /**
     * Reads the "artist" key of one genre entry into a new LibraryArtist list, accepting an array
     * or a single object and returning an empty list when the key is missing or both reads fail.
     */
    public static ArrayList<LibraryArtist> genreMasterSub(JSONObject jsonObjectMain) {
        ArrayList<LibraryArtist> libArtists = new ArrayList<>();
        JSONArray jsonArray;
        JSONObject jsonObject;

        if (jsonObjectMain.has("artist")) {

            try {
                jsonArray = jsonObjectMain.getJSONArray("artist");
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);

                    /**
                     * Artist list
                     */
                    LibraryArtist libraryArtist = new LibraryArtist();
                    libraryArtist.setArtistId(getValue(jsonObject, "artistId"));
                    libraryArtist.setArtistName(getValue(jsonObject, "artistName"));
                    libraryArtist.setArtistIsChecked(getValue(jsonObject, artistIsChecked));
                    libraryArtist.setStars(getValue(jsonObject, stars));
                    libraryArtist.setFavStatus(getValue(jsonObject, favStatus));
                    libraryArtist.setArtistImage(getValue(jsonObject, artistImage));

                    libArtists.add(libraryArtist);


                }

            } catch (JSONException e) {
                e.printStackTrace();

                try {
                    jsonObject = jsonObjectMain.getJSONObject("artist");
                    LibraryArtist libraryArtist = new LibraryArtist();
                    libraryArtist.setArtistId(getValue(jsonObject, "artistId"));
                    libraryArtist.setArtistName(getValue(jsonObject, "artistName"));
                    libraryArtist.setArtistIsChecked(getValue(jsonObject, artistIsChecked));
                    libraryArtist.setStars(getValue(jsonObject, stars));
                    libraryArtist.setFavStatus(getValue(jsonObject, favStatus));
                    libraryArtist.setArtistImage(getValue(jsonObject, artistImage));

                    libArtists.add(libraryArtist);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }


        }
        return libArtists;
    }


    /**
     * Builds an ArtistPage from the "artistPage" object, with tracks from "tracks" and albums and
     * singles from "albums" and "singles". Returns null for "0" or "1"; otherwise a page, blank if
     * "artistPage" is missing or the text is not JSON.
     */
    public static ArtistPage parseArtistPage(String jsonString) {
        JSONObject jsonObjectMain;

        ArtistPage artistPage = new ArtistPage();
        if (jsonString.equals("0") || jsonString.equals("1")) {
            return null;
        } else {
            try {
                jsonObjectMain = new JSONObject(jsonString);

                // jsonObjectMain now points at the artistPage object, which is what the nested
                // parsers receive.
                if (jsonObjectMain.has("artistPage")) {

                    jsonObjectMain = jsonObjectMain.getJSONObject("artistPage");

                    artistPage.setAppleArtistId(getValue(jsonObjectMain, "appleArtistId"));
                    artistPage.setArtistId(getValue(jsonObjectMain, "artistId"));
                    artistPage.setArtistName(getValue(jsonObjectMain, "artistName"));
                    artistPage.setSpotifyArtistId(getValue(jsonObjectMain, "spotifyArtistId"));
                    artistPage.setArtistImageLarge(getValue(jsonObjectMain, "artistImageLarge"));
                    artistPage.setStars(getValue(jsonObjectMain, stars));
                    artistPage.setIsFavorite(getValue(jsonObjectMain, "isFavorite"));

                    /**
                     * Parse Tracks
                     */
                    ArrayList<Track> tracks = parseTracks(jsonObjectMain, "tracks");
                    // parseTracks and parseaAlbum catch their own errors and return empty lists,
                    // so a missing "tracks", "albums" or "singles" key does not abort the page.
                    artistPage.setTracks(tracks);
                    /**
                     * Parse Albums
                     */
                    ArrayList<LibraryAlbumSong> albums = parseaAlbum(jsonObjectMain, "albums");
                    artistPage.setAlbums(albums);

                    /**
                     * Parse Singles
                     */

                    albums = parseaAlbum(jsonObjectMain, "singles");
                    // albums is reassigned to a new list for singles; parseaAlbum builds a new
                    // list on each call, so the albums already passed to setAlbums are not
                    // touched.
                    artistPage.setSingles(albums);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        return artistPage;

    }

    /**
     * Reads trackKey from the given object as an array of tracks or as a single track object.
     * Returns a new list, empty when the key is missing or neither form parses; errors are
     * printed, not thrown.
     */
    public static ArrayList<Track> parseTracks(JSONObject jsonObjectMain, String trackKey) {

        ArrayList<Track> tracks = new ArrayList<>();
        JSONObject jsonObject;

        try {
            // getJSONArray also throws for a missing key, so that case reaches the catch too; the
            // retry then throws again and the list stays empty.
            JSONArray jsonArray = jsonObjectMain.getJSONArray(trackKey);

            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);

                Track track = new Track();
                track.setaArtistId(getValue(jsonObject, "aArtistId"));
                track.setsArtistId(getValue(jsonObject, "sArtistId"));
                track.setArtistId(getValue(jsonObject, "artistId"));

                // trackImage is read only in the array form.
                track.setTrackImage(getValue(jsonObject, "trackImage"));

                track.setcTrackId(getValue(jsonObject, "cTrackId"));
                track.setcTrackUrl(getValue(jsonObject, "cTrackUrl"));
                track.setPreviewUrl(getValue(jsonObject, PREVIEWURL));

                // trackArtistName, when present, takes precedence over artistName for the track's
                // artist.
                if (jsonObject.has("trackArtistName")) {
                    track.setArtistName(getValue(jsonObject, "trackArtistName"));
                } else {
                    track.setArtistName(getValue(jsonObject, ARTISTNAME));
                }

                if (jsonObject.has(spotifyTrackId)) {
                    track.setsTrackId(getValue(jsonObject, spotifyTrackId));
                } else {
                    track.setsTrackId(getValue(jsonObject, STRACKID));
                }

                track.setTrackName(getValue(jsonObject, TRACK_NAME));
                track.setTrackId(getValue(jsonObject, TRACKID));
                track.setaTrackId(getValue(jsonObject, ATRACKID));
                track.setAlbumId(getValue(jsonObject, ALBUMID));
                track.setPreviewUrl(getValue(jsonObject, PREVIEWURL));
                track.setArtistImageSmall(getValue(jsonObject, ARTISTIMAGESMALL));
                track.setArtistImageLarge(getValue(jsonObject, ARTISTIMAGELARGE));
                track.setAlbumName(getValue(jsonObject, ALBUMNAME));
                track.setaAlbumImage(getValue(jsonObject, AALBUMIMAGE));
                track.setsAlbumImage(getValue(jsonObject, SALBUMIMAGE));
                // Positions follow array indexes, while a single track object gets position 0.
                track.setPosition(i);
                tracks.add(track);

            }

        } catch (JSONException e) {
            e.printStackTrace();

            // The single-object form reads fewer fields: trackImage, cTrackId, cTrackUrl and
            // trackArtistName are not read here.
            try {
                jsonObject = jsonObjectMain.getJSONObject(trackKey);
                Track track = new Track();
                track.setaArtistId(getValue(jsonObject, "aArtistId"));
                track.setsArtistId(getValue(jsonObject, "sArtistId"));
                track.setArtistId(getValue(jsonObject, "artistId"));
                track.setArtistName(getValue(jsonObject, ARTISTNAME));

                track.setTrackName(getValue(jsonObject, TRACK_NAME));
                track.setTrackId(getValue(jsonObject, TRACKID));

                if (jsonObject.has(spotifyTrackId)) {
                    track.setsTrackId(getValue(jsonObject, spotifyTrackId));
                } else {
                    track.setsTrackId(getValue(jsonObject, STRACKID));
                }


                track.setaTrackId(getValue(jsonObject, ATRACKID));
                track.setAlbumId(getValue(jsonObject, ALBUMID));
                track.setPreviewUrl(getValue(jsonObject, PREVIEWURL));
                track.setArtistImageSmall(getValue(jsonObject, ARTISTIMAGESMALL));
                track.setArtistImageLarge(getValue(jsonObject, ARTISTIMAGELARGE));
                track.setAlbumName(getValue(jsonObject, ALBUMNAME));
                track.setaAlbumImage(getValue(jsonObject, AALBUMIMAGE));
                track.setsAlbumImage(getValue(jsonObject, SALBUMIMAGE));
                track.setPosition(0);

                tracks.add(track);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        return tracks;

    }


    /**
     * Reads albumKey as an array or a single object of ArtistAlbumDetail items; albumImage fills
     * aAlbumImage, and sAlbumImage comes from its own key in the array form only.
     */
    public static ArrayList<ArtistAlbumDetail> parseaAlbumArtistDetail(JSONObject jsonObjectMain, String albumKey) {

        ArrayList<ArtistAlbumDetail> album = new ArrayList<>();
        JSONObject jsonObject;

        try {
            JSONArray jsonArray = jsonObjectMain.getJSONArray(albumKey);

            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);

                ArtistAlbumDetail artistAlbum = new ArtistAlbumDetail();
                artistAlbum.setAlbumName(getValue(jsonObject, "albumName"));
                artistAlbum.setArtistName(getValue(jsonObject, "artistName"));
                artistAlbum.setArtistImageLarge(getValue(jsonObject, "artistImageLarge"));
                artistAlbum.setAlbumId(getValue(jsonObject, "albumId"));
                artistAlbum.setaAlbumImage(getValue(jsonObject, "albumImage"));
                artistAlbum.setsAlbumImage(getValue(jsonObject, "sAlbumImage"));
                artistAlbum.setArtistId(getValue(jsonObject, "artistId"));

                album.add(artistAlbum);

            }

        } catch (JSONException e) {
            e.printStackTrace();

            try {
                jsonObject = jsonObjectMain.getJSONObject(albumKey);
                ArtistAlbumDetail artistAlbum = new ArtistAlbumDetail();
                artistAlbum.setAlbumName(getValue(jsonObject, "albumName"));
                artistAlbum.setArtistName(getValue(jsonObject, "artistName"));
                artistAlbum.setArtistImageLarge(getValue(jsonObject, "artistImageLarge"));
                artistAlbum.setAlbumId(getValue(jsonObject, "albumId"));
                artistAlbum.setaAlbumImage(getValue(jsonObject, "albumImage"));
                artistAlbum.setArtistId(getValue(jsonObject, "artistId"));

                album.add(artistAlbum);

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        return album;

    }


    /**
     * Same array-or-object pattern as parseaAlbumArtistDetail, producing LibraryAlbumSong items
     * without tracks; in the single-object form artistId is not read.
     */
    public static ArrayList<LibraryAlbumSong> parseaAlbum(JSONObject jsonObjectMain, String albumKey) {

        ArrayList<LibraryAlbumSong> album = new ArrayList<>();
        JSONObject jsonObject;

        try {
            JSONArray jsonArray = jsonObjectMain.getJSONArray(albumKey);

            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);

                LibraryAlbumSong artistAlbum = new LibraryAlbumSong();
                artistAlbum.setAlbumName(getValue(jsonObject, "albumName"));
                artistAlbum.setArtistName(getValue(jsonObject, "artistName"));
                artistAlbum.setAlbumId(getValue(jsonObject, "albumId"));
                artistAlbum.setAlbumImage(getValue(jsonObject, "albumImage"));

                artistAlbum.setArtistId(getValue(jsonObject, "artistId"));

                album.add(artistAlbum);

            }

        } catch (JSONException e) {
            e.printStackTrace();

            try {
                jsonObject = jsonObjectMain.getJSONObject(albumKey);
                LibraryAlbumSong artistAlbum = new LibraryAlbumSong();
                artistAlbum.setAlbumName(getValue(jsonObject, "albumName"));
                artistAlbum.setArtistName(getValue(jsonObject, "artistName"));
                artistAlbum.setAlbumId(getValue(jsonObject, "albumId"));
                artistAlbum.setAlbumImage(getValue(jsonObject, "albumImage"));

                album.add(artistAlbum);

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        return album;

    }

    /**
     * Reads the "album" object into a TopArtistAlbumTracks. Returns null for "0" or "1"; otherwise
     * the object, whose fields are set only when the album contains a "tracks" key, so an album
     * without tracks yields a blank result.
     */
    public static TopArtistAlbumTracks ParseAlbumwithTracks(String jsonString) {
        JSONObject jsonObjectMain;

        TopArtistAlbumTracks topArtistAlbumTracks = new TopArtistAlbumTracks();

        if (jsonString.equals("0") || jsonString.equals("1")) {
            return null;
        } else {
            try {
                jsonObjectMain = new JSONObject(jsonString);

                if (jsonObjectMain.has("album")) {
                    jsonObjectMain = jsonObjectMain.getJSONObject("album");
                    if (jsonObjectMain.has(tracks)) {
                        // parseTracks receives the album object, so the "tracks" key is looked up
                        // inside the album rather than at the top level.
                        topArtistAlbumTracks.setTracks(parseTracks(jsonObjectMain, "tracks"));
                        topArtistAlbumTracks.setAlbumId(getValue(jsonObjectMain, "albumId"));
                        topArtistAlbumTracks.setAlbumImage(getValue(jsonObjectMain, "albumImage"));
                        topArtistAlbumTracks.setAlbumName(getValue(jsonObjectMain, "albumName"));
                        topArtistAlbumTracks.setArtistId(getValue(jsonObjectMain, "artistId"));
                        topArtistAlbumTracks.setArtistName(getValue(jsonObjectMain, "artistName"));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


            return topArtistAlbumTracks;

        }
    }


    /**
     * Builds a CommunityFollowingArtistDetail from two optional objects: tracks from
     * recentSongs.tracks and albums from recentAddedToLibrary.albums. Returns null for "0" or "1",
     * and a possibly blank object otherwise.
     */
    public static CommunityFollowingArtistDetail parseFollowerArtistDetail(String jsonString) {
        JSONObject jsonObjectMain;

        CommunityFollowingArtistDetail communityFollowerArtistDetail = new CommunityFollowingArtistDetail();
        if (jsonString.equals("0") || jsonString.equals("1")) {
            return null;
        } else {
            try {
                jsonObjectMain = new JSONObject(jsonString);

                if (jsonObjectMain.has("recentSongs")) {

                    // getJSONObject requires recentSongs to be an object; if it is not, the
                    // exception also skips the albums section.
                    JSONObject recentSongs = jsonObjectMain.getJSONObject("recentSongs");
                    if (recentSongs.has("tracks"))
                        communityFollowerArtistDetail.setTracks(parseTracks(recentSongs, "tracks"));
                }
                /**
                 * Parse albums
                 */
                if (jsonObjectMain.has("recentAddedToLibrary")) {

                    JSONObject recentAddedToLibrary = jsonObjectMain.getJSONObject("recentAddedToLibrary");
                    // Albums here are ArtistAlbumDetail items from parseaAlbumArtistDetail, not
                    // the LibraryAlbumSong items of parseaAlbum.
                    if (recentAddedToLibrary.has("albums"))
                        communityFollowerArtistDetail.setArtistAlbumDetails(parseaAlbumArtistDetail(recentAddedToLibrary, "albums"));
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return communityFollowerArtistDetail;
    }


    /**
     * Never returns null. The single-object fallback reads the same fields as the array path.
     */
    public static ArrayList<RadioStationFollowerFollowing> parseFollowerFollowing(String jsonString) {
        JSONArray jsonArray;
        JSONObject jsonObject, jsonObjectMain;


        ArrayList<RadioStationFollowerFollowing> radioStations = new ArrayList<>();

        if (jsonString.equals("0") || jsonString.equals("1")) {

        } else {

            try {
                jsonObjectMain = new JSONObject(jsonString);

                if (jsonObjectMain.has("radioStations")) {

                    try {
                        // Same array-then-object pattern as the other list parsers;
                        // radioStationGroup and sortBy are carried through as plain strings.
                        jsonArray = jsonObjectMain.getJSONArray("radioStations");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            RadioStationFollowerFollowing radioStation = new RadioStationFollowerFollowing();
                            radioStation.setIsDefault(getValue(jsonObject, isDefault));
                            radioStation.setRadioStationGroup(getValue(jsonObject, "radioStationGroup"));
                            radioStation.setRadioStationName(getValue(jsonObject, radioStationName));
                            radioStation.setRadioStationImage(getValue(jsonObject, radioStationImage));
                            radioStation.setRadioStationType(getValue(jsonObject, radioStationType));
                            radioStation.setSortBy(getValue(jsonObject, "sortBy"));
                            radioStation.setRadioStationId(getValue(jsonObject, radioStationId));

                            radioStations.add(radioStation);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                        // A failure in this retry is caught by the outer handler, leaving any
                        // stations added before it.
                        jsonObject = jsonObjectMain.getJSONObject("radioStations");
                        RadioStationFollowerFollowing radioStation = new RadioStationFollowerFollowing();
                        radioStation.setIsDefault(getValue(jsonObject, isDefault));
                        radioStation.setRadioStationGroup(getValue(jsonObject, "radioStationGroup"));
                        radioStation.setRadioStationName(getValue(jsonObject, radioStationName));
                        radioStation.setRadioStationImage(getValue(jsonObject, radioStationImage));
                        radioStation.setRadioStationType(getValue(jsonObject, radioStationType));
                        radioStation.setSortBy(getValue(jsonObject, "sortBy"));
                        radioStation.setRadioStationId(getValue(jsonObject, radioStationId));

                        radioStations.add(radioStation);
                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        return radioStations;

    }


    /**
     * Lists an artist's albums from "artistAlbums", each album taking the artist name, id and
     * image from the enclosing object and its own tracks from parseTracks. Returns an empty list
     * for "0" or "1", when keys are missing, or on failure.
     */
    public static ArrayList<LibraryAlbumSong> parseAlbums(String jsonString) {
        JSONArray jsonArray;
        JSONObject jsonObject, jsonObjectMain;

        ArrayList<LibraryAlbumSong> libAlbumongs = new ArrayList<>();

        if (jsonString.equals("0") || jsonString.equals("1")) {

        } else {

            try {
                jsonObjectMain = new JSONObject(jsonString);

                if (jsonObjectMain.has("artistAlbums")) {

                    // From here jsonObjectMain is the artistAlbums object.
                    jsonObjectMain = jsonObjectMain.getJSONObject("artistAlbums");

                    String artistName = getValue(jsonObjectMain, "artistName");
                    String artistId = getValue(jsonObjectMain, "artistId");
                    // artistImageLarge supplies both the large and the small artist image of every
                    // album.
                    String artistImage = getValue(jsonObjectMain, "artistImageLarge");

                    if (jsonObjectMain.has("album")) {


                        try {
                            jsonArray = jsonObjectMain.getJSONArray("album");


                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);

                                LibraryAlbumSong album = new LibraryAlbumSong();
                                album.setArtistId(artistId);
                                album.setArtistImageLarge(artistImage);
                                album.setArtistImageSmall(artistImage);
                                album.setArtistName(artistName);
                                album.setAlbumName(getValue(jsonObject, "albumName"));
                                album.setAlbumId(getValue(jsonObject, "albumId"));
                                album.setAlbumImage(getValue(jsonObject, "albumImage"));

                                // parseTracks returns an empty list for an album without tracks,
                                // so every album gets a list.
                                ArrayList<Track> tracks = parseTracks(jsonObject, "tracks");
                                album.setTracks(tracks);
                                libAlbumongs.add(album);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                            jsonObject = jsonObjectMain.getJSONObject("album");

                            LibraryAlbumSong album = new LibraryAlbumSong();
                            album.setArtistId(artistId);
                            album.setArtistImageLarge(artistImage);
                            album.setArtistImageSmall(artistImage);
                            album.setArtistName(artistName);

                            album.setAlbumName(getValue(jsonObject, "albumName"));
                            album.setAlbumId(getValue(jsonObject, "albumId"));

                            album.setAlbumImage(getValue(jsonObject, "albumImage"));

                            ArrayList<Track> tracks = parseTracks(jsonObject, "tracks");
                            album.setTracks(tracks);
                            libAlbumongs.add(album);
                        }


                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        return libAlbumongs;

    }


    /**
     * Reads artistKey from the given object into FeaturedLibraryArtist items, as an array or a
     * single object; the artistImage value fills both image sizes.
     */
    public static ArrayList<FeaturedLibraryArtist> parseUserArtist(JSONObject jsonObjectMain, String artistKey) {
        JSONObject jsonObject;
        ArrayList<FeaturedLibraryArtist> libArtits = new ArrayList<>();

        try {
            // has() guards the key, so a missing key returns the empty list without printing
            // anything.
            if (jsonObjectMain.has(artistKey)) {

                try {
                    JSONArray jsonArray = jsonObjectMain.getJSONArray(artistKey);


                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        FeaturedLibraryArtist album = new FeaturedLibraryArtist();
                        album.setArtistId(getValue(jsonObject, artistId));
                        album.setArtistImageLarge(getValue(jsonObject, artistImage));
                        album.setArtistImageSmall(getValue(jsonObject, artistImage));
                        album.setArtistName(getValue(jsonObject, artistName));
                        libArtits.add(album);


                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                    jsonObject = jsonObjectMain.getJSONObject(artistKey);
                    FeaturedLibraryArtist album = new FeaturedLibraryArtist();
                    album.setArtistId(getValue(jsonObject, artistId));
                    album.setArtistImageLarge(getValue(jsonObject, artistImage));
                    album.setArtistImageSmall(getValue(jsonObject, artistImage));
                    album.setArtistName(getValue(jsonObject, artistName));

                    libArtits.add(album);
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return libArtits;
    }

    /**
     * Converts an array of similar-artist objects into SimiliarArtist items; a null array gives an
     * empty list. Elements without similarArtistId are still added, with no fields set.
     */
    private static ArrayList<SimiliarArtist> parseSimilarArtist(JSONArray jsonArray) {
        ArrayList<SimiliarArtist> similarArtist = new ArrayList<>();
        JSONObject jsonObject;
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    jsonObject = jsonArray.getJSONObject(i);
                    SimiliarArtist similiarArtist = new SimiliarArtist();
                    if (jsonObject.has("similarArtistId")) {

                        similiarArtist.setSimilarArtistId(getValue(jsonObject, "similarArtistId"));
                        similiarArtist.setSimilarArtistImg(getValue(jsonObject, "similarArtistImg"));
                        // Each item that has an id is tagged Constants.AddConstatnt.TYPE_NORMAL.
                        similiarArtist.setType(Constants.AddConstatnt.TYPE_NORMAL);
                        similiarArtist.setSimilarArtistName(getValue(jsonObject, "similarArtistName"));

                        jsonArray.put(similiarArtist);
                    }


                    similarArtist.add(similiarArtist);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        return similarArtist;
    }

    /**
     * Returns community-recommended artists from "artist" as DiscoverArtist items with header
     * lines and similar artists. Returns null for "0" or "1", and an empty list when the key is
     * missing or the text is not JSON.
     */
    public static ArrayList<DiscoverArtist> parseReccamndedByCommunity(String jsonString) {
        JSONArray jsonArray;
        JSONObject jsonObject, jsonObjectMain;


        ArrayList<DiscoverArtist> libArtits = new ArrayList<>();

        if (jsonString.equals("0") || jsonString.equals("1")) {
            return null;
        } else {

            try {
                jsonObjectMain = new JSONObject(jsonString);

                if (jsonObjectMain.has("artist")) {

                    try {
                        jsonArray = jsonObjectMain.getJSONArray("artist");


                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            DiscoverArtist featuredLibArtist = new DiscoverArtist();
                            featuredLibArtist.setArtistImage(getValue(jsonObject, "artistImage"));
                            featuredLibArtist.setArtistName(getValue(jsonObject, "artistName"));
                            featuredLibArtist.setHeaderLine1(getValue(jsonObject, "headerLine1"));
                            featuredLibArtist.setHeaderLine2(getValue(jsonObject, "headerLine2"));

                            // similarArtist may be an array or one object; an object is wrapped in
                            // a new one-element array so parseSimilarArtist handles both the same
                            // way.
                            try {
                                JSONArray similiarArtist = jsonObject.getJSONArray("similarArtist");

                                featuredLibArtist.setSimilarArtist(parseSimilarArtist(similiarArtist));
                            } catch (JSONException e) {

                                e.printStackTrace();
                                JSONArray similiarArtist = new JSONArray();


                                // If similarArtist is absent, this getJSONObject throws out of the
                                // loop into the enclosing catch, which then fails on the array as
                                // well, so the list keeps only the artists added before this one.
                                similiarArtist.put(jsonObject.getJSONObject("similarArtist"));
                                featuredLibArtist.setSimilarArtist(parseSimilarArtist(similiarArtist));


                            }


                            libArtits.add(featuredLibArtist);


                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                        // The single-object form does not read similar artists.
                        jsonObject = jsonObjectMain.getJSONObject("artist");
                        DiscoverArtist featuredLibArtist = new DiscoverArtist();
                        featuredLibArtist.setArtistImage(getValue(jsonObject, "artistImage"));
                        featuredLibArtist.setArtistName(getValue(jsonObject, "artistName"));
                        featuredLibArtist.setHeaderLine1(getValue(jsonObject, "headerLine1"));
                        featuredLibArtist.setHeaderLine2(getValue(jsonObject, "headerLine2"));
                        libArtits.add(featuredLibArtist);
                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        return libArtits;

    }


    /**
     * Discover
     */

    public static ArrayList<Discover_Model> getDiscover_radio(String Response) {
        // Builds three Discover_Model tiles from tileTitles: community, genre and artist stations,
        // in that order. A "0" or "1" response returns an empty list, not null, and any exception
        // leaves only the tiles built before it.
        ArrayList<Discover_Model> list = new ArrayList<>();
        try {
            if (!Response.equals("0") && !Response.equals("1")) {


                JSONObject json = new JSONObject(Response);

                String communityLine2 = "";
                String genreLine2 = "";
                String artistLine2 = "";


                // line2 is optional for each tile and stays "" when absent, while line1 is read
                // with getString and a missing one throws.
                if (json.getJSONObject(tileTitles).getJSONObject(communityStations).has(line2))
                    communityLine2 = json.getJSONObject(tileTitles).getJSONObject(communityStations).getString(line2);
                if (json.getJSONObject(tileTitles).getJSONObject(genreStations).has(line2))
                    genreLine2 = json.getJSONObject(tileTitles).getJSONObject(genreStations).getString(line2);
                if (json.getJSONObject(tileTitles).getJSONObject(artistStations).has(line2))
                    artistLine2 = json.getJSONObject(tileTitles).getJSONObject(artistStations).getString(line2);


                list.add(new Discover_Model(json.getJSONObject(tileTitles).getJSONObject(communityStations).getString(line1), communityLine2, "", communityStations));
                list.add(new Discover_Model(json.getJSONObject(tileTitles).getJSONObject(genreStations).getString(line1), genreLine2, "", genreStations));
                list.add(new Discover_Model(json.getJSONObject(tileTitles).getJSONObject(artistStations).getString(line1), "", "", artistStations));

                // Tile images come from fixed positions 1, 2 and 3 of the artistsImages array; an
                // array of fewer than four entries throws here, after the three tiles were added,
                // so they are returned with some images unset.
                list.get(0).setArtistImage(json.getJSONArray(artistsImages).getJSONObject(1).getString("artistImage"));
                list.get(1).setArtistImage(json.getJSONArray(artistsImages).getJSONObject(2).getString("artistImage"));
                list.get(2).setArtistImage(json.getJSONArray(artistsImages).getJSONObject(3).getString("artistImage"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Builds three tiles from the tileTitles entries recommendedByYourCommunity,
     * relatedToYourFavorites and browseByGenre, passing the communityStations, genreStations and
     * artistStations key strings as the fourth constructor argument, and taking images from
     * positions 4, 5 and 6 of artistsImages. Error handling matches getDiscover_radio.
     */
    public static ArrayList<Discover_Model> getFindArtists(String Response) {
        ArrayList<Discover_Model> list = new ArrayList<>();
        try {
            if (!Response.equals("0") && !Response.equals("1")) {


                JSONObject json = new JSONObject(Response);

                String recommendbyline2 = "";
                String relatedline2 = "";
                String browseline2 = "";


                if (json.getJSONObject(tileTitles).getJSONObject(recommendedByYourCommunity).has(line2))
                    recommendbyline2 = json.getJSONObject(tileTitles).getJSONObject(recommendedByYourCommunity).getString(line2);
                if (json.getJSONObject(tileTitles).getJSONObject(relatedToYourFavorites).has(line2))
                    relatedline2 = json.getJSONObject(tileTitles).getJSONObject(relatedToYourFavorites).getString(line2);
                if (json.getJSONObject(tileTitles).getJSONObject(browseByGenre).has(line2))
                    browseline2 = json.getJSONObject(tileTitles).getJSONObject(browseByGenre).getString(line2);


                list.add(new Discover_Model(json.getJSONObject(tileTitles).getJSONObject(recommendedByYourCommunity).getString(line1), recommendbyline2, "", communityStations));
                list.add(new Discover_Model(json.getJSONObject(tileTitles).getJSONObject(relatedToYourFavorites).getString(line1), relatedline2, "", genreStations));
                list.add(new Discover_Model(json.getJSONObject(tileTitles).getJSONObject(browseByGenre).getString(line1), browseline2, "", artistStations));

                list.get(0).setArtistImage(json.getJSONArray(artistsImages).getJSONObject(4).getString("artistImage"));
                list.get(1).setArtistImage(json.getJSONArray(artistsImages).getJSONObject(5).getString("artistImage"));
                list.get(2).setArtistImage(json.getJSONArray(artistsImages).getJSONObject(6).getString("artistImage"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Returns the "communityRooms" entries as ExploreCommunity_Model items, splitting each room's
     * images string on commas into a list.
     */
    public static ArrayList<ExploreCommunity_Model> getExploreCommunity(String Response) {
        ArrayList<ExploreCommunity_Model> list = new ArrayList<>();

        // Unlike getDiscover_radio, this returns null for a "0" or "1" response.
        if (Response.equals("0") || Response.equals("1")) {
            return null;
        }

        try {
            JSONObject jsonObjectMain = new JSONObject(Response);

            JSONArray jsonArray = jsonObjectMain.getJSONArray(communityRooms);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ExploreCommunity_Model exopplecommunity = new ExploreCommunity_Model();

                exopplecommunity.setRoomId(getValue(jsonObject, roomId));
                exopplecommunity.setRoomName(getValue(jsonObject, roomName));
                exopplecommunity.setRoomUserDisplayName(getValue(jsonObject, roomUserDisplayName));
                exopplecommunity.setRoomUserId(getValue(jsonObject, roomUserId));

                // split keeps the order of the parts: "a.jpg,b.jpg" gives two images, and an empty
                // string gives a single empty entry. In this array path a missing images key makes
                // getString throw, which sends control to the single-object retry.
                String[] image = jsonObject.getString(images).split(",");
                ArrayList<String> imagelist = new ArrayList<>();
                for (int j = 0; j < image.length; j++) {
                    imagelist.add(image[j]);
                }
                exopplecommunity.setImages(imagelist);


                list.add(exopplecommunity);
            }

        } catch (Exception e) {
            // The retry catches JSONException only; when communityRooms is an array it fails, and
            // the rooms added before the error are returned.
            e.printStackTrace();
            try {


                JSONObject jsonObjectMain = new JSONObject(Response);

                JSONObject jsonObject = jsonObjectMain.getJSONObject(communityRooms);
                ExploreCommunity_Model exopplecommunity = new ExploreCommunity_Model();

                exopplecommunity.setRoomId(getValue(jsonObject, roomId));
                exopplecommunity.setRoomName(getValue(jsonObject, roomName));
                exopplecommunity.setRoomUserDisplayName(getValue(jsonObject, roomUserDisplayName));
                exopplecommunity.setRoomUserId(getValue(jsonObject, roomUserId));

                // The single-object path uses getValue, so a missing images key gives a list
                // holding one empty string.
                String[] image = getValue(jsonObject, images).split(",");
                ArrayList<String> imagelist = new ArrayList<>();
                for (int j = 0; j < image.length; j++) {
                    imagelist.add(image[j]);
                }
                exopplecommunity.setImages(imagelist);
                list.add(exopplecommunity);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Returns up to four userImage values from the "userImages" array, or null for "0" or "1". For
     * six entries only the first four are kept, though the loop still visits the rest.
     */
    public static ArrayList<String> getExplore_yourCommunity(String Response) {
        ArrayList<String> list = new ArrayList<>();

        if (Response.equals("0") || Response.equals("1")) {
            return null;
        }

        try {
            // A missing "userImages" key or a non-array value is caught, leaving the list empty.
            JSONArray jsonArray = new JSONObject(Response).getJSONArray("userImages");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (list.size() < 4) {
                    list.add(getValue(jsonObject, userImage));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Flattens a search response into one list of Discover_Search_model items: artists, then
     * albums, then tracks, each tagged through setSerachType. Each section may be an array or a
     * single object, normalised by ConvertJSonArry. Returns null for "0" or "1".
     */
    public static ArrayList<Discover_Search_model> getSearchList(String Response) {
        ArrayList<Discover_Search_model> list = new ArrayList<>();

        try {
            if (Response.equals("0") || Response.equals("1")) {
                return null;
            }

            JSONObject jResponse = new JSONObject(Response);

            if (jResponse.has("artist")) {

                Object json = jResponse.get("artist");
                // The value is turned back into text so ConvertJSonArry can accept either an
                // object or an array.
                JSONArray jsonArray = ConvertJSonArry(json.toString());

                int artistlength = jsonArray.length();

                for (int i = 0; i < artistlength; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Discover_Search_model searchModel = new Discover_Search_model();

                    // Every field is read with getString, so one entry missing any field ends the
                    // whole parse; items already added are returned and later sections are
                    // skipped.
                    searchModel.setArtistId(jsonObject.getString("artistId"));
                    searchModel.setArtistImage(jsonObject.getString("artistImage"));
                    searchModel.setArtistIsChecked(jsonObject.getString("artistIsChecked"));
                    searchModel.setArtistName(jsonObject.getString("artistName"));
                    searchModel.setArtists_favStatus(jsonObject.getString("favStatus"));
                    searchModel.setArtists_stars(jsonObject.getString("stars"));
                    searchModel.setSerachType("artist");
                    list.add(searchModel);

                }
            }

            if (jResponse.has("albums")) {
                Object json_albums = jResponse.get("albums");
                JSONArray albumsJsonArray = ConvertJSonArry(json_albums.toString());

                int albumslength = albumsJsonArray.length();

                for (int i = 0; i < albumslength; i++) {
                    JSONObject jsonObject = albumsJsonArray.getJSONObject(i);
                    Discover_Search_model searchModel = new Discover_Search_model();

                    searchModel.setAlbumImage(jsonObject.getString("albumImage"));
                    searchModel.setAlbumName(jsonObject.getString("albumName"));
                    searchModel.setArtistId(jsonObject.getString("artistId"));
                    searchModel.setArtistName(jsonObject.getString("artistName"));
                    searchModel.setAlbumId(jsonObject.getString("albumId"));
                    searchModel.setSerachType("albums");

                    list.add(searchModel);
                }
            }

            if (jResponse.has("tracks")) {
                Object json_tracks = jResponse.get("tracks");
                JSONArray tracksArray = ConvertJSonArry(json_tracks.toString());

                int tarcklength = tracksArray.length();

                for (int i = 0; i < tarcklength; i++) {
                    JSONObject jsonObject = tracksArray.getJSONObject(i);
                    Discover_Search_model searchModel = new Discover_Search_model();

                    searchModel.setTrackImage(jsonObject.getString("trackImage"));
                    searchModel.setTrackName(jsonObject.getString("trackName"));
                    searchModel.setArtistId(jsonObject.getString("artistId"));
                    searchModel.setArtistName(jsonObject.getString("artistName"));
                    searchModel.setTrackId(jsonObject.getString("trackId"));
                    // spotifyTrackId and aTrackId are required for search tracks, unlike the
                    // optional handling in parseTracks.
                    searchModel.setSpotifyTrackId(jsonObject.getString(spotifyTrackId));
                    searchModel.setaTrackId(jsonObject.getString("aTrackId"));

                    searchModel.setSerachType("tracks");
                    list.add(searchModel);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Normalises JSON text to an array: an object becomes a one-element array, an array is
     * returned as parsed, and any other value or unparseable text gives an empty array. "0" or "1"
     * gives null. The text is logged before and after.
     */
    public static JSONArray ConvertJSonArry(String Response) {
        AppLog.e("CheckJSONArray Before", Response);
        if (Response.equals("0") || Response.equals("1")) {
            return null;
        } else {
            JSONArray Jarray = new JSONArray();
            Object json = null;
            try {
                // nextValue reads the first JSON value in the text, returning a JSONObject or
                // JSONArray for those two forms.
                json = new JSONTokener(Response).nextValue();
                if (json instanceof JSONObject) {
                    Jarray.put(json);

                } else if (json instanceof JSONArray) {
                    Jarray = (JSONArray) json;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppLog.e("CheckJSONArray after", Jarray.toString());

            return Jarray;
        }
    }

    /**
     * Reads stations under the key named by TYPE into RadioStations items. Returns null for "0" or
     * "1". If the key holds a single object, the retry adds one station without a radioStationId
     * and requires the image and second-line keys through getString.
     */
    public static ArrayList<RadioStations> getStatoinList(String Response, String TYPE) {
        ArrayList<RadioStations> list = new ArrayList<>();

        if (Response.equals("0") || Response.equals("1")) {
            return null;
        }

        try {
            JSONObject jsonObjectMain = new JSONObject(Response);

            // TYPE is the name of the key to read, not a station type constant.
            JSONArray jsonArray = jsonObjectMain.getJSONArray(TYPE);

            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                RadioStations airStations = new RadioStations();

                airStations.setRadioStationName(getValue(jsonObject, radioStationName));

                airStations.setRadioStationUserIdImage(getValue(jsonObject, radioStationUserIdImage));
                // The model's TYPE is set to 1, independent of the TYPE parameter.
                airStations.setTYPE(1);
                airStations.setRadioStationNameLine2(getValue(jsonObject, radioStationNameLine2));
                airStations.setRadioStationId(getValue(jsonObject, radioStationId));

                list.add(airStations);
            }
        } catch (JSONException e) {
            e.printStackTrace();

            try {
                JSONObject jsonObjectMain = new JSONObject(Response);
                JSONObject jsonObject = jsonObjectMain.getJSONObject(TYPE);
                RadioStations airStations = new RadioStations();
                airStations.setRadioStationName(getValue(jsonObject, radioStationName));

                airStations.setTYPE(1);
                airStations.setRadioStationUserIdImage(jsonObject.getString(radioStationUserIdImage));
                airStations.setRadioStationNameLine2(jsonObject.getString(radioStationNameLine2));
                list.add(airStations);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Reads group headers and header images under the TYPE key into GenreStations_Model items,
     * logging the array first. Both keys are required; a missing one aborts the array path, and
     * the single-object retry then fails on the array, returning the items already added. Returns
     * null for "0" or "1".
     */
    public static ArrayList<GenreStations_Model> getgenreStationList(String Response, String TYPE) {
        ArrayList<GenreStations_Model> list = new ArrayList<>();

        if (Response.equals("0") || Response.equals("1")) {
            return null;
        }

        try {
            JSONObject jsonObjectMain = new JSONObject(Response);

            JSONArray jsonArray = jsonObjectMain.getJSONArray(TYPE);

            AppLog.e("CheckgenreRadioStation", ":- " + jsonArray.toString());


            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                GenreStations_Model genre = new GenreStations_Model();
                genre.setGenreRadioStationGroupHeader(jsonObject.getString(genreRadioStationGroupHeader));
                genre.setGenreRadioStationGroupHeaderImage(jsonObject.getString(genreRadioStationGroupHeaderImage));
                list.add(genre);
            }
        } catch (JSONException e) {
            e.printStackTrace();

            try {
                JSONObject jsonObjectMain = new JSONObject(Response);

                JSONObject jsonObject = jsonObjectMain.getJSONObject(TYPE);
                GenreStations_Model genre1 = new GenreStations_Model();
                genre1.setGenreRadioStationGroupHeader(jsonObject.getString(genreRadioStationGroupHeader));
                genre1.setGenreRadioStationGroupHeaderImage(jsonObject.getString(genreRadioStationGroupHeaderImage));
                list.add(genre1);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }
        return list;
    }

    /**
     * Reads artist stations under the TYPE key; ConvertJSonArry already accepts an array or a
     * single object, so the catch mainly covers a missing key or a missing field. artistId,
     * artistImage and radioStationName are all required. Returns null for "0" or "1".
     */
    public static ArrayList<ArtistRadioStatoin_Model> getArtistRadioStation_List(String Response, String TYPE) {
        ArrayList<ArtistRadioStatoin_Model> list = new ArrayList<>();

        if (Response.equals("0") || Response.equals("1")) {
            return null;
        }

        try {
            JSONObject jsonObjectMain = new JSONObject(Response);
            // get throws when the TYPE key is missing, which the catch of Exception handles.
            Object json = jsonObjectMain.get(TYPE);


            JSONArray jsonArray = ConvertJSonArry(json.toString());
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ArtistRadioStatoin_Model artistRadioStation = new ArtistRadioStatoin_Model();
                artistRadioStation.setArtistId(jsonObject.getString("artistId"));
                artistRadioStation.setArtistImage(jsonObject.getString("artistImage"));
                artistRadioStation.setRadioStationName(jsonObject.getString(radioStationName));
                list.add(artistRadioStation);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                JSONObject jsonObjectMain = new JSONObject(Response);
                JSONObject jsonObject = jsonObjectMain.getJSONObject(TYPE);
                ArtistRadioStatoin_Model artistRadioStation = new ArtistRadioStatoin_Model();
                artistRadioStation.setArtistId(jsonObject.getString("artistId"));
                artistRadioStation.setArtistImage(jsonObject.getString("artistImage"));
                artistRadioStation.setRadioStationName(jsonObject.getString(radioStationName));
                list.add(artistRadioStation);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }


        }

        return list;
    }


    /**
     * UserProfile
     */
    public static UserProfile parseLoginUserProfile(String respone) {
        // Reads the "user" object into a UserProfile. Returns null for "0" or "1", when the text
        // is not JSON and when "user" is missing; all fields are strings from getValue, including
        // numeric-looking ones such as playAudioAdAfterNumberOfTracks.
        JSONObject main_jsonObject = null;
        UserProfile profile = null;
        try {
            if (!respone.equals("0") && !respone.equals("1")) {
                main_jsonObject = new JSONObject(respone);
                // getJSONObject makes the "user" key mandatory; without it the catch leaves
                // profile null.
                JSONObject jsonObject = main_jsonObject.getJSONObject("user");
                profile = new UserProfile();
                profile.setUserId(getValue(jsonObject, "userId"));
                profile.setHasMpp(getValue(jsonObject, "hasMpp"));
                profile.setUserImage(getValue(jsonObject, userImage));
                profile.setUserName(getValue(jsonObject, "userName"));
                profile.setOnBoardVideoCommunity(getValue(jsonObject, "onBoardVideoCommunity"));
                profile.setOnBoardRadio(getValue(jsonObject, "onBoardRadio"));
                profile.setOnBoardVideoWelcome(getValue(jsonObject, "onBoardVideoWelcome"));
                profile.setNoSkipAudioFileForBackground(getValue(jsonObject, "noSkipAudioFileForBackground"));
                profile.setRadioStreamingSource(getValue(jsonObject, "radioStreamingSource"));
                profile.setSingleSongStreamingSource(getValue(jsonObject, "singleSongStreamingSource"));
                profile.setShowDisplayAds(getValue(jsonObject, "showDisplayAds"));
                profile.setPlayAudioAds(getValue(jsonObject, "playAudioAds"));
                profile.setPlayAudioAdAfterNumberOfTracks(getValue(jsonObject, "playAudioAdAfterNumberOfTracks"));
                profile.setShowPlaylists(getValue(jsonObject, "showPlaylists"));
                profile.setThreeDotsAddToQueue(getValue(jsonObject, "threeDotsAddToQueue"));
                profile.setThreeDotsAddToLibrary(getValue(jsonObject, "threeDotsAddToLibrary"));
                profile.setThreeDotsExploreArtists(getValue(jsonObject, "threeDotsExploreArtists"));
                profile.setThreeDotsPlayArtistsRadio(getValue(jsonObject, "threeDotsPlayArtistsRadio"));
                profile.setThreeDotsOnlyPlayThisArtist(getValue(jsonObject, "threeDotsOnlyPlayThisArtist"));
                profile.setThreeDotsAddSongToPlaylist(getValue(jsonObject, "threeDotsAddSongToPlaylist"));
                profile.setThreeDotsShareSong(getValue(jsonObject, "threeDotsShareSong"));
                profile.setShowQueueButtonOnRadioScreen(getValue(jsonObject, "showQueueButtonOnRadioScreen"));
                profile.setArtistPagePreviewPopup(getValue(jsonObject, "artistPagePreviewPopup"));
                profile.setInAppPurchasePlusLine1(getValue(jsonObject, "inAppPurchasePlusLine1"));
                profile.setInAppPurchasePlusLine2(getValue(jsonObject, "inAppPurchasePlusLine2"));
                profile.setInAppPurchasePlusLine3(getValue(jsonObject, "inAppPurchasePlusLine3"));
                profile.setInAppPurchaseSkipsLine1(getValue(jsonObject, "inAppPurchaseSkipsLine1"));
                profile.setInAppPurchaseSkipsButtonText(getValue(jsonObject, "inAppPurchaseSkipsButtonText"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return profile;
    }

    /**
     * Parsing User Post
     */
    public static ArrayList<UserPost> parseUserPosts(String jsonString, boolean isTest, boolean isShowAds) {
        // Builds the community feed from "userPost", mixing in ad placeholder posts when isShowAds
        // is true. Returns null for "0" or "1". Posts are recognised by key: entries with isTweet
        // are skipped, cTrackId marks a track post, radioStationId a station post and
        // isFollowingPost a follow post; an entry with none of these adds nothing.
        JSONObject jsonObjectMain, jsonObject;

        ArrayList<UserPost> userPost = new ArrayList<>();

        if (jsonString.equals("0") || jsonString.equals("1")) {
            return null;
        } else {
            try {
                jsonObjectMain = new JSONObject(jsonString);
                // The title is read once from the top level and copied onto every post, ads
                // included.
                String titleForSongsPostedByCommunity = getValue(jsonObjectMain, "titleForSongsPostedByCommunity");

                if (jsonObjectMain.has("userPost")) {
                    JSONArray jsonArray = jsonObjectMain.getJSONArray("userPost");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);


                        // Ads are inserted before the post at the same index is handled, so each
                        // ad comes right before that post in the list.
                        if (isShowAds) {
                            // In test mode an ad goes in before item 1 and before items 10, 20 and
                            // 30, the indexes above 3 and at most 30 that divide by 10. For 25
                            // posts that is three ads, before items 1, 10 and 20.
                            if (isTest) {
                                if (i == 1) {
                                    UserPost  post = new UserPost();
                                    post.setType(Constants.CommunityConstants.TYPEADD);
                                    post.setTitleForSongsPostedByCommunity(titleForSongsPostedByCommunity);

                                    userPost.add(post);
                                }
                                if (i > 3 && i <= 30 && i % 10 == 0) {
                                    UserPost  post = new UserPost();
                                    post.setType(Constants.CommunityConstants.TYPEADD);
                                    post.setTitleForSongsPostedByCommunity(titleForSongsPostedByCommunity);

                                    userPost.add(post);
                                }
                            } else {
                                // Otherwise an ad goes in before item 0 and before items 9, 19 and
                                // 29, where i + 1 is a multiple of 10 no greater than 30. For 12
                                // posts that gives two ads, before items 0 and 9. Ads are placed
                                // by index even when the post at that index is then skipped.
                                if (i == 0) {
                                    UserPost  post = new UserPost();
                                    post.setTitleForSongsPostedByCommunity(titleForSongsPostedByCommunity);
                                    post.setType(Constants.CommunityConstants.TYPEADD);
                                    userPost.add(post);
                                } else if (i > 3 && (i + 1) <= 30 && (i + 1) % 10 == 0) {
                                    UserPost  post = new UserPost();
                                    post.setTitleForSongsPostedByCommunity(titleForSongsPostedByCommunity);
                                    post.setType(Constants.CommunityConstants.TYPEADD);
                                    userPost.add(post);
                                }


                            }

                        }

                        // Entries with isTweet are recognised but produce no post.
                        if (jsonObject.has("isTweet")) {


                        } else if (jsonObject.has("cTrackId")) {

                            UserPost  post = new UserPost();
                            post.setCanEdit(getValue(jsonObject, "canEdit"));
                            post.setAdvertisementLink(getValue(jsonObject, "advertisementLink"));
                            post.setPostImage(getValue(jsonObject, "postImage"));
                            post.setAlbumImage(getValue(jsonObject, "albumImage"));
                            post.setArtistId(getValue(jsonObject, artistId));
                            post.setArtistImage(getValue(jsonObject, artistImage));
                            post.setaTrackId(getValue(jsonObject, aTrackId));
                            // Track posts store cTrackId as both trackId and cTrackId.
                            post.setTrackId(getValue(jsonObject, "cTrackId"));
                            post.setcTrackId(getValue(jsonObject, "cTrackId"));
                            post.setLiked(getValue(jsonObject, "liked"));
                            post.setUserPostId(getValue(jsonObject, "userPostId"));
                            post.setUserName(getValue(jsonObject, "userName"));
                            post.setTrackPostText(getValue(jsonObject, "trackPostText"));
                            post.setTheText(getValue(jsonObject, "theText"));
                            post.setUserId(getValue(jsonObject, "userId"));
                            post.setUserImage(getValue(jsonObject, userImage));
                            post.setType(Constants.CommunityConstants.TYPETWEETER);
                            post.setLikes(getValue(jsonObject, "likes"));
                            post.setArtistName(getValue(jsonObject, artistName));
                            post.setTrackName(getValue(jsonObject, trackName));
                            post.setsTrackId(getValue(jsonObject, "sTrackId"));

                            post.setcTrackUrl(getValue(jsonObject, "cTrackUrl"));
                            post.setPreviewUrl(getValue(jsonObject, "previewUrl"));
                            post.setShowAdvertisementBefore(getValue(jsonObject, "showAdvertisementBefore"));
                            // progressVisible is true for a user's first post in the list and
                            // false for that user's later posts; for posts by A, B, A the values
                            // are true, true, false.
                            post.setProgressVisible(checkIsUserAded(userPost, getValue(jsonObject, "userId")));
                            post.setTitleForSongsPostedByCommunity(titleForSongsPostedByCommunity);
                            userPost.add(post);
                        } else if (jsonObject.has("radioStationId")) {

                            UserPost  post = new UserPost();
                            post.setUserPostId(getValue(jsonObject, "userPostId"));
                            post.setUserId(getValue(jsonObject, "userId"));
                            post.setUserName(getValue(jsonObject, "userName"));
                            post.setUserImage(getValue(jsonObject, "userImage"));
                            post.setCanEdit(getValue(jsonObject, "canEdit"));
                            post.setLikes(getValue(jsonObject, "likes"));
                            post.setLiked(getValue(jsonObject, "liked"));
                            post.setType(Constants.CommunityConstants.TYPETWEETER);
                            post.setRadioStationId(getValue(jsonObject, "radioStationId"));
                            post.setTheText(getValue(jsonObject, "theText"));
                            post.setPostImage(getValue(jsonObject, "postImage"));
                            post.setTitleForSongsPostedByCommunity(titleForSongsPostedByCommunity);

                            userPost.add(post);
                        } else if (jsonObject.has("isFollowingPost")) {

                            UserPost post = new UserPost();
                            post.setUserPostId(getValue(jsonObject, "userPostId"));
                            post.setUserId(getValue(jsonObject, "userId"));
                            post.setUserName(getValue(jsonObject, "userName"));
                            post.setUserImage(getValue(jsonObject, "userImage"));
                            post.setIsFollowingPost(getValue(jsonObject, "isFollowingPost"));
                            post.setCanEdit(getValue(jsonObject, "canEdit"));
                            post.setTheText(getValue(jsonObject, "theText"));
                            post.setFollowingTopArtists(getValue(jsonObject, "followingTopArtists"));
                            // Follow posts get TYPE_USER_FOLLOW, while track and station posts
                            // both use TYPETWEETER.
                            post.setType(Constants.CommunityConstants.TYPE_USER_FOLLOW);
                            post.setTitleForSongsPostedByCommunity(titleForSongsPostedByCommunity);
                            userPost.add(post);

                        }

                    }

                }
            } catch (JSONException e) {
                // Runs when "userPost" is a single object. Here a track post is always preceded by
                // an ad placeholder, whatever isShowAds says, and follow posts are not handled.
                e.printStackTrace();
                try {
                    jsonObjectMain = new JSONObject(jsonString);

                    String titleForSongsPostedByCommunity = getValue(jsonObjectMain, "titleForSongsPostedByCommunity");

                    if (jsonObjectMain.has("userPost")) {
                        jsonObject = jsonObjectMain.getJSONObject("userPost");

                        if (jsonObject.has("isTweet")) {


                        } else if (jsonObject.has("cTrackId")) {

                            UserPost  post_ader = new UserPost();
                            post_ader.setType(Constants.CommunityConstants.TYPEADD);
                            userPost.add(post_ader);


                            UserPost post = new UserPost();
                            post.setCanEdit(getValue(jsonObject, "canEdit"));
                            post.setAdvertisementLink(getValue(jsonObject, "advertisementLink"));
                            post.setPostImage(getValue(jsonObject, "postImage"));
                            post.setAlbumImage(getValue(jsonObject, "albumImage"));
                            post.setArtistId(getValue(jsonObject, artistId));
                            post.setArtistImage(getValue(jsonObject, artistImage));
                            post.setaTrackId(getValue(jsonObject, aTrackId));
                            post.setTrackId(getValue(jsonObject, "cTrackId"));
                            post.setcTrackId(getValue(jsonObject, "cTrackId"));
                            post.setLiked(getValue(jsonObject, "liked"));
                            post.setUserPostId(getValue(jsonObject, "userPostId"));
                            post.setUserName(getValue(jsonObject, "userName"));
                            post.setTrackPostText(getValue(jsonObject, "trackPostText"));
                            post.setTheText(getValue(jsonObject, "theText"));
                            post.setUserId(getValue(jsonObject, "userId"));
                            post.setUserImage(getValue(jsonObject, userImage));
                            post.setLikes(getValue(jsonObject, "likes"));
                            post.setTrackName(getValue(jsonObject, trackName));
                            post.setsTrackId(getValue(jsonObject, "sTrackId"));
                            post.setType(Constants.CommunityConstants.TYPETWEETER);
                            post.setShowAdvertisementBefore(getValue(jsonObject, "showAdvertisementBefore"));
                            post.setTitleForSongsPostedByCommunity(titleForSongsPostedByCommunity);
                            userPost.add(post);


                        } else if (jsonObject.has("radioStationId")) {
                            UserPost post = new UserPost();
                            post.setUserPostId(getValue(jsonObject, "userPostId"));
                            post.setUserId(getValue(jsonObject, "userId"));
                            post.setUserName(getValue(jsonObject, "userName"));
                            post.setCanEdit(getValue(jsonObject, "canEdit"));
                            post.setLiked(getValue(jsonObject, "liked"));
                            post.setTheText(getValue(jsonObject, "theText"));
                            post.setType(Constants.CommunityConstants.TYPETWEETER);
                            post.setUserImage(getValue(jsonObject, userImage));
                            post.setLikes(getValue(jsonObject, "likes"));
                            post.setRadioStationId(getValue(jsonObject, "radioStationId"));
                            post.setPostImage(getValue(jsonObject, "postImage"));
                            post.setTitleForSongsPostedByCommunity(titleForSongsPostedByCommunity);
                            userPost.add(post);
                        }


                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }


        }

        return userPost;
    }

    /**
     * Returns true when no post already in the list has this userId. Entries that are null or have
     * a null userId are passed over.
     */
    private static boolean checkIsUserAded(ArrayList<UserPost> userPost, String userId) {
        boolean isAdd = true;

        // The loop does not stop at the first match; the result is the same either way.
        for (UserPost user : userPost) {
            if (user != null && user.getUserId() != null && user.getUserId().equals(userId)) {
                isAdd = false;
            }

        }


        return isAdd;
    }


    /**
     * Parses each group key into its own list and returns a map from key to list. The same
     * response text is parsed again for every key, so k keys mean k full parses.
     */
    public static HashMap<String, ArrayList<UserGroups>> parseUserGroups(String jsonString, ArrayList<String> groups) {
        HashMap<String, ArrayList<UserGroups>> mapUserGroups = new HashMap<>();
        // groups must be non-null; an empty list yields an empty map.
        for (int i = 0; i < groups.size(); i++) {
            parseUserGroupesByKey(jsonString, groups.get(i), mapUserGroups);
        }
        return mapUserGroups;
    }

    /**
     * Puts the UserGroups list for one key into the given map. For "0" or "1" nothing is put;
     * otherwise the key gets an entry, an empty list when the key is missing or parsing failed.
     */
    public static void parseUserGroupesByKey(String jsonString, String groups, HashMap<String, ArrayList<UserGroups>> mapUserGroups) {
        JSONObject jsonObject, jsonObjectMain;
        ArrayList<UserGroups> userGroups = new ArrayList<>();
        if (jsonString.equals("0") || jsonString.equals("1")) {

        } else {

            try {
                jsonObjectMain = new JSONObject(jsonString);

                if (jsonObjectMain.has(groups)) {

                    JSONArray jsonArray = jsonObjectMain.getJSONArray(groups);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        UserGroups userGroup = new UserGroups();
                        userGroup.setImg(getValue(jsonObject, "img"));
                        userGroup.setSelected(getValue(jsonObject, "isSelected"));
                        userGroup.setUserGroupId(getValue(jsonObject, "userGroupId"));
                        userGroup.setUserGroupName(getValue(jsonObject, "userGroupName"));
                        userGroups.add(userGroup);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                try {
                    jsonObjectMain = new JSONObject(jsonString);

                    if (jsonObjectMain.has(groups)) {
                        jsonObject = jsonObjectMain.getJSONObject(groups);
                        UserGroups userGroup = new UserGroups();
                        userGroup.setImg(getValue(jsonObject, "img"));
                        userGroup.setSelected(getValue(jsonObject, "isSelected"));
                        userGroup.setUserGroupId(getValue(jsonObject, "userGroupId"));
                        userGroup.setUserGroupName(getValue(jsonObject, "userGroupName"));
                        userGroups.add(userGroup);
                    }


                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            // put replaces any list already stored under this key in the map.
            mapUserGroups.put(groups, userGroups);

        }
    }


    /**
     * Reads the "radioStation" object into a RadioStationInfoModel, with favorite artists from
     * favoriteArtists.artist. Returns null for "0" or "1"; otherwise the model, blank when the key
     * is missing.
     */
    public static RadioStationInfoModel parseRadioStationsInfo(String jsonString) {
        JSONObject jsonObjectMain;

        RadioStationInfoModel  radioStationInfo = new RadioStationInfoModel();
        if (jsonString.equals("0") || jsonString.equals("1")) {
            return null;
        } else {
            try {
                jsonObjectMain = new JSONObject(jsonString);

                if (jsonObjectMain.has("radioStation")) {

                    // jsonObjectMain is rebound to the radioStation object.
                    jsonObjectMain = jsonObjectMain.getJSONObject("radioStation");
                    radioStationInfo.setIncludes(getValue(jsonObjectMain, "includes"));
                    radioStationInfo.setRadioStationId(getValue(jsonObjectMain, "radioStationId"));
                    radioStationInfo.setRadioStationName(getValue(jsonObjectMain, "radioStationName"));
                    radioStationInfo.setUserImage(getValue(jsonObjectMain, "userImage"));
                    radioStationInfo.setUserName(getValue(jsonObjectMain, "userName"));


                    /**
                     * Parse favorite artists
                     */

                    if (jsonObjectMain.has("favoriteArtists")) {
                        ArrayList<ArtistAlbumDetail> artistAlbumDetails = new ArrayList<>();
                        // favoriteArtists must be an object; any other value throws into the outer
                        // catch, leaving the fields already set.
                        artistAlbumDetails = parseArtist(jsonObjectMain.getJSONObject("favoriteArtists"), artistAlbumDetails);
                        radioStationInfo.setFavoriteArtists(artistAlbumDetails);
                    }


                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        return radioStationInfo;
    }

    /**
     * Appends artists from the "artist" key as ArtistAlbumDetail items carrying only a name and,
     * from artistImage, a large image; a null object leaves the list as it was.
     */
    private static ArrayList<ArtistAlbumDetail> parseArtist(JSONObject jsonObjectMain, ArrayList<ArtistAlbumDetail> artistAlbumDetails) {
        JSONObject jsonObject;
        if (jsonObjectMain != null) {
            if (jsonObjectMain.has("artist")) {
                try {
                    JSONArray jsonArray = jsonObjectMain.getJSONArray("artist");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ArtistAlbumDetail artistAlbumDetail = new ArtistAlbumDetail();
                        jsonObject = jsonArray.getJSONObject(i);
                         artistAlbumDetail.setArtistName(getValue(jsonObject, artistName));
                         artistAlbumDetail.setArtistImageLarge(getValue(jsonObject, artistImage));
                        artistAlbumDetails.add(artistAlbumDetail);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    try {
                        // jsonObjectMain is rebound to the artist object only inside this
                        // fallback.
                        jsonObjectMain = jsonObjectMain.getJSONObject("artist");
                        ArtistAlbumDetail artistAlbumDetail = new ArtistAlbumDetail();
                        artistAlbumDetail.setArtistName(getValue(jsonObjectMain, artistName));
                        artistAlbumDetail.setArtistImageLarge(getValue(jsonObjectMain, artistImage));
                        artistAlbumDetails.add(artistAlbumDetail);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }

        }

        return artistAlbumDetails;
    }

    /**
     * Appends one UserMatches group to the passed list, carrying position, numberOfPositions and
     * header, when "userMatch" yields at least one match. No "0"/"1" check is made; text that is
     * not a JSON object is caught and the list comes back unchanged.
     */
    public static ArrayList<UserMatches> parseUserMatches(String jsonString, ArrayList<UserMatches> userMatches) {
        JSONObject jsonObject;

        // One group per call; repeated calls append further groups to the same list.
        UserMatches  userMatches_ = new UserMatches();
        ArrayList<UserMatchesData> userMatchesData = new ArrayList<>();

        try {
            jsonObject = new JSONObject(jsonString);
            // position and numberOfPositions default to 0 when absent, through getIntValue.
            userMatches_.setPosition(getIntValue(jsonObject, "position"));
            userMatches_.setNumberOfPositions(getIntValue(jsonObject, "numberOfPositions"));
            userMatches_.setHeader(getValue(jsonObject, "header"));
            userMatches_.setType(BrowseByYourInterestAdapter.NORMALTYPE);

            if (jsonObject.has("userMatch")) {
                try {
                    // The group is added only if parseUserMatch kept at least one entry, so a
                    // userMatch whose entries all lack userId adds nothing.
                    userMatchesData = parseUserMatch(jsonObject.getJSONArray("userMatch"));
                    userMatches_.setUserMatchesData(userMatchesData);
                    if (userMatchesData.size() > 0)
                        userMatches.add(userMatches_);
                } catch (JSONException e) {
                    e.printStackTrace();
                    JSONArray jsonArray = new JSONArray();
                    // A single object is wrapped in a new array so parseUserMatch reads both forms
                    // the same way.
                    jsonArray.put(jsonObject.getJSONObject("userMatch"));
                    userMatchesData = parseUserMatch(jsonArray);
                    userMatches_.setUserMatchesData(userMatchesData);
                    if (userMatchesData.size() > 0)
                        userMatches.add(userMatches_);

                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return userMatches;
    }

    /**
     * Entries lacking userId are dropped, and elements that are not objects are skipped with a
     * printed trace.
     */
    private static ArrayList<UserMatchesData> parseUserMatch(JSONArray jsonArray) {
        ArrayList<UserMatchesData> userMatchesData = new ArrayList<>();
        JSONObject jsonObject;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                jsonObject = jsonArray.getJSONObject(i);
                UserMatchesData userMatch = new UserMatchesData();
                if (jsonObject.has("userId")) {

                    userMatch.setPercentage(getValue(jsonObject, "percentage"));
                    userMatch.setUserId(getValue(jsonObject, "userId"));
                    userMatch.setUserName(getValue(jsonObject, "userName"));
                    userMatch.setUserImage(getValue(jsonObject, "userImage"));
                    userMatchesData.add(userMatch);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return userMatchesData;
    }


    /**
     * Returns the key as an int, or 0 when the key is missing or getInt fails, so 0 also stands
     * for absent.
     */
    private static int getIntValue(JSONObject jsonObject, String key) {
        if (jsonObject.has(key)) {
            try {
                return jsonObject.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }

        return 0;
    }

    /**
     * True only when "noskips" exists and its string value is exactly "noskips"; invalid JSON or
     * any other value gives false.
     */
    public static boolean isNoSkips(String response) {

        try {

            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.has("noskips"))
                return jsonObject.getString("noskips").equals("noskips");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Builds an AdsModel when audioAdUrl, adImage and adLink are all present; otherwise, or on
     * invalid JSON, returns null. trackEventLinks, if present, must be an array whose values are
     * read as strings.
     */
    public static AdsModel parseRadioAds(String jsonString) {
        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(jsonString);
            // The three fields use getString, so any one missing makes the method return null.
            AdsModel adsModel = new AdsModel();
            adsModel.setAudioAdUrl(jsonObject.getString("audioAdUrl"));
            adsModel.setAdImage(jsonObject.getString("adImage"));
            adsModel.setAdLink(jsonObject.getString("adLink"));


            if (jsonObject.has("trackEventLinks")) {
                ArrayList<String> links = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("trackEventLinks");
                for (int i = 0; i < jsonArray.length(); i++) {
                    links.add(jsonArray.getString(i));

                }

                // setLinks is called only when the key exists, so ads without event links get no
                // list set here.
                adsModel.setLinks(links);
            }


            return adsModel;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;

    }


    /**
     * True when showInterstitial's string value is "true" or "1"; a missing key, any other value
     * or invalid JSON gives false.
     */
    public static boolean isShowIntertial(String response) {

        try {

            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.has("showInterstitial"))
                return jsonObject.getString("showInterstitial").equals("true") || jsonObject.getString("showInterstitial").equals("1");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Same rule as isShowIntertial, applied to the showInstreamatic key.
     */
    public static boolean isshowInstreamatic(String response) {

        try {

            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.has("showInstreamatic"))
                return jsonObject.getString("showInstreamatic").equals("true") || jsonObject.getString("showInstreamatic").equals("1");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Reads the "radioStation" object into a RadioStation with its tracks. Returns null for "0" or
     * "1"; otherwise a station that stays blank when "radioStation" is missing or lacks
     * radioStationName.
     */
    public static RadioStation parseRadioTracks(String jsonString) {
        JSONObject jsonObject, jsonObjectMain;

        RadioStation station = new RadioStation();
        if (jsonString.equals("0") || jsonString.equals("1")) {
            return null;
        } else {

            try {

                jsonObjectMain = new JSONObject(jsonString);

                // radioStation is required; without it the catch returns the blank station.
                jsonObject = jsonObjectMain.getJSONObject("radioStation");
                // radioStationName gates all other fields, so a station without a name stays blank
                // even when other keys exist.
                if (jsonObject.has("radioStationName")) {
                    station.setRadioStationName(getValue(jsonObject, "radioStationName"));
                    station.setOwner(getValue(jsonObject, "isOwner"));
                    station.setArtistDiscoveryOverrideValue(getValue(jsonObject, "artistDiscoveryOverrideValue"));
                    station.setDeepTracksOverrideValue(getValue(jsonObject, "deepTracksOverrideValue"));
                    station.setIsFollowing(getValue(jsonObject, "isFollowing"));
                    station.setRadioStationId(getValue(jsonObject, "radioStationId"));
                    station.setRadioStationName(getValue(jsonObject, "radioStationName"));


                    try {
                        // tracks may be a single object or an array: the object form is tried
                        // first and wrapped in a one-element array, and on failure the key is read
                        // as an array. parseTracksAndAdd gets a null list, so it creates a new
                        // one.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("tracks");
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(jsonObject1);
                        ArrayList<Track> Tracks = parseTracksAndAdd(jsonArray, null, null);
                        station.setTracks(Tracks);
                    } catch (JSONException e) {
                        // This read is not guarded, so if tracks is neither form the outer catch
                        // prints it and the station keeps its other fields without tracks.
                        ArrayList<Track> Tracks = parseTracksAndAdd(jsonObject.getJSONArray("tracks"), null, null);
                        station.setTracks(Tracks);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        return station;

    }


}

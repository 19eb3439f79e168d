/*
 * Groups the app's shared fixed values into nested static classes, each a namespace for one
 * concern: bundle and preference keys, fragment tags, analytics event names, request and message
 * codes, player action strings, ad unit identifiers and radio station type names. No nested class
 * has methods; other code reads the fields by qualified name, such as
 * Constants.PlayerHandler.PLAY. Fields declared static final with a literal are compile-time
 * constants that Java copies into the calling code, while fields without final are ordinary
 * statics that are read at run time and can be reassigned. Some names within a group share one
 * value, as noted at each.
 */
package com.app.coda.constants;

public class Constants {

    /**
     * Two distinct type codes, 1 and 2; neither field is final, so they are not constant
     * expressions and cannot serve as switch case labels.
     */
    public static class AddConstatnt {
        public static int TYPE_NORMAL =1;
        public static int TYPE_ADD =2;
    }

    /**
     * Three final codes numbered 0 to 2 in declaration order, one per weight; because they run
     * from zero without gaps, they also fit as positions in a three-slot array.
     */
    public static class RADIO_GENRE_TYPE {
        public static final int subGenreWeight = 0;
        public static final int subGenreDeepTrackWeight = 1;
        public static final int subGenreArtistDiscoveryWeight = 2;
    }
    /**
     * GENRE_RADIOSTATOIN holds the same text as RadioStationType.GENRE_RADIO_STATION, so comparing
     * the two strings with equals succeeds.
     */
    public static class BundleKey{
        public static String COMMUNITY_STATION = "communityRadioStations";
        public static String GENRE_RADIOSTATOIN ="genreRadioStation";
        public static String ARTIST_RADIOSTATION ="artistRadioStations";
        /**
         * This key is the lower-case "type", unlike BundleConst.TYPE, which is "TYPE"; string keys
         * are case-sensitive, so the two address different entries.
         */
        public static String TYPE = "type";
    }
    /**
     * Group labels are upper-case and contain spaces; any match against them must use the exact
     * text, spaces included.
     */
    public static class RadioStationGROUP {

        public static String MY_STATIONS= "MY STATIONS";
        public static String COMMUNITY_STATIONS= "COMMUNITY STATIONS";
        public static String ARTIST_STATIONS = "ARTIST STATIONS";
        public static String GENRE_STATIONS = "GENRE STATIONS";
    }
    /**
     * Final codes 0, 1 and 2; NOACTION is 0, which is also the default value of an int field that
     * was never set.
     */
    public static class ActionBarAction {
        public static final int NOACTION = 0;
        public static final int BACK = 1;
        public static final int RADIO_SETTINGS = 2;
    }
    /**
     * Firebase event names
     */
    public static class FirebaseEvents {

        /**
         * Each event name is the string, not the field name, and its casing varies (ThumbsUp next
         * to songEnded), so changing the case produces a different event name.
         */
        public static final String FIRST_OPEN = "first_open";
        public static final String RADIOEXPLOREMOREGENRESTATIONS = "radioExploreMoreGenreStations";
        public static final String RADIOEXPLOREMOREARTISTSSTATIONS = "radioExploreMoreArtistsStations";
        public static final String RADIOEXPLOREMORECOMMUNITYSTATIONS = "radioExploreMoreCommunityStations";
        public static final String RADIOCREATENEWSTATION = "radioCreateNewStation";
        public static final String RADIOHOMEDEEPTRACKSLIDERUSED = "radioHomeDeepTrackSliderUsed";
        public static final String RADIOHOMEARTISTSLIDERUSED = "radioHomeArtistSliderUsed";
        public static final String THUMBSUP = "ThumbsUp";
        public static final String THUMBSDOWN = "ThumbsDown";
        public static final String PLAYEDSONGPREVIEW = "PlayedSongPreview";
        public static final String PLAYEDTRENDINGSONGSRADIO = "PlayedTrendingSongsRadio";
        public static final String SONGENDED = "songEnded";
        public static final String STARTEDSONG = "startedSong";
        public static final String DISCOVERSCREEN = "DiscoverScreen";
        public static final String DISCOVERSCREENSEARCH = "discoverScreenSearch";
        public static final String DISCOVERSCREENARTISTSTATIONS = "discoverScreenArtistStations";
        public static final String DISCOVERSCREENGENRESTATIONS = "discoverScreenGenreStations";
        public static final String DISCOVERSCREENCOMMUNITYSTATIONS = "discoverScreenCommunityStations";
        public static final String DISCOVERSCREENBROWSEBYGENRE = "discoverScreenBrowseByGenre";
        public static final String DISCOVERSCREENRELATEDTOFAVORITES = "discoverScreenRelatedToFavorites";
        public static final String DISCOVERSCREENBROWSEBYINTEREST = "discoverScreenBrowseByInterest";
        public static final String DISCOVERSCREENRECOMMENDEDBYCOMMUNITY = "discoverScreenRecommendedByCommunity";
        public static final String BROWSEPOPSELECTFAVARTISTS = "BrowsePopSelectFavArtists";
        public static final String COMMUNITYSCREEN = "communityScreen";
        public static final String ATTEMPTIMPORT = "attemptImport";
        public static final String TRAINRADIONAVTAPPED = "trainRadioNavTapped";
        public static final String MANUALSELECTFAVARTISTS = "manualSelectFavArtists";
        public static final String MANUALPROFILESCREEN = "manualProfileScreen";
        public static final String SPOTIFYSELECTFAVARTISTS = "spotifySelectFavArtists";
        public static final String SPOTIFYPROFILESCREEN = "spotifyProfileScreen";
        public static final String CODAPROPURCHASEBUTTONTAPPED = "CodaPlusPurchaseButtonTapped";
        public static final String IMPORT_ARTISTS_SCREEN = "importArtistsScreen";
        public static final String FAILED_TO_AUTHORIZE ="failedToAuthorize";
        public static final String BUYSKIPSBUTTONTAPPED = "BuySkipsButtonTapped";
        public static final String RAMPONSTARTED = "RampOnStarted";
        public static final String RAMPONCOMPLETED = "RampOnCompleted";
        public static final String ADDFRIENDSBUTTONTAPPED ="addFriendsButtonTapped";
        public static final String RAMPONTOP10 = "RampOnTop10";
        public static final String RAMPONARTIST1SELECTED = "rampOnArtist1Selected";
        public static final String RAMPONARTIST2SELECTED = "rampOnArtist2Selected";
        public static final String RAMPONARTIST3SELECTED = "rampOnArtist3Selected";
        public static final String RAMPONAPPLESPOTIFYLINKTAPPED = "rampOnAppleSpotifyLinkTapped";
        public static final String RAMP_ON_VIDEO_WELCOME_CLOSED ="rampOnVideoWelcomeClosed";
        /**
         * The text ends in "Rampon" with a lower-case o, unlike the RampOn events above, and that
         * exact spelling is the event name.
         */
        public static final String NUMBER_ARTIST_SSELECTED_AT_RAMP_ON = "numberArtistsSelectedAtRampon";
        public static final String SLIDERSSCREEN = "slidersScreen";
        public static final String RAMP_ON_PROFILE_SCREEN = "rampOnProfileScreen";
        public static final String PROFILE = "profile";
        public static final String STARS = "stars";
        public static final String HEART_ARTISTS = "heartArtists";
        /**
         * Same text as ATTEMPTIMPORT, so events sent through either field carry one event name.
         */
        public static final String ATTEMPT_IMPORT = "attemptImport";
        public static final String INAPPPURCHASESCREEN = "InAppPurchaseScreen";
        public static final String RADIOSTATIONLISTSCREEN = "RadioStationListScreen";
        public static final String APPLEPROFILESCREEN = "appleProfileScreen";
        public static final String APPLESELECTFAVARTISTS = "appleSelectFavArtists";
        public static final String COMMUNITYGROUPFILTERSSHOWN ="communityGroupFiltersShown";
        public static final String USERPROFILESCREEN ="userProfileScreen";
    }

    public static class MediaPickConstant {
        /**
         * Three distinct request codes, 101 to 103, so a result or permission callback can tell
         * from the code which request it answers and, for image picks, whether the pick began from
         * a post or from profile settings.
         */
        public static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 101;
        public static final int PICK_IMAGE_REQUEST_CODE_FROM_POST = 102;
        public static final int PICK_IMAGE_REQUEST_CODE_FROM_PROFILE_SETTING = 103;

    }

    /**
     * Every tag string in this group is different, but casing varies from name to name
     * (LIBRARYALBUMFRAGMENT against LibraryFragment), so a lookup by tag must use the exact text.
     */
    public static class FragmentTAG {
        public static String SPLASH_FRAGMENT = "SPLASH_FRAGMENT";
        public static String IMNEWLOGINFRAGMENT = "ImNewLoginFragment";
        public static String LOGINFRAGMENT = "LoginFragment";
        public static String LOGINWITHTHIRDPARTYFRAGMENT = "LoginwithThirdpartyFragment";
        public static String SIGNUPFRAGMENT = "SignUpFragment";
        public static String RADIO_STATION = "RADIO_STATION";
        public static String LIBRARYFRAGMENT = "LibraryFragment";
        public static String LIBRARYMUSICFRAGMENT = "LibraryMusicFragment";
        public static String LIBRARYALBUMFRAGMENT = "LIBRARYALBUMFRAGMENT";
        public static String DISCOVER_FRAGMNET ="Discover_FRAGMNET";
        public static String COMMUNITY_FRAGMENT ="CommunityFragment";
        public static String ROOM_TRACKS_FRAGMNET = "ROOM_TRACKS_FRAGMNET";
        public static String RADIO_TRACKS = "RADIO_TRACKS";
        public static String  LOGINSELECTARTISTMANUALLY="LOGINSELECTARTISTMANUALLY";
        public static String FEATUREDARTISTFRAGMENT="FeaturedArtistFragment";
        public static String  FAVORITEGENREFRAGMENT="FavoriteGenreFragment";
        public static String    FAVOURITEARTISTFRAGMENT="FavouriteArtistFragment";
        public static String    ADDARTISTFRAGMENT="AddArtistFragment";
    }

    /*
    * PlayerConstant
    * */
    public static class CurrentPlayingTrackStatus {
        /**
         * Codes run 0, 1, 2 and then 4, with no field for 3, so code that loops over or
         * range-checks these values must not assume a contiguous run.
         */
        public static int PLAYING=0;
        public static int NEXT_IN_QUEUE=1;
        public static int NEXT_AFTER_QUEUE=2;
        public static int ALREADY_PLAYED=4;
    }

    /**
     * Actions are one-digit strings, so they are compared with equals; PREV_ACTION is "2" and
     * NEXT_ACTION "3", the reverse of their declaration order, and PLAY_ACTION and PAUSE_ACTION
     * lack final and can be reassigned.
     */
    public static class ACTION {
        public static final String STARTFOREGROUND_ACTION = "1";
        public static final String NEXT_ACTION = "3";
        public static final String PREV_ACTION = "2";
        public static final String STOPFOREGROUND_ACTION = "0";
       public static String PLAY_ACTION = "4";
        public static String PAUSE_ACTION = "5";
    }
    /**
     * Message codes for the player handler
     */

    public static class  PlayerHandler{
        /**
         * All codes in this group are distinct, so a handler can branch on each; the final codes
         * between 404 and 666 can be switch case labels, while PLAY through PREPARED, numbered 1
         * to 8 without gaps, lack final and cannot.
         */
        public static final int ERROR=404;
        public static final int ADS=415;
        public static final int ADSOVER=416;
        public static final int NOSKIP=414;
        public static final int INTERTIAL_ADS=555;
        public static final  int PLAYING_PREVIEW=444;
        public static final  int SKIP_FROM_NOTIFICATION=666;
        public static int PLAY=1;
        public static int PAUSE=2;
        public static int UPDATE_DURATION=3;
        public static int NEXT_SONG_LOAD=4;
        public static int STOP=5;
        public static int PLAYING=6;
        public static int RESET=7;
        public static int PREPARED = 8;
    }
    /*Branch constant*/
    public static class BranchIO{
        /**
         * The three KEY_ strings begin with a dollar sign that is part of the key text, whereas
         * USER_TYPE_INVITE has none.
         */
        public static String USER_TYPE_INVITE="invite";
        public static String KEY_USERNAME="$username";
        public static String KEY_USERID="$userId";
        public static String KEY_TYPE="$type";
    }



    /*Community constant*/
    public static class  CommunityConstants{
         /**
          * The four TYPE codes, 1, 2, 3 and 12121, differ from each other and from FOLLOW (12) and
          * TYPE_USER_FOLLOW (123); only those last two are final.
          */
         public static int  TYPEADD=12121;
         public static int TYPETWEETER=3;
         public static int TYPE_TOP_MATCHES=1;
         public static int TYPE_SONG_POSTED_BY_COMMUNITY=2;
         public static final int FOLLOW = 12;
         public static final int TYPE_USER_FOLLOW = 123;
    }

    public static class  PrefrenceConstants {

        public static final String APP_OPEN_TIME = "APP_OPEN_TIME";
        //for login step
        public static final int LOGIN_CODA = 1;
        public static final int LOGIN_SPOTIFY = 2;
        public static final int LOGIN_APPLE = 3;
        /**
         * The EP codes form one scale from 0 to 3, declared out of order: NOTHING_TO_DO 0,
         * NEW_USER 1, MAY_BE_LATER 2, ADDED_USERNAME_PASSWORD 3.
         */
        public static final int EPNOTHING_TO_DO=0;
        /**
         * A key name string; the numeric LOGIN_STEP_1 and LOGIN_STEP_2 codes are separate int
         * values, not keys.
         */
        public static String LOGIN_STEP="LOGIN_STEP";
        public static final int LOGIN_STEP_1 = 1;
        public static final int LOGIN_STEP_2 = 2;
        public static String SPOTYFI_AUTHENTICATION_TOKEN = "SPOTYFI_AUTHENTICATION_TOKEN";
        public static final int EPMAY_BE_LATER = 2;
        public static String APPLE_AUTHENTICATION_TOKEN = "APPLE_AUTHENTICATION_TOKEN";
        public static final int EPNEW_USER = 1;
        public static final int EPADDED_USERNAME_PASSWORD = 3;

        public static String ONBOARDRADIO = "onBoardRadio";
        public static String ONBOARDVIDEOCOMMUNITY = "onBoardVideoCommunity";
        public static String ONBOARDVIDEOWELCOME = "onBoardVideoWelcome";
        public static String SPOTIFY_USER_PROFILE = "SPOTIFY_USER_PROFILE";
        public static String TRAIN_RADIO_FEATUREd_COLLAPSE_FRAGMENT = "TRAIN_RADIO_FEATUREd_COLLAPSE_FRAGMENT";
        public static String TRAIN_RADIO_FEATUREd_ARTIST_HOMESCREEN = "TRAIN_RADIO_FEATUREd_ARTIST_HOMESCREEN";
        /**
         * Same value as LOGIN_SUCCESSFUL, 1212, so a comparison against either field accepts both.
         */
        public static final int LOGIN_ARTIST = 1212;
        public static String CODA_USER_LOGIN_SOCIA_USERTOP_ARTIST = "CODA_USER_LOGIN_SOCIA_USERTOP_ARTIST";
        /**
         * Same text as CODA_USER_LOGIN_SOCIA_USERTOP_ARTIST, so both names address one key, and
         * what is stored through one is read back through the other.
         */
        public static String CODA_USER_LOGIN_SOCIA_USERTOP_ARTIST_ARRAY = "CODA_USER_LOGIN_SOCIA_USERTOP_ARTIST";
        public static String CODA_USER_LOGIN_SOCIA_USER_SELECTED_TOP_ARTIST_ARRAY = "CODA_USER_LOGIN_SOCIA_USER_SELECTED_TOP_ARTIST_ARRAY";
        public static String CODA_USER_PROFILE = "CODA_USER_PROFILE";
        /**
         * SOCIAL_LOGIN_SUCCESSFUL and MANUAL_LOGIN_SUCCESSFUL are both 786, so the value alone
         * cannot tell the two paths apart, and Java rejects both as labels in one switch.
         */
        public static final int SOCIAL_LOGIN_SUCCESSFUL = 786;
        public static final int MANUAL_LOGIN_SUCCESSFUL = 786;

        public static String HOME_SCREEN = "HOME_SCREEN";
        public static final int LOGIN_SUCCESSFUL = 1212;
        /**
         * Codes from 9991 to 9998 partly share values: both SIGN_UP codes are 9994, both
         * ARTIST_FAVOURITE codes are 9995, and SOCIAL_GENRE_SELECT_OPTIONAL and CODA_GENRE_SELECT
         * are 9998; only 9991, 9996 and 9997 belong to a single name.
         */
        public static final int MANUAL_SIGN_UP = 9994;
        public static final int SOCIAL_FAVOURITE_SIGN_UP = 9994;
        public static final int CODA_ARTIST_SELECT = 9991;
        public static final int MANUAL_ENTER_ARTIST_SELECT = 9997;
        public static final int SOCIAL_FAVOURITE_ARTIST_SELECT = 9996;
        public static final int CODA_FAVOURITE_ARTIST_FAVOURITE = 9995;
        public static final int SOCIAL_FAVOURITE_ARTIST_FAVOURITE = 9995;
        public static final int SOCIAL_GENRE_SELECT_OPTIONAL = 9998;
        public static final int CODA_GENRE_SELECT = 9998;
        public static String SAVE_LOGIN_WITH_THIRD_PARTY = "SAVE_LOGIN_WITH_THIRD_PARTY";
        public static String SHOW_RADIO_POPUP = "SHOW_RADIO_POPUP";
        /**
         * Keys from here to the end of the group are final; earlier String keys in the group,
         * apart from APP_OPEN_TIME, are not.
         */
        public static final String IS_LOGIN_PASSWORD_SAVE = "IS_LOGIN_PASSWORD_SAVE";
        public static final String LOCATION_PERMISSION= "LOCATION_PERMISSION";
        public static final String LOCATION_UPDATE = "LOCATION_UPDATE";
        public static final String IS_OPEN_FIRST_TIME = "IS_OPEN_FIRST_TIME";
        /**
         * Holds the text "IS_PAUSE_RADIO", the same as IS_PAUSE_RADIO below, so both names address
         * one key.
         */
        public static final String USER_GROUPS = "IS_PAUSE_RADIO";
        public static final String TIME_TO_CHECK_USER_INTERACTION = "TIME_TO_CHECK_USER_INTERACTION";
        public static final String TIME_TO_CHECK_LOGIN = "TIME_TO_CHECK_LOGIN";
        public static final String IS_PAUSE_RADIO = "IS_PAUSE_RADIO";
        public static final String IS_RADIO_START= "IS_RADIO_START";
        public static final String IS_COMMUNITY_RAMP_ON = "IS_COMMUNITY_RAMP_ON";
    }

    public static class AdMobConstant{
        /**
         * One ad unit identifier string per screen or slot, with four separate identifiers for
         * community posts.
         */
        public static final String TRAINYOURRADIO = "YOUR_TRAIN_YOUR_RADIO_AD_UNIT_ID";
        public static final String DISCOVERUNITID = "YOUR_DISCOVER_AD_UNIT_ID";
        public static final String DISCOVERARTISTSTATION = "YOUR_DISCOVER_ARTIST_STATION_AD_UNIT_ID";
        public static final String DISCOVERCOMMUNITYSTATION = "YOUR_DISCOVER_COMMUNITY_STATION_AD_UNIT_ID";
        public static final String DISCOVERRECOMMENDEDBYCOMMUNITY = "YOUR_DISCOVER_RECOMMENDED_BY_COMMUNITY_AD_UNIT_ID";
        public static final String INTERTIAL_ADS_FULLSCREN = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        public static final String COMMUNITYPOSTUNITID = "YOUR_COMMUNITY_POST_AD_UNIT_ID";
        public static final String COMMUNITYPOSTUNITID2 = "YOUR_COMMUNITY_POST_AD_UNIT_ID_2";
        public static final String COMMUNITYPOSTUNITID3 = "YOUR_COMMUNITY_POST_AD_UNIT_ID_3";
        public static final String COMMUNITYPOSTUNITID4 = "YOUR_COMMUNITY_POST_AD_UNIT_ID_4";
        public static final String BANNERADSUNIT = "YOUR_BANNER_AD_UNIT_ID";
        public static final String BANNERADSUNITNOMEDIATION = "YOUR_BANNER_NO_MEDIATION_AD_UNIT_ID";
    }
    public static class RadioStationType {
       /**
        * Type names in lower camel case; a station type is recognised by exact string match, and
        * none of these fields is final.
        */
       public static String TRENDING_SONGS_RADIO = "trendingSongsRadio";
       public static String COMMUNITY_RADIO_STATION = "communityRadioStation";
       public static String ARTIST_RADIO_STATION = "artistRadioStation";
       public static String GENRE_RADIO_STATION = "genreRadioStation";
       public static String USER_RADIO_STATION = "userRadioStation";
    }

    public static class BundleConst{
        /**
         * Key strings are mostly upper-case text equal to the field name; these early keys are not
         * final.
         */
        public static String USER_NAME="USER_NAME";
        public static String USER_ID="USER_ID";
        public static String ALBUM_ID="ALBUM_ID";
        public static String ARTIST_ID="ARTIST_ID";
        public static String IS_RADIO_ID="IS_RADIO_ID";
        public static String TYPE="TYPE";
        public static String TRACKLIST="TRACKLIST";
        public static String GENRE_ID="GENRE_ID";
        /**
         * Holds "GENRE_ID", the same key as GENRE_ID, so in one key-value container a value put
         * under either name replaces the other.
         */
        public static String GENRE_SUB_ID="GENRE_ID";
        public static String Is_SHOW_PROGRESS="Is_SHOW_PROGRESS";
        public static String STATION_NAME="STATION_NAME";
        public static String STATION_ID="STATION_ID";
        public static String STATION_OBJ="STATION_OBJ";
        public static String FOLLOWERS="FOLLOWERS";
        public static String STATION_IMAGE="STATION_IMAGE";
        public static String IS_FROM_GENRE_STATION = "IS_FROM_GENRE_STATION";
        /**
         * Keys from here to the end of the group are final, unlike the ones declared above.
         */
        public static final String IS_NEW_STATION = "IS_NEW_STATION";
        public static final String IS_FROM_PLAYER = "IS_FROM_PLAYER";
        public static final String BRANCH_INVITE = "BRANCH_INVITE";
        public static final String START_RADIO = "START_RADIO";
        public static final String LIBRARY_TOP_ARTIST_LIST = "LIBRARY_TOP_ARTIST_LIST";
        public static final String ROOM_ID = "ROOM_ID";
        public static final String ROOM_NAME = "ROOM_NAME";
        public static final String HASMPP = "HASMPP";
        public static final String ROOM_USER_ID = "ROOM_USER_ID";
    }
}

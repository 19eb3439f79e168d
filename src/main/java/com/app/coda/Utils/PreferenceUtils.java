/*
 * Keeps the app's persisted user state in the default SharedPreferences: streaming-service access
 * tokens, login progress, the user profile, one-time onboarding flags, timers and cached artist
 * lists. Each method opens the default preferences for the given context, so a save method and its
 * reader share data only through a common key. Objects are stored as JSON text written by Gson and
 * parsed back on read. Writes that end in commit() persist synchronously on the calling thread and
 * report success as a boolean.
 */
package com.app.coda.Utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.app.coda.LoginActivity;
import com.app.coda.MainActivity;
import com.app.coda.Models.LibraryUserTopArtist;
import com.app.coda.Models.UserGroups;
import com.app.coda.Models.UserProfile;
import com.app.coda.baseclasses.BaseActivity;
import com.app.coda.constants.Constants;
import com.app.coda.constants.Constants.PrefrenceConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PreferenceUtils {

    /**
     * Overwrites any earlier token; until this runs, getSpotifyAccessToken returns the empty
     * string.
     */
    public static void saveSpotifyAccessToken(Context context, String accessToken) {

        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(Constants.PrefrenceConstants.SPOTYFI_AUTHENTICATION_TOKEN, accessToken).commit();

    }

    /**
     * True only when a profile has been saved and its display-ads value is exactly the string "1";
     * with no saved profile the result is false, so ads stay off until saveCodaUserProfile has
     * stored one.
     */
    public static boolean isShowingAds(MainActivity mainActivity) {
        UserProfile codaProfile = getCodaProfile(mainActivity);
        if (codaProfile != null) {
            return codaProfile.getShowDisplayAds().equals("1");
        }
        return false;
    }

    /**
     * Yields "" rather than null when nothing was saved, so callers should test isEmpty() to
     * detect a missing token.
     */
    public static String getSpotifyAccessToken(Context context) {

        return PreferenceManager.getDefaultSharedPreferences(context).getString(Constants.PrefrenceConstants.SPOTYFI_AUTHENTICATION_TOKEN, "");

    }

    public static void saveAppleMusicToken(Context context, String token) {

        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(Constants.PrefrenceConstants.APPLE_AUTHENTICATION_TOKEN, token).commit();

    }

    /**
     * Same contract as the Spotify getter: "" when no Apple Music token has been stored.
     */
    public static String getAppleMusicAccessToken(Context context) {

        return PreferenceManager.getDefaultSharedPreferences(context).getString(Constants.PrefrenceConstants.APPLE_AUTHENTICATION_TOKEN, "");

    }

    public static void saveloginStep(Context context, int stepCount) {

        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(Constants.PrefrenceConstants.LOGIN_STEP, stepCount).commit();

    }

    /**
     * Defaults to 0 when no step has been saved, which callers see as the starting step.
     */
    public static int getloginStep(Context context) {

        return PreferenceManager.getDefaultSharedPreferences(context).getInt(Constants.PrefrenceConstants.LOGIN_STEP, 0);

    }


    public static void saveSpotifyUserProfile(Context context, String spotifyUserProfile) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(Constants.PrefrenceConstants.SPOTIFY_USER_PROFILE, spotifyUserProfile).commit();

    }

    public static String getSpotifyUserProfile(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(Constants.PrefrenceConstants.SPOTIFY_USER_PROFILE, "");
    }


    /**
     * The whole profile is serialized to one JSON string and replaces the previous copy;
     * getCodaProfile parses it back.
     */
    public static void saveCodaUserProfile(Context context, UserProfile codaUserProfile) {

        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(Constants.PrefrenceConstants.CODA_USER_PROFILE, new Gson().toJson(codaUserProfile)).commit();

    }

    /**
     * Returns null when no profile is stored, not an empty object, so every caller must null-check
     * before use.
     */
    public static UserProfile getCodaProfile(Context context) {
        String userProfileJson = PreferenceManager.getDefaultSharedPreferences(context).getString(Constants.PrefrenceConstants.CODA_USER_PROFILE, "");
        if (userProfileJson.isEmpty())
            return null;
        return new Gson().fromJson(userProfileJson, UserProfile.class);

    }


    public static void saveLoginWithThirdParty(Context context, int flag) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(Constants.PrefrenceConstants.SAVE_LOGIN_WITH_THIRD_PARTY, flag).commit();

    }

    /**
     * Returns the stored flag, or 0 if saveLoginWithThirdParty was never called.
     */
    public static int issaveLoginWithThirdParty(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(Constants.PrefrenceConstants.SAVE_LOGIN_WITH_THIRD_PARTY, 0);

    }


    public static boolean isAlreadyShowTrainRadioOnFeaturedArtist(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(Constants.PrefrenceConstants.TRAIN_RADIO_FEATUREd_ARTIST_HOMESCREEN, false);
    }

    /**
     * Only ever writes true, so once set the hint stays marked as shown; the return value is
     * commit()'s success flag.
     */
    public static boolean setAlreadyShowTrainRadioOnFeaturedArtist(Context context) {

        return PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(Constants.PrefrenceConstants.TRAIN_RADIO_FEATUREd_ARTIST_HOMESCREEN, true).commit();

    }

    public static boolean isAlreadyShowTrainRadioOnCollapseFragment(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(Constants.PrefrenceConstants.TRAIN_RADIO_FEATUREd_COLLAPSE_FRAGMENT, false);

    }

    /**
     * One-way like the featured-artist flag: stores true and returns whether the write succeeded.
     */
    public static boolean setAlreadyShowTrainRadioCollapseFragment(Context context) {


        return PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(Constants.PrefrenceConstants.TRAIN_RADIO_FEATUREd_COLLAPSE_FRAGMENT, true).commit();

    }


    public static boolean isAlredyShowCommunityOnboard(BaseActivity baseActivity) {
        return PreferenceManager.getDefaultSharedPreferences(baseActivity).getBoolean(Constants.PrefrenceConstants.ONBOARDVIDEOCOMMUNITY, false);

    }

    public static boolean isAlredyShowWelcomeOnBoard(BaseActivity baseActivity) {
        return PreferenceManager.getDefaultSharedPreferences(baseActivity).getBoolean(Constants.PrefrenceConstants.ONBOARDVIDEOWELCOME, false);

    }

    public static boolean isAlredyShowRadioOnboard(MainActivity mainActivity) {
        return PreferenceManager.getDefaultSharedPreferences(mainActivity).getBoolean(Constants.PrefrenceConstants.ONBOARDRADIO, false);


    }

    /**
     * Generic setter for onboarding flags: passing the same key read by
     * isAlredyShowCommunityOnboard, isAlredyShowWelcomeOnBoard or isAlredyShowRadioOnboard makes
     * that check return true from then on.
     */
    public static boolean savealreadyShowOnboardVideo(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, true).commit();


    }

    /**
     * Nothing in this class writes this key, so it reads false until it is set elsewhere.
     */
    public static boolean isHomeScreen(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(Constants.PrefrenceConstants.HOME_SCREEN, false);


    }

    public static void setPauseRadio(MainActivity mainActivity, boolean isPause) {
        PreferenceManager.getDefaultSharedPreferences(mainActivity).edit().putBoolean("IS_PAUSE_RADIO", isPause);
    }

    public static boolean isPauseRadio(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("IS_PAUSE_RADIO", false);
    }

    /**
     * Any exception during parsing is caught and turned into null, so callers get either a parsed
     * object or null.
     */
    public static UserGroups getUSerGroups(MainActivity mainActivity) {

        try {
            return new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(mainActivity).getString("IS_PAUSE_RADIO", ""), UserGroups.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A failure while serializing is swallowed, leaving whatever value was stored before.
     */
    public static void setUSerGroups(MainActivity mainActivity, UserGroups userGroups) {
        try {
            PreferenceManager.getDefaultSharedPreferences(mainActivity).edit().putString("IS_PAUSE_RADIO", new Gson().toJson(userGroups, UserGroups.class)).commit();

        } catch (Exception e) {

        }

    }


    /**
     * Defaults to true, so a fresh install reports a first open until saveOpenFirtTime stores
     * false.
     */
    public static boolean isOpenFirtTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("IS_OPEN_FIRST_TIME", true);

    }

    public static void saveOpenFirtTime(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("IS_OPEN_FIRST_TIME", false).commit();

    }

    /**
     * Returns the stored status, 0 if none; isShowDialogForNewPassword compares it with
     * EPNEW_USER.
     */
    public static int isNewUserLoginPassword(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("IS_LOGIN_PASSWORD_SAVE", 0);

    }

    public static void saveIsNewUserLoginPasswordStep(Context mainActivity, int stepCount) {
        PreferenceManager.getDefaultSharedPreferences(mainActivity).edit().putInt("IS_LOGIN_PASSWORD_SAVE", stepCount).commit();

    }

    /**
     * Epoch milliseconds compared with System.currentTimeMillis(); the default 0 means the
     * deadline counts as already passed when nothing was saved.
     */
    public static long getTimeTocheckPassword(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("TIME_TO_CHECK_LOGIN", 0);

    }

    public static void saveTimeTocheckPassword(Context context, long time) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("TIME_TO_CHECK_LOGIN", time).commit();

    }

    /**
     * Stored counter, 0 when unset; this class only stores the value it is given and never
     * increments it.
     */
    public static int getAppOpenTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("APP_OPEN_TIME", 0);

    }

    public static void saveAppOpenTime(Context context, int i) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("APP_OPEN_TIME", i).commit();

    }

    /**
     * All three conditions must hold: status equals EPNEW_USER, the current time is past the saved
     * check time, and the open count exceeds 2. For example, with the time passed, an open count
     * of 3 returns true and 2 returns false.
     */
    public static boolean isShowDialogForNewPassword(MainActivity mainActivity) {

        if (isNewUserLoginPassword(mainActivity) == Constants.PrefrenceConstants.EPNEW_USER) {
            if (System.currentTimeMillis() > getTimeTocheckPassword(mainActivity)) {
                return getAppOpenTime(mainActivity) > 2 ? true : false;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    public static boolean getisStartRadio(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("IS_RADIO_START", false);
    }

    public static void setIsRadioStart(Context context, boolean isStart) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("IS_RADIO_START", isStart).commit();
    }

    public static boolean getRampOnCommunity(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("IS_COMMUNITY_RAMP_ON", false);
    }

    public static void setRampOnCommuniy(Context context, boolean isStart) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("IS_COMMUNITY_RAMP_ON", isStart).commit();
    }

    /**
     * Epoch milliseconds, 0 when never saved.
     */
    public static long getTimeTocheckUserInteraction(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("TIME_TO_CHECK_USER_INTERACTION", 0);
    }

    public static void saveTimeTocheckUserInteraction(Context context, long timemillis) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("TIME_TO_CHECK_USER_INTERACTION", timemillis).commit();
    }

    /**
     * Stores the response text unchanged; getLibraryTopArtistJSON returns the same string, "" if
     * none.
     */
    public static void saveLibraryTopArtistJSOn(Context context, String responseJSON) {


        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PrefrenceConstants.CODA_USER_LOGIN_SOCIA_USERTOP_ARTIST, responseJSON).commit();

    }

    public static String getLibraryTopArtistJSON(Context context) {

        return PreferenceManager.getDefaultSharedPreferences(context).getString(PrefrenceConstants.CODA_USER_LOGIN_SOCIA_USERTOP_ARTIST, "");

    }

    /**
     * A null list skips the write and keeps any array stored earlier; otherwise the list is
     * serialized to a JSON array.
     */
    public static void saveLibraryTopArtistArray(Context context, ArrayList<LibraryUserTopArtist> responseJSON) {

        if (responseJSON != null) {
            String artistArray = new Gson().toJson(responseJSON);
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PrefrenceConstants.CODA_USER_LOGIN_SOCIA_USERTOP_ARTIST_ARRAY, artistArray).commit();
        }
    }

    /**
     * Returns the raw JSON text, not a list; callers must parse it themselves.
     */
    public static String getLibraryTopArtistArray(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PrefrenceConstants.CODA_USER_LOGIN_SOCIA_USERTOP_ARTIST_ARRAY, "");
    }

    /**
     * A null list is ignored, so the previous selection remains stored.
     */
    public static void saveSelectedTopArtist(LoginActivity codaActivity, ArrayList<LibraryUserTopArtist> selectedArtistList) {
        if (selectedArtistList != null) {
            String artistArray = new Gson().toJson(selectedArtistList);
            PreferenceManager.getDefaultSharedPreferences(codaActivity).edit().putString(PrefrenceConstants.CODA_USER_LOGIN_SOCIA_USER_SELECTED_TOP_ARTIST_ARRAY, artistArray).commit();
        }

    }

    /**
     * The anonymous TypeToken captures the full generic type so that Gson builds
     * LibraryUserTopArtist elements; with a raw list class it would produce generic map objects.
     */
    public static ArrayList<LibraryUserTopArtist> getSelectedTopArtist(Context context) {
        Type listType = new TypeToken<ArrayList<LibraryUserTopArtist>>() {
        }.getType();
        return new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(context).getString(PrefrenceConstants.CODA_USER_LOGIN_SOCIA_USER_SELECTED_TOP_ARTIST_ARRAY, ""), listType);
    }

    /**
     * Stores the boolean passed in; it does not query the system's actual permission state.
     */
    public static void setLocationPermission(Context context, boolean isPermisionGranted) {

        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("LOCATION_PERMISSION", isPermisionGranted).commit();
    }
    public static boolean isLocationPermission(Context context) {

        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("LOCATION_PERMISSION", false);
    }


    /**
     * One-way flag: this class only ever writes true here.
     */
    public static void setLocationUpdateLocation(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("LOCATION_UPDATE", true).commit();
    }

    public static boolean isLocationUpdated(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("LOCATION_UPDATE", false);
    }
}

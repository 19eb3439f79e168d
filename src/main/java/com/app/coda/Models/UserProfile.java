/*
 * Holds a user's profile and a set of per-user settings as a mutable bean in which every field is
 * a String with a plain getter and setter. Besides id, name and image, the fields are named for
 * onboarding, streaming sources, ads, three-dots actions, in-app purchase lines and one background
 * audio file. The class parses and checks nothing, so stored text comes back unchanged. Fields
 * that read like yes/no switches or counts must be interpreted by callers.
 */
package com.app.coda.Models;

/**
 * With no declared constructor, the implicit one leaves every field null, so the getter of any
 * field never set returns null.
 */
public class UserProfile {

    private String userId;
    /**
     * Switches like this one are strings, so testing one as a yes/no value needs the exact text
     * callers expect, plus handling of null when it was never set.
     */
    private String isCodaPremium;
    private String hasMpp;
    private String userImage;
    private String userName;
    private String onBoardVideoWelcome;
    private String onBoardRadio;
    private String onBoardVideoCommunity;
    /**
     * Two source values are kept, one for radio and one for single songs, and nothing here ties
     * them together or checks them.
     */
    private String radioStreamingSource;
    private String singleSongStreamingSource;
    private String showQueueButtonOnRadioScreen;

    /**
     * The ad-related values are declared as a group, but each is an independent string; setting
     * one never changes another.
     */
    private String showDisplayAds;
    private String playAudioAds;
    /**
     * Held as text. Turning it into a count with Integer.parseInt throws NumberFormatException on
     * null or on text that is not an integer, so callers need to guard that step.
     */
    private String playAudioAdAfterNumberOfTracks;

    private String showPlaylists;
    /**
     * Each three-dots action has its own string field, so adding an action means a new field plus
     * its getter and setter. None is shown or hidden by default here, because an unset value is
     * simply null.
     */
    private String threeDotsAddToQueue;
    private String threeDotsAddToLibrary;
    private String threeDotsExploreArtists;
    private String threeDotsPlayArtistsRadio;
    private String threeDotsOnlyPlayThisArtist;
    private String threeDotsAddSongToPlaylist;
    private String threeDotsShareSong;
    private String artistPagePreviewPopup;



    /**
     * The three numbered lines are separate fields rather than a list, so a fourth line would need
     * its own field and accessors.
     */
    private String inAppPurchasePlusLine1;
    private String inAppPurchasePlusLine2;
    private String inAppPurchasePlusLine3;

    /**
     * The skips offer keeps its line text and its button text in separate fields, each set on its
     * own.
     */
    private String inAppPurchaseSkipsLine1;
    private String inAppPurchaseSkipsButtonText;

    private String noSkipAudioFileForBackground;

    /**
     * Accessors appear in a different order from the field declarations; each pair matches its
     * field by name only.
     */
    public String getInAppPurchasePlusLine1() {
        return inAppPurchasePlusLine1;
    }

    public void setInAppPurchasePlusLine1(String inAppPurchasePlusLine1) {
        this.inAppPurchasePlusLine1 = inAppPurchasePlusLine1;
    }

    public String getInAppPurchasePlusLine2() {
        return inAppPurchasePlusLine2;
    }

    public void setInAppPurchasePlusLine2(String inAppPurchasePlusLine2) {
        this.inAppPurchasePlusLine2 = inAppPurchasePlusLine2;
    }

    public String getInAppPurchasePlusLine3() {
        return inAppPurchasePlusLine3;
    }

    public void setInAppPurchasePlusLine3(String inAppPurchasePlusLine3) {
        this.inAppPurchasePlusLine3 = inAppPurchasePlusLine3;
    }

    public String getInAppPurchaseSkipsLine1() {
        return inAppPurchaseSkipsLine1;
    }

    public void setInAppPurchaseSkipsLine1(String inAppPurchaseSkipsLine1) {
        this.inAppPurchaseSkipsLine1 = inAppPurchaseSkipsLine1;
    }

    public String getInAppPurchaseSkipsButtonText() {
        return inAppPurchaseSkipsButtonText;
    }

    public void setInAppPurchaseSkipsButtonText(String inAppPurchaseSkipsButtonText) {
        this.inAppPurchaseSkipsButtonText = inAppPurchaseSkipsButtonText;
    }

    public String getNoSkipAudioFileForBackground() {
        return noSkipAudioFileForBackground;
    }

    public void setNoSkipAudioFileForBackground(String noSkipAudioFileForBackground) {
        this.noSkipAudioFileForBackground = noSkipAudioFileForBackground;
    }

    public String getOnBoardVideoWelcome() {
        return onBoardVideoWelcome;
    }

    public void setOnBoardVideoWelcome(String onBoardVideoWelcome) {
        this.onBoardVideoWelcome = onBoardVideoWelcome;
    }

    public String getOnBoardRadio() {
        return onBoardRadio;
    }

    public void setOnBoardRadio(String onBoardRadio) {
        this.onBoardRadio = onBoardRadio;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The getter keeps the is in its name because the field is a String, not a boolean, so the isX
     * accessor style used for booleans does not apply.
     */
    public String getIsCodaPremium() {
        return isCodaPremium;
    }

    public void setIsCodaPremium(String isCodaPremium) {
        this.isCodaPremium = isCodaPremium;
    }

    public String getHasMpp() {
        return hasMpp;
    }

    public void setHasMpp(String hasMpp) {
        this.hasMpp = hasMpp;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOnBoardVideoCommunity() {
        return onBoardVideoCommunity;
    }

    public void setOnBoardVideoCommunity(String onBoardVideoCommunity) {
        this.onBoardVideoCommunity = onBoardVideoCommunity;
    }

    public String getRadioStreamingSource() {
        return radioStreamingSource;
    }

    public void setRadioStreamingSource(String radioStreamingSource) {
        this.radioStreamingSource = radioStreamingSource;
    }

    public String getSingleSongStreamingSource() {
        return singleSongStreamingSource;
    }

    public void setSingleSongStreamingSource(String singleSongStreamingSource) {
        this.singleSongStreamingSource = singleSongStreamingSource;
    }

    public String getShowDisplayAds() {
        return showDisplayAds;
    }

    public void setShowDisplayAds(String showDisplayAds) {
        this.showDisplayAds = showDisplayAds;
    }

    public String getPlayAudioAds() {
        return playAudioAds;
    }

    public void setPlayAudioAds(String playAudioAds) {
        this.playAudioAds = playAudioAds;
    }

    /**
     * Returns the raw text exactly as stored, so a usable count exists only after the caller
     * parses it.
     */
    public String getPlayAudioAdAfterNumberOfTracks() {
        return playAudioAdAfterNumberOfTracks;
    }

    public void setPlayAudioAdAfterNumberOfTracks(String playAudioAdAfterNumberOfTracks) {
        this.playAudioAdAfterNumberOfTracks = playAudioAdAfterNumberOfTracks;
    }

    public String getShowPlaylists() {
        return showPlaylists;
    }

    public void setShowPlaylists(String showPlaylists) {
        this.showPlaylists = showPlaylists;
    }

    public String getThreeDotsAddToQueue() {
        return threeDotsAddToQueue;
    }

    public void setThreeDotsAddToQueue(String threeDotsAddToQueue) {
        this.threeDotsAddToQueue = threeDotsAddToQueue;
    }

    public String getThreeDotsAddToLibrary() {
        return threeDotsAddToLibrary;
    }

    public void setThreeDotsAddToLibrary(String threeDotsAddToLibrary) {
        this.threeDotsAddToLibrary = threeDotsAddToLibrary;
    }

    public String getThreeDotsExploreArtists() {
        return threeDotsExploreArtists;
    }

    public void setThreeDotsExploreArtists(String threeDotsExploreArtists) {
        this.threeDotsExploreArtists = threeDotsExploreArtists;
    }

    public String getThreeDotsPlayArtistsRadio() {
        return threeDotsPlayArtistsRadio;
    }

    public void setThreeDotsPlayArtistsRadio(String threeDotsPlayArtistsRadio) {
        this.threeDotsPlayArtistsRadio = threeDotsPlayArtistsRadio;
    }

    public String getThreeDotsOnlyPlayThisArtist() {
        return threeDotsOnlyPlayThisArtist;
    }

    public void setThreeDotsOnlyPlayThisArtist(String threeDotsOnlyPlayThisArtist) {
        this.threeDotsOnlyPlayThisArtist = threeDotsOnlyPlayThisArtist;
    }

    public String getThreeDotsAddSongToPlaylist() {
        return threeDotsAddSongToPlaylist;
    }

    public void setThreeDotsAddSongToPlaylist(String threeDotsAddSongToPlaylist) {
        this.threeDotsAddSongToPlaylist = threeDotsAddSongToPlaylist;
    }

    public String getThreeDotsShareSong() {
        return threeDotsShareSong;
    }

    public void setThreeDotsShareSong(String threeDotsShareSong) {
        this.threeDotsShareSong = threeDotsShareSong;
    }

    public String getShowQueueButtonOnRadioScreen() {
        return showQueueButtonOnRadioScreen;
    }

    public void setShowQueueButtonOnRadioScreen(String showQueueButtonOnRadioScreen) {
        this.showQueueButtonOnRadioScreen = showQueueButtonOnRadioScreen;
    }

    public String getArtistPagePreviewPopup() {
        return artistPagePreviewPopup;
    }

    /**
     * Like every other setter in this class, it stores the argument without checks, so passing
     * null clears the value.
     */
    public void setArtistPagePreviewPopup(String artistPagePreviewPopup) {
        this.artistPagePreviewPopup = artistPagePreviewPopup;
    }
}

/*
 * Holds one post's data as a mutable bean: a no-argument constructor, private fields, and a getter
 * and setter for each field. There is no logic, validation or conversion between fields. Most
 * fields are text, including ones that read like flags or counts, so callers decide how to read
 * and parse them. A post can also carry a list of Track objects, an int Type, and a Google Mobile
 * Ads native ad with its own separate loaded flag. Every setter stores the given reference as is,
 * so objects passed in stay shared with the caller.
 */
package com.app.coda.Models;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

/**
 * Until its setter runs, every object field is null and every boolean is false, so code reading a
 * new instance must handle null for any value never set.
 */
public class UserPost {

    private String userPostId;
    private String userId;
    private String userName;
    private String userImage;
    /**
     * Held as text, not a number, so any arithmetic needs the caller to parse it, and nothing here
     * checks that the text is numeric.
     */
    private String likes;
    /**
     * This field, canEdit, showAdvertisementBefore and isFollowingPost read like flags but are
     * strings, so their meaning rests on the exact text callers compare against, and they are null
     * when unset.
     */
    private String liked;
    private String trackId;
    private String trackName;
    private String previewUrl;
    /**
     * Stored by reference: setTracks keeps the caller's list and getTracks hands back that same
     * instance, so changes made through either side show up on the other.
     */
    private ArrayList<Track>tracks;
    /**
     * Boolean fields whose names start with is have accessors without that prefix, for example
     * isProgressVisible() and setProgressVisible(boolean).
     */
    private boolean isProgressVisible;
    /**
     * The accessors for these fields keep the lowercase first letter right after get or set,
     * giving getsTrackId, setaTrackId and the like.
     */
    private String sTrackId;
    private String aTrackId;
    private String cTrackId;
    private String cTrackUrl;
    private String trackPostText;
    private String artistId;
    private String artistImage;
    private String albumImage;
    private String theText;
    private String postImage;
    private String canEdit;
    private String showAdvertisementBefore;
    private String advertisementLink;
    /**
     * Unlike the fields around it, this one starts with a capital letter, yet its accessors still
     * read getGroupName and setGroupName.
     */
    private String GroupName;
    private String artistName;
    private String radioStationId;
    private boolean isTweeter;
    private String isFollowingPost;
    private String followingTopArtists;

    private String titleForSongsPostedByCommunity;


    /**
     * Does nothing itself, and because the fields are private, an instance gets its values only
     * through the setters.
     */
    public UserPost() {

    }

    /**
     * A plain int with no constants or range check in this class; it stays 0 until setType is
     * called.
     */
    private int Type;
    /**
     * Native ad object from the Google Mobile Ads SDK. Setting it leaves isAddLoaded unchanged, so
     * the ad and the flag are updated separately by callers.
     */
    private UnifiedNativeAd unifiedNativeAd;
    /**
     * The explicit false matches the default value. Field initialisers run before the constructor
     * body even though this field is declared after the constructor.
     */
    private boolean isAddLoaded=false;

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public UnifiedNativeAd getUnifiedNativeAd() {
        return unifiedNativeAd;
    }

    public void setUnifiedNativeAd(UnifiedNativeAd unifiedNativeAd) {
        this.unifiedNativeAd = unifiedNativeAd;
    }

    public boolean isAddLoaded() {
        return isAddLoaded;
    }

    public void setAddLoaded(boolean addLoaded) {
        isAddLoaded = addLoaded;
    }

    public String getTitleForSongsPostedByCommunity() {
        return titleForSongsPostedByCommunity;
    }

    public void setTitleForSongsPostedByCommunity(String titleForSongsPostedByCommunity) {
        this.titleForSongsPostedByCommunity = titleForSongsPostedByCommunity;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public ArrayList<Track> getTracks() {
        return tracks;
    }

    public void setTracks(ArrayList<Track> tracks) {
        this.tracks = tracks;
    }

    public boolean isProgressVisible() {
        return isProgressVisible;
    }

    public void setProgressVisible(boolean progressVisible) {
        isProgressVisible = progressVisible;
    }

    public String getIsFollowingPost() {
        return isFollowingPost;
    }

    public void setIsFollowingPost(String isFollowingPost) {
        this.isFollowingPost = isFollowingPost;
    }

    public String getFollowingTopArtists() {
        return followingTopArtists;
    }

    public void setFollowingTopArtists(String followingTopArtists) {
        this.followingTopArtists = followingTopArtists;
    }

    public boolean isTweeter() {
        return isTweeter;
    }

    public void setTweeter(boolean tweeter) {
        isTweeter = tweeter;
    }

    public String getRadioStationId() {
        return radioStationId;
    }

    public void setRadioStationId(String radioStationId) {
        this.radioStationId = radioStationId;
    }

    public String getUserPostId() {
        return userPostId;
    }

    public void setUserPostId(String userPostId) {
        this.userPostId = userPostId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getLiked() {
        return liked;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public String getsTrackId() {
        return sTrackId;
    }

    public void setsTrackId(String sTrackId) {
        this.sTrackId = sTrackId;
    }

    public String getaTrackId() {
        return aTrackId;
    }

    public void setaTrackId(String aTrackId) {
        this.aTrackId = aTrackId;
    }

    public String getcTrackId() {
        return cTrackId;
    }

    public void setcTrackId(String cTrackId) {
        this.cTrackId = cTrackId;
    }

    public String getcTrackUrl() {
        return cTrackUrl;
    }

    public void setcTrackUrl(String cTrackUrl) {
        this.cTrackUrl = cTrackUrl;
    }

    public String getTrackPostText() {
        return trackPostText;
    }

    public void setTrackPostText(String trackPostText) {
        this.trackPostText = trackPostText;
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getArtistImage() {
        return artistImage;
    }

    public void setArtistImage(String artistImage) {
        this.artistImage = artistImage;
    }

    public String getAlbumImage() {
        return albumImage;
    }

    public void setAlbumImage(String albumImage) {
        this.albumImage = albumImage;
    }

    public String getTheText() {
        return theText;
    }

    public void setTheText(String theText) {
        this.theText = theText;
    }

    public String getPostImage() {
        return postImage;
    }

    public void setPostImage(String postImage) {
        this.postImage = postImage;
    }

    public String getShowAdvertisementBefore() {
        return showAdvertisementBefore;
    }

    public void setShowAdvertisementBefore(String showAdvertisementBefore) {
        this.showAdvertisementBefore = showAdvertisementBefore;
    }

    public String getAdvertisementLink() {
        return advertisementLink;
    }

    public void setAdvertisementLink(String advertisementLink) {
        this.advertisementLink = advertisementLink;
    }

    public String getCanEdit() {
        return canEdit;
    }

    /**
     * Like every other setter here, it accepts null or any text without checks.
     */
    public void setCanEdit(String canEdit) {
        this.canEdit = canEdit;
    }
}

/*
 * Describes one track with its name, ids, artist and album details, images, a preview URL and
 * other URLs, plus several boolean and int fields. It implements Parcelable so a track can be
 * passed between Android components. writeToParcel writes fifteen strings, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order. Other fields are not
 * carried across, so a rebuilt track keeps only their initial values.
 */
package com.app.coda.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class Track implements Parcelable{
    /**
     * Most string fields start as the empty string, so a new Track returns "" rather than null for
     * them. isrc has no initializer and starts null.
     */
    private String previewUrl="";
    private String cTrackId="";
    private String cTrackUrl="";
    private String trackName="";
    private String trackId="";
    private String sTrackId="";
    private String artistName="";
    private String artistId="";
    private String artistImageSmall="";
    private String artistImageLarge="";
    private String sArtistId="";
    private String aArtistId="";
    private String albumName="";
    private String albumId="";
    private String sAlbumImage="";
    private String aAlbumImage="";
    private String aTrackId="";
    private String trackImage="";
    private String isLikedSong="";
    private String isrc;
    private String communitySuggested="";

    /**
     * isRemoveVisible, position, isFav and isPlaying are never written to a Parcel, so a copy
     * rebuilt from one has false, 0, false and false.
     */
    private boolean isRemoveVisible;
    private int position;

    /**
     * The c-prefixed id and URL are held only in memory and are not part of the Parcel form.
     */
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

    /**
     * This is an ordinary instance field like the others, even though it is declared among the
     * methods, and it starts false.
     */
    private boolean isFav;

    /**
     * Leaves every field at its initializer value: "" for most strings, null for isrc, and false
     * or 0 for the rest.
     */
    public Track(){
    }

    public String getCommunitySuggested() {
        return communitySuggested;
    }

    public void setCommunitySuggested(String communitySuggested) {
        this.communitySuggested = communitySuggested;
    }

    public String getIsrc() {
        return isrc;
    }

    public void setIsrc(String isrc) {
        this.isrc = isrc;
    }

    public String getIsLikedSong() {
        return isLikedSong;
    }

    public void setIsLikedSong(String isLikedSong) {
        this.isLikedSong = isLikedSong;
    }

    private boolean isPlaying;

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public String getTrackImage() {
        return trackImage;
    }

    public void setTrackImage(String trackImage) {
        this.trackImage = trackImage;
    }

    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isRemoveVisible() {
        return isRemoveVisible;
    }

    public void setRemoveVisible(boolean removeVisible) {
        isRemoveVisible = removeVisible;
    }

    /**
     * Field initializers run before this body, so the fields it does not read keep their defaults:
     * cTrackId, cTrackUrl, trackImage, isLikedSong and communitySuggested stay "", isrc stays
     * null, and the flags and position stay false and 0. The fifteen reads must match
     * writeToParcel's order one for one, or values shift into the wrong fields. A null written by
     * the sender comes back as null and replaces the "" default.
     */
    protected Track(Parcel in) {
        trackName = in.readString();
        trackId = in.readString();
        sTrackId = in.readString();
        artistName = in.readString();
        artistId = in.readString();
        artistImageSmall = in.readString();
        artistImageLarge = in.readString();
        sArtistId = in.readString();
        aArtistId = in.readString();
        albumName = in.readString();
        albumId = in.readString();
        sAlbumImage = in.readString();
        aAlbumImage = in.readString();
        aTrackId = in.readString();
        previewUrl = in.readString();
    }

    /**
     * Android requires this public static CREATOR field to unmarshal Track. newArray returns an
     * array of the given size with every slot null.
     */
    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            return new Track(in);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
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

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getArtistImageSmall() {
        return artistImageSmall;
    }

    public void setArtistImageSmall(String artistImageSmall) {
        this.artistImageSmall = artistImageSmall;
    }

    public String getArtistImageLarge() {
        return artistImageLarge;
    }

    public void setArtistImageLarge(String artistImageLarge) {
        this.artistImageLarge = artistImageLarge;
    }

    public String getsArtistId() {
        return sArtistId;
    }

    public void setsArtistId(String sArtistId) {
        this.sArtistId = sArtistId;
    }

    public String getaArtistId() {
        return aArtistId;
    }

    public void setaArtistId(String aArtistId) {
        this.aArtistId = aArtistId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getsAlbumImage() {
        return sAlbumImage;
    }

    public void setsAlbumImage(String sAlbumImage) {
        this.sAlbumImage = sAlbumImage;
    }

    public String getaAlbumImage() {
        return aAlbumImage;
    }

    public void setaAlbumImage(String aAlbumImage) {
        this.aAlbumImage = aAlbumImage;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trackName);
        dest.writeString(trackId);
        dest.writeString(sTrackId);
        dest.writeString(artistName);
        dest.writeString(artistId);
        dest.writeString(artistImageSmall);
        dest.writeString(artistImageLarge);
        dest.writeString(sArtistId);
        dest.writeString(aArtistId);
        dest.writeString(albumName);
        dest.writeString(albumId);
        dest.writeString(sAlbumImage);
        dest.writeString(aAlbumImage);
        dest.writeString(aTrackId);
        dest.writeString(previewUrl);
    }
}

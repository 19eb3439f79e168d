/*
 * Holds one of a user's top artists: its own id, Spotify and Apple ids, name, star rating,
 * favourite flag and image. It implements Parcelable so it can be passed in a Parcel. The parcel
 * constructor reads seven strings in the same order that writeToParcel writes them.
 */
package com.app.coda.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class LibraryUserTopArtist implements Parcelable {
    /**
     * Is not written to the Parcel, so an object rebuilt from a parcel always has checked set to
     * null.
     */
    private String checked;

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    /**
     * Returns artistName, so any code that builds text from this object shows the artist's name.
     */
    @Override
    public String toString() {
        return artistName;
    }

    private String artistId;
    private String spotifyArtistId;
    private String appleArtistId;
    private String artistName;
    private String artistStars;
    private String isFavorite;
    private String artistImage;
    /**
     * Is not written to the Parcel either, so a rebuilt object always has TYPE set to 0.
     */
    private int TYPE;

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    /**
     * Reads artistId, spotifyArtistId, appleArtistId, artistName, artistStars, isFavorite and
     * artistImage in that order. Any change here must be matched in writeToParcel, or the values
     * will load into the wrong fields.
     */
    protected LibraryUserTopArtist(Parcel in) {
        artistId = in.readString();
        spotifyArtistId = in.readString();
        appleArtistId = in.readString();
        artistName = in.readString();
        artistStars = in.readString();
        isFavorite = in.readString();
        artistImage = in.readString();
    }

    /**
     * The Parcelable contract requires this static CREATOR, which rebuilds single objects and
     * allocates typed arrays of the given size.
     */
    public static final Creator<LibraryUserTopArtist> CREATOR = new Creator<LibraryUserTopArtist>() {
        @Override
        public LibraryUserTopArtist createFromParcel(Parcel in) {
            return new LibraryUserTopArtist(in);
        }

        @Override
        public LibraryUserTopArtist[] newArray(int size) {
            return new LibraryUserTopArtist[size];
        }
    };

    /**
     * The no-argument constructor is used to create an instance before its fields are filled
     * through the setters.
     */
    public LibraryUserTopArtist() {

    }

    public String getArtistImage() {
        return artistImage;
    }

    public void setArtistImage(String artistImage) {
        this.artistImage = artistImage;
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getSpotifyArtistId() {
        return spotifyArtistId;
    }

    public void setSpotifyArtistId(String spotifyArtistId) {
        this.spotifyArtistId = spotifyArtistId;
    }

    public String getAppleArtistId() {
        return appleArtistId;
    }

    public void setAppleArtistId(String appleArtistId) {
        this.appleArtistId = appleArtistId;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getArtistStars() {
        return artistStars;
    }

    public void setArtistStars(String artistStars) {
        this.artistStars = artistStars;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the seven strings in the exact order that the Parcel constructor reads them back.
        dest.writeString(artistId);
        dest.writeString(spotifyArtistId);
        dest.writeString(appleArtistId);
        dest.writeString(artistName);
        dest.writeString(artistStars);
        dest.writeString(isFavorite);
        dest.writeString(artistImage);
    }
}

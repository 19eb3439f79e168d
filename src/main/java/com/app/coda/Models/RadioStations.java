/*
 * Describes one station entry that can be sent between Android components as a Parcelable.
 * writeToParcel flattens seven string fields into a Parcel. The protected Parcel constructor,
 * reached through CREATOR, reads them back in the same order to rebuild a copy. The genre id,
 * artist id, user image, TYPE, explore-more and pinned values are not written, so a rebuilt copy
 * has null, 0 or false in them whatever the sender held.
 */
package com.app.coda.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class RadioStations implements Parcelable {
    private String radioStationGenreId;
    private String artistId;
    private String radioStationName;
    private String radioStationId;
    private String radioStationUserId;
    private String isDefault;
    private String radioStationImage;
    private String radioStationType;
    private String radioStationUserIdImage;
    private String radioStationNameLine2;
    /**
     * TYPE has no constants or checks in this class, and any int passed to setTYPE is kept as is.
     */
    private int TYPE;

    private boolean isExploreMore;



    private boolean isPinned;

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public boolean isPinned() {
        return isPinned;
    }

    public void setPinned(boolean pinned) {
        isPinned = pinned;
    }

    public String getRadioStationGenreId() {
        return radioStationGenreId;
    }

    public void setRadioStationGenreId(String radioStationGenreId) {
        this.radioStationGenreId = radioStationGenreId;
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    /**
     * Leaves every field at its default: null strings, TYPE 0 and both flags false.
     */
    public RadioStations(){}

    public boolean isExploreMore() {
        return isExploreMore;
    }

    public void setExploreMore(boolean exploreMore) {
        isExploreMore = exploreMore;
    }

    /**
     * Android looks up this public static CREATOR field to unmarshal the class. createFromParcel
     * builds a copy from the Parcel, and newArray supplies a typed array of the given size with
     * null slots.
     */
    public static final Creator<RadioStations> CREATOR = new Creator<RadioStations>() {
        @Override
        public RadioStations createFromParcel(Parcel in) {
            return new RadioStations(in);
        }

        @Override
        public RadioStations[] newArray(int size) {
            return new RadioStations[size];
        }
    };

    /**
     * Reads the seven strings in exactly the order writeToParcel writes them. Changing either
     * sequence without the other shifts every later value into the wrong field. readString gives
     * null wherever null was written.
     */
    protected RadioStations(Parcel in) {
        radioStationName = in.readString();
        radioStationId = in.readString();
        isDefault = in.readString();
        radioStationImage = in.readString();
        radioStationType = in.readString();
        radioStationNameLine2 = in.readString();
        radioStationUserId = in.readString();
    }

    public String getRadioStationNameLine2() {
        return radioStationNameLine2;
    }

    public void setRadioStationNameLine2(String radioStationNameLine2) {
        this.radioStationNameLine2 = radioStationNameLine2;
    }

    public String getRadioStationUserId() {
        return radioStationUserId;
    }

    public void setRadioStationUserId(String radioStationUserId) {
        this.radioStationUserId = radioStationUserId;
    }

    public String getRadioStationName() {
        return radioStationName;
    }

    public void setRadioStationName(String radioStationName) {
        this.radioStationName = radioStationName;
    }

    public String getRadioStationId() {
        return radioStationId;
    }

    public void setRadioStationId(String radioStationId) {
        this.radioStationId = radioStationId;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getRadioStationImage() {
        return radioStationImage;
    }

    public void setRadioStationImage(String radioStationImage) {
        this.radioStationImage = radioStationImage;
    }

    public String getRadioStationType() {
        return radioStationType;
    }

    public void setRadioStationType(String radioStationType) {
        this.radioStationType = radioStationType;
    }

    public String getRadioStationUserIdImage() {
        return radioStationUserIdImage;
    }

    public void setRadioStationUserIdImage(String radioStationUserIdImage) {
        this.radioStationUserIdImage = radioStationUserIdImage;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(radioStationName);
        dest.writeString(radioStationId);
        dest.writeString(isDefault);
        dest.writeString(radioStationImage);
        dest.writeString(radioStationType);
        dest.writeString(radioStationNameLine2);
        dest.writeString(radioStationUserId);
    }
}

/*
 * Carries a radio station name together with an artist id and an artist image string, and lets the
 * three travel between Android components as a Parcelable. Each field starts as an empty string
 * and is written to and read from the parcel in one fixed order.
 */
package com.app.coda.fragments.discover;

import android.os.Parcel;
import android.os.Parcelable;

public class ArtistRadioStatoin_Model implements Parcelable {

    private String  radioStationName = "";
    private String artistId     = "";
    private String artistImage  = "";

    public ArtistRadioStatoin_Model() {
    }


    /**
     * Reads the fields back in the order writeToParcel wrote them: name, id, image. Reordering
     * either side would swap values between fields.
     */
    protected ArtistRadioStatoin_Model(Parcel in) {
        radioStationName = in.readString();
        artistId = in.readString();
        artistImage = in.readString();
    }

    public static final Creator<ArtistRadioStatoin_Model> CREATOR = new Creator<ArtistRadioStatoin_Model>() {
        @Override
        public ArtistRadioStatoin_Model createFromParcel(Parcel in) {
            return new ArtistRadioStatoin_Model(in);
        }

        @Override
        public ArtistRadioStatoin_Model[] newArray(int size) {
            return new ArtistRadioStatoin_Model[size];
        }
    };

    public String getRadioStationName() {
        return radioStationName;
    }

    public void setRadioStationName(String radioStationName) {
        this.radioStationName = radioStationName;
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

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(radioStationName);
        parcel.writeString(artistId);
        parcel.writeString(artistImage);
    }
}

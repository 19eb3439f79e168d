/*
 * A Parcelable holder for a genre group's header text and header image string, both of which start
 * as empty strings. writeToParcel writes the header and then the image, and the Parcel constructor
 * reads them back in that same order, so the two must stay in step.
 */
package com.app.coda.fragments.discover;

import android.os.Parcel;
import android.os.Parcelable;

public class GenreStations_Model implements Parcelable {
    private String genreRadioStationGroupHeader="";
    private String genreRadioStationGroupHeaderImage="";

    public GenreStations_Model() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; a null that was written comes
     * back as null, not as the empty default.
     */
    protected GenreStations_Model(Parcel in) {
        genreRadioStationGroupHeader = in.readString();
        genreRadioStationGroupHeaderImage = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<GenreStations_Model> CREATOR = new Creator<GenreStations_Model>() {
        @Override
        public GenreStations_Model createFromParcel(Parcel in) {
            return new GenreStations_Model(in);
        }

        @Override
        public GenreStations_Model[] newArray(int size) {
            return new GenreStations_Model[size];
        }
    };

    public String getGenreRadioStationGroupHeader() {
        return genreRadioStationGroupHeader;
    }

    public void setGenreRadioStationGroupHeader(String genreRadioStationGroupHeader) {
        this.genreRadioStationGroupHeader = genreRadioStationGroupHeader;
    }

    public String getGenreRadioStationGroupHeaderImage() {
        return genreRadioStationGroupHeaderImage;
    }

    public void setGenreRadioStationGroupHeaderImage(String genreRadioStationGroupHeaderImage) {
        this.genreRadioStationGroupHeaderImage = genreRadioStationGroupHeaderImage;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(genreRadioStationGroupHeader);
        dest.writeString(genreRadioStationGroupHeaderImage);
    }
}

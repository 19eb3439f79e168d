/*
 * A three-field text bean that can also travel in a Parcel. writeToParcel and the Parcel
 * constructor must stay mirror images, field for field, so an instance survives the trip through a
 * Bundle intact.
 */
package com.app.coda.Models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user matched to the signed-in user. Parcelable, so the music profile sheet can get it from
 * its arguments Bundle.
 */
public class TopMatches implements Parcelable {
    private String userId;
    private String userName;
    private String userImage;

    /**
     * Leaves all three fields null, for objects filled by setters rather than read from a Parcel.
     */
    public TopMatches() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected TopMatches(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        userImage = in.readString();
    }

    /**
     * Android looks up this public static field by its name CREATOR to rebuild the object, so
     * renaming or removing it breaks unparcelling.
     */
    public static final Creator<TopMatches> CREATOR = new Creator<TopMatches>() {
        @Override
        public TopMatches createFromParcel(Parcel in) {
            return new TopMatches(in);
        }

        @Override
        public TopMatches[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Creator contract expects.
            return new TopMatches[size];
        }
    };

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

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read at the same position in the Parcel
        // constructor. Otherwise every later field is read out of step.
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(userImage);
    }
}

/*
 * Describes one user group with an id, a name, an image, a selection value held as a string and a
 * boolean for manual selection. It is Parcelable: writeToParcel writes the four strings and then
 * the boolean as one byte. The Parcel constructor, reached through CREATOR, reads them in the same
 * order, so every field survives the trip.
 */
package com.app.coda.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class UserGroups implements Parcelable {
    private String userGroupId="";
    private String userGroupName="";
    private String img="";
    /**
     * isSelected is read and written through two pairs of accessors, getIsSelected/setIsSelected
     * and isSelected/setSelected, and both pairs touch this same field.
     */
    private String isSelected="";
    private boolean isManuallyselected;

    public UserGroups(){}

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isManuallyselected() {
        return isManuallyselected;
    }

    public void setManuallyselected(boolean manuallyselected) {
        isManuallyselected = manuallyselected;
    }

    public String getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    public String getUserGroupName() {
        return userGroupName;
    }

    public void setUserGroupName(String userGroupName) {
        this.userGroupName = userGroupName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String isSelected() {
        return isSelected;
    }

    public void setSelected(String selected) {
        isSelected = selected;
    }

    protected UserGroups(Parcel in) {
        userGroupId = in.readString();
        userGroupName = in.readString();
        img = in.readString();
        isSelected = in.readString();
        // The boolean travels as a byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        isManuallyselected = in.readByte() != 0;
    }

    public static final Creator<UserGroups> CREATOR = new Creator<UserGroups>() {
        @Override
        public UserGroups createFromParcel(Parcel in) {
            return new UserGroups(in);
        }

        @Override
        public UserGroups[] newArray(int size) {
            return new UserGroups[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userGroupId);
        dest.writeString(userGroupName);
        dest.writeString(img);
        dest.writeString(isSelected);
        dest.writeByte((byte) (isManuallyselected ? 1 : 0));
    }
}

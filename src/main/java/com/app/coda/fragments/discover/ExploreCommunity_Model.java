/*
 * Plain data holder for one community room: its id, its name, the id and display name of its user,
 * and a list of image url strings. Each field has a getter and a setter that do no checks.
 */
package com.app.coda.fragments.discover;

import java.util.ArrayList;

/**
 * A community room shown on the discover tab, with its image urls.
 */
public class ExploreCommunity_Model {
    private String roomId;
    private String roomName;
    private String roomUserId;
    private String roomUserDisplayName;
    /**
     * setImages keeps the caller's list object itself, so later changes to that list show through
     * getImages.
     */
    private ArrayList<String> images;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomUserId() {
        return roomUserId;
    }

    public void setRoomUserId(String roomUserId) {
        this.roomUserId = roomUserId;
    }

    public String getRoomUserDisplayName() {
        return roomUserDisplayName;
    }

    public void setRoomUserDisplayName(String roomUserDisplayName) {
        this.roomUserDisplayName = roomUserDisplayName;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
}

package com.app.coda.Models;

/**
 * Room that a track can be added to. isDisabled is "0" when the room takes tracks.
 */
public class RoomsToAddTracks {
    private String roomId;
    private String roomName;
    /**
     * A text flag, not a boolean; compare with "0".equals(getIsDisabled()) so that a null value
     * counts as disabled.
     */
    private String isDisabled;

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

    public String getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(String isDisabled) {
        this.isDisabled = isDisabled;
    }
}

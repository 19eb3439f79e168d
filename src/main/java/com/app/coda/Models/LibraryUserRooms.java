/*
 * Mutable bean of eleven text fields, each with a setter. Only roomId, roomName, the two flags,
 * bgImage and roomUserId have getters. The owner name, the description and the room user's display
 * name, image and initials are stored without being read back here.
 */
package com.app.coda.Models;

/**
 * Room row of the user's library. The flags canEdit and canNotRemove are "1" or "0" as text.
 */
public class LibraryUserRooms {
    private String roomId;
    private String roomName;
    /**
     * Compare it as text, for example "1".equals(getCanEdit()). Putting the literal first avoids a
     * NullPointerException when the field was never set.
     */
    private String canEdit;
    private String canNotRemove;
    private String ownerName;
    private String description;
    private String bgImage;
    private String roomUserId;
    private String roomUserDisplayName;
    private String roomUserIdImage;
    private String roomUserIdInitials;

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

    /**
     * Returns the stored text unchanged; no conversion to a boolean happens here.
     */
    public String getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(String canEdit) {
        this.canEdit = canEdit;
    }

    public String getCanNotRemove() {
        return canNotRemove;
    }

    public void setCanNotRemove(String canNotRemove) {
        this.canNotRemove = canNotRemove;
    }

    /**
     * Write-only, like description and the three roomUser fields below it except roomUserId.
     */
    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getRoomUserId() {
        return roomUserId;
    }

    public void setRoomUserId(String roomUserId) {
        this.roomUserId = roomUserId;
    }

    public void setRoomUserDisplayName(String roomUserDisplayName) {
        this.roomUserDisplayName = roomUserDisplayName;
    }

    public void setRoomUserIdImage(String roomUserIdImage) {
        this.roomUserIdImage = roomUserIdImage;
    }

    public void setRoomUserIdInitials(String roomUserIdInitials) {
        this.roomUserIdInitials = roomUserIdInitials;
    }
}

/*
 * Holds one room as listed in the library: its name, id and mode, a set of display flags, a
 * description and its list of tracks. Every flag is kept as a String, so callers must compare its
 * text instead of testing a boolean, and each field stays null until its setter is called.
 */
package com.app.coda.Models;

import java.util.ArrayList;

public class LibraryRoomModel {

    private String roomName;
    private String roomId;
    /**
     * Stored as free text. Any check on the mode has to match the exact string the source
     * provides.
     */
    private String roomMode;
    private String chatEnabled;
    private String showThumbs;
    private String showInvite;
    private String isFollowing;
    private String showAddSongsButton;
    /**
     * Text that pairs with showAddSongsButton, holding the reason the add-songs button is
     * disabled. Nothing here links the two fields, so callers must keep them consistent.
     */
    private String reasonAddSongsButtonDisabled;
    private String description;
    /**
     * Stored by reference, so changes the caller makes to the list after calling setTracks show up
     * in getTracks.
     */
    private ArrayList<Track>tracks;

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomMode() {
        return roomMode;
    }

    public void setRoomMode(String roomMode) {
        this.roomMode = roomMode;
    }

    public String getChatEnabled() {
        return chatEnabled;
    }

    public void setChatEnabled(String chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public String getShowThumbs() {
        return showThumbs;
    }

    public void setShowThumbs(String showThumbs) {
        this.showThumbs = showThumbs;
    }

    public String getShowInvite() {
        return showInvite;
    }

    public void setShowInvite(String showInvite) {
        this.showInvite = showInvite;
    }

    public String getIsFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(String isFollowing) {
        this.isFollowing = isFollowing;
    }

    public String getShowAddSongsButton() {
        return showAddSongsButton;
    }

    public void setShowAddSongsButton(String showAddSongsButton) {
        this.showAddSongsButton = showAddSongsButton;
    }

    public String getReasonAddSongsButtonDisabled() {
        return reasonAddSongsButtonDisabled;
    }

    public void setReasonAddSongsButtonDisabled(String reasonAddSongsButtonDisabled) {
        this.reasonAddSongsButtonDisabled = reasonAddSongsButtonDisabled;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<Track> getTracks() {
        return tracks;
    }

    public void setTracks(ArrayList<Track> tracks) {
        this.tracks = tracks;
    }
}

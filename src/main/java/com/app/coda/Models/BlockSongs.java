/*
 * Holds one song entry: a display name and three string identifiers, all null until their setters
 * are called.
 */
package com.app.coda.Models;

public class BlockSongs {
    private String trackId;
    /**
     * The accessors for this field are named getsTrackId and setsTrackId, and those for aTrackId
     * are getaTrackId and setaTrackId, so any code that maps properties by accessor name must use
     * these exact spellings.
     */
    private String sTrackId;
    private String aTrackId;

    private String trackName;

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getsTrackId() {
        return sTrackId;
    }

    public void setsTrackId(String sTrackId) {
        this.sTrackId = sTrackId;
    }

    public String getaTrackId() {
        return aTrackId;
    }

    public void setaTrackId(String aTrackId) {
        this.aTrackId = aTrackId;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }
}

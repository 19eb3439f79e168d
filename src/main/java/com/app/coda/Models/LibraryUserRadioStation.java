/*
 * Holds one of a user's radio stations as a name and an id, both null until set.
 */
package com.app.coda.Models;

public class LibraryUserRadioStation {

    private String radioStationName;
    private String radioStationId;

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
}

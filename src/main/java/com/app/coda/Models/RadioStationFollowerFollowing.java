/*
 * Holds one station entry with its name, image, id, type, a default flag, a group label and a sort
 * key, all as strings. It only stores and returns what it is given. No field has an initializer,
 * so each reads as null until its setter runs, and no value is checked or converted.
 */
package com.app.coda.Models;

public class RadioStationFollowerFollowing {

    private String radioStationName;
    private String radioStationImage;
    private String radioStationId;
    private String radioStationType;
    /**
     * isDefault is stored as text rather than a boolean, and nothing in this class interprets it.
     */
    private String isDefault;
    private String radioStationGroup;
    /**
     * sortBy is kept per entry as a plain string, and this class never uses it to order anything.
     */
    private String sortBy;

    public String getRadioStationGroup() {
        return radioStationGroup;
    }

    public void setRadioStationGroup(String radioStationGroup) {
        this.radioStationGroup = radioStationGroup;
    }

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

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getRadioStationImage() {
        return radioStationImage;
    }

    public void setRadioStationImage(String radioStationImage) {
        this.radioStationImage = radioStationImage;
    }

    public String getRadioStationType() {
        return radioStationType;
    }

    public void setRadioStationType(String radioStationType) {
        this.radioStationType = radioStationType;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }
}

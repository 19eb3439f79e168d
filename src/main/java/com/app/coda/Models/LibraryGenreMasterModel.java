/*
 * Holds one master genre: its id, name and an images string, each null until set.
 */
package com.app.coda.Models;

public class LibraryGenreMasterModel {
    private String genreMasterId;
    private String genreMasterName;
    private String images;

    public String getGenreMasterId() {
        return genreMasterId;
    }

    public void setGenreMasterId(String genreMasterId) {
        this.genreMasterId = genreMasterId;
    }

    public String getGenreMasterName() {
        return genreMasterName;
    }

    public void setGenreMasterName(String genreMasterName) {
        this.genreMasterName = genreMasterName;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}

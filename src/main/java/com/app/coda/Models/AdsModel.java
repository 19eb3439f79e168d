package com.app.coda.Models;

import java.util.ArrayList;

/**
 * Audio ad of a radio station: the audio to play, its image and link, and the tracking links
 * to call.
 */
public class AdsModel {
    /**
     * Every field stays null until its setter runs; nothing here checks the URLs.
     */
    private String audioAdUrl;
    private String adImage;
    private String adLink;
    /**
     * Tracking links; null when the reply had none.
     */
    private ArrayList<String> links;

    public String getAudioAdUrl() {
        return audioAdUrl;
    }

    public void setAudioAdUrl(String audioAdUrl) {
        this.audioAdUrl = audioAdUrl;
    }

    public String getAdImage() {
        return adImage;
    }

    public void setAdImage(String adImage) {
        this.adImage = adImage;
    }

    public String getAdLink() {
        return adLink;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this ad.
     */
    public ArrayList<String> getLinks() {
        return links;
    }

    public void setLinks(ArrayList<String> links) {
        this.links = links;
    }
}

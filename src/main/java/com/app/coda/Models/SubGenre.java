/*
 * Describes one sub-genre with its id, name, parent id and three weights: a general weight, a
 * deep-track weight and an artist-discovery weight. All six are strings that are stored and
 * returned unchanged, so each is null until it is set.
 */
package com.app.coda.Models;

public class SubGenre {
    private String subGenreId;
    private String subGenreName;
    /**
     * The weights are text, not numbers. Any arithmetic on them needs parsing by the caller, and
     * this class does not check that they hold numbers.
     */
    private String subGenreWeight;
    private String subGenreDeepTrackWeight;
    private String subGenreArtistDiscoveryWeight;
    private String parentId;

    public String getSubGenreId() {
        return subGenreId;
    }

    public void setSubGenreId(String subGenreId) {
        this.subGenreId = subGenreId;
    }

    public String getSubGenreName() {
        return subGenreName;
    }

    public void setSubGenreName(String subGenreName) {
        this.subGenreName = subGenreName;
    }

    public String getSubGenreWeight() {
        return subGenreWeight;
    }

    public void setSubGenreWeight(String subGenreWeight) {
        this.subGenreWeight = subGenreWeight;
    }

    public String getSubGenreDeepTrackWeight() {
        return subGenreDeepTrackWeight;
    }

    public void setSubGenreDeepTrackWeight(String subGenreDeepTrackWeight) {
        this.subGenreDeepTrackWeight = subGenreDeepTrackWeight;
    }

    public String getSubGenreArtistDiscoveryWeight() {
        return subGenreArtistDiscoveryWeight;
    }

    public void setSubGenreArtistDiscoveryWeight(String subGenreArtistDiscoveryWeight) {
        this.subGenreArtistDiscoveryWeight = subGenreArtistDiscoveryWeight;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}

package com.app.coda.Models;

/**
 * Genre offered on the favourite-genre step of sign-up, with its local selection state.
 */
public class GenreMaster {
    private String genreId;
    private String genreName;
    /**
     * Defaults to false, so every genre starts unselected until setSelected(true) is called.
     */
    private boolean selected;

    public String getGenreId() {
        return genreId;
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    public String getGenreName() {
        return genreName;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Pairs a style name with its weight, both plain strings stored and returned unchanged, and null
 * until set.
 */
package com.app.coda.Models;

public class TopStyles {
    private String styleName;
    private String weight;

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}

/*
 * Pairs a mood name with its weight, both kept as strings and returned unchanged by plain
 * accessors.
 */
package com.app.coda.Models;

public class TopMoods {
    private String moodName;
    private String weight;

    public String getMoodName() {
        return moodName;
    }

    public void setMoodName(String moodName) {
        this.moodName = moodName;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}

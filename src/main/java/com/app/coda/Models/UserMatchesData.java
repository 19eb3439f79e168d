/*
 * Mutable bean of four text fields. Three have getters, while percentage is stored through its
 * setter but never returned by this class.
 */
package com.app.coda.Models;

/**
 * One matched user inside a UserMatches row. The percentage is kept as text.
 */
public class UserMatchesData {
    private String userId;
    private String userName;
    private String userImage;
    /**
     * Stored as the String it was given, with no parsing or range check.
     */
    private String percentage;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }
}

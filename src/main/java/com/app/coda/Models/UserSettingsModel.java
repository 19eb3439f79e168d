/*
 * Mutable bean of nine text fields, each with a setter. Eight have getters, and
 * explicitMusicAllowed can only be set, not read back here.
 */
package com.app.coda.Models;

/**
 * The user's settings as the server sends them. Counts and flags stay text, e.g. "0" or "1".
 */
public class UserSettingsModel {
    private String displayName;
    private String photo;
    /**
     * Compare flags as text, for example "1".equals(getEmailNotifications()), which stays false
     * when the field is null.
     */
    private String emailNotifications;
    /**
     * Write-only here, because setExplicitMusicAllowed is its only accessor.
     */
    private String explicitMusicAllowed;
    /**
     * A count held as text. Integer.parseInt is needed before any arithmetic, and it throws on
     * null or non-numeric values.
     */
    private String followers;
    private String pushNotifications;
    private String following;
    /**
     * Returned exactly as stored, since the class checks no allowed values.
     */
    private String planType;
    private String canUpgrade;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getEmailNotifications() {
        return emailNotifications;
    }

    public void setEmailNotifications(String emailNotifications) {
        this.emailNotifications = emailNotifications;
    }

    public void setExplicitMusicAllowed(String explicitMusicAllowed) {
        this.explicitMusicAllowed = explicitMusicAllowed;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getPushNotifications() {
        return pushNotifications;
    }

    public void setPushNotifications(String pushNotifications) {
        this.pushNotifications = pushNotifications;
    }

    public String getFollowing() {
        return following;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getCanUpgrade() {
        return canUpgrade;
    }

    public void setCanUpgrade(String canUpgrade) {
        this.canUpgrade = canUpgrade;
    }
}

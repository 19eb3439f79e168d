package com.app.coda.Models;

/**
 * A user the signed-in user follows, shown in the following lists.
 */
public class UserFollowing {
    private String userId;
    private String displayName;
    private String userImage;
    private String userInitial;
    /**
     * Follow flag as text, "1" or "0"; isFollowing() returns that text, not a boolean.
     */
    private String following;
    /**
     * Local UI state: the user whose detail is shown. False until set.
     */
    private boolean selected;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    /**
     * The initial is write-only; no getter returns it.
     */
    public void setUserInitial(String userInitial) {
        this.userInitial = userInitial;
    }

    /**
     * Test with "1".equals(isFollowing()); a null flag then reads as not following.
     */
    public String isFollowing() {
        return following;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    /**
     * Each row holds its own flag, so more than one row can be selected unless the caller clears
     * the others.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

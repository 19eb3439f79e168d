/*
 * Groups a list of UserGroups under one header string, with a flag for whether the group is shown
 * fully expanded.
 */
package com.app.coda.Models;

import java.util.ArrayList;

public class ExpandableUserGroups {

    /**
     * Defaults to false. The accessors are isAllExapnded and setAllExapnded, spelled as in the
     * field, so callers must use this spelling.
     */
    private boolean isAllExapnded;
    private String groupHeader;
    private ArrayList<UserGroups>userGroups;

    public boolean isAllExapnded() {
        return isAllExapnded;
    }

    public void setAllExapnded(boolean allExapnded) {
        isAllExapnded = allExapnded;
    }

    public ArrayList<UserGroups> getUserGroups() {

        return userGroups;
    }

    public void setUserGroups(ArrayList<UserGroups> userGroups) {
        this.userGroups = userGroups;
    }

    public String getGroupHeader() {
        return groupHeader;
    }

    public void setGroupHeader(String groupHeader) {
        this.groupHeader = groupHeader;
    }
}

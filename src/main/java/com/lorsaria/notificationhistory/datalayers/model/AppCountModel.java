/*
 * Holds one app's package, label, notification count and flag, plus two comparators for sorting
 * lists of them. sortByName compares labels case-insensitively, reading a null label as "";
 * sortByFavourite uses Boolean.compare with its arguments swapped so true sorts first. Because
 * List.sort is stable, sorting by name and then by favourite gives favourites first, each group
 * alphabetical.
 */
package com.lorsaria.notificationhistory.datalayers.model;

import java.util.Comparator;

/**
 * An app with its notification count; favourite also marks a blocked app on the block list.
 */
public class AppCountModel {
    /**
     * By app name, ignoring case; an app without a name sorts first.
     */
    public static final Comparator<AppCountModel> sortByName = (first, second) ->
            (first.appName == null ? "" : first.appName).compareToIgnoreCase(second.appName == null ? "" : second.appName);
    /**
     * Favourites first.
     */
    public static final Comparator<AppCountModel> sortByFavourite = (first, second) -> Boolean.compare(second.favourite, first.favourite);

    /**
     * Identifies the app; appName is only the label that sortByName compares.
     */
    private String packageName;
    private String appName;
    private int notificationCount;
    private boolean favourite;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }
}

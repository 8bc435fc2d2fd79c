/*
 * Gson target for the status block of the server-ad answer; loadServerAds reads only changed,
 * copying it into the isStatusChanged preference.
 */
package com.lorsaria.notificationhistory.datalayers.model;

/**
 * Says whether the app's status changed, and what DemoActivity then shows.
 */
public class ChangeStatus {
    private boolean changed;
    private String appLogo;
    private String description;
    /**
     * "name##label", or just the button label.
     */
    private String buttonText;
    private String playStoreUrl;

    public boolean isChanged() {
        return changed;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }
}

/*
 * Gson target for one advertised app; PopUtils.showAdDialog shows its name and logo.
 */
package com.lorsaria.notificationhistory.datalayers.model;

/**
 * One advertised app.
 */
public class AdsOfThisCategory {
    private String appName;
    private String appLogo;
    private String playStoreUrl;

    public String getAppName() {
        return appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }
}

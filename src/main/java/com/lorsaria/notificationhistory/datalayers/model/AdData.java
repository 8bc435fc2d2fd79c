/*
 * Gson target for one entry of the server-ad list: a category number and the apps listed under it.
 */
package com.lorsaria.notificationhistory.datalayers.model;

import java.util.List;

/**
 * One category of server ads.
 */
public class AdData {
    private int categoryId;
    private List<AdsOfThisCategory> adsOfThisCategory;

    public int getCategoryId() {
        return categoryId;
    }

    public List<AdsOfThisCategory> getAdsOfThisCategory() {
        return adsOfThisCategory;
    }
}

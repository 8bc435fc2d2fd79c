/*
 * Gson target for the whole server-ad answer; loadServerAds counts it as loaded only when data is
 * non-null and non-empty.
 */
package com.lorsaria.notificationhistory.datalayers.model;

import java.util.List;

/**
 * The maker's server-ad data: ad categories, the privacy policy address and the app's status.
 */
public class AdDataResponse {
    private List<AdData> data;
    private String privacyUrl;
    private ChangeStatus changeStatus;

    public List<AdData> getData() {
        return data;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public ChangeStatus getChangeStatus() {
        return changeStatus;
    }
}

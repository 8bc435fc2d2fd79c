package com.lorsaria.notificationhistory.datalayers.serverad;

/**
 * interface that call when ad return
 */


public interface OnAdLoaded {
    /**
     * Receives whether the ad request ended with an ad to show.
     */
    void adLoad(boolean isAdLoaded);
}

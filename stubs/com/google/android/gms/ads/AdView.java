package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the AdMob SDK's banner view (the ad service can't be reached here): an empty view
 * whose requests never fill.
 */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private AdRequest adRequest;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
        // Always reports no fill via the main looper, where the SDK would fetch an ad.
        AdRequest.answerNoFill(adListener);
    }

    /**
     * For tests: the request of the last load, or null.
     */
    public AdRequest getAdRequest() {
        return adRequest;
    }
}

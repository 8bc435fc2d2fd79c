package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's AdListener (the ad service can't be reached here): hears whether an
 * ad request filled, and when a shown ad is closed.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}

/*
 * Puts AdMob ads into screen containers and keeps one interstitial for the whole app. Every
 * request first passes canRequestAds, which reads the flags BaseActivity stores, and is built by
 * buildAdRequest. Banner and native slots share loadAdView, which swaps the container's children
 * for a new AdView and ties the container's visibility to the load result. loadInterstitialAd must
 * run, and its ad finish loading, before showInterstitialAd shows anything.
 */
package com.lorsaria.notificationhistory.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lorsaria.notificationhistory.datalayers.storage.AppPref;

/**
 * AdMob banners, native slots and interstitials. Nothing is requested before ads consent is set or
 * once ads are removed; a slot whose ad does not load is hidden.
 */
public class AdUtils {
    /**
     * Ad unit ids passed to the SDK for each kind of slot; native slots load through an AdView
     * too.
     */
    private static final String BANNER_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static final String NATIVE_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Shared across screens; each load that passes the flag check replaces it.
     */
    private static InterstitialAd interstitialAd;

    private static boolean canRequestAds(Context context) {
        AppPref appPref = AppPref.getInstance(context);
        // Example: a user who bought ad removal gets false even after consenting, and so does a
        // user who has not yet chosen.
        return appPref.getValue("ADS_CONSENT_SET_KEY", false) && !appPref.getValue("REMOVE_ADS_KEY", false);
    }

    /**
     * Non-personalised ("npa" = "1") when the user chose so in the consent dialog.
     */
    private static AdRequest buildAdRequest(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (AppPref.getInstance(context).getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        // The request carries a test device id, and the npa extra when non-personalised ads were
        // chosen.
        return builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
    }

    /**
     * A native slot: a medium rectangle when large, else a large banner.
     */
    public static void loadNativeAd(ViewGroup container, boolean isLarge, Activity activity) {
        loadAdView(container, isLarge ? AdSize.MEDIUM_RECTANGLE : AdSize.LARGE_BANNER, NATIVE_AD_UNIT_ID, activity);
    }

    public static void loadBannerAd(ViewGroup container, Activity activity) {
        loadAdView(container, AdSize.BANNER, BANNER_AD_UNIT_ID, activity);
    }

    private static void loadAdView(final ViewGroup container, AdSize adSize, String adUnitId, Activity activity) {
        if (!canRequestAds(activity)) {
            // Hidden at once, so the layout keeps no space for a slot that will never fill.
            container.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shown only once an ad is in, so an empty slot stays out of view until then.
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                container.setVisibility(View.GONE);
            }
        });
        // Clears any earlier AdView, so loading again into the same container leaves one ad view.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(buildAdRequest(activity));
    }

    public static void loadInterstitialAd(Activity activity) {
        // When ads may not be requested, any earlier interstitial is kept; showInterstitialAd
        // checks the flags again.
        if (canRequestAds(activity)) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
            interstitialAd.loadAd(buildAdRequest(activity));
        }
    }

    /**
     * Shows the interstitial that loadInterstitialAd prepared, if it loaded.
     */
    public static void showInterstitialAd(Activity activity) {
        // isLoaded is false until the request finishes, so calling right after loadInterstitialAd
        // shows nothing.
        if (canRequestAds(activity) && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}

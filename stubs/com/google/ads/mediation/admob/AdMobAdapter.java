package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob SDK's adapter class (the ad service can't be reached here); it only names
 * whose network extras a request carries.
 */
public final class AdMobAdapter {
}

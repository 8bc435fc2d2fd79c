package com.lorsaria.notificationhistory.interfaces;

/**
 * Told once the privacy policy address has been loaded.
 */
public interface Privacy {
    void onPrivacyPolicyLoaded();
}

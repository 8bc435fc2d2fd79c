/*
 * Callbacks through which a background version check reports its progress and result.
 */
package com.lorsaria.notificationhistory.checkupdate;

public interface ASyncCheckResult {
    void onStart();
    void onResult(String version, String date);
    void onError();
    void onCancel();
    void onProgress();
}

/*
 * Lifecycle events that UpdateChecker raises on itself, where each implementation is empty.
 */
package com.lorsaria.notificationhistory.checkupdate;

interface UpdateCheckerResult {

    void onUpdateAvailable(String version);

    void onUpToDate(String version);

    void onCheckStarted();

    void onCheckFailed();

    void onCheckCompleted();

    void onCheckFinished();
}

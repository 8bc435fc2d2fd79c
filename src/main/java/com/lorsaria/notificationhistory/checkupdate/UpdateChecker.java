/*
 * Runs a background ASyncCheck for a package and turns its callbacks into a decision on whether an
 * update exists. The checker listens to the task itself and forwards each event to its own
 * UpdateCheckerResult methods, which are empty. onResult and onError also report to the
 * VersionCallListener passed to checkForUpdate. That listener lives in a field, so checkForUpdate
 * must run before any result or error arrives.
 */
package com.lorsaria.notificationhistory.checkupdate;

import android.app.Activity;

public class UpdateChecker implements ASyncCheckResult, UpdateCheckerResult {
    /**
     * Per instance, like versionListener, so overlapping checks each report to their own caller.
     */
    private ASyncCheckResult checkListener;
    private UpdateCheckerResult resultListener;
    private Activity activity;
    private VersionCallListener versionListener;

    /**
     * Constructor which sets up the checkListener
     * and resultListener, and activity to be used by
     * this class.
     *
     * @param activity - Activity being used.
     */
    public UpdateChecker(Activity activity) {
        this.activity = activity;
        checkListener = this;
        resultListener = this;
    }

    /**
     * Executes the asynchronous background task.
     */
    public void checkForUpdate(String packageName, VersionCallListener listener) {
        versionListener = listener;
        new ASyncCheck(checkListener, packageName).execute();
    }

    @Override
    public void onResult(String version, String date) {
        if (VersionComparator.isUpdateAvailable(activity, version, date)) {
            resultListener.onUpdateAvailable(version);
            // VersionComparator compares the installed versionName with the new version and falls
            // back to dates when the new version holds no digits.
            versionListener.onVersionResult(version, date, true);
        } else {
            resultListener.onUpToDate(version);
            versionListener.onVersionResult(version, date, false);
        }
    }

    @Override
    public void onStart() {
        resultListener.onCheckStarted();
    }

    @Override
    public void onError() {
        resultListener.onCheckFailed();
        // Sends an empty version and date with false, so callers see a failed check as no update.
        versionListener.onVersionResult("", "", false);
    }

    @Override
    public void onCancel() {
        resultListener.onCheckCompleted();
    }

    @Override
    public void onProgress() {
        resultListener.onCheckFinished();
    }

    @Override
    public void onUpdateAvailable(String version) {

    }

    @Override
    public void onUpToDate(String version) {

    }

    @Override
    public void onCheckStarted() {

    }

    @Override
    public void onCheckFailed() {

    }

    @Override
    public void onCheckCompleted() {

    }

    @Override
    public void onCheckFinished() {

    }
}

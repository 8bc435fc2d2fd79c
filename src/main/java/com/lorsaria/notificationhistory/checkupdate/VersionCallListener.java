/*
 * Receives the found version, its date and whether it is newer than the installed version.
 */
package com.lorsaria.notificationhistory.checkupdate;

public interface VersionCallListener {
    void onVersionResult(String version, String date, boolean isUpdateAvailable);
}

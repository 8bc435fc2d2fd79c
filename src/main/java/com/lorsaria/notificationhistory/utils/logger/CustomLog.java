/*
 * Offers static error and debug logging calls whose bodies do nothing.
 */
package com.lorsaria.notificationhistory.utils.logger;

/**
 * Custom Log Class
 */
public class CustomLog {

    public static void logError(String TAG, String message) {
    }

    public static void logDebug(String TAG, String message) {
    }
}

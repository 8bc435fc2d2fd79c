package com.lorsaria.notificationhistory.interfaces;

/**
 * Single-method callback for recording that an activity has started.
 */
public interface Privacy {
    void markActivityStarted();
}

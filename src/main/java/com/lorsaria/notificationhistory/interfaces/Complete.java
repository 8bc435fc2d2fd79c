package com.lorsaria.notificationhistory.interfaces;

/**
 * Single-method callback. Implementers choose when to register the connectivity receiver.
 */
public interface Complete {
    void registerConnectivityReceiver();
}

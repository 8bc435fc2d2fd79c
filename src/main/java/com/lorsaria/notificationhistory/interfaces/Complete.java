package com.lorsaria.notificationhistory.interfaces;

/**
 * Told once ads consent is settled, again when connectivity returns, and after ads are removed.
 */
public interface Complete {
    void onComplete();
}

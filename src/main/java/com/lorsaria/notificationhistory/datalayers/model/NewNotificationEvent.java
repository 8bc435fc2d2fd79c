/*
 * Immutable one-flag event; subscribers read isReceived to decide whether to refresh.
 */
package com.lorsaria.notificationhistory.datalayers.model;

/**
 * Posted on the EventBus after the listener service stored a notification (true) or failed to.
 */
public class NewNotificationEvent {
    private final boolean isReceived;

    public NewNotificationEvent(boolean isReceived) {
        this.isReceived = isReceived;
    }

    public boolean isReceived() {
        return isReceived;
    }
}

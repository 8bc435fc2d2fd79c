/*
 * Immutable one-flag event whose value is fixed at construction.
 */
package com.lorsaria.notificationhistory.datalayers.model;

/**
 * Posted on the EventBus after a stored notification was deleted.
 */
public class DeleteNotificationEvent {
    private final boolean isDeleted;

    public DeleteNotificationEvent(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public boolean isDeleted() {
        return isDeleted;
    }
}

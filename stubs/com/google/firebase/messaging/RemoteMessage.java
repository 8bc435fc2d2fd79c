package com.google.firebase.messaging;

import java.util.Map;

/**
 * Stand-in for Firebase Cloud Messaging's message (the push service can't be reached here): its
 * data and, unless it is data-only, a notification with a title.
 */
public final class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    /**
     * A null notificationTitle makes a data-only message.
     */
    public RemoteMessage(Map<String, String> data, String notificationTitle) {
        this.data = data;
        this.notification = notificationTitle == null ? null : new Notification(notificationTitle);
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;

        Notification(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}

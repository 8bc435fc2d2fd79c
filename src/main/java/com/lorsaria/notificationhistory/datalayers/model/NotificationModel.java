/*
 * Plain holder for one notification record whose field names match its columns. sortByTime
 * compares the second against the first, so larger received_time values sort first.
 */
package com.lorsaria.notificationhistory.datalayers.model;

import java.util.Comparator;

/**
 * One stored notification, as QueryClass reads and writes its row.
 */
public class NotificationModel {
    /**
     * Newest first.
     */
    public static final Comparator<NotificationModel> sortByTime = (first, second) -> Long.compare(second.received_time, first.received_time);

    private long _id;
    private String app_name;
    private String package_name;
    private String title;
    private String message;
    private long received_time;
    /**
     * Boxed, so it can be null; a caller testing it as a boolean must check for null first or
     * unboxing throws.
     */
    private Boolean isRead;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getReceived_time() {
        return received_time;
    }

    public void setReceived_time(long received_time) {
        this.received_time = received_time;
    }

    public Boolean isRead() {
        return isRead;
    }

    public void setRead(Boolean read) {
        isRead = read;
    }
}

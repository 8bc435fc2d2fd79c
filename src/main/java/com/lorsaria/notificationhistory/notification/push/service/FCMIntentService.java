/*
 * Turns an incoming Firebase message into a local notification. onMessageReceived reads the data
 * map into the action, id and notificationId fields, which are overwritten on every message, then
 * hands off to showPushNotification. That method needs a notification payload for the title, takes
 * the body from the data key "description", and posts through StaticUtils unless the stored
 * remove-ads flag is true.
 */
package com.lorsaria.notificationhistory.notification.push.service;

import android.content.Intent;

import com.lorsaria.notificationhistory.activities.SplashActivity;
import com.lorsaria.notificationhistory.application.BaseApplication;
import com.lorsaria.notificationhistory.datalayers.storage.AppPref;
import com.lorsaria.notificationhistory.utils.StaticUtils;

import java.util.Date;
import java.util.Map;
import java.util.Random;

public class FCMIntentService extends com.google.firebase.messaging.FirebaseMessagingService {

    public int notificationId = 0;
    String action = "";
    public long id;
    String channelId = null;

    @Override
    public void onMessageReceived(com.google.firebase.messaging.RemoteMessage remoteMessage) {
        if (remoteMessage == null)
            return;

        channelId = getPackageName().concat("PUSH");
        Map<String, String> extras = remoteMessage.getData();
        action = extras.get("action");

        try {
            // A missing or non-numeric "id" makes parseLong throw NumberFormatException, so id
            // keeps whatever value an earlier message left.
            id = Long.parseLong(extras.get("id"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            // The id is whole seconds since the epoch, and the modulo keeps the cast within int
            // range: 3,000,000,000 % 2,147,483,647 gives 852,516,353.
            notificationId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            // nextInt(8999) yields 0 to 8998, so the fallback id lies between 10 and 9008.
            notificationId = new Random().nextInt(8999) + 10;
        }

        showPushNotification(extras, remoteMessage);
    }

    private void showPushNotification(Map<String, String> extras, com.google.firebase.messaging.RemoteMessage remoteMessage) {
        // Data-only messages carry no notification payload, so they post nothing.
        if (remoteMessage.getNotification() == null)
            return;
        String title = remoteMessage.getNotification().getTitle();

        // Falls back to opening the splash screen if the application class cannot be read
        boolean enabled = true;
        try {
            enabled = BaseApplication.enabled;
        } catch (ExceptionInInitializerError | Exception | NoClassDefFoundError e) {
            e.printStackTrace();
        }

        String text = extras.get("description");

        Intent notificationIntent = enabled ? new Intent(getApplicationContext(), SplashActivity.class) : null;
        if (notificationIntent == null) {
            notificationIntent = new Intent();
        }
        // The flag defaults to false, so notifications are shown until remove-ads has been stored
        // as true.
        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false))
            StaticUtils.showNotification(this, channelId, notificationId, title, text, notificationIntent);
    }

}

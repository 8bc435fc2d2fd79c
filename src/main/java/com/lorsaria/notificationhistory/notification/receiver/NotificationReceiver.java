/*
 * Posts the app-name notification when a broadcast arrives while the network is up. If it is down,
 * it defers the work to a ConnectionReceiver, registered on the application context for
 * connectivity and Wi-Fi state changes, which posts the same notification once a network appears.
 * The connectionReceiver field is the only state linking the two paths on one instance. A later
 * online broadcast unregisters a pending retry receiver and clears the field, and the null check
 * lets only one retry receiver be registered at a time.
 */
package com.lorsaria.notificationhistory.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.application.BaseApplication;
import com.lorsaria.notificationhistory.utils.StaticUtils;

public class NotificationReceiver extends BroadcastReceiver {
    public ConnectionReceiver connectionReceiver;
    String channelId = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isConnected = ((BaseApplication) context.getApplicationContext()).isNetworkConnected();
        if (isConnected) {
            channelId = context.getPackageName().concat("ANDROID");
            Intent notificationIntent = StaticUtils.createLaunchIntent(context);
            String title = context.getResources().getString(R.string.app_name);
            String text = context.getResources().getString(R.string.notification_description);
            StaticUtils.showNotification(context, channelId, ((BaseApplication) context.getApplicationContext()).generateId(), title, text, notificationIntent);
            if (connectionReceiver != null) {
                context.unregisterReceiver(connectionReceiver);
                // Clearing the field lets a later offline broadcast register a new retry receiver.
                connectionReceiver = null;
            }
        } else {
            // Skipping when a receiver already exists avoids stacking duplicate retries that would
            // each post a notification on reconnect.
            if (connectionReceiver == null) {
                IntentFilter intentFilter = new IntentFilter();
                // Either action wakes the retry receiver, and it checks the network itself before
                // posting.
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                connectionReceiver = new ConnectionReceiver();
                context.getApplicationContext().registerReceiver(connectionReceiver, intentFilter);
            }
        }
    }
}

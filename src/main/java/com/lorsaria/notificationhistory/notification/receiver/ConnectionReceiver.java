/*
 * Waits for connectivity broadcasts while the application reports no network. On the first
 * broadcast where BaseApplication says it is connected, it posts the app-name notification on the
 * package's "ANDROID" channel with a fresh id from generateId. It then unregisters itself from the
 * application context, so it fires once per registration. While still offline it does nothing and
 * stays registered for the next change.
 */
package com.lorsaria.notificationhistory.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.application.BaseApplication;
import com.lorsaria.notificationhistory.utils.StaticUtils;

public class ConnectionReceiver extends BroadcastReceiver {

    String channelId = null;
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;
        boolean isConnected = ((BaseApplication) context.getApplicationContext()).isNetworkConnected();
        if (isConnected) {
            channelId = context.getPackageName().concat("ANDROID");
            Intent notificationIntent = StaticUtils.createLaunchIntent(context);
            String title = context.getResources().getString(R.string.app_name);
            String text = context.getResources().getString(R.string.notification_description);
            StaticUtils.showNotification(context, channelId, ((BaseApplication) context.getApplicationContext()).generateId(), title, text, notificationIntent);
            // Unregistering through the application context matches how NotificationReceiver
            // registers this receiver.
            context.getApplicationContext().unregisterReceiver(this);
        }
    }
}

/*
 * A started service that only sets a repeating daily alarm broadcasting to NotificationReceiver.
 */
package com.lorsaria.notificationhistory.notification.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lorsaria.notificationhistory.notification.receiver.NotificationReceiver;

/**
 * Schedules the daily reminder that NotificationReceiver shows.
 */
public class NotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Request code 0 and the same explicit intent produce a matching PendingIntent on
            // every start.
            PendingIntent reminder = PendingIntent.getBroadcast(this, 0, new Intent(this, NotificationReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Replaces any earlier schedule, so restarting the service keeps one reminder a day.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                    AlarmManager.INTERVAL_DAY, reminder);
        }
        // START_STICKY asks the system to restart the service after it is killed, which runs
        // onStartCommand again and re-arms the alarm.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null: the service cannot be bound.
        return null;
    }
}

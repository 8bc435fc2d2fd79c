/*
 * Records notifications posted on the device into local storage. For each clearable notification,
 * unless logging is switched off or the package is in the block table, it builds a
 * NotificationModel with the app label, package, text, title, post time and an unread flag. It
 * inserts the model through QueryClass and posts a NewNotificationEvent on the default EventBus,
 * true when the insert returned a positive id. onCreate must run first because it fetches the
 * QueryClass and AppPref singletons that onNotificationPosted uses.
 */
package com.lorsaria.notificationhistory.services;

import android.app.Notification;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.lorsaria.notificationhistory.datalayers.model.NewNotificationEvent;
import com.lorsaria.notificationhistory.datalayers.model.NotificationModel;
import com.lorsaria.notificationhistory.datalayers.storage.AppPref;
import com.lorsaria.notificationhistory.datalayers.storage.QueryClass;
import com.lorsaria.notificationhistory.utils.StaticData;
import com.lorsaria.notificationhistory.utils.logger.CustomLog;

import org.greenrobot.eventbus.EventBus;

public class NotificationListenerService extends android.service.notification.NotificationListenerService {

    private QueryClass queryClass;
    private AppPref appPref;


    @Override
    public void onCreate() {
        super.onCreate();
        queryClass = QueryClass.getInstance(this);
        appPref = AppPref.getInstance(this);
        CustomLog.logDebug("info", "Notification Service Started");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

        String pack = sbn.getPackageName();
        // Ongoing or no-clear notifications, which the user cannot dismiss, are never recorded.
        if (!sbn.isClearable()) {
            return;
        }

        // The disable flag defaults to false, so logging stays on unless it has been stored as
        // true.
        if (!appPref.getValue(StaticData.disableLogKey, false)) {
            Bundle extras = null;
            // Notification.extras exists only from KitKat on. Below that, extras stays null, so
            // message and title are left unset.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                extras = sbn.getNotification().extras;
            }
            // Notifications from blocked packages are dropped without posting any event.
            if (!queryClass.CheckIsDataAlreadyInDBorNot(pack, StaticData.blockAppsTable)) {
                NotificationModel notificationModel = new NotificationModel();

                try {
                    String appName = (String) getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(pack, PackageManager.GET_META_DATA));
                    notificationModel.setApp_name(TextUtils.isEmpty(appName) ? "" : appName);
                    notificationModel.setPackage_name(TextUtils.isEmpty(pack) ? "" : pack);
                    if (extras != null) {
                        // A missing text or title is stored as "".
                        try {
                            notificationModel.setMessage(TextUtils.isEmpty(extras.getCharSequence(Notification.EXTRA_TEXT)) ? "" : extras.getCharSequence(Notification.EXTRA_TEXT).toString());
                            notificationModel.setTitle(TextUtils.isEmpty(extras.getCharSequence(Notification.EXTRA_TITLE)) ? "" : extras.getCharSequence(Notification.EXTRA_TITLE).toString());
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                    notificationModel.setReceived_time(sbn.getPostTime());
                    notificationModel.setRead(false);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                long insertId = queryClass.insert(this, notificationModel);
                // The returned id is stored on the model even when it is not positive.
                notificationModel.set_id(insertId);
                // Listeners get true for a positive insert id and false otherwise, so they can
                // tell whether a row was added.
                if (insertId > 0) {
                    EventBus.getDefault().post(new NewNotificationEvent(true));
                } else {
                    EventBus.getDefault().post(new NewNotificationEvent(false));
                }
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

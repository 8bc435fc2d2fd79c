/*
 * On each token refresh, reads the current Firebase instance token and writes it to the error log
 * under the "FCM Token" tag. Any exception from fetching or logging it is printed and swallowed.
 */
package com.lorsaria.notificationhistory.notification.push.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FCMInstanceIDListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        try {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Log.e("FCM Token", refreshedToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Application subclass that keeps a static reference to itself, installs MultiDex and initializes
 * StaticUtils at startup. It also offers a network check and a numeric id generator.
 */
package com.lorsaria.notificationhistory.application;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.lorsaria.notificationhistory.utils.StaticUtils;

import java.util.Date;
import java.util.Random;

public class BaseApplication extends MultiDexApplication {
    public static boolean enabled = true;
    public static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        MultiDex.install(this);
        StaticUtils.initialize(this);
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Also true while a connection is still being set up, not only once it is connected.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public int generateId() {
        int id = 0;
        try {
            long seconds = new Date().getTime() / 1000;
            // Seconds since the epoch, reduced modulo Integer.MAX_VALUE so the cast to int cannot
            // overflow; for example 3,000,000,000 becomes 852,516,353. Ids made within the same
            // second are equal.
            id = (int) (seconds % Integer.MAX_VALUE);
        } catch (Exception exception) {
            exception.printStackTrace();
            id = new Random().nextInt(8999) + 10;
        }
        return id;
    }
}

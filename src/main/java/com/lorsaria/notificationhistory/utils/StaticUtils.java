/*
 * Groups stateless Android helpers that each take the Context they need. The only state is
 * StaticData.screenWidth, which initialize must fill before any dialog sizes itself from it. The
 * install, network and locale helpers read the package manager, the application object or the
 * resources at call time. The notification, store and share helpers build intents and hand them
 * straight to the system.
 */
package com.lorsaria.notificationhistory.utils;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.application.BaseApplication;

import java.util.Locale;

/**
 * App-wide helpers: screen size, install source, network, locale, notifications and store links.
 */
public class StaticUtils {

    public static void initialize(Application application) {
        // Read once: a later rotation or resize leaves screenWidth unchanged until initialize runs
        // again.
        StaticData.screenWidth = application.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * True when the Play Store installed this app.
     */
    public static boolean isFromPlayStore(Context context) {
        // equals is called on the literal, so an unknown installer (null, as for a sideloaded
        // install) yields false instead of throwing.
        return "com.android.vending".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }

    public static boolean isNetworkAvailable(Context context) {
        // Precondition: the application object must be a BaseApplication, or the cast throws
        // ClassCastException.
        return ((BaseApplication) context.getApplicationContext()).isNetworkConnected();
    }

    /**
     * Applies the language code to the default locale and to the context's resources.
     */
    public static void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        // Setting the default too makes code that formats with the default locale follow the
        // chosen language. For example, "fr" switches both.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Opens the app's launcher screen.
     */
    public static Intent createLaunchIntent(Context context) {
        // Returns null when the package has no launcher activity.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    public static void showNotification(Context context, String channelId, int id, String title, String text, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // From Android 8, a notification posted on an unregistered channel is not shown. Creating
        // an existing channel id again only updates its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Using id as the request code keeps one PendingIntent per notification id.
        // FLAG_UPDATE_CURRENT swaps in the newest intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Posting again with the same id replaces the earlier notification; auto-cancel removes it
        // once it is tapped.
        manager.notify(id, new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }

    /**
     * Opens this app's store page in the store app, or on the web when no store app is there.
     */
    public static void openPlayStore(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // Reached when no app handles the store scheme; the same package id is then opened in
            // a browser.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    public static void shareApp(Activity activity, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }
}

/*
 * Covers the daily reminder, push messages, the token refresh and the update check under
 * Robolectric. Reminder and push notifications are read from the shadow NotificationManager and
 * told apart by channel id: the package name plus ANDROID or PUSH. The update check runs
 * UpdateChecker against a store page served by the test server. check collects its callback as
 * {version, date, available} strings, compared against the installed version 1.1.4.
 */
package com.lorsaria.notificationhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.lorsaria.notificationhistory.activities.MainActivity;
import com.lorsaria.notificationhistory.activities.SplashActivity;
import com.lorsaria.notificationhistory.checkupdate.UpdateChecker;
import com.lorsaria.notificationhistory.notification.push.service.FCMInstanceIDListenerService;
import com.lorsaria.notificationhistory.notification.push.service.FCMIntentService;
import com.lorsaria.notificationhistory.notification.receiver.NotificationReceiver;
import com.lorsaria.notificationhistory.notification.service.NotificationService;
import com.lorsaria.notificationhistory.utils.TimeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Issue 9: the daily reminder, push messages, the token refresh and the update check.
 */
public class NotificationsTest extends AppTestCase {

    /**
     * MainActivity starts NotificationService, and running that service's start command schedules
     * a daily repeating alarm. Firing the alarm's PendingIntent while online posts the reminder,
     * which opens SplashActivity.
     */
    @Test
    public void mainSchedulesTheDailyReminderThatPostsOnline() throws Exception {
        setOnline(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(NotificationService.class, service).create().startCommand(0, 1);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        alarm.operation.send();
        waitFor(() -> true);

        Notification reminder = single(app.getPackageName() + "ANDROID");
        assertEquals(app.getString(R.string.app_name), reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.notification_description), reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SplashActivity.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Offline, the receiver posts nothing. The next connectivity broadcast, now online, posts the
     * held reminder. A further broadcast posts nothing, so the wait is used only once.
     */
    @Test
    public void offlineReminderWaitsForConnectivityOnce() throws Exception {
        setOnline(false);
        app.sendBroadcast(new Intent(app, NotificationReceiver.class));
        waitFor(() -> true);
        assertTrue(notifications().isEmpty());

        setOnline(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> true);
        single(app.getPackageName() + "ANDROID");

        notificationManager().cancelAll();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> true);
        assertTrue(notifications().isEmpty());
    }

    /**
     * A message with a title and a description posts on the PUSH channel, with the description as
     * text. After cancelAll, a message with a null title and a message sent once REMOVE_ADS_KEY is
     * set must both post nothing; one empty check covers both.
     */
    @Test
    public void pushMessagePostsItsNotificationUnlessDataOnlyOrAdsRemoved() {
        FCMIntentService service = Robolectric.buildService(FCMIntentService.class).create().get();
        Map<String, String> data = Collections.singletonMap("description", "Read the news");
        service.onMessageReceived(new RemoteMessage(data, "News"));
        Notification push = single(app.getPackageName() + "PUSH");
        assertEquals("News", push.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Read the news", push.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SplashActivity.class.getName(), shadowOf(push.contentIntent).getSavedIntent().getComponent().getClassName());

        notificationManager().cancelAll();
        service.onMessageReceived(new RemoteMessage(data, null));
        pref().setValue("REMOVE_ADS_KEY", true);
        service.onMessageReceived(new RemoteMessage(data, "News"));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void tokenRefreshReadsTheToken() {
        Robolectric.buildService(FCMInstanceIDListenerService.class).create().get().onTokenRefresh();
        // The token is written to the log under the "FCM Token" tag, and the first such entry must
        // match FirebaseInstanceId's token.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), ShadowLog.getLogsForTag("FCM Token").get(0).msg);
    }

    /**
     * Store version 1.1.10 beats the installed 1.1.4 because parts compare as numbers, 10 against
     * 4, though as text "1.1.10" sorts before "1.1.4". OK opens the store page for this package
     * and finishes MainActivity.
     */
    @Test
    public void newerStoreVersionOffersTheUpdateThatOpensTheStore() throws Exception {
        serveStorePage("1.1.10", "March 5, 2019");
        setOnline(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.update_available_message, "1.1.10"), ((TextView) dialog.findViewById(R.id.tvPopupMessage)).getText().toString());

        dialog.findViewById(R.id.btnOK).performClick();
        Intent store = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=" + app.getPackageName()));
        assertTrue(main.isFinishing());
    }

    @Test
    public void versionsCompareByPartsAgainstTheInstalledOne() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(updateFor(activity, "1.1.4"));
        assertFalse(updateFor(activity, "1.0.12"));
        assertTrue(updateFor(activity, "2.0"));
        assertFalse(updateFor(activity, "1.1"));
        assertTrue(updateFor(activity, "1.1.4.1"));
    }

    /**
     * A version with no digits falls back to dates: the store date is compared with the package's
     * lastUpdateTime. A date one day later offers an update; the same date does not.
     */
    @Test
    public void versionWithoutDigitsComparesTheDateWithTheInstallTime() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).lastUpdateTime = TimeUtils.parseDate("March 5, 2019");
        serveStorePage("Varies with device", "March 6, 2019");
        assertEquals("true", check(activity)[2]);
        serveStorePage("Varies with device", "March 5, 2019");
        assertEquals("false", check(activity)[2]);
    }

    /**
     * No store page is served, so the fetch fails. The callback still runs, with an empty version
     * and date and no update.
     */
    @Test
    public void failedStoreFetchReportsEmptyStringsAndNoUpdate() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] result = check(activity);
        assertEquals("", result[0]);
        assertEquals("", result[1]);
        assertEquals("false", result[2]);
    }

    /**
     * Also checks that the served version is reported back, trimmed of the spaces that
     * serveStorePage puts around it.
     */
    private boolean updateFor(Activity activity, String version) throws Exception {
        serveStorePage(version, "March 5, 2019");
        String[] result = check(activity);
        assertEquals(version, result[0]);
        return Boolean.parseBoolean(result[2]);
    }

    /**
     * Runs the update check as MainActivity does; answers {version, date, update available}.
     */
    private String[] check(Activity activity) throws InterruptedException {
        // A one-element array holds the result because the lambda can only capture effectively
        // final locals. waitFor polls until the callback has filled it.
        String[][] result = new String[1][];
        new UpdateChecker(activity).checkForUpdate(activity.getPackageName(),
                (version, date, available) -> result[0] = new String[]{version, date, String.valueOf(available)});
        waitFor(() -> result[0] != null);
        return result[0];
    }

    private void serveStorePage(String version, String date) throws Exception {
        // The spaces around the version test that the checker trims it, since updateFor expects it
        // back bare.
        serve("store/apps/details", "<html><div itemprop=\"softwareVersion\"> " + version + " </div>"
                + "<div itemprop=\"datePublished\">" + date + "</div></html>");
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private List<Notification> notifications() {
        return shadowOf(notificationManager()).getAllNotifications();
    }

    private Notification single(String channel) {
        List<Notification> posted = notifications();
        // Exactly one notification must be posted, on the given channel; it is returned for
        // further checks.
        assertEquals(1, posted.size());
        assertEquals(channel, posted.get(0).getChannelId());
        return posted.get(0);
    }
}

/*
 * Drives the launcher path through the splash, start, home, system-history and exit screens under
 * Robolectric, checking which intent each screen starts after a click, a back press, an activity
 * result or a span of the scheduled clock. Each test first sets the network, consent data, ad data
 * and preferences through the base class, then launches a screen, advances time with runClock and
 * reads started intents with nextStarted. Notification-access flows are checked twice: once
 * through the screen's own dialog and settings result, and once on a freshly built screen given
 * request code 2000 directly, and both must reach the same target. Calls that end the process are
 * caught by assertExits.
 */
package com.lorsaria.notificationhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.lorsaria.notificationhistory.activities.AdvanceHistoryActivity;
import com.lorsaria.notificationhistory.activities.AdvertisementActivity;
import com.lorsaria.notificationhistory.activities.DemoActivity;
import com.lorsaria.notificationhistory.activities.DialogForNotificationhistoryActivity;
import com.lorsaria.notificationhistory.activities.ExitActivity;
import com.lorsaria.notificationhistory.activities.MainActivity;
import com.lorsaria.notificationhistory.activities.NotificationBlockActivity;
import com.lorsaria.notificationhistory.activities.PrivacyPolicyActivity;
import com.lorsaria.notificationhistory.activities.SettingsActivity;
import com.lorsaria.notificationhistory.activities.SplashActivity;
import com.lorsaria.notificationhistory.activities.StartActivity;
import com.lorsaria.notificationhistory.activities.TodayNotificationActivity;
import com.lorsaria.notificationhistory.notification.service.NotificationService;
import com.lorsaria.notificationhistory.utils.StaticData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

/**
 * Issue 6: the start, routing, home and exit screens, as a user goes through them from the
 * launcher.
 */
public class RoutingTest extends AppTestCase {
    /**
     * The system settings component for the notification log; it is registered with the package
     * manager only in the second half of systemHistoryOpensTheLogOrSaysSorry, so the first half
     * finds no activity for it.
     */
    private static final ComponentName NOTIFICATION_LOG = new ComponentName("com.android.settings",
            "com.android.settings.Settings$NotificationStationActivity");

    @Test
    public void splashWaitsForTheInterstitialOrItsTimer() throws Exception {
        installFromPlayStore();
        serveConsent(false);
        SplashActivity splash = launch();
        // Consent is served as not required, so the splash stores ADS_CONSENT_SET_KEY without a
        // dialog; waiting for that flag keeps the clock from running before consent has settled.
        waitFor(() -> pref().getValue("ADS_CONSENT_SET_KEY", false));
        assertTrue(pref().getValue("IS_FROM_PLAY_STORE", false));
        // The stand-in interstitial fails at once: routing follows 3 s later, not after 15 s.
        assertEquals(StartActivity.class.getName(), routedAfter(splash, 3000).getComponent().getClassName());

        // No consent (its fetch failed), so no interstitial: the 15 s timer routes.
        serverRoot.getRoot().toPath().resolve("consent.json").toFile().delete();
        // Clearing the flag makes the next splash fetch consent again, and with consent.json
        // deleted that fetch fails.
        pref().setValue("ADS_CONSENT_SET_KEY", false);
        SplashActivity noAd = launch();
        TextView version = noAd.findViewById(R.id.tvAppVersion);
        // The version text being filled is taken as the sign that the splash has finished setting
        // up before its clock is run.
        waitFor(() -> version.getText().length() > 0);
        // routedAfter(noAd, 15000) runs 14 900 ms and asserts that nothing has started, then runs
        // 200 ms more, so routing must happen between 14.9 s and 15.1 s.
        assertEquals(StartActivity.class.getName(), routedAfter(noAd, 15000).getComponent().getClassName());

        // Offline, the splash routes on its 3 s path, the same as after a failed interstitial.
        setOnline(false);
        assertEquals(StartActivity.class.getName(), routedAfter(launch(), 3000).getComponent().getClassName());
    }

    @Test
    public void advanceHistorySettingNeedsNotificationAccess() throws Exception {
        setOnline(false);
        // With OPEN_ADVANCE_HISTORY set and no notification access, the splash shows the access
        // dialog after 3 s instead of routing.
        pref().setValue(StaticData.OPEN_ADVANCE_HISTORY, true);
        SplashActivity splash = launch();
        runClock(Duration.ofSeconds(3));
        assertNull(nextStarted(splash));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnEnablePermission));
        Intent listenerSettings = nextStarted(splash);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, listenerSettings.getAction());

        setNotificationAccess(true);
        // Handing the settings intent back as a result makes the splash check access again; now
        // that access is granted it routes to StartActivity tagged with
        // AdvanceHistoryActivity.TAG.
        shadowOf(splash).receiveResult(listenerSettings, Activity.RESULT_OK, null);
        Intent next = nextStarted(splash);
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AdvanceHistoryActivity.TAG, next.getStringExtra(StaticData.tagKey));
        StartActivity start = open(next);
        // The tag makes the start screen's main button open AdvanceHistoryActivity, where
        // startScreenOpensItsScreens shows it opening MainActivity.
        click(start.findViewById(R.id.llOptimizeNow));
        assertEquals(AdvanceHistoryActivity.class.getName(), nextStarted(start).getComponent().getClassName());
        // A splash recreated while access was being granted, so without the dialog.
        SplashActivity recreated = launch();
        // 2000 is the request code the result is checked under; the recreated splash never sent a
        // request of its own, so this covers a result that arrives after recreation.
        shadowOf(recreated).callOnActivityResult(2000, Activity.RESULT_OK, null);
        assertEquals(StartActivity.class.getName(), nextStarted(recreated).getComponent().getClassName());
    }

    @Test
    public void splashClosesTheAppOnBackOrRefusedAccess() throws Exception {
        setOnline(false);
        SplashActivity splash = launch();
        // Back on the splash must call System.exit, which assertExits turns into a
        // SecurityException.
        assertExits(splash::onBackPressed);
        // Robolectric records a kill of the current pid, so the back press must also kill the
        // process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        pref().setValue(StaticData.OPEN_ADVANCE_HISTORY, true);
        SplashActivity noAccess = launch();
        runClock(Duration.ofSeconds(3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dismissing the access dialog and then idling the main looper runs its dismiss handling,
        // which must exit the app.
        assertExits(() -> {
            dialog.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        });
        // Refused access leaves the splash without routing anywhere.
        assertNull(nextStarted(noAccess));
    }

    @Test
    public void changedStatusLeadsToDemo() throws Exception {
        serveConsent(false);
        // changeStatus.changed is true, so the start screen finishes and opens DemoActivity;
        // buttonText splits at ## into the name and the button label checked below.
        serve("ad_data.json", "{\"privacyUrl\":\"\",\"changeStatus\":{\"changed\":true,\"appLogo\":\"\",\"description\":\"We moved\","
                + "\"buttonText\":\"New App##Get it\",\"playStoreUrl\":\"market://details?id=new.app\"},\"data\":[{\"categoryId\":5,\"adsOfThisCategory\":[]}]}");
        SplashActivity splash = launch();
        waitFor(() -> pref().getValue("ADS_CONSENT_SET_KEY", false));
        runClock(Duration.ofSeconds(3));
        StartActivity start = open(nextStarted(splash));
        waitFor(start::isFinishing);
        assertEquals(DemoActivity.class.getName(), nextStarted(start).getComponent().getClassName());

        // With no network the demo text can only come from the data saved by the online run above,
        // and the splash routes straight to DemoActivity.
        setOnline(false);
        SplashActivity offline = launch();
        runClock(Duration.ofSeconds(3));
        DemoActivity demo = open(nextStarted(offline));
        assertEquals("We moved", text(demo, R.id.tvDescription));
        assertEquals("New App", text(demo, R.id.tvName));
        assertEquals("Get it", text(demo, R.id.tvNavigate));
        // The navigate label opens the changeStatus playStoreUrl as the intent's data.
        click(demo.findViewById(R.id.tvNavigate));
        assertEquals("market://details?id=new.app", nextStarted(demo).getDataString());
        // Back on the demo screen finishes it without exiting the app.
        demo.onBackPressed();
        assertTrue(demo.isFinishing());
    }

    @Test
    public void startScreenOpensItsScreens() throws Exception {
        serveConsent(false);
        serveAds();
        SplashActivity splash = launch();
        waitFor(() -> pref().getValue("ADS_CONSENT_SET_KEY", false));
        runClock(Duration.ofSeconds(3));
        StartActivity start = open(nextStarted(splash));
        // The policy row appears only once ad data with a privacyUrl has loaded, so waiting for it
        // lets the fetch finish before the checks run.
        waitFor(() -> start.findViewById(R.id.rlPolicy).isShown());
        assertTrue(start.findViewById(R.id.textView).isShown());
        // Not a Play Store install: no remove-ads icon.
        assertFalse(start.findViewById(R.id.ivInApp).isShown());

        click(start.findViewById(R.id.llOptimizeNow));
        Intent home = nextStarted(start);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The start screen tags the home intent with its own class name.
        assertEquals(StartActivity.activityClassName, home.getStringExtra(StaticData.tagKey));
        click(start.findViewById(R.id.llTodayNotification));
        // Without notification access, today's notifications do not open; the access dialog
        // appears instead.
        assertNull(nextStarted(start));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnEnablePermission).isShown());
        setNotificationAccess(true);
        click(start.findViewById(R.id.llTodayNotification));
        assertEquals(TodayNotificationActivity.class.getName(), nextStarted(start).getComponent().getClassName());
        // A start screen recreated while access was being granted, so without the dialog.
        StartActivity recreated = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Request code 2000 again, on a start screen that never opened the dialog.
        shadowOf(recreated).callOnActivityResult(2000, Activity.RESULT_OK, null);
        assertEquals(TodayNotificationActivity.class.getName(), nextStarted(recreated).getComponent().getClassName());
        // Rating goes through a dialog whose OK opens the store page for this app's own package.
        click(start.findViewById(R.id.ivRateApp));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOK));
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted(start).getDataString());
        click(start.findViewById(R.id.rlPolicy));
        Intent policy = nextStarted(start);
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        // The URL is the privacyUrl that serveAds put in the ad data.
        assertEquals(server.getUrl() + "privacy.html", policy.getStringExtra("url"));
        start.onBackPressed();
        // Back on the start screen opens ExitActivity rather than finishing.
        assertEquals(ExitActivity.class.getName(), nextStarted(start).getComponent().getClassName());
    }

    @Test
    public void homeOpensItsScreens() throws Exception {
        setOnline(false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Building the home screen starts NotificationService.
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        click(home.findViewById(R.id.llAdvanceHistory));
        // No access is granted yet, so advance history first asks through the access dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnEnablePermission));
        Intent listenerSettings = nextStarted(home);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, listenerSettings.getAction());
        setNotificationAccess(true);
        shadowOf(home).receiveResult(listenerSettings, Activity.RESULT_OK, null);
        assertEquals(AdvanceHistoryActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        // A home screen recreated while access was being granted, so without the dialog.
        MainActivity recreated = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Request code 2000 again, on a home screen that never opened the dialog.
        shadowOf(recreated).callOnActivityResult(2000, Activity.RESULT_OK, null);
        assertEquals(AdvanceHistoryActivity.class.getName(), nextStarted(recreated).getComponent().getClassName());

        click(home.findViewById(R.id.llHistoryBlock));
        assertEquals(NotificationBlockActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        click(home.findViewById(R.id.ivBack));
        assertEquals(SettingsActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        click(home.findViewById(R.id.ivAppCenter));
        // Offline, the app-center icon shows the no-internet dialog and starts nothing.
        assertNull(nextStarted(home));
        assertEquals(home.getString(R.string.no_internet_title), dialogTitle());
        setOnline(true);
        click(home.findViewById(R.id.ivAppCenter));
        assertEquals(AdvertisementActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        // With ads on, back leaves the home screen rather than asking to exit.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // No exit screen is started on this path.
        assertNull(nextStarted(home));
    }

    @Test
    public void systemHistoryOpensTheLogOrSaysSorry() throws Exception {
        setOnline(false);
        // checkActivities(true) makes Robolectric fail startActivity for an intent that no
        // registered activity handles, so the missing log activity leads to the sorry toast.
        shadowOf(app).checkActivities(true);
        String sorry = app.getString(R.string.sorry_unable_to_fetch_notification_history);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home.findViewById(R.id.llHistory));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOK));
        assertEquals(sorry, ShadowToast.getTextOfLatestToast());
        // The standalone history dialog screen must behave the same as the dialog shown from home.
        DialogForNotificationhistoryActivity screen = Robolectric.buildActivity(DialogForNotificationhistoryActivity.class).setup().get();
        // The toast is reset so the next check sees only the toast from this screen.
        ShadowToast.reset();
        click(screen.findViewById(R.id.btnOK));
        assertEquals(sorry, ShadowToast.getTextOfLatestToast());

        // Once the log activity is registered, both OK buttons open it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(NOTIFICATION_LOG);
        click(home.findViewById(R.id.llHistory));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOK));
        assertEquals(NOTIFICATION_LOG, nextStarted(home).getComponent());
        click(screen.findViewById(R.id.btnOK));
        assertEquals(NOTIFICATION_LOG, nextStarted(screen).getComponent());
        // Back on the dialog screen finishes only that screen.
        click(screen.findViewById(R.id.ivBack));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void exitScreenClosesReturnsAndOpensPolicy() throws Exception {
        setOnline(false);
        // Without ad data there is no privacy URL, so the policy row is not offered.
        ExitActivity noData = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertFalse(noData.findViewById(R.id.rlPolicy).isShown());
        // No closes just the exit screen.
        click(noData.findViewById(R.id.btnNo));
        assertTrue(noData.isFinishing());

        setOnline(true);
        serveAds();
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // The policy row waits for ad data with a privacyUrl to load.
        waitFor(() -> exit.findViewById(R.id.rlPolicy).isShown());
        click(exit.findViewById(R.id.rlPolicy));
        assertEquals(server.getUrl() + "privacy.html", nextStarted(exit).getStringExtra("url"));
        // Yes also finishes the exit screen.
        click(exit.findViewById(R.id.btnYes));
        assertTrue(exit.isFinishing());
    }

    /**
     * Serves ad data with no status change, two ads in category 5 and a privacyUrl on the test
     * server, which is what the policy rows open.
     */
    private void serveAds() throws Exception {
        serve("ad_data.json", "{\"privacyUrl\":\"" + server.getUrl() + "privacy.html\",\"changeStatus\":{\"changed\":false},\"data\":[{\"categoryId\":5,"
                + "\"adsOfThisCategory\":[{\"appName\":\"Ad One\",\"appLogo\":\"\",\"playStoreUrl\":\"\"},{\"appName\":\"Ad Two\",\"appLogo\":\"\",\"playStoreUrl\":\"\"}]}]}");
    }

    /**
     * The screen the splash opens at millis, checking it opened none 100 ms before.
     */
    private static Intent routedAfter(Activity splash, long millis) {
        // For millis 3000 this runs 2900 ms and expects nothing, then 200 ms more to 3100 ms, so
        // the route must fire in that window.
        runClock(Duration.ofMillis(millis - 100));
        assertNull(nextStarted(splash));
        runClock(Duration.ofMillis(200));
        return nextStarted(splash);
    }

    /**
     * Runs action, which must end the app's process; the JVM's exit is refused so the test goes
     * on.
     */
    @SuppressWarnings("removal")
    private static void assertExits(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        // The replacement manager allows every permission, so the rest of the test runs normally,
        // and vetoes only exit.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // Reached only if action returned without calling System.exit.
            fail("the app did not exit");
        } catch (SecurityException expected) {
            // System.exit was called.
        } finally {
            // Restored in finally so that a failed assertion does not leave exit vetoed for later
            // tests.
            System.setSecurityManager(previous);
        }
    }
}

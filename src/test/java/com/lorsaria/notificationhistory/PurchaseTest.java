/*
 * Tests the remove-ads purchase from StartActivity's ivInApp, MainActivity's ivAdsFree and
 * SettingsActivity's llInApp. Each purchase result is queued with
 * InAppBillingService.setNextPurchaseResponse before the buy dialog is confirmed, and buy returns
 * the toast it shows. A successful purchase must set REMOVE_ADS_KEY, hide every ad surface and
 * purchase entry, stop push notifications and change where the splash leads. A failed or offline
 * purchase must change nothing.
 */
package com.lorsaria.notificationhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.android.vending.billing.InAppBillingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lorsaria.notificationhistory.activities.MainActivity;
import com.lorsaria.notificationhistory.activities.SettingsActivity;
import com.lorsaria.notificationhistory.activities.SplashActivity;
import com.lorsaria.notificationhistory.activities.StartActivity;
import com.lorsaria.notificationhistory.notification.push.service.FCMIntentService;
import com.lorsaria.notificationhistory.utils.StaticData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;

/**
 * Issue 8: the remove-ads purchase from its three entry points, through the billing stand-in.
 */
public class PurchaseTest extends AppTestCase {

    /**
     * Every test starts as an online Play Store install, with consent settled and a two-ad list
     * served, so the launcher path reaches StartActivity with ads shown.
     */
    @Before
    public void setUpPlayStoreInstall() throws Exception {
        installFromPlayStore();
        setOnline(true);
        serveConsent(false);
        serve("ad_data.json", "{\"privacyUrl\":\"" + server.getUrl() + "privacy.html\",\"changeStatus\":{\"changed\":false},\"data\":[{\"categoryId\":5,"
                + "\"adsOfThisCategory\":[{\"appName\":\"Ad One\",\"appLogo\":\"\",\"playStoreUrl\":\"\"},{\"appName\":\"Ad Two\",\"appLogo\":\"\",\"playStoreUrl\":\"\"}]}]}");
    }

    @After
    public void dropPendingAnswer() {
        // The queued response is static, so this resets it to user-cancelled after each test; an
        // OK left queued would otherwise carry into the next test.
        InAppBillingService.setNextPurchaseResponse(InAppBillingService.BILLING_RESPONSE_RESULT_USER_CANCELED);
    }

    /**
     * With no OK queued, the purchase fails at every entry, and the ads, the entries and the
     * hidden today card stay as they were. MainActivity's ivBack opens SettingsActivity along this
     * route.
     */
    @Test
    public void unpaidPurchaseChangesNothingFromAnyEntry() throws Exception {
        StartActivity start = startFromLauncher();
        String failed = app.getString(R.string.purchase_failed);
        assertEquals(failed, buy(start, R.id.ivInApp));
        click(start.findViewById(R.id.llOptimizeNow));
        MainActivity home = open(nextStarted(start));
        assertEquals(failed, buy(home, R.id.ivAdsFree));
        click(home.findViewById(R.id.ivBack));
        SettingsActivity settings = open(nextStarted(home));
        assertEquals(failed, buy(settings, R.id.llInApp));

        assertFalse(pref().getValue("REMOVE_ADS_KEY", false));
        assertTrue(start.findViewById(R.id.rlServerAdvertise).isShown());
        assertTrue(home.findViewById(R.id.ivAdsFree).isShown());
        assertFalse(home.findViewById(R.id.cvTodayNotification).isShown());
        assertTrue(settings.findViewById(R.id.llInApp).isShown());
    }

    @Test
    public void paidPurchaseRemovesAds() throws Exception {
        StartActivity start = startFromLauncher();
        // Before purchase a push posts one notification, which is cancelled so the later count
        // starts from zero.
        assertEquals(1, pushAndCount());
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

        InAppBillingService.setNextPurchaseResponse(InAppBillingService.BILLING_RESPONSE_RESULT_OK);
        assertEquals(app.getString(R.string.purchase_success), buy(start, R.id.ivInApp));
        assertTrue(pref().getValue("REMOVE_ADS_KEY", false));
        assertFalse(start.findViewById(R.id.rlServerAdvertise).isShown());
        assertEquals(0, pushAndCount());

        click(start.findViewById(R.id.llOptimizeNow));
        MainActivity home = open(nextStarted(start));
        assertTrue(home.findViewById(R.id.cvTodayNotification).isShown());
        assertFalse(home.findViewById(R.id.ivAdsFree).isShown());
        click(home.findViewById(R.id.ivAppCenter));
        assertEquals(app.getString(R.string.rate_app_title), dialogTitle());
        click(home.findViewById(R.id.ivBack));
        SettingsActivity settings = open(nextStarted(home));
        assertFalse(settings.findViewById(R.id.llInApp).isShown());
        // Back from MainActivity opens an exit screen, which must hide its policy view once ads
        // are removed.
        home.onBackPressed();
        Activity exit = open(nextStarted(home));
        assertFalse(exit.findViewById(R.id.rlPolicy).isShown());

        // After purchase, a fresh launch goes from the splash straight to MainActivity.
        SplashActivity splash = launch();
        runClock(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        // With OPEN_ADVANCE_HISTORY set and notification access granted, the splash leads to
        // StartActivity instead, shown without its policy view or textView.
        pref().setValue(StaticData.OPEN_ADVANCE_HISTORY, true);
        setNotificationAccess(true);
        SplashActivity advanced = launch();
        runClock(Duration.ofSeconds(3));
        StartActivity adFree = open(nextStarted(advanced));
        assertFalse(adFree.findViewById(R.id.rlPolicy).isShown());
        assertFalse(adFree.findViewById(R.id.textView).isShown());
    }

    @Test
    public void purchaseFailsWithoutNetworkOrOnStoreError() throws Exception {
        StartActivity start = startFromLauncher();
        click(start.findViewById(R.id.llOptimizeNow));
        MainActivity home = open(nextStarted(start));
        setOnline(false);
        click(home.findViewById(R.id.ivAdsFree));
        assertEquals(app.getString(R.string.no_internet_title), dialogTitle());

        // The connection drops while the buy dialog is open: the store is not asked.
        setOnline(true);
        click(home.findViewById(R.id.ivAdsFree));
        setOnline(false);
        InAppBillingService.setNextPurchaseResponse(InAppBillingService.BILLING_RESPONSE_RESULT_OK);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOK));
        // Though OK was queued, confirming while offline shows the no-internet dialog, and the
        // flag stays unset.
        assertEquals(app.getString(R.string.no_internet_title), dialogTitle());
        assertFalse(pref().getValue("REMOVE_ADS_KEY", false));

        setOnline(true);
        // The store's error answer gives the failure toast and leaves the entry shown.
        InAppBillingService.setNextPurchaseResponse(InAppBillingService.BILLING_RESPONSE_RESULT_ERROR);
        assertEquals(app.getString(R.string.purchase_failed), buy(home, R.id.ivAdsFree));
        assertFalse(pref().getValue("REMOVE_ADS_KEY", false));
        assertTrue(home.findViewById(R.id.ivAdsFree).isShown());
    }

    /**
     * Waits for consent to be stored before advancing the three-second splash delay, then waits
     * for StartActivity's policy view so the returned screen is fully shown.
     */
    private StartActivity startFromLauncher() throws Exception {
        SplashActivity splash = launch();
        waitFor(() -> pref().getValue("ADS_CONSENT_SET_KEY", false));
        runClock(Duration.ofSeconds(3));
        StartActivity start = open(nextStarted(splash));
        waitFor(() -> start.findViewById(R.id.rlPolicy).isShown());
        return start;
    }

    /**
     * Taps the remove-ads entry, confirms the buy dialog and returns the message shown.
     */
    private static String buy(Activity screen, int entryId) {
        // Clears earlier toasts so a message from a previous step is not taken as this purchase's
        // result.
        ShadowToast.reset();
        click(screen.findViewById(entryId));
        assertEquals(screen.getString(R.string.remove_ads_title), dialogTitle());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOK));
        return ShadowToast.getTextOfLatestToast();
    }

    private int pushAndCount() {
        // Counts every notification currently posted, so callers cancel earlier ones before
        // counting.
        Robolectric.buildService(FCMIntentService.class).create().get().onMessageReceived(new RemoteMessage(new HashMap<>(Collections.singletonMap("id", "1")), "News"));
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size();
    }
}

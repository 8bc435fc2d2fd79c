/*
 * Drives the settings screen through Robolectric. Each test builds SettingsActivity, either
 * directly or from the intent that clicking home's ivBack started. It then clicks rows, switches
 * or dialog buttons and checks the saved preference keys, the toasts, the next started intent, or
 * what home shows once resumed. Values written through pref() before an activity is built are what
 * that activity shows, and values a screen saves are what later-built or resumed screens read.
 * That is how the pre-check and visibility tests read state back.
 */
package com.lorsaria.notificationhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;

import com.lorsaria.notificationhistory.activities.LicenseDetailActivity;
import com.lorsaria.notificationhistory.activities.MainActivity;
import com.lorsaria.notificationhistory.activities.SettingsActivity;
import com.lorsaria.notificationhistory.datalayers.storage.QueryClass;
import com.lorsaria.notificationhistory.services.NotificationListenerService;
import com.lorsaria.notificationhistory.utils.StaticData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen, opened from the home screen's settings icon: every row, and what the
 * values it saves do in the screens and the listener service that read them.
 */
public class SettingsTest extends AppTestCase {

    /**
     * Every test starts with the device reported offline and one installed app, com.example.chat,
     * the package the clear-history test posts notifications for; the privacy-policy test turns
     * the network on itself.
     */
    @Before
    public void offlineWithOneApp() {
        setOnline(false);
        installApp("com.example.chat", "Chat");
    }

    @Test
    public void homeSettingsIconOpensSettingsWithSavedValues() {
        // Saved before MainActivity is built, so settings reads them at setup; the hide-history
        // key is left unset, which is why its switch is expected off.
        pref().setValue(StaticData.OPEN_ADVANCE_HISTORY, true);
        pref().setValue(StaticData.DISABLE_LOG, true);
        pref().setValue(StaticData.HISTORY_LOG_SIZE, 10);
        pref().setValue(StaticData.APP_LANGUAGE, "de");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking ivBack on home starts an intent; nextStarted returns it so settings is built as
        // if home had launched it.
        click(main.findViewById(R.id.ivBack));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, nextStarted(main)).setup().get();

        assertTrue(isChecked(settings, R.id.switchOpenAdvanceHistory));
        assertFalse(isChecked(settings, R.id.switchHideHistory));
        assertTrue(isChecked(settings, R.id.switchDisableLog));
        assertEquals("10", text(settings, R.id.tvLogSize));
        // The saved code "de" is shown as the german string resource's label, not as the code.
        assertEquals(settings.getString(R.string.german), text(settings, R.id.tvSelectedLanguage));
    }

    @Test
    public void hideHistorySavesOnRowTapAndOnSwitchAndHomeFollows() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        SettingsActivity settings = openSettings(home);
        // The tile is fetched once and checked after each resume, so the test sees home re-read
        // the hide setting without being rebuilt.
        View historyTile = home.get().findViewById(R.id.llHistory);

        // Tapping the whole row turns hiding on; home only reflects it after resume.
        click(settings.findViewById(R.id.llHideHistory));
        home.resume();
        assertEquals(View.GONE, historyTile.getVisibility());

        // Home is paused again so the next resume is a real pause-resume cycle.
        home.pause();
        // The switch toggles as well, from on back to off, so the tile comes back.
        click(settings.findViewById(R.id.switchHideHistory));
        home.resume();
        assertEquals(View.VISIBLE, historyTile.getVisibility());
    }

    @Test
    public void disableLogAndOpenAdvanceHistoryRowsWriteTheKeysTheirReadersRead() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.findViewById(R.id.llDisableLog));
        // Each read passes a default opposite to the expected value (false here, true next), so
        // the assertion only passes if the tap really wrote the key.
        assertTrue(pref().getValue(StaticData.DISABLE_LOG, false));
        click(settings.findViewById(R.id.switchDisableLog));
        assertFalse(pref().getValue(StaticData.DISABLE_LOG, true));
        click(settings.findViewById(R.id.llOpenAdvanceHistory));
        assertTrue(pref().getValue(StaticData.OPEN_ADVANCE_HISTORY, false));
    }

    @Test
    public void logSizeDialogPreChecksSavesTheKeyTheStoreReadsAndShowsIt() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.findViewById(R.id.llHistoryLogSize));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With nothing saved the dialog pre-checks 25, the same default the test passes when
        // reading NOTIFICATION_LIMIT_KEY.
        assertTrue(isChecked(dialog.findViewById(R.id.rbTwentyFive)));

        // Picking a radio button by itself closes the dialog and updates tvLogSize to 5.
        click(dialog.findViewById(R.id.rbFive));
        assertFalse(dialog.isShowing());
        assertEquals("5", text(settings, R.id.tvLogSize));
        click(settings.findViewById(R.id.llHistoryLogSize));
        assertTrue(isChecked(ShadowDialog.getLatestDialog().findViewById(R.id.rbFive)));
        // Default 25 means the 5 can only come from a saved value under NOTIFICATION_LIMIT_KEY.
        assertEquals(5, pref().getValue(StaticData.NOTIFICATION_LIMIT_KEY, 25));
    }

    @Test
    public void clearHistoryDeletesAllOrSaysThereWasNothing() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.findViewById(R.id.llClearHistory));
        // With the store empty, confirming delete gives the nothing-to-clear toast.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete));
        assertEquals(settings.getString(R.string.error_no_data_to_clear), ShadowToast.getTextOfLatestToast());

        // The listener service is built directly and fed two posts so the store has rows to clear.
        NotificationListenerService listener = Robolectric.buildService(NotificationListenerService.class).create().get();
        listener.onNotificationPosted(notification("com.example.chat", 1000));
        listener.onNotificationPosted(notification("com.example.chat", 2000));
        click(settings.findViewById(R.id.llClearHistory));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete));
        assertEquals(settings.getString(R.string.error_clear_data_success), ShadowToast.getTextOfLatestToast());
        // stored() counts rows through QueryClass, so 0 shows they left storage, not just the
        // screen.
        assertEquals(0, stored());
    }

    @Test
    public void frenchIsSavedAndHomeShowsItsLabelsInFrench() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        SettingsActivity settings = openSettings(home);
        click(settings.findViewById(R.id.llChangeLanguage));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // English is pre-checked while no language has been saved.
        assertTrue(isChecked(dialog.findViewById(R.id.rbEnglish)));

        click(dialog.findViewById(R.id.rbFrench));
        assertEquals("fr", pref().getValue(StaticData.APP_LANGUAGE, ""));
        // Resuming home applies the saved language, so its labels come back in French.
        home.resume();
        assertEquals("Historique avancé", text(home.get(), R.id.tvAdvanceHistory));
        assertEquals("Blocage des notifications", text(home.get(), R.id.tvHistoryBlock));
        // A fresh settings activity reads the saved code and pre-checks French.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(reopened.findViewById(R.id.llChangeLanguage));
        assertTrue(isChecked(ShadowDialog.getLatestDialog().findViewById(R.id.rbFrench)));
    }

    @Test
    public void shareOpensAChooserWithTheMessageNamingTheApp() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.findViewById(R.id.llShareApp));
        Intent chooser = nextStarted(settings);
        // nextStarted gives the chooser; the send intent is carried inside it under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share text is compared literally, so any change to its wording breaks this test.
        assertEquals("Keep a history of your notifications with Notification History. Get it on the Play Store.",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void licencesShowTheLicenceFileInTheWebView() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.findViewById(R.id.llLicenses));
        LicenseDetailActivity licences = Robolectric.buildActivity(LicenseDetailActivity.class, nextStarted(settings)).setup().get();
        WebView webView = licences.findViewById(R.id.wvAll);
        // The page is a bundled asset, so it loads with the fixture's network off.
        assertEquals("file:///android_asset/license/licenses.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void privacyPolicyWithoutNetworkOrConsentDataShowsNoInternet() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.findViewById(R.id.llPrivacyPolicy));
        Dialog offline = ShadowDialog.getLatestDialog();
        // Offline, the row shows the no-internet popup instead of opening anything.
        assertEquals(settings.getString(R.string.no_internet_title), text(offline, R.id.tvPopupTitle));

        setOnline(true);
        click(settings.findViewById(R.id.llPrivacyPolicy));
        // Online, the new dialog arrives asynchronously, so the test waits until the latest dialog
        // differs from the offline one.
        waitFor(() -> ShadowDialog.getLatestDialog() != offline);
        assertEquals(settings.getString(R.string.no_internet_title), text(ShadowDialog.getLatestDialog(), R.id.tvPopupTitle));
        // With no consent data it still shows no internet and starts nothing; nextStarted gives
        // null when no activity was started.
        assertNull(nextStarted(settings));
    }

    @Test
    public void removeAdsAndConsentRowsFollowTheirFlags() {
        // Neither IS_FROM_PLAY_STORE nor EEA_USER is set yet, so both rows are hidden.
        assertRows(View.GONE, View.GONE);
        pref().setValue("IS_FROM_PLAY_STORE", true);
        assertRows(View.VISIBLE, View.GONE);
        // The consent row appears once EEA_USER is added on top of IS_FROM_PLAY_STORE; EEA_USER
        // alone is never tried.
        pref().setValue("EEA_USER", true);
        assertRows(View.VISIBLE, View.VISIBLE);
        // Setting REMOVE_ADS_KEY hides both rows even though the other two flags are still set.
        pref().setValue("REMOVE_ADS_KEY", true);
        assertRows(View.GONE, View.GONE);
    }

    private void assertRows(int removeAds, int consent) {
        // A fresh activity per call, so each check reads the flags as currently saved.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(removeAds, settings.findViewById(R.id.llInApp).getVisibility());
        assertEquals(consent, settings.findViewById(R.id.llConsentChange).getVisibility());
    }

    /**
     * Opens settings from the home screen's settings icon, leaving home paused behind it.
     */
    private SettingsActivity openSettings(ActivityController<MainActivity> home) {
        click(home.get().findViewById(R.id.ivBack));
        // Paused here so a later home.resume() in the caller is a valid lifecycle step.
        home.pause();
        return Robolectric.buildActivity(SettingsActivity.class, nextStarted(home.get())).setup().get();
    }

    private static boolean isChecked(View view) {
        // The dialogs' radio buttons are checked through CompoundButton; any other view fails the
        // cast with ClassCastException.
        return ((CompoundButton) view).isChecked();
    }

    private static boolean isChecked(SettingsActivity settings, int id) {
        // The settings rows' switches are SwitchCompat; another view type fails this cast.
        return ((SwitchCompat) settings.findViewById(id)).isChecked();
    }

    private StatusBarNotification notification(String packageName, long time) {
        Notification notification = new Notification.Builder(app, "test").setContentTitle("Hello")
                .setContentText("Message " + time).setSmallIcon(android.R.drawable.ic_dialog_info).build();
        // Package name doubles as op package; id 1, no tag, uid and pid 0, this process's user, no
        // group override, and time as the post time.
        return new StatusBarNotification(packageName, packageName, 1, null, 0, 0, notification,
                Process.myUserHandle(), null, time);
    }

    private int stored() {
        // Counts every stored notification through the QueryClass instance for the app context.
        return QueryClass.getInstance(app).getAllNotifications().size();
    }
}

/*
 * Exercises both block flows on a device with three user apps and one system app. The settings
 * block list loads its apps in a background task, shows blocked apps ticked and first, and
 * reorders rows as they are ticked or cleared. The listener service must then skip blocked
 * packages. The home tile's screen shows a loader while its paused scan runs, then lists only user
 * apps and opens a detail screen for a row. That screen's block button asks before opening
 * Android's app-details settings.
 */
package com.lorsaria.notificationhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsaria.notificationhistory.activities.BlockAppsActivity;
import com.lorsaria.notificationhistory.activities.BlockDetailActivity;
import com.lorsaria.notificationhistory.activities.MainActivity;
import com.lorsaria.notificationhistory.activities.NotificationBlockActivity;
import com.lorsaria.notificationhistory.activities.SettingsActivity;
import com.lorsaria.notificationhistory.datalayers.storage.QueryClass;
import com.lorsaria.notificationhistory.services.NotificationListenerService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Blocking apps: the block list in settings (what it ticks is no longer stored), and the home
 * screen's block tile (the app list, an app's details, the way to its system settings).
 */
public class BlockingTest extends AppTestCase {
    /**
     * Kept in a field so the test can check that the detail screen shows this very drawable
     * object.
     */
    private final Drawable mailIcon = new ColorDrawable(0xFF00FF00);

    @Before
    public void offlineWithApps() {
        setOnline(false);
        install("com.example.chat", "Chat", new ColorDrawable(0xFFFF0000));
        install("com.example.mail", "Mail", mailIcon);
        install("com.example.game", "Game", new ColorDrawable(0xFF0000FF));
        // A system-flagged package that both lists must leave out; the three-row results rely on
        // it.
        PackageInfo system = new PackageInfo();
        system.packageName = "com.example.system";
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.packageName = system.packageName;
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(system);
    }

    @Test
    public void blockListTicksBlockedAppsFirstAndTheirNotificationsAreNotStored() throws Exception {
        // Blocked before the screen opens, so the list must start with Mail ticked and ahead of
        // the unticked apps.
        QueryClass.getInstance(app).insertInBlockList("com.example.mail");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.findViewById(R.id.llBlockList));
        BlockAppsActivity blockList = Robolectric.buildActivity(BlockAppsActivity.class, nextStarted(settings)).setup().get();
        RecyclerView list = blockList.findViewById(R.id.rvBlockApps);
        // Rows exist only after installAppsTask has finished.
        waitFor(() -> blockList.installAppsTask.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(Arrays.asList("Mail+", "Chat-", "Game-"), rows(list));

        // Ticking Chat (row 1) moves it to the top, ahead of the earlier ticked Mail, giving
        // Chat+, Mail+, Game-.
        click(list.getChildAt(1).findViewById(R.id.ivCheck));
        assertEquals(Arrays.asList("Chat+", "Mail+", "Game-"), rows(list));
        // Row 1 is now Mail; clearing it sends it to the end, after the unticked Game.
        click(list.getChildAt(1).findViewById(R.id.ivCheck));
        assertEquals(Arrays.asList("Chat+", "Game-", "Mail-"), rows(list));

        // Only Chat is blocked now, so of the two posts only Mail's is stored. This shows that the
        // list's clicks reached the block list.
        NotificationListenerService listener = Robolectric.buildService(NotificationListenerService.class).create().get();
        listener.onNotificationPosted(notification("com.example.chat"));
        listener.onNotificationPosted(notification("com.example.mail"));
        assertEquals(1, QueryClass.getInstance(app).getAllNotifications().size());
        assertEquals("com.example.mail", QueryClass.getInstance(app).getAllNotifications().get(0).getPackage_name());
    }

    @Test
    public void blockTileListsUserAppsAfterALoaderAndARowOpensItsDetails() {
        // A paused executor holds the tile's scan, so the loader and the empty list can be checked
        // before any app is found.
        PausedExecutorService scan = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(scan);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.llHistoryBlock));
        NotificationBlockActivity blockScreen = Robolectric.buildActivity(NotificationBlockActivity.class, nextStarted(main)).setup().get();
        Dialog loader = ShadowDialog.getLatestDialog();
        RecyclerView list = blockScreen.findViewById(R.id.rvBlockApps);
        assertTrue(loader.isShowing());
        assertEquals(0, list.getAdapter().getItemCount());

        // runAll runs the scan, and the idle then delivers its result on the main thread, which
        // closes the loader.
        scan.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loader.isShowing());
        List<String> names = texts(list, R.id.tvAppName);
        assertEquals(3, names.size());
        // Order is not checked, only that the three user apps appear and the system app does not.
        assertTrue(names.containsAll(Arrays.asList("Chat", "Mail", "Game")));

        // The row is found by name because this test does not fix the tile's order.
        click(list.getChildAt(names.indexOf("Mail")));
        Intent detail = nextStarted(blockScreen);
        assertEquals(BlockDetailActivity.class.getName(), detail.getComponent().getClassName());
        BlockDetailActivity details = Robolectric.buildActivity(BlockDetailActivity.class, detail).setup().get();
        assertEquals("Mail", ((TextView) details.findViewById(R.id.tvAppName)).getText().toString());
        assertEquals("com.example.mail", ((TextView) details.findViewById(R.id.tvPackageName)).getText().toString());
        assertSame(mailIcon, ((ImageView) details.findViewById(R.id.ivAppIcon)).getDrawable());
    }

    @Test
    public void blockButtonDialogOkOpensTheAppsSystemDetailsCancelDoesNot() {
        // Opened directly with the extras the detail screen reads, packageName and appName.
        Intent intent = new Intent(app, BlockDetailActivity.class).putExtra("packageName", "com.example.mail").putExtra("appName", "Mail");
        BlockDetailActivity details = Robolectric.buildActivity(BlockDetailActivity.class, intent).setup().get();
        click(details.findViewById(R.id.tvBlockNotification));
        // Cancel closes the prompt without starting anything.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel));
        assertNull(nextStarted(details));

        click(details.findViewById(R.id.tvBlockNotification));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btnOK));
        Intent system = nextStarted(details);
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        // The settings screen is addressed by a package URI, here package:com.example.mail.
        assertEquals("package:com.example.mail", system.getData().toString());
    }

    private void install(String packageName, String label, Drawable icon) {
        installApp(packageName, label);
        // The icon set here is what the detail screen's assertSame compares against.
        shadowOf(app.getPackageManager()).setApplicationIcon(packageName, icon);
    }

    /**
     * The block list's rows as shown: the app name, then + when ticked and - when not.
     */
    private List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        List<String> names = texts(list, R.id.tvAppName);
        for (int i = 0; i < names.size(); i++) {
            ImageView check = list.getChildAt(i).findViewById(R.id.ivCheck);
            // Tick state is read from the resource the check image was created from: ic_check
            // means ticked, anything else means not ticked.
            boolean ticked = shadowOf(check.getDrawable()).getCreatedFromResId() == R.drawable.ic_check;
            rows.add(names.get(i) + (ticked ? "+" : "-"));
        }
        return rows;
    }

    private static List<String> texts(RecyclerView list, int id) {
        // Measuring and laying out on a 1000 by 3000 area makes the RecyclerView create row views;
        // only rows that fit are counted.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private StatusBarNotification notification(String packageName) {
        Notification notification = new Notification.Builder(app, "test").setContentTitle("Hello")
                .setContentText("Message").setSmallIcon(android.R.drawable.ic_dialog_info).build();
        // The package is also the op package; id 1, no tag, uid and pid 0, this process's user,
        // posted now.
        return new StatusBarNotification(packageName, packageName, 1, null, 0, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }
}

/*
 * Base for the app's Robolectric tests. Before each test it clears the app's static singletons,
 * starts a StandInServer over a temporary folder and points StaticData's server settings at it;
 * after each test it stops the server. With the main looper paused, work posted to the main thread
 * waits until a helper idles the looper, so click, waitFor and runClock are how tests let the
 * app's code run. The other helpers fake device state (network, installs, installer, notification
 * access) and read what screens show or start.
 */
package com.lorsaria.notificationhistory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.lorsaria.notificationhistory.activities.SplashActivity;
import com.lorsaria.notificationhistory.datalayers.storage.AppPref;
import com.lorsaria.notificationhistory.datalayers.storage.QueryClass;
import com.lorsaria.notificationhistory.fragments.AllNotificationFragment;
import com.lorsaria.notificationhistory.fragments.AppNotificationFragment;
import com.lorsaria.notificationhistory.services.NotificationListenerService;
import com.lorsaria.notificationhistory.utils.StaticData;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Runs the app under Robolectric with its servers' stand-in up and the server settings pointed
 * at it. The app's singletons are cleared before each test, as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestCase {
    /**
     * A fresh folder per test, deleted afterwards, is the server's document root, so files written
     * by serve never carry over between tests.
     */
    @Rule
    public TemporaryFolder serverRoot = new TemporaryFolder();
    protected StandInServer server;
    protected Application app;

    @Before
    public void setUpApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each name must match a static field declared on that exact class. A renamed field makes
        // every test fail in setup with NoSuchFieldException.
        setStatic(QueryClass.class, "sInstance", null);
        setStatic(AppPref.class, "instance", null);
        setStatic(AllNotificationFragment.class, "instance", null);
        setStatic(AppNotificationFragment.class, "instance", null);
        // With the default instance cleared, the next getDefault call builds a new bus, dropping
        // subscribers registered by activities of earlier tests.
        setStatic(EventBus.class, "defaultInstance", null);
        // ButterKnife ignores clicks until a posted task re-enables them, in a flag shared by all
        // screens; a test that ended before that task ran leaves it off.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        // Reset so each test starts with no consent data loaded.
        StaticData.consentData = null;
        server = new StandInServer(serverRoot.getRoot());
        // Set before any activity is built, so every request made in the test goes to this server;
        // STORE_URL keeps the same path shape as its default.
        StaticData.SERVER_URL = server.getUrl();
        StaticData.STORE_URL = server.getUrl() + "store/apps/details?id=";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField sees private fields but not inherited ones; setAccessible lets the
        // write past private access.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Puts a file on the stand-in server, at path.
     */
    protected void serve(String path, String content) throws Exception {
        File file = new File(serverRoot.getRoot(), path);
        // Parent folders are created so nested paths work, and an existing file is overwritten.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Consent data for a user in the EEA or not, with the privacy policy on the stand-in server.
     */
    protected void serveConsent(boolean eea) throws Exception {
        // For example, serveConsent(true) writes consent.json with eeaUser true and an account
        // whose urlPp is privacy.html on this server.
        serve("consent.json", "{\"data\":{\"eeaUser\":" + eea + ",\"account\":{\"urlPp\":\"" + server.getUrl() + "privacy.html\"}}}");
    }

    /**
     * Robolectric answers getInstallerPackageName and getInstallSourceInfo from separate records:
     * both are set.
     */
    protected void installFromPlayStore() {
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), "com.android.vending", "com.android.vending");
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
    }

    protected AppPref pref() {
        return AppPref.getInstance(app);
    }

    /**
     * Online is a connected Wi-Fi network, offline no active network.
     */
    protected void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    protected void setNotificationAccess(boolean granted) {
        // Android keeps enabled listeners in this secure setting as flattened component names;
        // writing null removes access.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                granted ? new ComponentName(app, NotificationListenerService.class).flattenToString() : null);
    }

    /**
     * Installs a user app with a launcher label.
     */
    protected void installApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel is what loadLabel returns, so the app sees this label for the package.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Lets the main thread run (background fetches post their answers to it) until condition
     * holds, for at most ten seconds.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper is idled before each check, so a condition that queued work satisfies
            // passes on the first pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            // The short sleep gives background threads time to finish and post their results
            // before the next idle.
            Thread.sleep(10);
        }
    }

    /**
     * Moves the clock on by the given time, running what falls due.
     */
    protected static void runClock(Duration duration) {
        // idleFor advances the paused clock and runs delayed messages as they fall due. For
        // example, runClock(Duration.ofSeconds(3)) runs a task posted with a 2-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * The launcher screen, opened as the launcher opens it.
     */
    protected SplashActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup drives create, start, post-create, resume and visible, as a real launch would.
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    /**
     * Opens the screen that intent names, as Android would.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws Exception {
        // Precondition: the intent names an explicit component, whose class is loaded by name.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void click(View view) {
        // Idling after the click runs what the listener posted, including ButterKnife's
        // re-enabling of clicks, so the next click is not swallowed.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The title of the latest pop-up dialog.
     */
    protected static String dialogTitle() {
        return text(ShadowDialog.getLatestDialog(), R.id.tvPopupTitle);
    }

    /**
     * The next activity started from activity, or null.
     */
    protected static Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the
        // activity started after it.
        return shadowOf(activity).getNextStartedActivity();
    }
}

/*
 * Resolves the launcher activity through the package manager, opens it as Android would, and
 * follows the splash screen into StartActivity. Consent and ad data are served before launch, and
 * the version text is awaited. The splash delay is passed by advancing the clock three seconds,
 * after which the splash must have started StartActivity and be finishing.
 */
package com.lorsaria.notificationhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lorsaria.notificationhistory.activities.SplashActivity;
import com.lorsaria.notificationhistory.activities.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The start: the launcher screen opens as Android opens it, and the next screen follows once ads
 * consent is settled. Run alone, it is the app's start command.
 */
public class LaunchTest extends AppTestCase {

    @Test
    public void launcherOpensSplashThenStart() throws Exception {
        serveConsent(false);
        serve("ad_data.json", "{\"privacyUrl\":\"" + server.getUrl() + "privacy.html\",\"changeStatus\":{\"changed\":false},"
                + "\"data\":[{\"categoryId\":5,\"adsOfThisCategory\":[{\"appName\":\"Ad One\",\"appLogo\":\"" + server.getUrl()
                + "logo.png\",\"playStoreUrl\":\"market://details?id=ad.one\"},{\"appName\":\"Ad Two\",\"appLogo\":\"\",\"playStoreUrl\":\"\"}]}]}");
        // The class comes from the launch intent rather than being named, so the test also proves
        // SplashActivity is the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        TextView version = splash.findViewById(R.id.tvAppVersion);
        waitFor(() -> version.getText().length() > 0);
        // The printed lines show which screens opened when the test runs alone.
        System.out.println("Shown: " + splash.getClass().getSimpleName() + ", \"" + version.getText() + "\"");
        assertEquals(SplashActivity.class, launcher);
        // The shown text is the app_version string followed by the installed version 1.1.4.
        assertEquals(splash.getString(R.string.app_version) + "1.1.4", version.getText().toString());
        assertTrue(pref().getValue("ADS_CONSENT_SET_KEY", false));

        runClock(Duration.ofSeconds(3));
        Intent next = nextStarted(splash);
        Activity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        System.out.println("Next screen: " + start.getClass().getSimpleName());
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

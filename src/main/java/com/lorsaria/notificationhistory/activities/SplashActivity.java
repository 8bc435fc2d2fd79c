/*
 * Shows the splash screen, optionally loads an interstitial ad, then opens the main or the
 * advanced-history screen once permissions and notification access allow it. Startup starts a
 * countdown and an ad load. Whichever comes first of timer expiry, ad load, ad failure or ad close
 * calls checkPermissionsAndRoute. The navigated flag lets only the first routing call start a
 * screen. Missing runtime permissions go through request code 1210, and missing
 * notification-listener access goes through a dialog and the system settings screen; refusing that
 * access ends the process.
 */
package com.lorsaria.notificationhistory.activities;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.datalayers.storage.AppPref;
import com.lorsaria.notificationhistory.interfaces.Complete;
import com.lorsaria.notificationhistory.services.NotificationListenerService;
import com.lorsaria.notificationhistory.utils.PermissionUtils;
import com.lorsaria.notificationhistory.utils.StaticData;
import com.lorsaria.notificationhistory.utils.StaticUtils;
import com.lorsaria.notificationhistory.utils.logger.CustomLog;
import com.lorsaria.notificationhistory.utils.view.CustomTextView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements Complete {
    public static final String TAG = "SplashActivity";
    /**
     * Guard for both route methods: the timer, the ad callbacks and the permission results can
     * each call them, and only the first call may start a screen.
     */
    boolean navigated = false;
    @BindView(R.id.tvAppVersion)
    CustomTextView tvAppVersion;
    InterstitialAd interstitialAd;
    CountDownTimer timer;
    /**
     * Countdown length in milliseconds, set by setTimerDuration just before the timer is built.
     */
    int timerDuration;
    /**
     * Kept apart from 1210, which the permission flow uses, so onActivityResult can tell a return
     * from the listener settings screen from a permission return.
     */
    private final int requestCode = 2000;
    private Dialog permissionDialog;
    /**
     * Set once routeToMain has started the next screen, so a later back press no longer kills the
     * process.
     */
    boolean finishing = false;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPref.getInstance(this).setValue("IS_FROM_PLAY_STORE", StaticUtils.isFromPlayStore(this));

        // When offline, startup begins at once. When online, it begins only if consent was already
        // set or ads were removed. Otherwise only onComplete() starts it.
        if (!StaticUtils.isNetworkAvailable(this)) {
            beginStartup();
        } else {
            if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false) || AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
                beginStartup();
            }
        }

    }

    /**
     * Does nothing at all when tvAppVersion was not bound, which leaves no timer and no routing.
     * The timer ticks every second, but only onFinish acts.
     */
    private void beginStartup() {
        if (tvAppVersion != null) {
            setAppVersionText();
            // loadAd() does nothing while the interstitial is null, so it comes after
            // createInterstitialAd().
            createInterstitialAd();
            loadAd();
            StaticUtils.setLocale(this, AppPref.getInstance(this).getValue(StaticData.selectedLanguageKey, "en"));

            setTimerDuration();
            timer = new CountDownTimer(timerDuration, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    checkPermissionsAndRoute();
                }
            }.start();
        }
    }

    /**
     * Later checks override earlier ones, so only an online Play Store install that keeps ads
     * waits the full time. For example, ads kept, online and from the Play Store gives 15000 ms;
     * the same while offline gives 3000 ms.
     */
    private void setTimerDuration() {
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) timerDuration = 3000;
        else timerDuration = 15000;

        if (!StaticUtils.isNetworkAvailable(this)) {
            timerDuration = 3000;
        }
        if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false))
            timerDuration = 3000;
    }

    /**
     * Without stored ad consent no ad object exists, and loadAd and every isLoaded check below
     * then skip the ad.
     */
    private void createInterstitialAd() {

        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {

            interstitialAd = new InterstitialAd(this);

            interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");


            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {

                    // Cancelling the timer stops its onFinish from racing the delayed fallback, so
                    // routing happens three seconds after the failure.
                    cancelTimer();
                    final Handler handler = new Handler();
                    handler.postDelayed(this::proceedAfterAd, 3000);
                }

                private void proceedAfterAd() {
                    cancelTimer();
                    checkPermissionsAndRoute();
                }

                @Override
                public void onAdLoaded() {
                    // A loaded ad stops the countdown and routes at once; the route methods then
                    // show this ad as they leave.
                    cancelTimer();
                    checkPermissionsAndRoute();
                }

                // An ad shown before routing (showAdOrNavigate) routes once it is closed.
                @Override
                public void onAdClosed() {
                    checkPermissionsAndRoute();
                }
            });

        }
    }

    /**
     * permissions comes from the base class. An empty array means nothing is required, and routing
     * then depends only on openHistoryKey. When permissions are missing, any open permission
     * dialog is dismissed and a new request is made, and routing resumes from the permission
     * result callbacks.
     */
    private void checkPermissionsAndRoute() {
        if (permissions.length > 0) {
            if (PermissionUtils.hasPermissions(SplashActivity.this, permissions)) {


                if (AppPref.getInstance(this).getValue(StaticData.openHistoryKey, false)) {
                    routeToAdvanceHistory();
                } else {
                    routeToMain();
                }

            } else {
                PermissionUtils.dismissPermissionDialog();
                requestAppPermissions();
            }
        } else {

            if (AppPref.getInstance(this).getValue(StaticData.openHistoryKey, false)) {
                routeToAdvanceHistory();
            } else {
                routeToMain();
            }
        }
    }

    private void routeToMain() {
        if (!navigated) {
            navigated = true;
            // Offline with isStatusChanged set goes to DemoActivity. Otherwise StartActivity is
            // used while ads are kept, and MainActivity is opened directly once ads are removed.
            if (!StaticUtils.isNetworkAvailable(this) && AppPref.getInstance(this).getValue("isStatusChanged", false)) {
                startActivity(new Intent(this, DemoActivity.class));
                finish();
            } else {
                if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
                    Intent intent = new Intent(this, StartActivity.class);
                    intent.putExtra(StaticData.tagKey, MainActivity.TAG);
                    startScreen(intent, false);
                } else {
                    startScreen(new Intent(this, MainActivity.class), false);
                }
            }

            // The ad is shown after the next screen has been started, so it appears over that
            // screen.
            if (AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
            finishing = true;
            finish();
        }
    }

    private void routeToAdvanceHistory() {


        if (!navigated) {
            navigated = true;

            // Without listener access, navigated stays true while the dialog is up, which blocks
            // every other route until onActivityResult clears it.
            if (isNotificationListenerEnabled()) {
                Intent intent = new Intent(this, StartActivity.class);
                intent.putExtra(StaticData.tagKey, AdvanceHistoryActivity.TAG);
                startScreen(intent, false);
                showInterstitialIfLoaded();
                finish();
            } else {
                showNotificationAccessDialog();
            }

        }
    }

    private void showInterstitialIfLoaded() {
        if (AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    private void showNotificationAccessDialog() {
        permissionDialog = new Dialog(this);
        permissionDialog.setContentView(R.layout.layout_dialog_notification_access_permission);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = permissionDialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Replaces MATCH_PARENT so that a tenth of the screen is left as margin: a screenWidth
            // of 1080 gives 1080 - 108 = 972 pixels.
            layoutParams.width = StaticData.screenWidth - (StaticData.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        // Closing the dialog in any way while access is still off ends the task and the process.
        permissionDialog.setOnDismissListener(dialog -> {
            if (!isNotificationListenerEnabled()) {
                finishAffinity();
                System.exit(0);
            }
        });

        permissionDialog.findViewById(R.id.btnEnablePermission).setOnClickListener(view -> {

            // Below API 22 the button does nothing, so the dialog can only be dismissed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), requestCode);
            }
        });
        permissionDialog.show();
    }


    private boolean isNotificationListenerEnabled() {
        ComponentName cn = new ComponentName(this, NotificationListenerService.class);

        // Android keeps the enabled listeners as one string of flattened component names separated
        // by colons; null means none are enabled.
        String enabledListeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");

        // A substring test for this app's own service name within that list.
        return enabledListeners != null && enabledListeners.contains(cn.flattenToString());
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void setAppVersionText() {
        tvAppVersion.setText(getString(R.string.app_version).concat("1.1.4"));
    }

    // load an ad
    private void loadAd() {

        if (AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false) && interstitialAd != null) {

            final Bundle extras = new Bundle();
            // Setting npa to 1 in the AdMob extras asks for non-personalized ads; the bundle is
            // attached only in the first branch.
            extras.putString("npa", "1");
            AdRequest adRequest;

            if (AppPref.getInstance(context).getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false)) {
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build();
                CustomLog.logError("Non personalize", "Non personalize");
            } else {
                adRequest = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build();
            }

            interstitialAd.loadAd(adRequest);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results for any other request code are ignored here.
        if (requestCode == 1210) {
            List<String> grantedPermission = new ArrayList<>();
            // For example, with three results of which two are grants, the list holds 2, which
            // differs from 3, so no routing happens and the splash screen stays.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermission.add(permissions[i]);
                }
            }

            // Routing proceeds only when every result is a grant. An empty result is an interrupted
            // request and does not proceed.
            if (grantResults.length > 0 && grantedPermission.size() == grantResults.length) {
                showAdOrNavigate();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == 1210) {
            // Re-checks every permission rather than relying on resultCode, which this method
            // never reads.
            if (PermissionUtils.hasPermissions(this, permissions)) {
                showAdOrNavigate();
            }
        } else if (requestCode == this.requestCode) {
            if (isNotificationListenerEnabled()) {
                // A screen recreated meanwhile never showed the dialog.
                if (permissionDialog != null) permissionDialog.dismiss();
                // The access dialog set the guard without routing; access now lets it route.
                navigated = false;
                routeToAdvanceHistory();
            } else {
                if (permissionDialog != null) permissionDialog.dismiss();
                finishAffinity();
                System.exit(0);
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void showAdOrNavigate() {

        // When an ad is shown, routing waits for onAdClosed instead of happening here.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {

            if (AppPref.getInstance(this).getValue(StaticData.openHistoryKey, false)) {
                routeToAdvanceHistory();
            } else {
                routeToMain();
            }

        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Before routing, back ends the process; after routeToMain has set finishing, back falls
        // through to the default behaviour.
        if (!finishing) exitApp();
        super.onBackPressed();
    }

    private void exitApp() {
        moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Hands this activity to the base class as its Complete listener, which is the only way
     * onComplete gets called.
     */
    @Override
    protected Complete getCompleteListener() {
        return this;
    }

    @Override
    public void onComplete() {
        beginStartup();
    }
}

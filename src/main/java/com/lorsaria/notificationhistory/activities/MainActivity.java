/*
 * Runs the app's home screen. Creation starts the notification service when it is not among the
 * running services, asks for a store update, requests server ads, and sets up the toolbar, a
 * shaking app-center icon and the history rows. Stored preferences decide whether ads load,
 * whether the remove-ads state swaps the shaking icon for a rate icon, and whether the system
 * history row shows. onResume and onComplete repeat these checks. The advance-history and today
 * screens open only when the listener component is enabled in secure settings; otherwise a dialog
 * sends the user to the system settings, and onActivityResult opens the screen on return.
 */
package com.lorsaria.notificationhistory.activities;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.checkupdate.UpdateChecker;
import com.lorsaria.notificationhistory.checkupdate.VersionCallListener;
import com.lorsaria.notificationhistory.datalayers.serverad.OnAdLoaded;
import com.lorsaria.notificationhistory.datalayers.storage.AppPref;
import com.lorsaria.notificationhistory.interfaces.Complete;
import com.lorsaria.notificationhistory.interfaces.Privacy;
import com.lorsaria.notificationhistory.notification.service.NotificationService;
import com.lorsaria.notificationhistory.services.NotificationListenerService;
import com.lorsaria.notificationhistory.utils.AdUtils;
import com.lorsaria.notificationhistory.utils.PopUtils;
import com.lorsaria.notificationhistory.utils.StaticData;
import com.lorsaria.notificationhistory.utils.StaticUtils;
import com.lorsaria.notificationhistory.utils.logger.CustomLog;
import com.lorsaria.notificationhistory.utils.view.CustomTextView;

import java.util.Locale;

/**
 * Serves as the callback target for three interfaces: adLoad after server ads are requested,
 * onComplete through getCompleteListener, and onPrivacyPolicyLoaded.
 */
public class MainActivity extends BaseActivity implements OnAdLoaded, Complete, Privacy {
    public static final String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.llAdvanceHistory)
    LinearLayout llAdvanceHistory;
    @BindView(R.id.tvAdvanceHistory)
    CustomTextView tvAdvanceHistory;
    @BindView(R.id.llHistory)
    LinearLayout llHistory;
    @BindView(R.id.llHistoryBlock)
    LinearLayout llHistoryBlock;
    @BindView(R.id.tvHistory)
    CustomTextView tvHistory;
    @BindView(R.id.tvHistoryBlock)
    CustomTextView tvHistoryBlock;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvTitle)
    CustomTextView tvTitle;
    @BindView(R.id.ivAdsFree)
    AppCompatImageView ivAdsFree;
    @BindView(R.id.ivAppCenter)
    AppCompatImageView ivAppCenter;
    @BindView(R.id.rlToolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;
    @BindView(R.id.cvTodayNotification)
    CardView cvTodayNotification;
    /**
     * Tags the listener-settings launch so onActivityResult can pick out that return; the
     * parameter there has the same name, so the field is reached as this.requestCode.
     */
    private final int requestCode = 2000;
    /**
     * Holds the last language applied to this screen and starts as "en", the same default onResume
     * reads. With no stored choice or a stored "en", nothing is reapplied; a stored "fr" triggers
     * one reapply on the first resume and none after.
     */
    private String language = "en";
    private AppPref appPref;
    /**
     * Holds only the notification-access dialog so onActivityResult can dismiss it; the settings
     * dialog uses a local variable instead.
     */
    private Dialog dialog;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen();
    }

    /**
     * Runs all first-time setup, and runs again from onConfigurationChanged after a language
     * switch. appPref is assigned before updateHistoryVisibility, which reads it, so that call
     * must stay after the assignment.
     */
    private void setupScreen() {
        startServiceIfNotRunning(NotificationService.class);
        checkForUpdate();
        loadAdData();
        appPref = AppPref.getInstance(MainActivity.this);
        setupToolbar();
        startIconAnimation();
        updateHistoryVisibility();
    }

    @Override
    protected void onResume() {
        // Without the consent flag the native-ad frame is hidden completely and no interstitial is
        // preloaded.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdUtils.loadNativeAd(flNativeAd, true, this);
            AdUtils.loadInterstitialAd(this);
        } else {
            flNativeAd.setVisibility(View.GONE);
        }
        // When the stored language differs from the last one applied, a fresh Configuration
        // carrying only that locale goes to onConfigurationChanged, which reloads the labels
        // and reruns the setup, so it comes before the remove-ads block stops the shake.
        if (!language.equalsIgnoreCase(appPref.getValue(StaticData.SELECTED_LANGUAGE, "en"))) {
            Configuration config = new Configuration();
            // The field is updated before the nested call, so the next resume sees a match and
            // skips this block.
            language = appPref.getValue(StaticData.SELECTED_LANGUAGE, "en");
            // Only the locale is set on this Configuration; every other field keeps the default of
            // a new Configuration.
            config.locale = new Locale(appPref.getValue(StaticData.SELECTED_LANGUAGE, "en"));
            onConfigurationChanged(config);
        }
        // When ads are removed, the today card appears, the ads-free button hides and the icon
        // becomes a rate icon. onViewClicked checks the same flag to open the rate dialog instead
        // of the app center.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            cvTodayNotification.setVisibility(View.VISIBLE);
            ivAdsFree.setVisibility(View.GONE);
            ivAppCenter.clearAnimation();
            ivAppCenter.setImageResource(R.drawable.ic_rate);
        }
        // The ads-free button stays visible only when this flag is true and the remove-ads block
        // above did not hide it.
        if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false))
            ivAdsFree.setVisibility(View.GONE);
        // Runs again here so a hide-history change made on another screen shows on return.
        updateHistoryVisibility();
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // The three row labels are reloaded from resources here because setupScreen never sets
        // them.
        tvAdvanceHistory.setText(getString(R.string.advance_history));
        tvHistoryBlock.setText(getString(R.string.notification_block));
        tvHistory.setText(getString(R.string.notification_history));
        setupScreen();
    }

    // Shows or hides the system notification history entry depending on the stored flag
    private void updateHistoryVisibility() {
        // The default is false, so the row is visible until the flag is stored as true.
        if (appPref.getValue(StaticData.HIDE_HISTORY, false)) {
            llHistory.setVisibility(View.GONE);
        } else {
            llHistory.setVisibility(View.VISIBLE);
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        tvTitle.setText(getString(R.string.app_name));
    }

    @Override
    public void onComplete() {

        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdUtils.loadNativeAd(flNativeAd, true, this);
            AdUtils.loadInterstitialAd(this);
        } else {
            flNativeAd.setVisibility(View.GONE);
        }
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            cvTodayNotification.setVisibility(View.VISIBLE);
            ivAdsFree.setVisibility(View.GONE);
            ivAppCenter.clearAnimation();
            ivAppCenter.setImageResource(R.drawable.ic_rate);
        }
    }

    @Override
    protected Complete getCompleteListener() {
        return this;
    }


    @Override
    public void onPrivacyPolicyLoaded() {
        openPrivacyPolicy();
    }

    private void loadAdData() {
        fetchServerAds();
    }

    private void fetchServerAds() {
        loadServerAds(this);
    }

    @Override
    public void adLoad(boolean isLoaded) {
        if (AppPref.getInstance(this).getValue("isStatusChanged", false)) {
            startActivity(new Intent(this, DemoActivity.class));
            finish();
        }
    }

    /**
     * method to start notification service if not running
     */
    public void startServiceIfNotRunning(Class<?> serviceClass) {
        // If the manager is null, serviceRunning stays false and the service is started anyway.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        boolean serviceRunning = false;
        if (manager != null) {
            // Integer.MAX_VALUE asks for every running-service entry, so a match is found however
            // many services run.
            for (ActivityManager.RunningServiceInfo serviceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(serviceInfo.service.getClassName())) {
                    serviceRunning = true;
                    break;
                }
            }
        }
        // Starts the service only when no running entry has the matching class name.
        if (!serviceRunning)
            startService(new Intent(MainActivity.this, NotificationService.class));
    }

    private void checkForUpdate() {
        UpdateChecker updateChecker = new UpdateChecker(this);
        updateChecker.checkForUpdate(getPackageName(), new VersionCallListener() {
            @Override
            public void onVersionResult(String playStoreVersion, String playStoreDate, boolean isUpdateAvailable) {
                CustomLog.logDebug("playstoreVersion", playStoreVersion);
                CustomLog.logDebug("playStoreDate", playStoreDate);
                CustomLog.logDebug("isPublish", "" + isUpdateAvailable);
                if (isUpdateAvailable) {
                    PopUtils.showAppUpdateDialog(MainActivity.this, playStoreVersion, v -> {
                        StaticUtils.openPlayStore(MainActivity.this);
                        finish();
                    });
                }
            }
        });
    }

    private void startIconAnimation() {
        // Each setupScreen call restarts the shake, including calls from onConfigurationChanged.
        ivAppCenter.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    }

    @Override
    public void onBackPressed() {
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            startActivity(new Intent(this, ExitActivity.class));
        } else {
            AdUtils.showInterstitialAd(this);
            super.onBackPressed();
        }
    }

    /**
     * Expects StaticData.consentData, its data and its account to be loaded already. A null at
     * any step throws NullPointerException.
     */
    private void openPrivacyPolicy() {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        intent.putExtra("url", StaticData.consentData.getData().getAccount().getUrlPp());
        startActivity(intent);
    }

    /**
     * One handler serves seven views; the generated binding forwards each of their clicks here.
     */
    @OnClick({R.id.ivAppCenter, R.id.llAdvanceHistory, R.id.llHistoryBlock, R.id.ivBack, R.id.ivAdsFree, R.id.llHistory, R.id.cvTodayNotification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackIconClick();
                break;
            case R.id.ivAppCenter:
                // The same remove-ads flag that swaps the icon image decides whether a tap rates
                // the app or opens the app center.
                if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false))
                    PopUtils.showRateAppDialog(this, rateView -> rateApp(rateView));
                else onAppCenterClick();
                break;
            case R.id.ivAdsFree:
                onAdsFreeClick();
                break;
            case R.id.llHistoryBlock:
                openActivity(NotificationBlockActivity.class, true);
                break;
            case R.id.llAdvanceHistory:
                // Without listener access, the dialog is shown instead, and the screen opens later
                // from onActivityResult.
                if (isNotificationListenerEnabled())
                    openActivity(AdvanceHistoryActivity.class, true);
                else showNotificationAccessDialog();
                break;
            case R.id.llHistory:
                showSettingsDialog();
                break;
            case R.id.cvTodayNotification:
                onTodayNotificationClick();
                break;
        }
    }

    /**
     * The rateView argument is not read.
     */
    private void rateApp(View rateView) {
        StaticUtils.openPlayStore(this);
    }

    private void onTodayNotificationClick() {
        if (isNotificationListenerEnabled())
            openScreen(TodayNotificationActivity.class);
        else showNotificationAccessDialog();
    }

    /**
     * Builds the same intent as openActivity, but never shows an interstitial.
     */
    private void openScreen(Class classType) {
        Intent intent = new Intent(this, classType);
        intent.putExtra(StaticData.EXTRA_COMES_FROM, TAG);
        startScreen(intent, false);
    }

    private void onAdsFreeClick() {
        // The purchase dialog is offered only when a network is available.
        if (StaticUtils.isNetworkAvailable(this))
            PopUtils.showBuyAdFreeDialog(this, view -> onPopupConfirmed(view));
        else PopUtils.showNoInternetDialog(this);
    }

    private void onPopupConfirmed(View view) {
        launchRemoveAdsPurchase();
    }

    private void onAppCenterClick() {
        if (StaticUtils.isNetworkAvailable(this))
            startActivity(new Intent(MainActivity.this, AdvertisementActivity.class));
        else PopUtils.showNoInternetDialog(this);
    }

    private void onBackIconClick() {
        startActivity(new Intent(MainActivity.this, SettingsActivity.class));
        AdUtils.showInterstitialAd(this);
    }

    private void showNotificationAccessDialog() {
        // Replaces the field on each call, so onActivityResult dismisses only the most recent
        // access dialog.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_dialog_notification_access_permission);
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Overrides the MATCH_PARENT width with the screen width minus a tenth, using integer
            // division. For example, 1080 gives 1080 - 108 = 972, and 1075 gives 1075 - 107 = 968.
            layoutParams.width = StaticData.screenWidth - StaticData.screenWidth / 10;
            window.setAttributes(layoutParams);
        }
        dialog.findViewById(R.id.btnEnablePermission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 22 the button does nothing and the dialog stays open.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                    startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), requestCode);
            }
        });
        dialog.show();
    }

    private void showSettingsDialog() {
        // This local shadows the field, so this dialog closes only through its own buttons.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_dialog_setting);
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = StaticData.screenWidth - StaticData.screenWidth / 10;
            window.setAttributes(layoutParams);
        }
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                final String STATUS_BAR_PACKAGE_NAME = "com.android.settings";
                // Names the settings component
                // com.android.settings.Settings$NotificationStationActivity. A device without it
                // throws ActivityNotFoundException, which shows a message, and the dialog is
                // dismissed in either case.
                final String NOTIFICATION_HISTORY = STATUS_BAR_PACKAGE_NAME + ".Settings$NotificationStationActivity";
                intent.setClassName(STATUS_BAR_PACKAGE_NAME, NOTIFICATION_HISTORY);
                try {
                    startActivity(intent);
                } catch (final ActivityNotFoundException e) {
                    showLongMessage(getString(R.string.sorry_unable_to_fetch_notification_history), true);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both conditions must hold. Returning from settings without granting access leaves the
        // access dialog open and opens nothing.
        if (requestCode == this.requestCode && isNotificationListenerEnabled()) {
            // A screen recreated meanwhile never showed the dialog.
            if (dialog != null) dialog.dismiss();
            // Passes false, so no interstitial is shown on this path, unlike the click path.
            openActivity(AdvanceHistoryActivity.class, false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean isNotificationListenerEnabled() {
        ComponentName cn = new ComponentName(this, NotificationListenerService.class);
        String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        // The setting is null when no listener has been enabled. Otherwise, contains does a
        // substring match against this service's flattened component name.
        return flat != null && flat.contains(cn.flattenToString());
    }

    /**
     * When isShowAd is true, the interstitial is shown after the screen has been started.
     */
    private void openActivity(Class classType, boolean isShowAd) {
        Intent intent = new Intent(this, classType);
        intent.putExtra(StaticData.EXTRA_COMES_FROM, TAG);
        startScreen(intent, false);
        if (isShowAd)
            AdUtils.showInterstitialAd(MainActivity.this);
    }
}

/*
 * Shows one app's name, package and icon, passed in through the intent extras "appName" and
 * "packageName". It lets the user open that app's system settings page to block its notifications
 * there. Tapping tvBlockNotification opens an explanatory dialog, and its OK button launches the
 * settings page for packageName. Native and interstitial ads are loaded on create, again on resume
 * when consent has been stored, and again in onComplete. Going back shows an interstitial after
 * the screen finishes.
 */
package com.lorsaria.notificationhistory.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.datalayers.storage.AppPref;
import com.lorsaria.notificationhistory.interfaces.Complete;
import com.lorsaria.notificationhistory.utils.AdUtils;
import com.lorsaria.notificationhistory.utils.StaticData;
import com.lorsaria.notificationhistory.utils.view.CustomTextView;

/**
 * Activity showing details of selected app.
 */
public class BlockDetailActivity extends BaseActivity implements Complete
{
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvTitle)
    CustomTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivAppIcon)
    AppCompatImageView ivAppIcon;
    @BindView(R.id.tvAppName)
    CustomTextView tvAppName;
    @BindView(R.id.tvPackageName)
    CustomTextView tvPackageName;
    @BindView(R.id.tvBlockNotification)
    CustomTextView tvBlockNotification;
    @BindView(R.id.rlToolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.action_bar)
    AppBarLayout actionBar;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.llDetail)
    RelativeLayout llDetail;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;
    /**
     * Both are null until readExtras runs, and stay null if the starting intent lacks the extra.
     */
    String appName;
    String packageName;

    @Override
    protected Integer getLayoutId()
    {
        return R.layout.activity_block_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        // The order matters: toolbar first, then the intent extras, then the views. showAppDetails
        // reads appName and packageName, so readExtras must run before it.
        setupToolbar();
        readExtras();
        showAppDetails();
        // Loads the ad on create without the consent check that onResume applies.
        AdUtils.loadNativeAd(flNativeAd, true, this);
    }


    /**
     * Initialize views on screen.
     */
    private void showAppDetails()
    {
        tvAppName.setText(appName);
        tvPackageName.setText(packageName);

        try
        {
            // If the package is not installed, getApplicationIcon throws NameNotFoundException; it
            // is caught below and the image view keeps whatever the layout gave it.
            ivAppIcon.setImageDrawable(getPackageManager().getApplicationIcon(packageName));
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * set setting toolbar tile with back button.
     */
    private void setupToolbar()
    {

        // Only the title and back icon are set here; the back click itself is bound to onClicked
        // through @OnClick.
        setSupportActionBar(toolbar);
        ((CustomTextView) toolbar.findViewById(R.id.tvTitle)).setText(getString(R.string.block_notification));
        ((AppCompatImageView) toolbar.findViewById(R.id.ivBack)).setImageResource(R.drawable.ic_back);

    }

    @OnClick(R.id.tvBlockNotification)
    public void onViewClicked()
    {
        showSettingsDialog();
    }

    /**
     * show setting alert info dialog when block icon is pressed
     */
    private void showSettingsDialog()
    {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_dialog_setting);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();

        // getWindow can return null, in which case the dialog shows with its default size and
        // background.
        if (window != null)
        {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // This replaces the MATCH_PARENT width set above with nine tenths of the stored screen
            // width; with 1080 pixels that is 1080 - 1080 / 10 = 972.
            lp.width = StaticData.screenWidth - StaticData.screenWidth / 10;

            window.setAttributes(lp);
        }
        dialog.findViewById(R.id.btnCancel).setOnClickListener((View view) ->
                dismissDialog(dialog, view));
        dialog.findViewById(R.id.btnOK).setOnClickListener((View view) ->
                onOkClicked(dialog, view));
        dialog.show();
    }

    /**
     * Dismiss info setting dialog without action.
     */
    private static void dismissDialog(Dialog dialog, View view)
    {
        dialog.dismiss();
    }

    /**
     * Redirect to application setting after OK button
     */
    private void onOkClicked(Dialog dialog, View view)
    {
        // Settings are launched before dismissing, so the dialog is gone when the user returns.
        openAppSettings();
        dialog.dismiss();
    }

    /**
     * Close this screen.
     */
    @OnClick(R.id.ivBack)
    public void onClicked()
    {
        finish();
    }

    /**
     * Redirect to application settings.
     */
    public void openAppSettings()
    {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Gives a "package:<name>" URI, which ACTION_APPLICATION_DETAILS_SETTINGS uses to pick the
        // app whose page opens.
        Uri uri = Uri.fromParts("package", packageName, null);
        i.setData(uri);
        startActivity(i);
    }

    /**
     * Initialize data.
     */
    public void readExtras()
    {
        Intent intent = getIntent();
        appName = intent.getStringExtra("appName");
        packageName = intent.getStringExtra("packageName");
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // super.onBackPressed finishes the screen first; the interstitial is shown afterwards.
        AdUtils.showInterstitialAd(this);
    }

    @Override
    protected void onResume()
    {
        // Without stored consent, no ads load here and the native ad container is hidden entirely.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false))
        {
            AdUtils.loadInterstitialAd(this);

            AdUtils.loadNativeAd(flNativeAd, false, this);

        }
        else
        {
            flNativeAd.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    public void onComplete()
    {
        // Unlike onResume, this path reloads both ads without checking the consent flag.
        AdUtils.loadInterstitialAd(this);

        AdUtils.loadNativeAd(flNativeAd, false, BlockDetailActivity.this);
    }

    @Override
    protected Complete getCompleteListener()
    {
        return this;
    }
}

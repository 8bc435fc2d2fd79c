/*
 * Runs the app's start screen. It starts GIF and button animations, shows native and banner ads
 * only when ad consent is stored, and fills a grid of up to four promoted apps from ad JSON cached
 * in a file. The shared list adsOfThisCategory and the four slot indices are set by
 * loadServerAdGrid, adLoad and showServerAds, and onViewClicked reads them later to pick the
 * tapped ad. Other taps lead to history, today's notifications (gated on notification-listener
 * access), the privacy policy, rating and the remove-ads purchase.
 */
package com.lorsaria.notificationhistory.activities;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.datalayers.model.AdData;
import com.lorsaria.notificationhistory.datalayers.model.AdDataResponse;
import com.lorsaria.notificationhistory.datalayers.model.AdsOfThisCategory;
import com.lorsaria.notificationhistory.datalayers.serverad.OnAdLoaded;
import com.lorsaria.notificationhistory.datalayers.storage.AppPref;
import com.lorsaria.notificationhistory.interfaces.Complete;
import com.lorsaria.notificationhistory.services.NotificationListenerService;
import com.lorsaria.notificationhistory.utils.AdUtils;
import com.lorsaria.notificationhistory.utils.FileUtils;
import com.lorsaria.notificationhistory.utils.PopUtils;
import com.lorsaria.notificationhistory.utils.StaticData;
import com.lorsaria.notificationhistory.utils.StaticUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Serves as both the OnAdLoaded callback (adLoad) and the Complete listener, which it hands out
 * through getCompleteListener.
 */
public class StartActivity extends BaseActivity implements OnAdLoaded, Complete {

    /**
     * Fully qualified name of this class, put under StaticData.tagKey on outgoing intents so the
     * opened screen can tell where it was started from.
     */
    public static final String activityClassName = "com.lorsaria.notificationhistory.activities.StartActivity";
    /**
     * Ads currently shown in the grid. It is replaced as a whole, never edited in place, and
     * starts empty so size checks work before any JSON has been read.
     */
    List<AdsOfThisCategory> adsOfThisCategory = new ArrayList<>();
    @BindView(R.id.ivAds1)
    ImageView ivAds1;
    @BindView(R.id.ivAds2)
    ImageView ivAds2;
    @BindView(R.id.ivAds3)
    ImageView ivAds3;
    @BindView(R.id.ivAds4)
    ImageView ivAds4;
    @BindView(R.id.tvAds1)
    TextView tvAds1;
    @BindView(R.id.tvAds2)
    TextView tvAds2;
    @BindView(R.id.tvAds3)
    TextView tvAds3;
    @BindView(R.id.tvAds4)
    TextView tvAds4;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.tvInfoText)
    AppCompatTextView tvInfoText;
    @BindView(R.id.tvStartButton)
    AppCompatTextView tvStartButton;
    @BindView(R.id.tvBatteryGif)
    GifImageView tvBatteryGif;
    @BindView(R.id.tvtittle)
    AppCompatTextView tvtittle;
    @BindView(R.id.tvTodayNotification)
    GifImageView tvTodayNotification;
    @BindView(R.id.rlPolicy)
    RelativeLayout rlPolicy;
    @BindView(R.id.ivInApp)
    AppCompatImageView ivInApp;
    @BindView(R.id.llOptimizeNow)
    LinearLayout llOptimizeNow;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tvTodayNotificationButton)
    AppCompatTextView tvTodayNotificationButton;
    @BindView(R.id.addPrivacy)
    ImageView addPrivacy;

    /**
     * One Animation object per ad image, so each of the four views runs its own zoom instead of
     * sharing a single animation instance.
     */
    Animation zoomAnimAds1, zoomAnimAds2, zoomAnimAds3, zoomAnimAds4;
    AdDataResponse adDataResponse;
    @BindView(R.id.ivRateApp)
    AppCompatImageView ivRateApp;
    @BindView(R.id.llHorizontal1)
    LinearLayout llHorizontal1;
    @BindView(R.id.llHorizontal2)
    LinearLayout llHorizontal2;
    @BindView(R.id.rlAdLayout)
    RelativeLayout rlAdLayout;
    GifDrawable batteryGifDrawable;
    @BindView(R.id.rlToolBar)
    RelativeLayout rlToolBar;
    @BindView(R.id.llAds1)
    LinearLayout llAds1;
    @BindView(R.id.llAds2)
    LinearLayout llAds2;
    @BindView(R.id.llAds3)
    LinearLayout llAds3;
    @BindView(R.id.llAds4)
    LinearLayout llAds4;
    @BindView(R.id.rlServerAdvertise)
    RelativeLayout rlServerAdvertise;
    /**
     * Request code for the notification-listener settings screen, matched again in
     * onActivityResult.
     */
    private final int requestCode = 2000;
    private Dialog permissionDialog;

    /**
     * Positions in adsOfThisCategory shown in the four slots. They are set by showServerAds and
     * read on tap, so they are only meaningful for the list in place when they were drawn.
     */
    int ad1Index, ad2Index, ad3Index, ad4Index;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupScreen();
    }


    /**
     * Builds the animations before loadServerAdGrid runs, because showServerAds starts them on the
     * ad images at its end.
     */
    private void setupScreen() {
        zoomAnimAds1 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnimAds2 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnimAds3 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnimAds4 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);

        // The server ad grid is skipped entirely once REMOVE_ADS_KEY is stored as true.
        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            loadServerAdGrid();
        }
        startAnimations();

        // The in-app purchase icon stays visible only when IS_FROM_PLAY_STORE is true. A missing
        // key counts as false and hides it.
        if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            ivInApp.setVisibility(View.GONE);
        }

        tvStartButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_move_to_next), null);

        tvTodayNotificationButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_move_to_next), null);
    }


    @Override
    protected void onResume() {
        // Called on every resume, so the ad containers follow the consent flag each time the
        // screen comes back to the front.
        loadAds();
        super.onResume();
    }

    /**
     * With ADS_CONSENT_SET_KEY true, it loads a native ad into flNativeAd and a banner into rlAds.
     * Otherwise it hides both containers.
     */
    private void loadAds() {
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdUtils.loadNativeAd(flNativeAd, true, this);
            AdUtils.loadBannerAd(rlAds, this);
        } else {
            flNativeAd.setVisibility(View.GONE);
            rlAds.setVisibility(View.GONE);
        }
    }

    /**
     * Loads both GIFs from resources and starts the blink and slide animations on the buttons and
     * the info text. A decoding IOException is only printed.
     */
    private void startAnimations() {
        try {
            // Each GIF view gets its own drawable, as a drawable redraws only the view it was last
            // set on. If decoding throws, the button and text animations below are not started
            // either.
            batteryGifDrawable = new GifDrawable(getResources(), R.drawable.notification_history_gif);
            tvBatteryGif.setImageDrawable(batteryGifDrawable);

            tvTodayNotification.setImageDrawable(new GifDrawable(getResources(), R.drawable.notification_history_gif));

            tvStartButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));
            tvInfoText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_from_right_startbutton));
            tvTodayNotificationButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads ads and, if REMOVE_ADS_KEY is now true, hides the whole server ad block, which
     * setupScreen may already have filled.
     */
    @Override
    public void onComplete() {
        loadAds();
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            rlServerAdvertise.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores the isAdLoad flag and re-reads the cached JSON on every call, rebuilding the ad list
     * and redrawing the grid. The rlAdLayout check skips this when the view is not bound.
     */
    @Override
    public void adLoad(boolean isAdLoad) {
        if (rlAdLayout != null) {
            String json = FileUtils.readFromFile(this);
            if (!TextUtils.isEmpty(json)) {
                adDataResponse = new Gson().fromJson(json, AdDataResponse.class);
                // Every category is scanned with no break, so if several entries have id 5, the
                // last one wins.
                for (AdData adData : adDataResponse.getData()) {
                    if (adData.getCategoryId() == 5) {
                        adsOfThisCategory = adData.getAdsOfThisCategory();
                    }
                }
                // If category 5 gave fewer than four ads, or was not found, the first category's
                // list is used instead. That list may itself be shorter, and get(0) needs the data
                // list to be non-empty.
                if (adsOfThisCategory.size() < 4) {
                    adsOfThisCategory = adDataResponse.getData().get(0).getAdsOfThisCategory();
                }

                showServerAds();
            }
        }
        // Runs whether or not JSON was read. When the isStatusChanged preference is true, the
        // screen switches to DemoActivity and finishes itself.
        if (AppPref.getInstance(this).getValue("isStatusChanged", false)) {
            startActivity(new Intent(this, DemoActivity.class));
            finish();
        }
    }

    /**
     * Opens ExitActivity without calling super, so this activity is not finished by the back press
     * itself.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExitActivity.class));
    }

    /**
     * Calls loadServerAds first, then builds the ad list from whatever the cache file holds at
     * that moment. The category choice and the fallback match adLoad.
     */
    private void loadServerAdGrid() {
        loadServerAds(this);
        String json = FileUtils.readFromFile(this);
        if (!TextUtils.isEmpty(json)) {
            adDataResponse = new Gson().fromJson(json, AdDataResponse.class);
            for (AdData adData : adDataResponse.getData()) {
                if (adData.getCategoryId() == 5) {
                    adsOfThisCategory = adData.getAdsOfThisCategory();

                }
            }
            if (adsOfThisCategory.size() < 4) {
                adsOfThisCategory = adDataResponse.getData().get(0).getAdsOfThisCategory();
            }
        }
        // Called even when no cached JSON was read, so the list may still be empty;
        // showServerAds then hides the ad block.
        showServerAds();
    }

    /**
     * Hands this activity to the base class as its Complete listener, so onComplete runs when the
     * base class reports completion.
     */
    @Override
    protected Complete getCompleteListener() {
        return this;
    }

    /**
     * Makes the block visible, fills the slots with distinct random ads, then shows or hides rows
     * by list size and restarts the zoom animation on all four images.
     */
    public void showServerAds() {
        rlAdLayout.setVisibility(View.VISIBLE);
        // Each ad slot gets a random index that differs from the slots before it
        if (adsOfThisCategory.size() >= 2) {
            ad1Index = randomAdIndex();
            FileUtils.loadImage(ivAds1, adsOfThisCategory.get(ad1Index).getAppLogo(), adsOfThisCategory.get(ad1Index).getAppName(), tvAds1, this);

            ad2Index = randomAdIndex();
            // The loop ends because the guard above ensures at least two entries, so a second,
            // different index always exists.
            while (ad1Index == ad2Index) {
                ad2Index = randomAdIndex();
            }
            FileUtils.loadImage(ivAds2, adsOfThisCategory.get(ad2Index).getAppLogo(), adsOfThisCategory.get(ad2Index).getAppName(), tvAds2, this);

        }
        // The third and fourth slots are filled only when there are at least four ads, which
        // leaves enough distinct indices for both loops to end.
        if (adsOfThisCategory.size() > 3) {
            ad3Index = randomAdIndex();
            while (ad1Index == ad3Index || ad2Index == ad3Index) {
                ad3Index = randomAdIndex();
            }
            FileUtils.loadImage(ivAds3, adsOfThisCategory.get(ad3Index).getAppLogo(), adsOfThisCategory.get(ad3Index).getAppName(), tvAds3, this);

            ad4Index = randomAdIndex();
            while (ad1Index == ad4Index || ad2Index == ad4Index || ad3Index == ad4Index) {
                ad4Index = randomAdIndex();
            }
            FileUtils.loadImage(ivAds4, adsOfThisCategory.get(ad4Index).getAppLogo(), adsOfThisCategory.get(ad4Index).getAppName(), tvAds4, this);

        }

        // Row rule, by list size: 4 or more shows both rows, 2 shows only the first row, and 0, 1
        // or 3 hide the whole rlAdLayout. A list of 3 fills the first two slots, but the block is
        // still hidden.
        if (adsOfThisCategory.size() > 3) {
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.VISIBLE);
        } else if (adsOfThisCategory.size() == 2) {
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.GONE);
        } else {
            rlAdLayout.setVisibility(View.GONE);
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.GONE);
        }

        ivAds1.startAnimation(zoomAnimAds1);
        ivAds4.startAnimation(zoomAnimAds4);
        ivAds2.startAnimation(zoomAnimAds2);
        ivAds3.startAnimation(zoomAnimAds3);
    }

    /**
     * Returns a uniform index in [0, size-1]. For 5 ads, max is 4, so nextInt(5) yields 0 to 4.
     * Callers use it only with two or more ads, because nextInt(0) on an empty list throws
     * IllegalArgumentException.
     */
    public int randomAdIndex() {
        int min = 0;
        int max = adsOfThisCategory.size() - 1;
        return new Random().nextInt((max - min) + 1) + min;
    }

    @OnClick({R.id.rlPolicy, R.id.ivInApp, R.id.llAds1, R.id.llAds2, R.id.llAds3, R.id.llAds4, R.id.ivRateApp,
            R.id.llTodayNotification, R.id.llOptimizeNow})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id. The ids listed in @OnClick with no case here, such
        // as llAds slots missing data, simply do nothing.
        switch (view.getId()) {
            case R.id.ivInApp:
                showInAppPopup();
                break;
            case R.id.ivRateApp:
                PopUtils.showRateAppDialog(this, this::rateApp);
                break;
            case R.id.llAds1:
                // The index comes from the last showServerAds call; the size check only
                // keeps get() off an empty list.
                if (adsOfThisCategory.size() > 0) {
                    showAdPopup(adsOfThisCategory.get(ad1Index));
                }
                break;
            case R.id.llAds2:
                if (adsOfThisCategory.size() > 0) {
                    showAdPopup(adsOfThisCategory.get(ad2Index));
                }
                break;
            case R.id.llAds3:
                if (adsOfThisCategory.size() > 0) {
                    showAdPopup(adsOfThisCategory.get(ad3Index));
                }
                break;
            case R.id.llAds4:
                if (adsOfThisCategory.size() > 0) {
                    showAdPopup(adsOfThisCategory.get(ad4Index));
                }
                break;

            case R.id.llOptimizeNow:
                openHistory();
                break;

            case R.id.rlPolicy:
                openPrivacyPolicy();
                break;

            case R.id.llTodayNotification:
                openTodayNotification();
                break;
        }
    }

    private void rateApp(View view) {
        StaticUtils.openPlayStore(this);
    }

    /**
     * Opens today's notifications directly when listener access is granted. Otherwise it shows the
     * dialog that leads to the settings screen.
     */
    private void openTodayNotification() {
        if (isNotificationAccessEnabled()) {
            openActivity(TodayNotificationActivity.class);
        } else {
            showNotificationAccessDialog();
        }
    }

    /**
     * The secure setting holds the flattened component names of enabled listeners, separated by
     * colons. Access counts as granted when this app's service name occurs in that string, and a
     * null setting means none are enabled.
     */
    private boolean isNotificationAccessEnabled() {
        ComponentName cn = new ComponentName(this, NotificationListenerService.class);
        String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        return flat != null && flat.contains(cn.flattenToString());
    }


    /**
     * Builds a new dialog on each call and keeps it in permissionDialog, so onActivityResult can
     * dismiss it after access is granted.
     */
    private void showNotificationAccessDialog() {
        permissionDialog = new Dialog(this);
        permissionDialog.setContentView(R.layout.layout_dialog_notification_access_permission);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = permissionDialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // This overrides the MATCH_PARENT width with 90% of StaticData.screenWidth. For
            // example, 1080 becomes 1080 - 108 = 972.
            layoutParams.width = StaticData.screenWidth - (StaticData.screenWidth / 10);

            window.setAttributes(layoutParams);
        }

        permissionDialog.findViewById(R.id.btnEnablePermission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_NOTIFICATION_LISTENER_SETTINGS is used only on API 22 and above, so on
                // older devices the button does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), requestCode);
                }
            }
        });

        permissionDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This request code is only sent from permissionDialog's button, but a screen recreated
        // meanwhile never showed the dialog. The dialog stays open unless access is now on.
        if (requestCode == this.requestCode && isNotificationAccessEnabled()) {
            if (permissionDialog != null) permissionDialog.dismiss();
            openActivity(TodayNotificationActivity.class);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Tags the intent with this class's name and starts it through the base class's startScreen.
     */
    private void openActivity(Class activity) {

        Intent intent = new Intent(StartActivity.this, activity);
        intent.putExtra(StaticData.tagKey, activityClassName);
        startScreen(intent, false);

    }

    /**
     * Goes to AdvanceHistoryActivity only when this screen was itself started with a tag equal to
     * AdvanceHistoryActivity.TAG. Every other case, including no tag, goes to MainActivity, and
     * both intents carry this class's name as their tag.
     */
    private void openHistory() {

        if (getIntent().hasExtra(StaticData.tagKey)
                && getIntent().getStringExtra(StaticData.tagKey).equals(AdvanceHistoryActivity.TAG)) {
            Intent intent = new Intent(StartActivity.this, AdvanceHistoryActivity.class);
            intent.putExtra(StaticData.tagKey, activityClassName);
            startActivity(intent);
        } else {
            Intent intent = new Intent(StartActivity.this, MainActivity.class);
            intent.putExtra(StaticData.tagKey, activityClassName);
            startActivity(intent);
        }
    }

    /**
     * Shows the ad dialog for one entry. Its button opens that entry's store link.
     */
    private void showAdPopup(AdsOfThisCategory adsOfThisCategory) {
        PopUtils.showAdDialog(this, adsOfThisCategory, (view) -> openAdStore(adsOfThisCategory, view));
    }

    /**
     * Does nothing when the store URL is empty or null. Any exception from starting the view
     * intent, such as no app handling the URI, is swallowed, so the tap just has no effect.
     */
    private void openAdStore(AdsOfThisCategory adsOfThisCategory, View view) {
        if (!TextUtils.isEmpty(adsOfThisCategory.getPlayStoreUrl())) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(adsOfThisCategory.getPlayStoreUrl()));
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Passes the privacy URL from the response last parsed by loadServerAdGrid or adLoad to the
     * policy screen under the "url" extra.
     */
    private void openPrivacyPolicy() {
        Intent intent = new Intent(StartActivity.this, PrivacyPolicyActivity.class);
        intent.putExtra("url", adDataResponse.getPrivacyUrl());
        startScreen(intent, false);

    }

    /**
     * The purchase offer is shown only while a network is available. Otherwise the user gets the
     * no-internet dialog.
     */
    private void showInAppPopup() {
        if (StaticUtils.isNetworkAvailable(this)) {
            PopUtils.showBuyAdFreeDialog(this, this::onPopupAccepted);
        } else {
            PopUtils.showNoInternetDialog(this);
        }
    }

    /**
     * Starts the base class's remove-ads purchase flow when the user accepts the dialog.
     */
    private void onPopupAccepted(View view) {
        launchRemoveAdsPurchase();
    }
}

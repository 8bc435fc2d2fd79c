/*
 * Hosts a ViewPager of notification history pages, with a toolbar back button and a banner ad
 * area. Setup applies the stored language and records which screen launched this one. It then
 * attaches the pager adapter and a listener that reloads the all-notifications page whenever page
 * 0 is selected. Back handling depends on the current page: from the all-notifications fragment it
 * leaves the screen, and from any other page it scrolls back to page 0. A banner is loaded in
 * onResume when the stored consent flag is true, and again whenever onComplete fires.
 */
package com.lorsaria.notificationhistory.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.adapters.AdvancePagerAdapter;
import com.lorsaria.notificationhistory.datalayers.storage.AppPref;
import com.lorsaria.notificationhistory.fragments.AllNotificationFragment;
import com.lorsaria.notificationhistory.interfaces.Complete;
import com.lorsaria.notificationhistory.utils.AdUtils;
import com.lorsaria.notificationhistory.utils.StaticData;
import com.lorsaria.notificationhistory.utils.StaticUtils;
import com.lorsaria.notificationhistory.utils.view.CustomTextView;

public class AdvanceHistoryActivity extends BaseActivity implements Complete {

    public static final String TAG = "AdvanceHistoryActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.vpAdvanceHistory)
    ViewPager vpAdvanceHistory;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    /**
     * Created in setupScreen and null before that; onBackPressed checks for the null case.
     */
    private AdvancePagerAdapter pagerAdapter;
    /**
     * Tag extra from the launching intent. On back it is compared with StartActivity's class name,
     * so the intent is expected to carry it.
     */
    private String fromScreen;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_advance_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen();
    }

    private void setupScreen() {
        setupToolbar();

        // Falls back to "en" when no language has been saved under the selected-language key.
        StaticUtils.setLocale(this, AppPref.getInstance(this).getValue(StaticData.selectedLanguageKey, "en"));

        readFromScreen();

        pagerAdapter = new AdvancePagerAdapter(getSupportFragmentManager(), this);
        vpAdvanceHistory.setAdapter(pagerAdapter);

        vpAdvanceHistory.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        // Only position 0 is handled. The cast expects the adapter to return an
                        // AllNotificationFragment for the current item there.
                        AllNotificationFragment allNotificationFragment = (AllNotificationFragment) pagerAdapter.getItem(vpAdvanceHistory.getCurrentItem());
                        allNotificationFragment.reloadNotifications();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void readFromScreen() {
        fromScreen = getIntent().getStringExtra(StaticData.tagKey);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);

        CustomTextView tvTitle = toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.title_activity_advance_history));
        AppCompatImageView ivBack = toolbar.findViewById(R.id.ivBack);
        ivBack.setImageResource(R.drawable.ic_back);
    }

    @OnClick({R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With no adapter yet the fragment is null, so back falls through to the else branch and
        // only resets the pager.
        Fragment fragment = pagerAdapter != null ? pagerAdapter.getItem(vpAdvanceHistory.getCurrentItem()) : null;
        if (fragment instanceof AllNotificationFragment) {
            // When launched from StartActivity, back opens MainActivity through startScreen; when
            // launched from anywhere else the activity just finishes.
            if (fromScreen.equals(StartActivity.activityClassName)) {
                startScreen(new Intent(this, MainActivity.class), true);
            } else {
                finish();
            }
        } else {
            // Any page other than the all-notifications one returns to the first page instead of
            // leaving.
            vpAdvanceHistory.setCurrentItem(0);
        }
    }

    @Override
    protected void onResume() {
        // The consent flag defaults to false, so with no stored value no banner is requested here.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdUtils.loadBannerAd(rlAds, this);
        }

        super.onResume();
    }

    @Override
    public void onComplete() {
        // Loads the banner without the consent check used in onResume. This listener is exposed
        // through getCompleteListener.
        AdUtils.loadBannerAd(rlAds, this);
    }

    @Override
    protected Complete getCompleteListener() {
        return this;
    }
}

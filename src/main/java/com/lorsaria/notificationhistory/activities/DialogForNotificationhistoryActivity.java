/*
 * Shows a screen with a native ad and two buttons. OK tries to open the system Settings
 * notification-log screen by its explicit class name. Back closes this screen through the base
 * back handling.
 */
package com.lorsaria.notificationhistory.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.interfaces.Complete;
import com.lorsaria.notificationhistory.utils.AdUtils;

/**
 * Check notification history of applications through the system notification log.
 */
public class DialogForNotificationhistoryActivity extends BaseActivity
{
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;

    @Override
    protected Integer getLayoutId()
    {
        return R.layout.activity_notification_history_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        loadNativeAd();
    }

    /**
     * Load the native ad.
     */
    private void loadNativeAd()
    {
        // The true argument is passed as given; this screen has no onResume reload.
        AdUtils.loadNativeAd(flNativeAd, true, this);
    }


    /**
     * One handler serves both views and chooses its action by the clicked view's id.
     */
    @OnClick({R.id.btnOK, R.id.ivBack})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.btnOK:

                Intent intent = new Intent();
                // Targets a Settings component by class name, which not every device provides;
                // when missing, startActivity throws ActivityNotFoundException and a long message
                // is shown instead.
                intent.setClassName("com.android.settings", "com.android.settings.Settings$NotificationStationActivity");
                try
                {
                    startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    showLongMessage(getString(R.string.sorry_unable_to_fetch_notification_history), true);
                }
                break;
            case R.id.ivBack:
                // Calls the base back handling directly from the back icon.
                super.onBackPressed();
                break;
        }
    }

    @Override
    protected Complete getCompleteListener()
    {
        // No Complete listener is given to the base class for this screen.
        return null;
    }
}

/*
 * Shows one app's stored notifications, with a detail dialog and a delete dialog for each row.
 * setupScreen gets the QueryClass instance, sets up the toolbar and adapter, applies the saved
 * language and then queries the rows for the package named in the intent. A delete removes the
 * stored record by its id and then the adapter row at the tapped position, and posts a
 * DeleteNotificationEvent on the default EventBus. The detail dialog fills in its text when shown
 * and offers to launch the app, open its store page or open its system settings page.
 */
package com.lorsaria.notificationhistory.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.adapters.AllNotificationAdapter;
import com.lorsaria.notificationhistory.datalayers.model.DeleteNotificationEvent;
import com.lorsaria.notificationhistory.datalayers.model.NotificationModel;
import com.lorsaria.notificationhistory.datalayers.storage.AppPref;
import com.lorsaria.notificationhistory.datalayers.storage.QueryClass;
import com.lorsaria.notificationhistory.interfaces.Complete;
import com.lorsaria.notificationhistory.utils.StaticData;
import com.lorsaria.notificationhistory.utils.StaticUtils;
import com.lorsaria.notificationhistory.utils.view.CustomRecyclerView;
import com.lorsaria.notificationhistory.utils.view.CustomTextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the stored notifications for the one package passed in the "packagename" extra. That key
 * is lowercase, unlike "packageName" in the block screen. A row tap shows details, and the delete
 * button offers deletion.
 */
public class NotificationListingActivity extends BaseActivity implements AllNotificationAdapter.ClickCallback {

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_notification_listing;
    }

    @BindView(R.id.rvNotifications)
    CustomRecyclerView rvNotifications;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;

    /**
     * Set first in setupScreen; loadNotifications and the delete dialog both query through it.
     */
    private QueryClass queryClass;
    private AllNotificationAdapter adapter;
    /**
     * Replaced by the query result in loadNotifications, then reassigned to whatever the adapter
     * returns.
     */
    private ArrayList<NotificationModel> notifications = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen();
    }


    /**
     * Returns no listener, unlike the block screen, which returns itself.
     */
    @Override
    protected Complete getCompleteListener() {
        return null;
    }


    /**
     * Order matters. queryClass must be set before the query, and setupAdapter must create the
     * adapter before loadNotifications calls adapter.setNotifications.
     */
    private void setupScreen() {
        queryClass = QueryClass.getInstance(this);
        setupToolbar();
        setupAdapter();
        // Applies the stored language code, or "en" when none has been saved.
        StaticUtils.setLocale(this, AppPref.getInstance(this).getValue(StaticData.selectedLanguageKey, "en"));
        loadNotifications();
    }

    private void loadNotifications() {
        // getStringExtra returns null when the extra is absent, and that null goes to the query
        // unchanged.
        String packageName = getIntent().getStringExtra("packagename");
        notifications = queryClass.getNotificationsByPackageName(packageName);
        showNotifications();
    }

    private void showNotifications() {
        adapter.setNotifications(notifications);
        // Reading the list back keeps the field and the adapter on the same list after
        // setNotifications.
        notifications = adapter.getNotifications();
    }


    private void setupAdapter() {
        // Built around the initial empty list; loadNotifications supplies the rows afterwards.
        adapter = new AllNotificationAdapter(this, notifications, this, true);
        rvNotifications.setAdapter(adapter);
        rvNotifications.setEmptyView(llEmptyViewMain);
        rvNotifications.setEmptyData(false);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        CustomTextView tvTitle = toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.title_activity_notification_listing));
        AppCompatImageView ivBackButton = toolbar.findViewById(R.id.ivBack);
        ivBackButton.setImageResource(R.drawable.ic_back);
        toolbar.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity directly instead of going through the superclass's back handling.
        finish();
    }

    @Override
    public void onItemClick(int position, NotificationModel notificationModel) {
        showDetailDialog(notificationModel);
    }

    @Override
    public void onDeleteClick(int position, NotificationModel notificationModel) {
        showDeleteDialog(position, notificationModel);

    }

    /**
     * position and model are final so the Delete listener can use them after the dialog opens.
     */
    private void showDeleteDialog(final int position, final NotificationModel model) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_dialog_clear_data);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // The window attributes are only changed when the dialog actually has a window.
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Width is overwritten to 90% of the stored screen width, using integer division. For
            // example, 1080 gives 1080 - 108 = 972, and 1085 gives 1085 - 108 = 977.
            layoutParams.width = StaticData.screenWidth - (StaticData.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        CustomTextView tvTitle = dialog.findViewById(R.id.tvDeleteDialogContent);
        tvTitle.setText(getString(R.string.error_delete_data));
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the delete runs, so it is gone whatever the outcome.
                dialog.dismiss();
                int status = queryClass.deleteFromNotification(model.get_id());
                // A status above zero counts as success. Only then are the row removed at the
                // captured position and the event posted. Any other status leaves the list as it
                // is and shows the failure message.
                if (status > 0) {
                    adapter.removeNotification(position);
                    EventBus.getDefault().post(new DeleteNotificationEvent(true));
                    showLongMessage(getString(R.string.error_notification_delete_successful), true);
                } else {
                    showLongMessage(getString(R.string.error_notification_delete_unsuccessful), true);
                }
            }
        });
        dialog.show();
    }

    private void showDetailDialog(final NotificationModel model) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_dialog_notification_detail);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Uses the same 90%-of-screen width as the delete dialog.
            layoutParams.width = StaticData.screenWidth - (StaticData.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        // The text views are filled in when the dialog is shown, using the captured model.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                CustomTextView tvTitle = dialog.findViewById(R.id.tvSelectedAppName);
                tvTitle.setText(model.getApp_name());

                CustomTextView tvTitleText = dialog.findViewById(R.id.tvTitleText);
                tvTitleText.setText(model.getTitle());

                CustomTextView tvText = dialog.findViewById(R.id.tvText);
                tvText.setText(model.getMessage());

                CustomTextView tvPackageNameText = dialog.findViewById(R.id.tvPackageNameText);
                tvPackageNameText.setText(model.getPackage_name());
            }
        });

        dialog.findViewById(R.id.ivCancelDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btnOpen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(model.getPackage_name());
                // The app may be uninstalled or have no launcher activity
                if (launchIntent != null) {
                    startActivity(launchIntent);
                }
            }
        });

        dialog.findViewById(R.id.btnPlaystore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The market: link is tried first. If no app can handle it,
                    // ActivityNotFoundException triggers the fallback to the web store page for
                    // the same package.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id=" + model.getPackage_name())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/details?id=" + model.getPackage_name())));
                }
            }
        });

        dialog.findViewById(R.id.btnInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens this package's settings details page. If that fails, the general
                    // app-management list opens instead, without any package selected.
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + model.getPackage_name()));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent
                            = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                    startActivity(intent);
                }

            }
        });

        dialog.show();
    }

}

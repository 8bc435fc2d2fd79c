/*
 * Shows every stored notification in one list, reloading it from the database when a
 * new-notification event arrives, and lets the user view details of a row or delete it.
 * onViewCreated makes this fragment the shared instance, sets up the query layer and adapter, and
 * loads the list. The event bus is taken only after that, so onStart can register only once a view
 * exists. Delete asks for confirmation, removes the database row and posts a delete event for
 * other pages. Registration lasts until onDestroy, so events still trigger reloads while the
 * fragment is stopped.
 */
package com.lorsaria.notificationhistory.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.adapters.AllNotificationAdapter;
import com.lorsaria.notificationhistory.datalayers.model.DeleteNotificationEvent;
import com.lorsaria.notificationhistory.datalayers.model.NewNotificationEvent;
import com.lorsaria.notificationhistory.datalayers.model.NotificationModel;
import com.lorsaria.notificationhistory.datalayers.storage.AppPref;
import com.lorsaria.notificationhistory.datalayers.storage.QueryClass;
import com.lorsaria.notificationhistory.utils.StaticData;
import com.lorsaria.notificationhistory.utils.StaticUtils;
import com.lorsaria.notificationhistory.utils.view.CustomRecyclerView;
import com.lorsaria.notificationhistory.utils.view.CustomTextView;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllNotificationFragment extends BaseFragment implements AllNotificationAdapter.ClickCallback {
    private static final String fragmentTag = "AllNotificationFragment";
    /**
     * Created once by getInstance and reused, or replaced by a restored page, so setupViews
     * replaces queryClass and the adapter each time a view is created.
     */
    private static AllNotificationFragment instance;
    private QueryClass queryClass;
    @BindView(R.id.rvNotifications)
    CustomRecyclerView rvNotifications;
    private AllNotificationAdapter adapter;
    /**
     * Starts empty so the adapter built in setupAdapter has a list before the first load;
     * afterwards it holds the list read back from the adapter.
     */
    private ArrayList<NotificationModel> notifications = new ArrayList<>();
    /**
     * Null until onViewCreated runs; onStart and onDestroy check it before registering or
     * unregistering.
     */
    private EventBus eventBus;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_all_notification;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A screen recreated, e.g. on rotation, restores this page as a new fragment. It becomes
        // the shared instance, so the pager's getItem reaches the one on screen.
        instance = this;
        setupViews();
        eventBus = EventBus.getDefault();
    }

    /**
     * Order matters: queryClass must be set and setupAdapter must run before reloadNotifications,
     * which reads through one and hands results to the other. The locale comes from the stored
     * language, or "en" when none is saved.
     */
    private void setupViews() {
        queryClass = QueryClass.getInstance(getActivity());
        appPref = AppPref.getInstance(getActivity());
        StaticUtils.setLocale(getActivity(), appPref.getValue(StaticData.KEY_LANGUAGE, "en"));
        rvNotifications.setHasFixedSize(false);
        setupAdapter();
        //Clear margins around the list
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) rvNotifications.getLayoutParams();
        mlp.setMargins(0, 0, 0, 0);
        rvNotifications.setLayoutParams(mlp);

        reloadNotifications();
    }

    /**
     * Runs the query synchronously on the calling thread, so the spinner is shown and cancelled
     * within this one call. The result goes to the adapter; then the list adapter.getNotifications
     * returns is sorted in place with NotificationModel.sortByTime and kept in notifications.
     */
    public void reloadNotifications() {
        ProgressDialog dialog = showProgressDialog(getActivity());

        notifications = queryClass.getAllNotifications();
        adapter.setNotifications(notifications);
        dismissProgressDialog(dialog);
        notifications = adapter.getNotifications();
        Collections.sort(notifications, NotificationModel.sortByTime);
        notifications = adapter.getNotifications();
    }

    /**
     * Falls back to getContext when the given context is null. The spinner has no message text and
     * can be dismissed with back, but not by touching outside it.
     */
    private ProgressDialog showProgressDialog(Context context) {
        if (context == null) {
            context = getContext();
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        return dialog;
    }

    /**
     * Ignores a null dialog or one that is no longer showing.
     */
    private void dismissProgressDialog(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * The adapter starts on the current notifications list, and llEmptyViewMain is registered as
     * the list's empty view with the no-data text and image.
     */
    private void setupAdapter() {
        adapter = new AllNotificationAdapter(getActivity(), notifications, this, true);
        rvNotifications.setAdapter(adapter);
        rvNotifications.setEmptyView(llEmptyViewMain);
        rvNotifications.setEmptyState("", getString(R.string.error_no_data), R.drawable.img_no_data, false);
    }

    /**
     * Lazily creates the single shared fragment. Arguments are set only on creation; later calls
     * return the shared one unchanged.
     */
    public static Fragment getInstance() {
        if (instance == null) {
            instance = new AllNotificationFragment();
            Bundle bundle = new Bundle();
            bundle.putString(StaticData.KEY_FRAGMENT_NAME, fragmentTag);
            instance.setArguments(bundle);
        }
        return instance;
    }

    /**
     * Delivered on the main thread, so the synchronous reload and its spinner run there. Events
     * whose isReceived is false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationReceived(final NewNotificationEvent event) {
        if (event.isReceived()) {
            reloadNotifications();
        }
    }

    /**
     * The isRegistered check keeps a repeated start from registering twice. Nothing is registered
     * while eventBus is still null.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (eventBus != null) {
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        }
    }

    @Override
    public void onItemClick(int position, NotificationModel notificationModel) {
        showDetailDialog(notificationModel);
    }

    @Override
    public void onDeleteClick(int position, NotificationModel model) {
        showDeleteDialog(position, model);
    }

    /**
     * position is captured when the dialog opens. It is used as is only if the adapter's list
     * still contains model when deletion succeeds.
     */
    private void showDeleteDialog(final int position, final NotificationModel model) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.layout_dialog_clear_data);
        // Set transparent color back ground for dialog
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Width ends at nine tenths of the screen with integer division, replacing
            // MATCH_PARENT. For example, a 1080-pixel screen gives 1080 - 108 = 972.
            layoutParams.width = StaticData.screenWidth - StaticData.screenWidth / 10;
            window.setAttributes(layoutParams);
        }
        CustomTextView tvDeleteDialogContent = dialog.findViewById(R.id.tvDeleteDialogContent);
        tvDeleteDialogContent.setText(getString(R.string.error_delete_data));
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The row is removed and other pages are notified only when at least one row was
                // deleted. Otherwise the list stays as it is. A list reloaded while the dialog was
                // open no longer holds model, and is reloaded again instead.
                if (queryClass.deleteFromNotification(model.get_id()) > 0) {
                    if (adapter.getNotifications().contains(model)) adapter.removeNotification(position);
                    else reloadNotifications();
                    //Post event so other pages refresh
                    eventBus.post(new DeleteNotificationEvent(true));
                    //Show Success Message
                    showToast(getString(R.string.error_notification_delete_successful), true);
                } else {
                    showToast(getString(R.string.error_notification_delete_unsuccessful), true);
                }
            }
        });
        dialog.show();

    }

    /**
     * The four text views are filled in the show listener, once the dialog's content exists, from
     * the clicked model.
     */
    private void showDetailDialog(final NotificationModel notificationModel) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.layout_dialog_notification_detail);
        // Set transparent color back ground for dialog
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = StaticData.screenWidth - StaticData.screenWidth / 10;
            window.setAttributes(layoutParams);
        }
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                ((CustomTextView) dialog.findViewById(R.id.tvSelectedAppName)).setText(notificationModel.getApp_name());
                ((CustomTextView) dialog.findViewById(R.id.tvTitleText)).setText(notificationModel.getTitle());
                ((CustomTextView) dialog.findViewById(R.id.tvText)).setText(notificationModel.getMessage());
                ((CustomTextView) dialog.findViewById(R.id.tvPackageNameText)).setText(notificationModel.getPackage_name());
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

                // getLaunchIntentForPackage returns null for a package with no launchable activity
                // or one that is not installed, and then the click does nothing.
                Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(notificationModel.getPackage_name());
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        dialog.findViewById(R.id.btnPlaystore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tries the store app's market scheme first. If no activity handles it, the same
                // details page opens on the web store instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + notificationModel.getPackage_name())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + notificationModel.getPackage_name())));
                }
            }
        });
        dialog.findViewById(R.id.btnInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system details screen for this package. If that screen cannot be
                // resolved, it falls back to the general list of installed applications.
                try {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + notificationModel.getPackage_name()));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                    startActivity(intent);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {

        // Unregisters before super.onDestroy, so events stop reaching the fragment as it is torn
        // down.
        if (eventBus != null) {
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
        }

        super.onDestroy();
    }
}

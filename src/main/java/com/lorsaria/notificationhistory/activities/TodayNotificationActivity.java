/*
 * Shows the notifications received on the current calendar day in a list. onCreate calls
 * setupScreen, which sets the status bar colour and locale, builds the adapter over
 * todayNotifications, loads an interstitial ad and then runs loadTodayNotifications. That method
 * reads every stored notification and keeps those whose received time formats to the same date
 * string as now. It then sorts them and hands the list to the adapter, with an empty-state layout
 * registered for the list. Leaving by the back key or the back icon shows the interstitial first.
 */
package com.lorsaria.notificationhistory.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.adapters.AllNotificationAdapter;
import com.lorsaria.notificationhistory.datalayers.model.NotificationModel;
import com.lorsaria.notificationhistory.datalayers.storage.AppPref;
import com.lorsaria.notificationhistory.datalayers.storage.QueryClass;
import com.lorsaria.notificationhistory.interfaces.Complete;
import com.lorsaria.notificationhistory.utils.AdUtils;
import com.lorsaria.notificationhistory.utils.StaticData;
import com.lorsaria.notificationhistory.utils.StaticUtils;
import com.lorsaria.notificationhistory.utils.view.CustomRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class TodayNotificationActivity extends BaseActivity implements AllNotificationAdapter.ClickCallback {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvtittle)
    AppCompatTextView tvtittle;
    @BindView(R.id.rlToolBar)
    RelativeLayout rlToolBar;
    @BindView(R.id.rvNotifications)
    CustomRecyclerView rvNotifications;
    
    @BindView(R.id.ivEmptyImage)
    AppCompatImageView ivEmptyImage;
    
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;
    
    @BindView(R.id.tvEmptyTitle)
    AppCompatTextView tvEmptyTitle;
    
    @BindView(R.id.tvEmptyDescription)
    AppCompatTextView tvEmptyDescription;
    
    @BindView(R.id.btnEmpty)
    AppCompatButton btnEmpty;
    
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;

    private AllNotificationAdapter adapter;
    private QueryClass queryClass;
    /**
     * notifications holds the full query result and is replaced on each load. todayNotifications
     * is the list the adapter was built with, so it is filled in place and never reassigned.
     */
    private ArrayList<NotificationModel> notifications = new ArrayList<>();
    private ArrayList<NotificationModel> todayNotifications = new ArrayList<>();
    AppPref appPref;
    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_today_notification;
    }

    


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupScreen uses the bound views, so it must run after super.onCreate.
        super.onCreate(savedInstanceState);
        setupScreen();
    }

    /**
     * Order matters here. queryClass must exist, and setupAdapter must create the adapter,
     * before loadTodayNotifications queries and fills it.
     */
    private void setupScreen() {
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        queryClass = QueryClass.getInstance(this);
        appPref = AppPref.getInstance(this);
        // Falls back to "en" when no language has been saved.
        StaticUtils.setLocale(this, appPref.getValue(StaticData.selectedLanguageKey, "en"));
        rvNotifications.setHasFixedSize(false);
        setupAdapter();

        // The cast requires the list's layout params to support margins. All four margins are then
        // set to zero.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) rvNotifications.getLayoutParams();
        mlp.setMargins(0, 0, 0, 0);
        rvNotifications.setLayoutParams(mlp);
        // Loaded up front; onBackPressed is where it is shown.
        AdUtils.loadInterstitialAd(this);
        loadTodayNotifications();
    }

    @Override
    public void onBackPressed() {
        // Shown before super.onBackPressed finishes the activity. The back icon also routes here,
        // so both ways out show it.
        AdUtils.showInterstitialAd(this);
        super.onBackPressed();
    }

    private void setupAdapter() {
        // The adapter gets the same todayNotifications instance that loadTodayNotifications fills,
        // plus this activity as its click callback.
        adapter = new AllNotificationAdapter(this, todayNotifications, this, false);
        rvNotifications.setAdapter(adapter);
        rvNotifications.setEmptyView(llEmptyViewMain);

        rvNotifications.setEmptyState("", getString(R.string.error_no_data), R.drawable.img_no_data, false);
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected Complete getCompleteListener() {
        return null;
    }

    @Override
    public void onDeleteClick(int position, NotificationModel model) {

    }

    @Override
    public void onItemClick(int position, NotificationModel model) {

    }

    public void loadTodayNotifications() {

        ProgressDialog dialog = showProgressDialog(this);

        // Every stored notification is read and filtered in memory on the calling thread while the
        // dialog is up.
        notifications = queryClass.getAllNotifications();
        Date date = Calendar.getInstance().getTime();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StaticData.dateFormat);

        // Keep only the notifications received on the current day
        String todayDate = simpleDateFormat.format(date);
        for (NotificationModel notification : notifications) {
            // received_time is treated as epoch milliseconds. Both strings use the same pattern
            // and the device's default time zone. If the pattern holds only the date, 23:59
            // yesterday and 00:01 today give different strings, while 00:01 and 23:59 today match.
            Date receivedDate = new Date(notification.getReceived_time());
            String receivedDateString = simpleDateFormat.format(receivedDate);
            if (todayDate.equals(receivedDateString)) {
                todayNotifications.add(notification);
            }
        }

        dismissProgressDialog(dialog);

        // Sorted after filtering, so NotificationModel.sortByTime alone decides the order shown.
        Collections.sort(todayNotifications, NotificationModel.sortByTime);

        adapter.setNotifications(todayNotifications);

    }

    private ProgressDialog showProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("");
        // Back cancels the dialog but touches outside it do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        return dialog;
    }

    private void dismissProgressDialog(ProgressDialog dialog) {
        // The null check and isShowing guard make a call with a missing or already closed dialog
        // do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }
}

/*
 * Lists the user-installed apps on the device, other than this app, and opens a detail screen for
 * the app whose row is tapped. onCreate runs setupScreen, which sets up the toolbar, builds the
 * adapter around the shared appCounts list and then starts GetInstalledAppsTask. The task shows a
 * loader, fills appCounts on a background thread, then hides the loader and hands the list to the
 * adapter. onItemSelected reads the tapped position from that same appCounts list. A banner ad is
 * loaded into rlAds on resume when the stored consent flag is true, and again whenever onComplete
 * is called.
 */
package com.lorsaria.notificationhistory.activities;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.adapters.NotificationBlockAdapter;
import com.lorsaria.notificationhistory.datalayers.model.AppCountModel;
import com.lorsaria.notificationhistory.datalayers.storage.AppPref;
import com.lorsaria.notificationhistory.interfaces.Complete;
import com.lorsaria.notificationhistory.utils.AdUtils;
import com.lorsaria.notificationhistory.utils.PopUtils;
import com.lorsaria.notificationhistory.utils.view.CustomRecyclerView;
import com.lorsaria.notificationhistory.utils.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class NotificationBlockActivity extends BaseActivity implements
        NotificationBlockAdapter.CheckCallback, Complete {
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvTitle)
    CustomTextView tvTitle;
    @BindView(R.id.rlToolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.action_bar)
    AppBarLayout actionBar;
    @BindView(R.id.rvBlockApps)
    CustomRecyclerView rvBlockApps;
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
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    /**
     * Created in setupAdapter; the task's onPostLoad gives it the filled list.
     */
    NotificationBlockAdapter adapter;

    /**
     * The list given to the adapter, filled in place by loadInstalledApps and indexed by
     * onItemSelected; this class never reassigns it.
     */
    ArrayList<AppCountModel> appCounts = new ArrayList<>();

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_notification_block;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen();
    }

    /**
     * Order matters. The adapter is created in setupAdapter before the task starts, because
     * onPostLoad calls adapter.setAppCounts.
     */
    private void setupScreen() {
        setupToolbar();
        setupAdapter();
        new GetInstalledAppsTask().execute();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        CustomTextView tvTitle = toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.notification_block));
        AppCompatImageView ivBackButton = toolbar.findViewById(R.id.ivBack);
        ivBackButton.setImageResource(R.drawable.ic_back);
    }

    @Override
    protected void onResume() {
        // The banner is requested only when the consent flag has been saved as true; a missing
        // flag counts as false.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false))
            AdUtils.loadBannerAd(rlAds, this);
        super.onResume();
    }

    @Override
    public void onComplete() {
        // This activity is returned by getCompleteListener, so this callback is the other place
        // the banner is requested.
        AdUtils.loadBannerAd(rlAds, this);
    }

    /**
     * Called from doInBackground, off the main thread. Each package whose system flag is clear and
     * whose name differs from this app's becomes one AppCountModel. For example, 120 packages with
     * 95 system ones plus this app give 24 entries. The list is never cleared first, so a second
     * call would append duplicates.
     */
    private void loadInstalledApps() {
        List<PackageInfo> packageList = getPackageManager().getInstalledPackages(PackageManager.GET_META_DATA);
        for (int i = 0; i < packageList.size(); i++) {
            // Only user-installed apps, excluding this app itself
            if ((packageList.get(i).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !packageList.get(i).packageName.equals(getPackageName())) {
                // loadLabel gives the name shown for the app, rather than its package name.
                String appName = packageList.get(i).applicationInfo.loadLabel(getPackageManager())
                        .toString();
                String packageName = packageList.get(i).applicationInfo.packageName;
                AppCountModel model = new AppCountModel();
                model.setAppName(appName);
                model.setPackageName(packageName);
                appCounts.add(model);
            }
        }
    }

    private void setupAdapter() {
        // Not fixed size, because the list is empty at first and grows once the task finishes.
        rvBlockApps.setHasFixedSize(false);
        // At this point the adapter gets the still-empty appCounts list.
        adapter = new NotificationBlockAdapter(this,
                appCounts, this);
        rvBlockApps.setAdapter(adapter);
        rvBlockApps.setEmptyView(llEmptyViewMain);
        rvBlockApps.setEmptyData(false);
    }

    @Override
    protected Complete getCompleteListener() {
        return this;
    }

    /**
     * The loader is shown on the main thread, the package scan runs in the background, and the
     * results are handed over back on the main thread.
     */
    private class GetInstalledAppsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            PopUtils.showLoader(NotificationBlockActivity.this);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            loadInstalledApps();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            onPostLoad(result);
        }

        /**
         * Called from onPostExecute on the main thread. It hides the loader shown in onPreExecute,
         * then passes the filled list to the adapter.
         */
        protected void onPostLoad(Void result) {
            super.onPostExecute(result);
            PopUtils.hideLoader();
            adapter.setAppCounts(appCounts);
        }
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The position indexes appCounts directly. Package and app name are sent under the camelCase
     * keys "packageName" and "appName".
     */
    @Override
    public void onItemSelected(int position) {
        Intent intent = new Intent(this, BlockDetailActivity.class);
        intent.putExtra("packageName", appCounts.get(position).getPackageName());
        intent.putExtra("appName", appCounts.get(position).getAppName());
        startActivity(intent);
    }
}

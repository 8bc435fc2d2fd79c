/*
 * Lists the user-installed apps and lets the user mark each one as blocked. On create, the screen
 * sets up the toolbar and locale, attaches an empty adapter, and starts GetInstalledAppsTask. That
 * task clears the adapter on the main thread, then fills appList in the background with one
 * AppCountModel per non-system package. Each model is flagged by whether its package is already in
 * the block-apps table, and the list is sorted into the adapter when the task finishes. Tapping a
 * row's tick calls onCheckClick, which flips the flag, writes the change to the block list through
 * QueryClass and sorts again.
 */
package com.lorsaria.notificationhistory.activities;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.adapters.BlockNotificationAdapter;
import com.lorsaria.notificationhistory.datalayers.model.AppCountModel;
import com.lorsaria.notificationhistory.datalayers.storage.AppPref;
import com.lorsaria.notificationhistory.datalayers.storage.QueryClass;
import com.lorsaria.notificationhistory.interfaces.Complete;
import com.lorsaria.notificationhistory.utils.AdUtils;
import com.lorsaria.notificationhistory.utils.StaticData;
import com.lorsaria.notificationhistory.utils.StaticUtils;
import com.lorsaria.notificationhistory.utils.view.CustomRecyclerView;
import com.lorsaria.notificationhistory.utils.view.CustomTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Activity showing all applications installed in Android mobile
 */

public class BlockAppsActivity extends BaseActivity implements BlockNotificationAdapter.CheckCallback,Complete
{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvBlockApps)
    CustomRecyclerView rvBlockApps;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    /**
     * Public so code elsewhere can cancel the scan; loadInstalledApps stops at the next package
     * once this is null or cancelled.
     */
    public AsyncTask installAppsTask;
    /**
     * Filled on the background thread by loadInstalledApps and re-read from the adapter around
     * each sort.
     */
    private ArrayList<AppCountModel> appList = new ArrayList<>();
    private BlockNotificationAdapter adapter;
    private QueryClass queryHelper;

    @Override
    protected Integer getLayoutId()
    {
        return R.layout.activity_block_apps;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setupScreen();
    }

    /**
     * Initialize views related data.
     */
    private void setupScreen()
    {
        // Must be set before the scan starts, because loadInstalledApps queries it for every
        // package it keeps.
        queryHelper = QueryClass.getInstance(this);
        setupToolbar();
        String selectedLanguage = AppPref.getInstance(BlockAppsActivity.this).getValue(StaticData.selectedLanguageKey, "en");
        StaticUtils.setLocale(this, selectedLanguage);
        setupAdapter();
        // The returned task is the same object onPreExecute already stored, so this assignment
        // does not change which task the scan checks.
        installAppsTask = new GetInstalledAppsTask().execute();
    }

    /**
     * Show list of installed applications.
     */
    private void setupAdapter()
    {
        // Not fixed-size because rows are added after the adapter is attached and the list is
        // re-sorted on every tick.
        rvBlockApps.setHasFixedSize(false);
        adapter = new BlockNotificationAdapter(this, appList, this);
        rvBlockApps.setAdapter(adapter);
        rvBlockApps.setEmptyView(llEmptyViewMain);
        rvBlockApps.setEmptyData(false);
    }

    /**
     * Setup toolbar with back button and app title.
     */
    private void setupToolbar()
    {
        setSupportActionBar(toolbar);
        ((CustomTextView) toolbar.findViewById(R.id.tvTitle)).setText(getString(R.string.title_activity_block_apps));
        ((AppCompatImageView) toolbar.findViewById(R.id.ivBack)).setImageResource(R.drawable.ic_back);
        toolbar.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
    }

    /**
     * Handle action while back button is pressed.
     */
    @Override
    public void onBackPressed()
    {
        // Finishes directly, without the base class back handling.
        finish();
    }

    /**
     * Handle Tick icon selections of applications.
     */
    @Override
    public void onCheckClick(AppCountModel appCountModel, int position)
    {
        // The favourite flag stands for block-list membership, so toggling it and the table row
        // together keeps the screen and the database in step.
        if (appCountModel.isFavourite())
        {

            appCountModel.setFavourite(false);
            queryHelper.deleteFromBlockList(appCountModel.getPackageName());
        }
        else
        {

            appCountModel.setFavourite(true);
            queryHelper.insertInBlockList(appCountModel.getPackageName());
        }
        // The item is replaced at its old position before sorting, so the position passed in by
        // the adapter must still be valid at this point.
        adapter.replaceApp(position, appCountModel);

        // Re-sorts so the changed app moves to its new group at once.
        sortAndShowApps();
    }

    @Override
    protected void onResume()
    {
        // The banner loads here only after ad consent has been stored; onComplete loads it without
        // that check.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false))
        {
            AdUtils.loadBannerAd(rlAds, this);

        }
        super.onResume();
    }

    @Override
    public void onComplete()
    {
        AdUtils.loadBannerAd(rlAds, this);
    }

    /**
     * Load data of installed applications list.
     */

    private class GetInstalledAppsTask extends AsyncTask<Void, Void, Void>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Set here, before the background starts, so the scan checks this task and not null,
            // which execute's caller assigns only afterwards.
            installAppsTask = this;
            adapter.clearApps();
            appList = adapter.getApps();
        }

        @Override
        protected Void doInBackground(Void... voids)
        {

            loadInstalledApps();
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            sortAndShowApps();
            super.onPostExecute(result);
        }
    }

    /**
     * Add data of installed applications into list.
     */
    private void loadInstalledApps()
    {

        List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(PackageManager.GET_META_DATA);

        for (int i = 0; i < packageInfos.size(); i++)
        {

            // Checked before each package, so cancelling the task ends the loop within one
            // iteration and keeps the apps added so far.
            if (installAppsTask == null || installAppsTask.isCancelled())
            {
                return;
            }
            // Keeps only packages without FLAG_SYSTEM and leaves out this app itself; both tests
            // are always evaluated because the operator is a single "&".
            if (((packageInfos.get(i).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) & !packageInfos.get(i).packageName.equals(getPackageName()))
            {
                String appName = packageInfos.get(i).applicationInfo.loadLabel(context.getPackageManager()).toString();
                String packageName = packageInfos.get(i).applicationInfo.packageName;

                AppCountModel appCountModel = new AppCountModel();
                appCountModel.setAppName(appName);
                appCountModel.setPackageName(packageName);
                // True when the package already has a row in the block-apps table, so earlier
                // choices show as ticked.
                appCountModel.setFavourite(queryHelper.CheckIsDataAlreadyInDBorNot(packageName, StaticData.blockAppsTable));

                appList.add(appCountModel);
            }
        }
    }

    /**
     * Set installed applications list into adapter.
     */
    private void sortAndShowApps()
    {
        // Runs on the main thread, both after the scan and after each tick.
        adapter.setApps(appList);
        appList = adapter.getApps();
        // Collections.sort is stable, so sorting by name first and then by favourite groups apps
        // by the favourite flag while keeping each group in name order.
        Collections.sort(appList, AppCountModel.sortByName);
        Collections.sort(appList, AppCountModel.sortByFavourite);
        appList = adapter.getApps();
    }

    @Override
    protected Complete getCompleteListener()
    {
        // Hands this activity to the base class as its Complete listener, which makes onComplete
        // reachable.
        return this;
    }
}

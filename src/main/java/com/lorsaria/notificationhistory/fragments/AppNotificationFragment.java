/*
 * Lists each app with stored notifications, along with its notification count and favourite flag.
 * NotificationCountTask builds the rows: onPreExecute empties the adapter, loadAppCounts fills the
 * task's own list in the background, and onPostExecute publishes that list through refreshList.
 * countTask tracks the latest run; new-notification and delete events cancel it and start another,
 * and onDestroy cancels it. When the disable-count preference is set, no count runs. Favourite
 * clicks update the database and re-sort the list; view clicks open the listing for one package.
 */
package com.lorsaria.notificationhistory.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.activities.NotificationListingActivity;
import com.lorsaria.notificationhistory.adapters.AppNotificationAdapter;
import com.lorsaria.notificationhistory.datalayers.model.AppCountModel;
import com.lorsaria.notificationhistory.datalayers.model.DeleteNotificationEvent;
import com.lorsaria.notificationhistory.datalayers.model.NewNotificationEvent;
import com.lorsaria.notificationhistory.datalayers.storage.AppPref;
import com.lorsaria.notificationhistory.datalayers.storage.QueryClass;
import com.lorsaria.notificationhistory.utils.StaticData;
import com.lorsaria.notificationhistory.utils.StaticUtils;
import com.lorsaria.notificationhistory.utils.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppNotificationFragment extends BaseFragment implements AppNotificationAdapter.FavouriteCallback, AppNotificationAdapter.ViewCallback {
    private static final String fragmentTag = "AppNotificationFragment";
    private static AppNotificationFragment instance;
    private EventBus eventBus;
    private QueryClass queryClass;
    private AppNotificationAdapter adapter;
    /**
     * Swapped between the adapter's list and a task's results. refreshList reads it back from the
     * adapter after each update.
     */
    private ArrayList<AppCountModel> appCounts = new ArrayList<>();
    @BindView(R.id.rvNotifications)
    CustomRecyclerView rvNotifications;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    /**
     * The latest count, cancelled when a new one starts or the fragment is destroyed.
     */
    public AsyncTask countTask;

    @Override
    public Integer getLayoutId() {
        // Reuses the all-notifications layout, which supplies the rvNotifications and
        // llEmptyViewMain ids bound below.
        return R.layout.fragment_all_notification;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        eventBus = EventBus.getDefault();
    }

    /**
     * method to setup views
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

        // With the disable-count preference set, no task starts and the adapter keeps the list it
        // was built with.
        if (!appPref.getValue(StaticData.KEY_DISABLE_APP_COUNT, false)) {
            countTask = new NotificationCountTask().execute();
        }
    }

    /**
     * Clears the list on the main thread, counts in the background into its own list, then
     * publishes that list on the main thread.
     */
    private class NotificationCountTask extends AsyncTask<Void, Void, Void> {
        /**
         * Filled by loadAppCounts on the background thread and handed over in onPostExecute, so
         * the adapter's list is not touched during the count.
         */
        private final ArrayList<AppCountModel> counts = new ArrayList<>();
        private PackageManager packageManager;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // appCounts is re-read from the adapter after clearing. The package manager is taken
            // here, as the fragment may be detached while loadAppCounts runs.
            adapter.clearApps();
            appCounts = adapter.getApps();
            packageManager = getActivity().getPackageManager();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            loadAppCounts(this);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // AsyncTask calls onPostExecute only for a run that was not cancelled, so a superseded
            // task never replaces the list.
            appCounts = counts;
            refreshList();
            super.onPostExecute(aVoid);
        }
    }

    /**
     * method to setup adapter
     */
    private void setupAdapter() {
        adapter = new AppNotificationAdapter(getActivity(), appCounts, this, this);
        rvNotifications.setAdapter(adapter);
        rvNotifications.setEmptyView(llEmptyViewMain);
        rvNotifications.setEmptyState("", getString(R.string.error_no_data), R.drawable.img_no_data, false);
    }

    /**
     * Singleton
     */
    public static Fragment getInstance() {
        if (instance == null) {
            instance = new AppNotificationFragment();
            Bundle bundle = new Bundle();
            bundle.putString(StaticData.KEY_FRAGMENT_NAME, fragmentTag);
            instance.setArguments(bundle);
        }
        return instance;
    }

    /**
     * Pairs the i-th package name with the i-th count map, so both queries must share order and
     * length. Example: names [a, b] with counts [{a:3}, {b:1}] give a=3 and b=1. Stops once task
     * is cancelled.
     */
    private void loadAppCounts(NotificationCountTask task) {
        // Both queries run once, before the loop; the loop then indexes both lists with the same
        // i.
        ArrayList<String> packageNames = queryClass.getUniquePackageNames();
        ArrayList<HashMap<String, Integer>> packageCounts = queryClass.getAppBasedNotificationCount();
        for (int i = 0; i < packageNames.size(); i++) {
            // Checked once per package, so a cancel takes effect before the next row is built.
            if (task.isCancelled()) {
                return;
            }
            AppCountModel appCount = new AppCountModel();
            appCount.setPackageName(packageNames.get(i));
            try {
                // For a package that is not installed, the label lookup throws and the row is kept
                // without an app name.
                appCount.setAppName((String) task.packageManager.getApplicationLabel(task.packageManager.getApplicationInfo(packageNames.get(i), PackageManager.GET_META_DATA)));

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Favourite state is read from the database for each package, one query per row.
            appCount.setFavourite(queryClass.CheckIsDataAlreadyInDBorNot(packageNames.get(i), StaticData.FAVOURITE_FIELD));

            // packageCounts does not change inside the loop, so a null value returns at the first
            // package and the task publishes an empty list.
            if (packageCounts != null) {
                if (packageNames != null) {
                    appCount.setNotificationCount(packageCounts.get(i).get(packageNames.get(i)));
                } else {
                    return;
                }
            } else {
                return;
            }
            task.counts.add(appCount);
        }

    }

    /**
     * Flips the flag on the model and in the favourites table together, replaces the row at
     * position, then re-sorts so the row moves into its group.
     */
    @Override
    public void onFavouriteClick(AppCountModel appCountModel, int position) {
        if (appCountModel.isFavourite()) {
            appCountModel.setFavourite(false);
            queryClass.deleteFromFavourite(appCountModel.getPackageName());
        } else {

            appCountModel.setFavourite(true);
            queryClass.insertInFavourite(appCountModel.getPackageName());
        }
        adapter.replaceApp(position, appCountModel);
        refreshList();
    }

    @Override
    public void onViewClick(AppCountModel appCountModel, int position) {
        // The listing activity receives this page's tag and the package name under the key
        // packagename.
        Intent intent = new Intent(getActivity(), NotificationListingActivity.class);
        intent.putExtra(StaticData.KEY_FRAGMENT_NAME, fragmentTag);
        intent.putExtra("packagename", appCountModel.getPackageName());
        startActivity(intent);
    }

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
    public void onDestroy() {

        if (eventBus != null) {
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
        }
        if (countTask != null) {
            // cancel(true) also interrupts the background thread, and loadAppCounts returns at its
            // next isCancelled check.
            countTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Cancelling first leaves only the newest task able to publish. With counting disabled, the
     * old task is still cancelled but nothing replaces it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationReceived(final NewNotificationEvent event) {
        if (event.isReceived()) {
            if (countTask != null) {
                countTask.cancel(true);
            }
            if (!appPref.getValue(StaticData.KEY_DISABLE_APP_COUNT, false)) {
                countTask = new NotificationCountTask().execute();
            }
        }
    }

    /**
     * Restarts the count exactly as onNotificationReceived does, here for delete events posted by
     * other pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationDeleted(final DeleteNotificationEvent event) {
        if (event.isDeleted()) {
            if (countTask != null) {
                countTask.cancel(true);
            }
            if (!appPref.getValue(StaticData.KEY_DISABLE_APP_COUNT, false)) {
                countTask = new NotificationCountTask().execute();
            }
        }
    }

    /**
     * Collections.sort is stable, so sorting by name and then by favourite makes sortByFavourite
     * decide first and keeps name order within each group. The sorts act on the list the adapter
     * returns. Nothing happens while adapter or appCounts is null.
     */
    private void refreshList() {
        if (adapter != null && appCounts != null) {
            adapter.setApps(appCounts);
            appCounts = adapter.getApps();
            Collections.sort(appCounts, AppCountModel.sortByName);
            Collections.sort(appCounts, AppCountModel.sortByFavourite);
            appCounts = adapter.getApps();
        }
    }

}

/*
 * Lists advertised apps in a recycler view whose empty-state panel starts in a waiting state.
 * onCreate builds the adapter and calls loadServerAds with this activity as the OnAdLoaded
 * callback. adLoad then reads the saved ad data from file and parses it with Gson. It shows the
 * first category's ads, or a "Server Error" state. Tapping an ad opens a dialog whose button sends
 * the ad's store URL to a browser. The attribution bar opens PrivacyPolicyActivity once a response
 * has been parsed.
 */
package com.lorsaria.notificationhistory.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.adapters.AdvertiseAdapter;
import com.lorsaria.notificationhistory.datalayers.model.AdDataResponse;
import com.lorsaria.notificationhistory.datalayers.model.AdsOfThisCategory;
import com.lorsaria.notificationhistory.datalayers.serverad.OnAdLoaded;
import com.lorsaria.notificationhistory.interfaces.Complete;
import com.lorsaria.notificationhistory.utils.FileUtils;
import com.lorsaria.notificationhistory.utils.PopUtils;
import com.lorsaria.notificationhistory.utils.view.CustomRecyclerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementActivity extends BaseActivity implements OnAdLoaded {

    @BindView(R.id.ivEmptyImage)
    AppCompatImageView ivEmptyImage;
    @BindView(R.id.tvEmptyTitle)
    AppCompatTextView tvEmptyTitle;
    @BindView(R.id.tvEmptyDescription)
    AppCompatTextView tvEmptyDescription;
    @BindView(R.id.btnEmpty)
    AppCompatButton btnEmpty;
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;
    @BindView(R.id.rvAdvertise)
    CustomRecyclerView rvAdvertise;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.rlAdsbyAdtorque)
    RelativeLayout rlAdsbyAdtorque;
    /**
     * Subclassed inline so that item clicks reach the dialog logic in setupAdapter.
     */
    AdvertiseAdapter adapter;
    List<AdsOfThisCategory> ads = new ArrayList<>();
    /**
     * Stays null until adLoad parses data; openPrivacyPolicy ignores taps while it is null.
     */
    AdDataResponse response;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupAdapter();
        loadAds();
    }

    private void loadAds() {
        loadServerAds(this);
    }

    private void setupAdapter() {
        // Starts with an empty list; showAds later passes the parsed list in through setAds.
        adapter = new AdvertiseAdapter(this, new ArrayList<>()) {
            @Override
            public void onAdItemClick(int pos, AdsOfThisCategory ad) {
                PopUtils.showAdDialog(AdvertisementActivity.this, ad, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openUrl(ad.getPlayStoreUrl());
                    }
                });
            }
        };

        rvAdvertise.setEmptyView(llEmptyViewMain);
        rvAdvertise.setEmptyState(getString(R.string.please_wait), true);
        rvAdvertise.setAdapter(adapter);
    }

    private void openUrl(String url) {
        // Null or empty URLs are ignored. Any failure to start the view intent, such as no app
        // being able to handle it, is swallowed.
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void adLoad(boolean isAdLoaded) {
        // The field is null after unbind, so a callback arriving after the bindings are cleared
        // does nothing.
        if (rvAdvertise != null) {
            if (isAdLoaded) {
                // The callback argument only reports success; the ad data itself is read back from
                // file through FileUtils.
                String data = FileUtils.readFromFile(AdvertisementActivity.this);
                response = new Gson().fromJson(data, AdDataResponse.class);
                // Only the first entry of data is used, and its list replaces the field's empty
                // initial list.
                ads = response.getData().get(0).getAdsOfThisCategory();
                // An empty list shows the same "Server Error" state as a failed load.
                if (ads.size() > 0) {
                    showAds();
                } else {
                    rvAdvertise.setEmptyState("Server Error", false);
                }
            } else {
                rvAdvertise.setEmptyState("Server Error", false);
            }
        }
    }

    private void showAds() {
        adapter.setAds(ads);
    }

    @OnClick(R.id.rlAdsbyAdtorque)
    public void onViewClicked() {
        openPrivacyPolicy();
    }

    private void openPrivacyPolicy() {
        if (response == null) {
            return;
        }

        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        intent.putExtra("url", response.getPrivacyUrl());
        startScreen(intent, false);
    }

    @Override
    protected Complete getCompleteListener() {
        // This activity supplies no Complete listener.
        return null;
    }
}

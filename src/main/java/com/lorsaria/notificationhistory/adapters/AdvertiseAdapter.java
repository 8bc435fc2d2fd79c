/*
 * Shows a list of advertised apps, each with an icon, a name and a download button, and leaves the
 * click action to a subclass. onBindViewHolder reads the ad at the row position and hands its logo
 * and name, with the row's views, to FileUtils.loadImage. It then wires the button so a tap
 * reaches the abstract onAdItemClick with that position and ad. setAds swaps the backing list and
 * redraws every row.
 */
package com.lorsaria.notificationhistory.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.datalayers.model.AdsOfThisCategory;
import com.lorsaria.notificationhistory.utils.FileUtils;

import java.util.List;

public abstract class AdvertiseAdapter extends RecyclerView.Adapter {
    protected Activity activity;
    List<AdsOfThisCategory> ads;

    public AdvertiseAdapter(Activity activity, List<AdsOfThisCategory> ads) {
        this.activity = activity;
        this.ads = ads;
    }

    /**
     * Holds the three views found by id in the item_add_view layout inflated by
     * onCreateViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView icon;
        AppCompatTextView name;
        AppCompatTextView downloadButton;

        public MyViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivAdvAppIcon);
            name = view.findViewById(R.id.tvAdvAppName);
            downloadButton = view.findViewById(R.id.tvBtnDownLoad);
        }

    }

    @NonNull
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_add_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        final AdsOfThisCategory category = ads.get(position);
        FileUtils.loadImage(myHolder.icon, category.getAppLogo(), category.getAppName(), myHolder.name, activity);

        // The lambda captures the position and ad as they were at bind time. The tapped view goes
        // to onAdClick but is not passed on to subclasses.
        myHolder.downloadButton.setOnClickListener(view -> onAdClick(position, category, view));
    }

    private void onAdClick(int position, AdsOfThisCategory category, View view) {
        onAdItemClick(position, category);
    }

    public abstract void onAdItemClick(int position, AdsOfThisCategory category);

    @Override
    public int getItemCount() {
        return ads.size();
    }

    /**
     * The list is kept by reference, not copied, so later changes the caller makes to it appear on
     * the next redraw.
     */
    public void setAds(List<AdsOfThisCategory> ads) {
        this.ads = ads;
        notifyDataSetChanged();
    }
}

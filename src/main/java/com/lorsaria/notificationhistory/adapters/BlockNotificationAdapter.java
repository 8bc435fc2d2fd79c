/*
 * Lists apps with a check icon each, showing the installed icon, the app name and the package
 * name. The list is held by reference: setApps replaces it with a full redraw, and replaceApp
 * updates one entry at a time. A tap on the check icon goes to CheckCallback with the bound model
 * and position. The adapter changes nothing itself, so the caller updates the model and pushes it
 * back.
 */
package com.lorsaria.notificationhistory.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.datalayers.model.AppCountModel;
import com.lorsaria.notificationhistory.utils.view.CustomTextView;

import java.util.ArrayList;

public class BlockNotificationAdapter extends RecyclerView.Adapter<BlockNotificationAdapter.ViewHolder> {
    private ArrayList<AppCountModel> apps = new ArrayList<>();
    private Context context;
    private CheckCallback checkCallback;

    public BlockNotificationAdapter(Context context, ArrayList<AppCountModel> apps, CheckCallback checkCallback) {
        this.context = context;
        this.apps = apps;
        this.checkCallback = checkCallback;
    }

    @Override
    public BlockNotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_block_apps, parent, false);

        return new BlockNotificationAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.app = apps.get(position);
        try {
            // A package that is no longer installed falls back to the app's round launcher icon
            // instead of failing the bind.
            holder.ivAppIcon.setImageDrawable(context.getPackageManager().getApplicationIcon(holder.app.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            holder.ivAppIcon.setImageResource(R.mipmap.ic_launcher_round);
            e.printStackTrace();
        }
        holder.tvAppName.setText(holder.app.getAppName());
        holder.tvPackageName.setText(holder.app.getPackageName());
        // The check state is read from the model's favourite flag: when it is set, ic_check is
        // shown; when it is clear, ic_uncheck is shown.
        if (holder.app.isFavourite()) {
            holder.ivCheck.setImageResource(R.drawable.ic_check);
        } else {
            holder.ivCheck.setImageResource(R.drawable.ic_uncheck);
        }
        // The listener captures the position at bind time. Only the check icon is clickable, not
        // the whole row.
        holder.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCallback.onCheckClick(holder.app, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public void setApps(ArrayList<AppCountModel> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    public ArrayList<AppCountModel> getApps() {
        return apps;
    }


    /**
     * Writes the entry at position and redraws only that row. The position must lie within the
     * list.
     */
    public void replaceApp(int position, AppCountModel app) {
        apps.set(position, app);
        notifyItemChanged(position);
    }

    /**
     * Clears the shared list in place with no change notification, so the rows stay on screen
     * until a later notify call.
     */
    public void clearApps() {
        apps.clear();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvAppName)
        CustomTextView tvAppName;
        @BindView(R.id.tvPackageName)
        CustomTextView tvPackageName;
        @BindView(R.id.ivCheck)
        AppCompatImageView ivCheck;
        @BindView(R.id.ivAppIcon)
        AppCompatImageView ivAppIcon;

        private AppCountModel app;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface CheckCallback {
        void onCheckClick(AppCountModel app, int position);
    }

}

/*
 * Shows a list of AppCountModel entries as rows with an app icon, app name and package name, and
 * reports row taps by position through a CheckCallback. RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, which pass the work to inflateViewHolder and bindViewHolder. ButterKnife fills
 * the holder's views from the inflated layout. The list object is shared with the caller and is
 * replaced as a whole by setAppCounts.
 */
package com.lorsaria.notificationhistory.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.datalayers.model.AppCountModel;
import com.lorsaria.notificationhistory.utils.view.CustomTextView;

import java.util.ArrayList;

public class NotificationBlockAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<AppCountModel> appCounts = new ArrayList<>();
    private CheckCallback callback;

    public NotificationBlockAdapter(Context context, ArrayList<AppCountModel> appCounts, CheckCallback callback) {
        this.context = context;
        this.appCounts = appCounts;
        this.callback = callback;
    }

    /**
     * Swaps in the new list and redraws every row, since notifyDataSetChanged carries no per-item
     * change details.
     */
    public void setAppCounts(ArrayList<AppCountModel> appCounts) {
        this.appCounts = appCounts;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return appCounts.size();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the row
        // still gets the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_block_apps, parent, false);
        return new ViewHolder(view);
    }

    public void bindViewHolder(final ViewHolder holder, final int position) {
        holder.appCount = appCounts.get(position);

        try {
            // Looks up the icon by package name; when that package is not installed, the launcher
            // mipmap is set instead, so a recycled row never keeps the previous app's icon.
            holder.ivAppIcon.setImageDrawable(context.getPackageManager().getApplicationIcon(holder.appCount.getPackageName()));
        } catch (PackageManager.NameNotFoundException exception) {
            holder.ivAppIcon.setImageResource(R.mipmap.ic_launcher_round);
            exception.printStackTrace();
        }

        holder.tvAppName.setText(holder.appCount.getAppName());
        holder.tvPackageName.setText(holder.appCount.getPackageName());

        holder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, which is the index into appCounts as
                // of this row's last bind.
                callback.onItemSelected(position);
            }
        });
    }

    public interface CheckCallback {
        void onItemSelected(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAppIcon)
        AppCompatImageView ivAppIcon;
        @BindView(R.id.tvAppName)
        CustomTextView tvAppName;
        @BindView(R.id.tvPackageName)
        CustomTextView tvPackageName;
        @BindView(R.id.rlMain)
        RelativeLayout rlMain;
        private AppCountModel appCount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

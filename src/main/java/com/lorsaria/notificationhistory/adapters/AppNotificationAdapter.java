/*
 * Lists apps with their notification counts; each row shows the app's installed icon, its name, a
 * count line and a favourite icon. Rows are built from AppCountModel entries in a list held by
 * reference. setApps swaps that list and redraws all rows, while replaceApp updates one entry and
 * redraws only that row. Taps on the favourite icon and on the row go to two separate callbacks
 * with the bound model and position. The caller handles any change of favourite state and can push
 * the updated model back through replaceApp.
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

public class AppNotificationAdapter extends RecyclerView.Adapter<AppNotificationAdapter.ViewHolder> {
    private ArrayList<AppCountModel> apps = new ArrayList<>();
    private Context context;
    private FavouriteCallback favouriteCallback;
    private ViewCallback viewCallback;

    public AppNotificationAdapter(Context context, ArrayList<AppCountModel> apps, FavouriteCallback favouriteCallback, ViewCallback viewCallback) {
        this.context = context;
        this.apps = apps;
        this.favouriteCallback = favouriteCallback;
        this.viewCallback = viewCallback;
    }

    @NonNull
    @Override
    public AppNotificationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_all_apps, parent, false);

        return new AppNotificationAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.app = apps.get(position);
        try {
            // The icon comes from the package manager by package name. When that package is not
            // installed, the app's own round launcher icon is shown instead.
            holder.ivAppIcon.setImageDrawable(context.getPackageManager().getApplicationIcon(holder.app.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            holder.ivAppIcon.setImageResource(R.mipmap.ic_launcher_round);
            e.printStackTrace();
        }
        holder.tvAppName.setText(holder.app.getAppName());
        // A count of exactly 1 uses the singular string. Every other value, 0 included, uses the
        // plural string, and both are formatted with the count.
        if (holder.app.getNotificationCount() == 1) {
            holder.tvNotificationCount.setText(context.getString(R.string.single_notification, holder.app.getNotificationCount()));
        } else {
            holder.tvNotificationCount.setText(context.getString(R.string.notification_count, holder.app.getNotificationCount()));

        }
        // Both branches set an image, so a recycled row never keeps the previous app's favourite
        // image.
        if (holder.app.isFavourite()) {
            holder.ivFavourite.setImageResource(R.drawable.ic_favourite);
        } else {
            holder.ivFavourite.setImageResource(R.drawable.ic_unfavourite);
        }
        holder.ivFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favouriteCallback.onFavouriteClick(holder.app, position);
            }
        });
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewCallback.onViewClick(holder.app, position);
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
     * Replaces the entry at position in the shared list and redraws only that row. The position
     * must lie inside the list.
     */
    public void replaceApp(int position, AppCountModel app) {
        apps.set(position, app);
        notifyItemChanged(position);
    }

    /**
     * Empties the list in place without notifying the RecyclerView, so the rows on screen change
     * only after a later notify call.
     */
    public void clearApps() {
        apps.clear();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvAppName)
        CustomTextView tvAppName;
        @BindView(R.id.tvNotificationCount)
        CustomTextView tvNotificationCount;
        @BindView(R.id.ivFavourite)
        AppCompatImageView ivFavourite;
        @BindView(R.id.ivAppIcon)
        AppCompatImageView ivAppIcon;
        private final View rootView;

        private AppCountModel app;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    public interface FavouriteCallback {
        void onFavouriteClick(AppCountModel app, int position);
    }

    public interface ViewCallback {
        void onViewClick(AppCountModel app, int position);
    }
}

/*
 * Lists stored notifications, one row per NotificationModel, showing the app name, a
 * title-and-message line in two fonts, and the received date and time. The adapter keeps no copy
 * of the data: it holds the list passed to the constructor or to setNotifications, and
 * removeNotification and getNotifications act on that same list. Taps on a row and on its status
 * icon go out through ClickCallback with the bound position and model. The canDelete flag given at
 * construction hides the icons where deleting is not offered.
 */
package com.lorsaria.notificationhistory.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.datalayers.model.NotificationModel;
import com.lorsaria.notificationhistory.utils.StaticData;
import com.lorsaria.notificationhistory.utils.view.CustomTextView;
import com.lorsaria.notificationhistory.utils.view.CustomTypefaceSpan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AllNotificationAdapter extends RecyclerView.Adapter<AllNotificationAdapter.ViewHolder> {
    private ArrayList<NotificationModel> notifications = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private ClickCallback callback;
    /**
     * Fixed at construction. When it is false, the bind step hides both icons of every row it
     * binds.
     */
    private boolean canDelete;

    public AllNotificationAdapter(Context mContext, ArrayList<NotificationModel> notifications, ClickCallback callback, boolean canDelete) {
        this.context = mContext;
        this.notifications = notifications;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
        this.canDelete = canDelete;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_notifications, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // With a null list, or a position outside the list, the row is left unbound instead of
        // throwing. getItemCount reports 0 for a null list.
        if (notifications != null && position >= 0 && position < notifications.size()) {
            holder.notification = notifications.get(position);
            // Both click handlers capture the position as it was at bind time, together with the
            // holder's model.
            holder.ivOpenStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onDeleteClick(position, holder.notification);
                }
            });
            holder.tvAppName.setText(holder.notification.getApp_name());

            // Both typefaces are loaded from the app's assets again on every bind.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/poppins_semi_bold.ttf");
            Typeface typefaceLight = Typeface.createFromAsset(context.getAssets(), "fonts/poppins_light.ttf");
            String title = holder.notification.getTitle();
            String message = holder.notification.getMessage();

            // A null or empty title or message becomes empty text, and the two parts are joined
            // around the colon string. For example, title "Hi" and message "Yo" with a
            // one-character colon string give five characters.
            String msg = (TextUtils.isEmpty(title) ? "" : title) + context.getString(R.string.colon) + (TextUtils.isEmpty(message) ? "" : message);
            SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(msg);
            // The split index is the first occurrence of the colon string plus one. In the
            // five-character example it is 3, so characters 0 to 2 get the semi-bold face and 3 to
            // 4 the light face. A colon inside the title moves the split into the title.
            mSpannableStringBuilder.setSpan(new CustomTypefaceSpan("", typeface), 0, msg.indexOf(context.getString(R.string.colon)) + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mSpannableStringBuilder.setSpan(new CustomTypefaceSpan("", typefaceLight), msg.indexOf(context.getString(R.string.colon)) + 1, msg.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.tvContentTitle.setText(mSpannableStringBuilder);

            // With canDelete false, both icons are hidden. Either way, the status icon gets the
            // delete image and ivDeleteWhite is set to gone.
            if (!canDelete) {
                holder.ivDeleteWhite.setVisibility(View.GONE);
                holder.ivOpenStatus.setVisibility(View.GONE);
            }
            holder.ivOpenStatus.setImageResource(R.drawable.ic_delete_white);
            holder.ivDeleteWhite.setVisibility(View.GONE);

            // The received time is read as milliseconds since the epoch. It is formatted twice,
            // with the date and time patterns from StaticData, in the device's default locale.
            Date date = new Date(holder.notification.getReceived_time());
            SimpleDateFormat dateFormatter = new SimpleDateFormat(StaticData.dateFormat);
            holder.tvDate.setText(dateFormatter.format(date));
            SimpleDateFormat timeFormatter = new SimpleDateFormat(StaticData.timeFormat);
            holder.tvTime.setText(timeFormatter.format(date));
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onItemClick(position, holder.notification);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return notifications == null ? 0 : notifications.size();
    }

    public void setNotifications(ArrayList<NotificationModel> notifications) {
        this.notifications = notifications;
        notifyDataSetChanged();
    }

    /**
     * Removes the entry by index and redraws all rows. An index outside the list throws.
     */
    public void removeNotification(int position) {
        notifications.remove(position);
        notifyDataSetChanged();
    }

    public ArrayList<NotificationModel> getNotifications() {
        return notifications;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvAppName)
        CustomTextView tvAppName;
        @BindView(R.id.ivOpenStatus)
        AppCompatImageView ivOpenStatus;
        @BindView(R.id.tvContentTitle)
        CustomTextView tvContentTitle;
        @BindView(R.id.ivDeleteWhite)
        ImageView ivDeleteWhite;
        @BindView(R.id.tvTime)
        CustomTextView tvTime;
        @BindView(R.id.tvDate)
        CustomTextView tvDate;
        private NotificationModel notification;
        private final View rootView;

        public ViewHolder(View view) {
            super(view);
            this.rootView = view;
            ButterKnife.bind(this, view);
        }
    }

    public interface ClickCallback {
        void onDeleteClick(int position, NotificationModel model);

        void onItemClick(int position, NotificationModel model);
    }
}

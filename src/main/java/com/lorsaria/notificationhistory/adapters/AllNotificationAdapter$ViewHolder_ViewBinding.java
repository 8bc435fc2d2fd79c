/*
 * Connects the six view fields of AllNotificationAdapter.ViewHolder to views in an item layout,
 * and clears them again on unbind. ButterKnife.bind in the holder's constructor finds this class
 * by its name, so renaming the holder or its fields must be matched here.
 */
package com.lorsaria.notificationhistory.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.utils.view.CustomTextView;

public class AllNotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllNotificationAdapter.ViewHolder target;

  @UiThread
  public AllNotificationAdapter$ViewHolder_ViewBinding(AllNotificationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception carrying the quoted field text if the id is absent from the
    // layout or the view has another type.
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", CustomTextView.class);
    target.ivOpenStatus = Utils.findRequiredViewAsType(source, R.id.ivOpenStatus, "field 'ivOpenStatus'", AppCompatImageView.class);
    target.tvContentTitle = Utils.findRequiredViewAsType(source, R.id.tvContentTitle, "field 'tvContentTitle'", CustomTextView.class);
    target.ivDeleteWhite = Utils.findRequiredViewAsType(source, R.id.ivDeleteWhite, "field 'ivDeleteWhite'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", CustomTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllNotificationAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppName = null;
    target.ivOpenStatus = null;
    target.tvContentTitle = null;
    target.ivDeleteWhite = null;
    target.tvTime = null;
    target.tvDate = null;
  }
}

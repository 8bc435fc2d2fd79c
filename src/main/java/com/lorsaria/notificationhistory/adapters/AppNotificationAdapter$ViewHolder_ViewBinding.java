/*
 * Connects the four view fields of AppNotificationAdapter.ViewHolder to views in an item layout
 * and releases them on unbind. ButterKnife.bind in the holder's constructor locates this class by
 * name.
 */
package com.lorsaria.notificationhistory.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.utils.view.CustomTextView;

public class AppNotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AppNotificationAdapter.ViewHolder target;

  @UiThread
  public AppNotificationAdapter$ViewHolder_ViewBinding(AppNotificationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the id is missing from the layout
    // or the view is of another type.
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", AppCompatImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", CustomTextView.class);
    target.tvNotificationCount = Utils.findRequiredViewAsType(source, R.id.tvNotificationCount, "field 'tvNotificationCount'", CustomTextView.class);
    target.ivFavourite = Utils.findRequiredViewAsType(source, R.id.ivFavourite, "field 'ivFavourite'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppNotificationAdapter.ViewHolder target = this.target;
    // The target is nulled before the fields, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAppIcon = null;
    target.tvAppName = null;
    target.tvNotificationCount = null;
    target.ivFavourite = null;
  }
}

/*
 * Connects the four view fields of BlockNotificationAdapter.ViewHolder to views in an item layout
 * and releases them on unbind. ButterKnife.bind in the holder's constructor finds this class by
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

public class BlockNotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BlockNotificationAdapter.ViewHolder target;

  @UiThread
  public BlockNotificationAdapter$ViewHolder_ViewBinding(BlockNotificationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field text if the id is absent from the layout or the
    // view has a different type.
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", AppCompatImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", CustomTextView.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tvPackageName, "field 'tvPackageName'", CustomTextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockNotificationAdapter.ViewHolder target = this.target;
    // The target is cleared first, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAppIcon = null;
    target.tvAppName = null;
    target.tvPackageName = null;
    target.ivCheck = null;
  }
}

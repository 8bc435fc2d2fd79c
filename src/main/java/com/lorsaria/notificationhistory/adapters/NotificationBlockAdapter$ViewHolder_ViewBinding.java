/*
 * Binds the four row views of a notification-block list item onto the holder's fields by looking
 * each one up by id in the given source view, and clears those fields again on unbind. The
 * constructor does all the binding, and unbind can succeed only once per instance.
 */
package com.lorsaria.notificationhistory.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.utils.view.CustomTextView;

public class NotificationBlockAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationBlockAdapter.ViewHolder target;

  @UiThread
  public NotificationBlockAdapter$ViewHolder_ViewBinding(NotificationBlockAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", AppCompatImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", CustomTextView.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tvPackageName, "field 'tvPackageName'", CustomTextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the holder reachable so its fields can be cleared after this instance
    // has dropped its reference.
    NotificationBlockAdapter.ViewHolder target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAppIcon = null;
    target.tvAppName = null;
    target.tvPackageName = null;
    target.rlMain = null;
  }
}

/*
 * Connects the two bound fields of AllNotificationFragment to views in its inflated layout and
 * clears them again. The constructor looks up rvNotifications and llEmptyViewMain by id and throws
 * if either is missing or of the wrong type. unbind nulls both fields and drops the target, so a
 * second call throws IllegalStateException.
 */
package com.lorsaria.notificationhistory.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.utils.view.CustomRecyclerView;

public class AllNotificationFragment_ViewBinding implements Unbinder {
  private AllNotificationFragment target;

  @UiThread
  public AllNotificationFragment_ViewBinding(AllNotificationFragment target, View source) {
    this.target = target;

    target.rvNotifications = Utils.findRequiredViewAsType(source, R.id.rvNotifications, "field 'rvNotifications'", CustomRecyclerView.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllNotificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNotifications = null;
    target.llEmptyViewMain = null;
  }
}

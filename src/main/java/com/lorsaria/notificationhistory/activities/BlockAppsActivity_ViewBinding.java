/*
 * Binds BlockAppsActivity's four annotated view fields to views found in the given source, and
 * clears them again in unbind.
 */
package com.lorsaria.notificationhistory.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.utils.view.CustomRecyclerView;

public class BlockAppsActivity_ViewBinding implements Unbinder
{
  private BlockAppsActivity target;

  @UiThread
  public BlockAppsActivity_ViewBinding(BlockAppsActivity target, View source)
  {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvBlockApps = Utils.findRequiredViewAsType(source, R.id.rvBlockApps, "field 'rvBlockApps'", CustomRecyclerView.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    BlockAppsActivity target = this.target;
    // Unbinding is allowed once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field so the activity holds no views after unbinding.
    target.toolbar = null;
    target.rvBlockApps = null;
    target.llEmptyViewMain = null;
    target.rlAds = null;
  }
}

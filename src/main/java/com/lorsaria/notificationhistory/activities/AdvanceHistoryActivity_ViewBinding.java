/*
 * Connects AdvanceHistoryActivity's toolbar, pager and ad container fields to views found under
 * the given root, and routes back-icon clicks to onViewClicked; unbind reverses this. Every lookup
 * is required, so a layout lacking any of these ids makes construction throw.
 */
package com.lorsaria.notificationhistory.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsaria.notificationhistory.R;

public class AdvanceHistoryActivity_ViewBinding implements Unbinder {
  private AdvanceHistoryActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back icon.
   */
  private View ivBackView;

  @UiThread
  public AdvanceHistoryActivity_ViewBinding(final AdvanceHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.vpAdvanceHistory = Utils.findRequiredViewAsType(source, R.id.vpAdvanceHistory, "field 'vpAdvanceHistory'", ViewPager.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvanceHistoryActivity target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.vpAdvanceHistory = null;
    target.rlAds = null;

    // Removing the listener means the back icon no longer holds the anonymous listener that
    // captured the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

/*
 * Binds BlockDetailActivity's twelve view fields and wires two clicks. ivBack calls onClicked and
 * tvBlockNotification calls onViewClicked. The views that carry listeners are kept in fields so
 * unbind can remove the listeners and drop all references.
 */
package com.lorsaria.notificationhistory.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.utils.view.CustomTextView;

public class BlockDetailActivity_ViewBinding implements Unbinder
{
  private BlockDetailActivity target;

  /**
   * Kept only so unbind can detach the listener set on it.
   */
  private View ivBackView;

  private View tvBlockNotificationView;

  @UiThread
  public BlockDetailActivity_ViewBinding(final BlockDetailActivity target, View source)
  {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a missing view reports what
    // needed it.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClicked'");
    // castView checks the found view against the field's type and throws with the field name if it
    // does not match.
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a repeated click that arrives in quick succession, so a
    // double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClicked();
      }
    });
    // Views without click handlers need no saved reference and are looked up and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", CustomTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", AppCompatImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", CustomTextView.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tvPackageName, "field 'tvPackageName'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.tvBlockNotification, "field 'tvBlockNotification' and method 'onViewClicked'");
    target.tvBlockNotification = Utils.castView(view, R.id.tvBlockNotification, "field 'tvBlockNotification'", CustomTextView.class);
    tvBlockNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked();
      }
    });
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", AppBarLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.llDetail, "field 'llDetail'", RelativeLayout.class);
    target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    BlockDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.ivAppIcon = null;
    target.tvAppName = null;
    target.tvPackageName = null;
    target.tvBlockNotification = null;
    target.rlToolbar = null;
    target.actionBar = null;
    target.llTop = null;
    target.llDetail = null;
    target.flNativeAd = null;

    // Listeners are removed because they capture the activity; leaving them would keep it
    // reachable from the views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvBlockNotificationView.setOnClickListener(null);
    tvBlockNotificationView = null;
  }
}

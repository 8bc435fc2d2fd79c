/*
 * Connects MainActivity's fourteen view fields to views found under source and routes clicks on
 * seven of them to onViewClicked. Each clickable view is also kept in a private field of its own,
 * so unbind can remove its listener after the activity's fields are nulled. The layout passed as
 * source must contain every bound id with a matching type. unbind may run only once.
 */
package com.lorsaria.notificationhistory.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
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

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These seven references do not depend on target, so they stay reachable for listener removal
   * after unbind clears the activity's fields.
   */
  private View advanceHistoryView;

  private View historyView;

  private View historyBlockView;

  private View backView;

  private View adsFreeView;

  private View appCenterView;

  private View todayNotificationView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type makes findRequiredViewAsType throw IllegalStateException
    // naming the quoted field, so a layout mismatch fails at bind time rather than at first use.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Lookup and cast are separate steps because the raw view is also kept and given a listener;
    // the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.llAdvanceHistory, "field 'llAdvanceHistory' and method 'onViewClicked'");
    target.llAdvanceHistory = Utils.castView(view, R.id.llAdvanceHistory, "field 'llAdvanceHistory'", LinearLayout.class);
    advanceHistoryView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the final constructor parameter rather than the field, which unbind sets to null;
        // unbind also removes this listener.
        target.onViewClicked(v);
      }
    });
    target.tvAdvanceHistory = Utils.findRequiredViewAsType(source, R.id.tvAdvanceHistory, "field 'tvAdvanceHistory'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.llHistory, "field 'llHistory' and method 'onViewClicked'");
    target.llHistory = Utils.castView(view, R.id.llHistory, "field 'llHistory'", LinearLayout.class);
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llHistoryBlock, "field 'llHistoryBlock' and method 'onViewClicked'");
    target.llHistoryBlock = Utils.castView(view, R.id.llHistoryBlock, "field 'llHistoryBlock'", LinearLayout.class);
    historyBlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tvHistory, "field 'tvHistory'", CustomTextView.class);
    target.tvHistoryBlock = Utils.findRequiredViewAsType(source, R.id.tvHistoryBlock, "field 'tvHistoryBlock'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.ivAdsFree, "field 'ivAdsFree' and method 'onViewClicked'");
    target.ivAdsFree = Utils.castView(view, R.id.ivAdsFree, "field 'ivAdsFree'", AppCompatImageView.class);
    adsFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAppCenter, "field 'ivAppCenter' and method 'onViewClicked'");
    target.ivAppCenter = Utils.castView(view, R.id.ivAppCenter, "field 'ivAppCenter'", AppCompatImageView.class);
    appCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.cvTodayNotification, "field 'cvTodayNotification' and method 'onViewClicked'");
    target.cvTodayNotification = Utils.castView(view, R.id.cvTodayNotification, "field 'cvTodayNotification'", CardView.class);
    todayNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so a repeated call fails at the check above.
    this.target = null;

    target.toolbar = null;
    target.llAdvanceHistory = null;
    target.tvAdvanceHistory = null;
    target.llHistory = null;
    target.llHistoryBlock = null;
    target.tvHistory = null;
    target.tvHistoryBlock = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivAdsFree = null;
    target.ivAppCenter = null;
    target.rlToolbar = null;
    target.flNativeAd = null;
    target.cvTodayNotification = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the
    // views no longer keep it reachable.
    advanceHistoryView.setOnClickListener(null);
    advanceHistoryView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    historyBlockView.setOnClickListener(null);
    historyBlockView = null;
    backView.setOnClickListener(null);
    backView = null;
    adsFreeView.setOnClickListener(null);
    adsFreeView = null;
    appCenterView.setOnClickListener(null);
    appCenterView = null;
    todayNotificationView.setOnClickListener(null);
    todayNotificationView = null;
  }
}

/*
 * Connects StartActivity's fields to the views of an inflated layout and routes their clicks,
 * using ButterKnife. The constructor looks up each view by id in source, casts it to the declared
 * type and stores it on the target. Nine of the views also get a debounced click listener that
 * forwards the clicked view to target.onViewClicked(View). Each of those nine views is also kept
 * in a private field here, so unbind can later detach its listener. The constructor must run on
 * the UI thread once the layout exists, and unbind may run only once after it.
 */
package com.lorsaria.notificationhistory.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsaria.notificationhistory.R;

import pl.droidsonroids.gif.GifImageView;

public class StartActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving the bindings. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private StartActivity target;

  /**
   * Clickable views are kept here apart from the activity's fields so unbind can remove their
   * listeners. llTodayNotificationView has no matching activity field, so this is the only handle
   * on that view.
   */
  private View rlPolicyView;

  private View llAds1View;

  private View llAds2View;

  private View llAds3View;

  private View llAds4View;

  private View ivRateAppView;

  private View ivInAppView;

  private View llOptimizeNowView;

  private View llTodayNotificationView;

  /**
   * Every lookup is required, so a missing id makes ButterKnife throw with the quoted description
   * naming the field or method. The layout under source must contain all of these ids.
   */
  @UiThread
  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which needs both the raw View for its listener and the cast
    // value for the activity's field.
    View view;
    // Finds and casts in one call, so a view whose class does not match the declared type fails
    // here rather than on first use.
    target.tvtittle = Utils.findRequiredViewAsType(source, R.id.tvtittle, "field 'tvtittle'", AppCompatTextView.class);
    target.rlToolBar = Utils.findRequiredViewAsType(source, R.id.rlToolBar, "field 'rlToolBar'", RelativeLayout.class);
    target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
    target.tvStartButton = Utils.findRequiredViewAsType(source, R.id.tvStartButton, "field 'tvStartButton'", AppCompatTextView.class);
    target.tvInfoText = Utils.findRequiredViewAsType(source, R.id.tvInfoText, "field 'tvInfoText'", AppCompatTextView.class);
    target.tvTodayNotificationButton = Utils.findRequiredViewAsType(source, R.id.tvTodayNotificationButton, "field 'tvTodayNotificationButton'", AppCompatTextView.class);
    target.tvBatteryGif = Utils.findRequiredViewAsType(source, R.id.tvBatteryGif, "field 'tvBatteryGif'", GifImageView.class);
    target.tvTodayNotification = Utils.findRequiredViewAsType(source, R.id.tvTodayNotification, "field 'tvTodayNotification'", GifImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.addPrivacy = Utils.findRequiredViewAsType(source, R.id.addPrivacy, "field 'addPrivacy'", ImageView.class);
    // Clickable views use two steps: find the raw view, then cast it for the field. The uncast
    // reference is kept for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.rlPolicy, "field 'rlPolicy' and method 'onViewClicked'");
    target.rlPolicy = Utils.castView(view, R.id.rlPolicy, "field 'rlPolicy'", RelativeLayout.class);
    rlPolicyView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. The anonymous
    // class captures the constructor's target parameter, not the field, so clicks still reach the
    // activity after unbind nulls this.target unless the listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine clickable views forward to the same onViewClicked(View), which receives p0 so
        // it can tell the views apart.
        target.onViewClicked(p0);
      }
    });
    target.ivAds1 = Utils.findRequiredViewAsType(source, R.id.ivAds1, "field 'ivAds1'", ImageView.class);
    target.tvAds1 = Utils.findRequiredViewAsType(source, R.id.tvAds1, "field 'tvAds1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAds1, "field 'llAds1' and method 'onViewClicked'");
    target.llAds1 = Utils.castView(view, R.id.llAds1, "field 'llAds1'", LinearLayout.class);
    llAds1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAds2 = Utils.findRequiredViewAsType(source, R.id.ivAds2, "field 'ivAds2'", ImageView.class);
    target.tvAds2 = Utils.findRequiredViewAsType(source, R.id.tvAds2, "field 'tvAds2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAds2, "field 'llAds2' and method 'onViewClicked'");
    target.llAds2 = Utils.castView(view, R.id.llAds2, "field 'llAds2'", LinearLayout.class);
    llAds2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llHorizontal1 = Utils.findRequiredViewAsType(source, R.id.llHorizontal1, "field 'llHorizontal1'", LinearLayout.class);
    target.ivAds3 = Utils.findRequiredViewAsType(source, R.id.ivAds3, "field 'ivAds3'", ImageView.class);
    target.tvAds3 = Utils.findRequiredViewAsType(source, R.id.tvAds3, "field 'tvAds3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAds3, "field 'llAds3' and method 'onViewClicked'");
    target.llAds3 = Utils.castView(view, R.id.llAds3, "field 'llAds3'", LinearLayout.class);
    llAds3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAds4 = Utils.findRequiredViewAsType(source, R.id.ivAds4, "field 'ivAds4'", ImageView.class);
    target.tvAds4 = Utils.findRequiredViewAsType(source, R.id.tvAds4, "field 'tvAds4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAds4, "field 'llAds4' and method 'onViewClicked'");
    target.llAds4 = Utils.castView(view, R.id.llAds4, "field 'llAds4'", LinearLayout.class);
    llAds4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llHorizontal2 = Utils.findRequiredViewAsType(source, R.id.llHorizontal2, "field 'llHorizontal2'", LinearLayout.class);
    target.rlAdLayout = Utils.findRequiredViewAsType(source, R.id.rlAdLayout, "field 'rlAdLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivRateApp, "field 'ivRateApp' and method 'onViewClicked'");
    target.ivRateApp = Utils.castView(view, R.id.ivRateApp, "field 'ivRateApp'", AppCompatImageView.class);
    ivRateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlServerAdvertise = Utils.findRequiredViewAsType(source, R.id.rlServerAdvertise, "field 'rlServerAdvertise'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivInApp, "field 'ivInApp' and method 'onViewClicked'");
    target.ivInApp = Utils.castView(view, R.id.ivInApp, "field 'ivInApp'", AppCompatImageView.class);
    ivInAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llOptimizeNow, "field 'llOptimizeNow' and method 'onViewClicked'");
    target.llOptimizeNow = Utils.castView(view, R.id.llOptimizeNow, "field 'llOptimizeNow'", LinearLayout.class);
    llOptimizeNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    // llTodayNotification is bound only for its click. The description names just the method
    // because StartActivity holds no field for it.
    view = Utils.findRequiredView(source, R.id.llTodayNotification, "method 'onViewClicked'");
    llTodayNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared at once while the activity stays reachable for
    // nulling its fields.
    StartActivity target = this.target;
    // Reached on a repeat call, because the first call has already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvtittle = null;
    target.rlToolBar = null;
    target.flNativeAd = null;
    target.tvStartButton = null;
    target.tvInfoText = null;
    target.tvTodayNotificationButton = null;
    target.tvBatteryGif = null;
    target.tvTodayNotification = null;
    target.textView = null;
    target.addPrivacy = null;
    target.rlPolicy = null;
    target.ivAds1 = null;
    target.tvAds1 = null;
    target.llAds1 = null;
    target.ivAds2 = null;
    target.tvAds2 = null;
    target.llAds2 = null;
    target.llHorizontal1 = null;
    target.ivAds3 = null;
    target.tvAds3 = null;
    target.llAds3 = null;
    target.ivAds4 = null;
    target.tvAds4 = null;
    target.llAds4 = null;
    target.llHorizontal2 = null;
    target.rlAdLayout = null;
    target.ivRateApp = null;
    target.rlServerAdvertise = null;
    target.ivInApp = null;
    target.llOptimizeNow = null;
    target.rlAds = null;

    // Removing each listener drops the anonymous class that holds the activity. Nulling the view
    // field then means this binding keeps no view alive.
    rlPolicyView.setOnClickListener(null);
    rlPolicyView = null;
    llAds1View.setOnClickListener(null);
    llAds1View = null;
    llAds2View.setOnClickListener(null);
    llAds2View = null;
    llAds3View.setOnClickListener(null);
    llAds3View = null;
    llAds4View.setOnClickListener(null);
    llAds4View = null;
    ivRateAppView.setOnClickListener(null);
    ivRateAppView = null;
    ivInAppView.setOnClickListener(null);
    ivInAppView = null;
    llOptimizeNowView.setOnClickListener(null);
    llOptimizeNowView = null;
    // This view has no activity field to null above, so removing its listener is its only cleanup.
    llTodayNotificationView.setOnClickListener(null);
    llTodayNotificationView = null;
  }
}

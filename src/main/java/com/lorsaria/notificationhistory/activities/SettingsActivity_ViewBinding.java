/*
 * Connects SettingsActivity's view fields to the views of its inflated layout and sends clicks on
 * twelve settings rows to the activity's single onViewClicked handler. The constructor looks up
 * every view by resource ID and assigns it to the matching activity field. For each clickable row
 * it also installs a listener and keeps the row in a private field of its own. unbind undoes both
 * steps: it nulls the activity's fields and removes each stored listener. It may be called at most
 * once per binding, and only after the constructor has finished.
 */
package com.lorsaria.notificationhistory.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.utils.view.CustomTextView;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses it both to reach the activity's
   * fields and to reject a second call.
   */
  private SettingsActivity target;

  /**
   * These twelve fields hold each clickable row apart from the activity's own fields, so unbind
   * can still remove the row's listener after it has nulled those fields.
   */
  private View viewChangeLanguage;

  private View viewBlockList;

  private View viewOpenAdvanceHistory;

  private View viewHideHistory;

  private View viewHistoryLogSize;

  private View viewDisableLog;

  private View viewClearHistory;

  private View viewLicenses;

  private View viewConsentChange;

  private View viewPrivacyPolicy;

  private View viewInApp;

  private View viewShareApp;

  /**
   * Each required lookup fails at once, with an error carrying the quoted description, if the
   * layout has no view with that ID or the view is of another class. A layout change therefore
   * shows up here rather than as a later null. Clickable rows are first fetched as plain views and
   * then cast, because the same view must also receive the listener.
   */
  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // Reused for each clickable row in turn; each row is copied into its own field before the next
    // lookup overwrites this one.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.llChangeLanguage, "field 'llChangeLanguage' and method 'onViewClicked'");
    target.llChangeLanguage = Utils.castView(view, R.id.llChangeLanguage, "field 'llChangeLanguage'", LinearLayout.class);
    viewChangeLanguage = view;
    // DebouncingOnClickListener ignores a further click that arrives before it re-enables itself
    // on the main thread, so a quick double tap reaches onViewClicked once. Every row passes the
    // clicked view, so onViewClicked must tell the rows apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSelectedLanguage = Utils.findRequiredViewAsType(source, R.id.tvSelectedLanguage, "field 'tvSelectedLanguage'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.llBlockList, "field 'llBlockList' and method 'onViewClicked'");
    target.llBlockList = Utils.castView(view, R.id.llBlockList, "field 'llBlockList'", LinearLayout.class);
    viewBlockList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llOpenAdvanceHistory, "field 'llOpenAdvanceHistory' and method 'onViewClicked'");
    target.llOpenAdvanceHistory = Utils.castView(view, R.id.llOpenAdvanceHistory, "field 'llOpenAdvanceHistory'", LinearLayout.class);
    viewOpenAdvanceHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three switches get no listener from this binding; only their rows are routed to
    // onViewClicked.
    target.switchOpenAdvanceHistory = Utils.findRequiredViewAsType(source, R.id.switchOpenAdvanceHistory, "field 'switchOpenAdvanceHistory'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.llHideHistory, "field 'llHideHistory' and method 'onViewClicked'");
    target.llHideHistory = Utils.castView(view, R.id.llHideHistory, "field 'llHideHistory'", LinearLayout.class);
    viewHideHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.switchHideHistory = Utils.findRequiredViewAsType(source, R.id.switchHideHistory, "field 'switchHideHistory'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.llHistoryLogSize, "field 'llHistoryLogSize' and method 'onViewClicked'");
    target.llHistoryLogSize = Utils.castView(view, R.id.llHistoryLogSize, "field 'llHistoryLogSize'", LinearLayout.class);
    viewHistoryLogSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLogSize = Utils.findRequiredViewAsType(source, R.id.tvLogSize, "field 'tvLogSize'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.llDisableLog, "field 'llDisableLog' and method 'onViewClicked'");
    target.llDisableLog = Utils.castView(view, R.id.llDisableLog, "field 'llDisableLog'", LinearLayout.class);
    viewDisableLog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.switchDisableLog = Utils.findRequiredViewAsType(source, R.id.switchDisableLog, "field 'switchDisableLog'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.llClearHistory, "field 'llClearHistory' and method 'onViewClicked'");
    target.llClearHistory = Utils.castView(view, R.id.llClearHistory, "field 'llClearHistory'", LinearLayout.class);
    viewClearHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.llLicenses, "field 'llLicenses' and method 'onViewClicked'");
    target.llLicenses = Utils.castView(view, R.id.llLicenses, "field 'llLicenses'", LinearLayout.class);
    viewLicenses = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llConsentChange, "field 'llConsentChange' and method 'onViewClicked'");
    target.llConsentChange = Utils.castView(view, R.id.llConsentChange, "field 'llConsentChange'", LinearLayout.class);
    viewConsentChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPrivacyPolicy, "field 'llPrivacyPolicy' and method 'onViewClicked'");
    target.llPrivacyPolicy = Utils.castView(view, R.id.llPrivacyPolicy, "field 'llPrivacyPolicy'", LinearLayout.class);
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivBack is bound without a click listener, unlike the rows, so any action on it has to be
    // wired by the activity itself.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tvAppVersion, "field 'tvAppVersion'", CustomTextView.class);
    target.llAppVersion = Utils.findRequiredViewAsType(source, R.id.llAppVersion, "field 'llAppVersion'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llInApp, "field 'llInApp' and method 'onViewClicked'");
    target.llInApp = Utils.castView(view, R.id.llInApp, "field 'llInApp'", LinearLayout.class);
    viewInApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShareApp, "field 'llShareApp' and method 'onViewClicked'");
    target.llShareApp = Utils.castView(view, R.id.llShareApp, "field 'llShareApp'", LinearLayout.class);
    viewShareApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reads and nulls target before anything else, so a second call finds null and throws instead of
   * touching the activity again.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are cleared the activity no longer holds the views, and activity code that runs
    // later sees null rather than detached views.
    target.toolbar = null;
    target.llChangeLanguage = null;
    target.tvSelectedLanguage = null;
    target.llBlockList = null;
    target.llOpenAdvanceHistory = null;
    target.switchOpenAdvanceHistory = null;
    target.llHideHistory = null;
    target.switchHideHistory = null;
    target.llHistoryLogSize = null;
    target.tvLogSize = null;
    target.llDisableLog = null;
    target.switchDisableLog = null;
    target.llClearHistory = null;
    target.rlAds = null;
    target.llLicenses = null;
    target.llConsentChange = null;
    target.llPrivacyPolicy = null;
    target.ivBack = null;
    target.tvAppVersion = null;
    target.llAppVersion = null;
    target.llInApp = null;
    target.llShareApp = null;

    // Each anonymous listener captured the activity, so removing it drops the views' path back to
    // the activity. The stored rows are used here because the activity's fields were already
    // nulled above.
    viewChangeLanguage.setOnClickListener(null);
    viewChangeLanguage = null;
    viewBlockList.setOnClickListener(null);
    viewBlockList = null;
    viewOpenAdvanceHistory.setOnClickListener(null);
    viewOpenAdvanceHistory = null;
    viewHideHistory.setOnClickListener(null);
    viewHideHistory = null;
    viewHistoryLogSize.setOnClickListener(null);
    viewHistoryLogSize = null;
    viewDisableLog.setOnClickListener(null);
    viewDisableLog = null;
    viewClearHistory.setOnClickListener(null);
    viewClearHistory = null;
    viewLicenses.setOnClickListener(null);
    viewLicenses = null;
    viewConsentChange.setOnClickListener(null);
    viewConsentChange = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewInApp.setOnClickListener(null);
    viewInApp = null;
    viewShareApp.setOnClickListener(null);
    viewShareApp = null;
  }
}

/*
 * Binds DialogForNotificationhistoryActivity's native ad container and routes debounced clicks on
 * btnOK and ivBack to onViewClicked. The two clickable views are kept so unbind can remove their
 * listeners.
 */
package com.lorsaria.notificationhistory.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsaria.notificationhistory.R;

public class DialogForNotificationhistoryActivity_ViewBinding implements Unbinder
{
  private DialogForNotificationhistoryActivity target;

  private View btnOkView;

  private View ivBackView;

  @UiThread
  public DialogForNotificationhistoryActivity_ViewBinding(final DialogForNotificationhistoryActivity target,
      View source)
  {
    this.target = target;

    View view;
    target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
    // btnOK has no field in the activity; it is looked up only to attach the listener, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.btnOK, "method 'onViewClicked'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        // Passing the clicked view lets the single handler tell the two buttons apart by id.
        target.onViewClicked(v);
      }
    });
    // ivBack is bound the same way, sharing the handler with btnOK.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    DialogForNotificationhistoryActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flNativeAd = null;

    // Both listeners are removed so neither view keeps the activity reachable.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

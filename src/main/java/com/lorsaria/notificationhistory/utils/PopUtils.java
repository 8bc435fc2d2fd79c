/*
 * Builds every pop-up from one template through showDialog, which sizes the window, fills title
 * and message, wires OK and Cancel, and shows the dialog before returning it so callers can rewire
 * its views. The named helpers differ only in strings and in the OK action. A single static
 * ProgressDialog serves as the loader.
 */
package com.lorsaria.notificationhistory.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.datalayers.model.AdsOfThisCategory;

/**
 * The app's pop-up dialogs and its loader.
 */
public class PopUtils {
    /**
     * Held statically so hideLoader can close it from any screen.
     */
    private static ProgressDialog loader;

    /**
     * Shows layout_dialog_popup, sized like the app's other dialogs. OK closes the dialog and then
     * runs okListener; Cancel only closes it.
     */
    public static Dialog showDialog(Activity activity, String title, String message, String okText, String cancelText, View.OnClickListener okListener) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.layout_dialog_popup);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            // Transparent, so only the layout's own background is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Example: with screenWidth 1080, width is 1080 - 108 = 972, nine tenths of the
            // screen.
            layoutParams.width = StaticData.screenWidth - StaticData.screenWidth / 10;
            window.setAttributes(layoutParams);
        }
        ((TextView) dialog.findViewById(R.id.tvPopupTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvPopupMessage)).setText(message);
        TextView btnOK = dialog.findViewById(R.id.btnOK);
        btnOK.setText(okText);
        btnOK.setOnClickListener(view -> {
            // Dismissed before okListener runs, so the listener runs with the dialog already
            // closed.
            dialog.dismiss();
            if (okListener != null) {
                okListener.onClick(view);
            }
        });
        TextView btnCancel = dialog.findViewById(R.id.btnCancel);
        btnCancel.setText(cancelText);
        // Callers may replace this listener, as showConsentDialog does.
        btnCancel.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
        return dialog;
    }

    public static void showAppUpdateDialog(Activity activity, String version, View.OnClickListener listener) {
        showDialog(activity, activity.getString(R.string.update_available_title), activity.getString(R.string.update_available_message, version),
                activity.getString(R.string.update), activity.getString(R.string.cancel), listener);
    }

    public static void showRateAppDialog(Activity activity, View.OnClickListener listener) {
        showDialog(activity, activity.getString(R.string.rate_app_title), activity.getString(R.string.rate_app_message),
                activity.getString(R.string.rate_now), activity.getString(R.string.cancel), listener);
    }

    public static void showBuyAdFreeDialog(Activity activity, View.OnClickListener listener) {
        showDialog(activity, activity.getString(R.string.remove_ads_title), activity.getString(R.string.remove_ads_message),
                activity.getString(R.string.buy), activity.getString(R.string.cancel), listener);
    }

    public static void showNoInternetDialog(Activity activity) {
        // With a null OK listener both buttons only close the dialog.
        showDialog(activity, activity.getString(R.string.no_internet_title), activity.getString(R.string.no_internet_message),
                activity.getString(R.string.ok), activity.getString(R.string.cancel), null);
    }

    /**
     * Shows an ad's logo and name; the install button runs listener.
     */
    public static void showAdDialog(Activity activity, AdsOfThisCategory ad, View.OnClickListener listener) {
        Dialog dialog = showDialog(activity, ad.getAppName(), activity.getString(R.string.ad_dialog_message),
                activity.getString(R.string.install), activity.getString(R.string.cancel), listener);
        // Reuses the title view for the name and fills ivPopupImage, which the template must
        // contain.
        FileUtils.loadImage(dialog.findViewById(R.id.ivPopupImage), ad.getAppLogo(), ad.getAppName(),
                dialog.findViewById(R.id.tvPopupTitle), activity);
    }

    public static void showLoader(Activity activity) {
        // Closes any earlier loader first, so repeated calls never leave an untracked dialog on
        // screen.
        hideLoader();
        loader = new ProgressDialog(activity);
        loader.setMessage(activity.getString(R.string.please_wait));
        // Not cancelable, so only hideLoader closes it.
        loader.setCancelable(false);
        loader.show();
    }

    public static void hideLoader() {
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
        // Cleared even when the loader was not showing, so a second hideLoader does nothing.
        loader = null;
    }
}

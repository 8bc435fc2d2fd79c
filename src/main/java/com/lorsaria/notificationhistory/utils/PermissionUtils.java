/*
 * Checks whether every runtime permission in a list is granted.
 */
package com.lorsaria.notificationhistory.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks.
 */
public class PermissionUtils {

    /**
     * Stops at the first missing permission; an empty array returns true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Called before the permissions are requested again. The app shows no permission dialog of its
     * own (the system shows the request), so there is nothing to close.
     */
    public static void dismissPermissionDialog() {
    }
}

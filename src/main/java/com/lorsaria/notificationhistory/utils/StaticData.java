/*
 * Holds the app's fixed names and a few mutable globals in static fields. Several constants are
 * aliases for the same string, so a value written under one name (HISTORY_LOG_SIZE in Settings) is
 * read under its alias (NOTIFICATION_LIMIT_KEY) with no mapping step. SERVER_URL, STORE_URL,
 * screenWidth and consentData are not final: they are set at run time and read by whoever needs
 * them next.
 */
package com.lorsaria.notificationhistory.utils;

import com.lorsaria.notificationhistory.datalayers.model.ConsentResponse;

/**
 * Constants and app-wide values. Names that callers use for one setting share one key string.
 */
public class StaticData {
    public static final String DATABASE_NAME = "NotificationHistory.db";
    public static final int DATABASE_VERSION = 1;

    // Table names, as DBHelper creates them.
    public static final String NOTIFICATION_TABLE = "NOTIFICATION_HISTORY_TABLE";
    public static final String FAVOURITE_TABLE = "FAVOURITE_TABLE";
    /**
     * Alias of FAVOURITE_TABLE rather than a column name: both resolve to the same table string.
     */
    public static final String FAVOURITE_FIELD = FAVOURITE_TABLE;
    public static final String BLOCK_APPS_TABLE = "BLOCK_APPS_TABLE";
    public static final String blockAppsTable = BLOCK_APPS_TABLE;

    // Preference keys: Settings writes the first name of each line, other screens read the others.
    public static final String HISTORY_LOG_SIZE = "HISTORY_LOG_SIZE";
    public static final String NOTIFICATION_LIMIT_KEY = HISTORY_LOG_SIZE;
    public static final String DISABLE_LOG = "DISABLE_LOG";
    public static final String disableLogKey = DISABLE_LOG;
    public static final String OPEN_ADVANCE_HISTORY = "OPEN_ADVANCE_HISTORY";
    public static final String openHistoryKey = OPEN_ADVANCE_HISTORY;
    public static final String APP_LANGUAGE = "APP_LANGUAGE";
    public static final String SELECTED_LANGUAGE = APP_LANGUAGE;
    public static final String selectedLanguageKey = APP_LANGUAGE;
    public static final String KEY_LANGUAGE = APP_LANGUAGE;
    public static final String HIDE_HISTORY = "HIDE_HISTORY";
    public static final String KEY_DISABLE_APP_COUNT = "KEY_DISABLE_APP_COUNT";

    // Intent and bundle extras.
    public static final String EXTRA_COMES_FROM = "EXTRA_COMES_FROM";
    public static final String tagKey = EXTRA_COMES_FROM;
    public static final String KEY_FRAGMENT_NAME = "KEY_FRAGMENT_NAME";
    public static final String FROM_SCREEN = "FROM_SCREEN";

    /**
     * SimpleDateFormat patterns; in an English locale, 5 March 2019 at 14:30 renders as "05 Mar
     * 2019" and "02:30 PM" (12-hour clock with an AM/PM marker).
     */
    public static final String dateFormat = "dd MMM yyyy";
    public static final String timeFormat = "hh:mm a";

    /**
     * Server settings: the maker's ad and consent server, and the store's app page. They default
     * to this machine.
     */
    public static String SERVER_URL = "http://localhost:8080/";
    /**
     * Non-final, like SERVER_URL, so a test can repoint both at a local server. The value ends
     * with the id parameter, so a package name is appended to it.
     */
    public static String STORE_URL = "http://localhost:8080/store/apps/details?id=";

    /**
     * Set by StaticUtils.initialize; every dialog is sized from it.
     */
    public static int screenWidth;
    /**
     * Consent and account data, loaded by BaseActivity's consent and privacy-policy fetches.
     */
    public static ConsentResponse consentData;
}

/*
 * Converts between epoch milliseconds and store-style date text, always with US month names and in
 * the default time zone.
 */
package com.lorsaria.notificationhistory.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates in the form the store page gives them, e.g. "March 5, 2019".
 */
public class TimeUtils {
    private static final String STORE_DATE_PATTERN = "MMMM d, yyyy";

    public static String formatDate(long time) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(STORE_DATE_PATTERN, Locale.US).format(new Date(time));
    }

    public static long parseDate(String date) throws ParseException {
        return new SimpleDateFormat(STORE_DATE_PATTERN, Locale.US).parse(date).getTime();
    }
}

package com.lorsaria.notificationhistory.checkupdate;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lorsaria.notificationhistory.utils.TimeUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * This class is responsible for Comparing two Versions
 * on different criteria. Both Versions must be
 * delimited by "." Eg: 1.2.3.4, or 1.1, or 2.2.2
 */
public class VersionComparator {

    /**
     * This method is responsible for Comparing the installed
     * version with a given one and consequently returning TRUE or FALSE
     * upon a sequential check.
     *
     * @param activity       - Activity whose installed version is checked
     * @param newVersion     - New version
     * @param newVersionTime - Date of the new version, compared when the version has no digits
     * @return boolean - Boolean value depicting whether the
     * latest version is available or not.
     */
    static boolean isUpdateAvailable(final Activity activity, String newVersion, String newVersionTime) {
        String currentVersion = "";
        String currentVersionTime = "";

        //Gets the installed version number of the context
        try {
            // If the package lookup fails, both values stay empty strings.
            currentVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            currentVersionTime = String.valueOf(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).lastUpdateTime);
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // Names equal ignoring case mean no update, without any further check.
        if (currentVersion.equalsIgnoreCase(newVersion)) {
            return false;
        } else {
            return compareVersions(currentVersion, newVersion, currentVersionTime, newVersionTime);
        }
    }

    /**
     * This method is responsible for calling methods which would compare
     * two versions through previously discussed criterias.
     * <p>
     * Falls back to comparing the dates when the new version
     * can't be read as a number.
     *
     * @param currentVersion - Current version. Example 1.2.32.12
     * @param newVersion     - New version. Example 2.1.2.23
     * @return Boolean - true if new version is greater than current version
     * - false if new version is less than current version
     */
    private static boolean compareVersions(String currentVersion, String newVersion, String currentVersionTime, String newVersionTime) {
        long strippedNewVersion = 0;
        try {
            // Dots are dropped and the digits read as one int, e.g. "2.10.1" gives 2101. Text,
            // values past int range, zero and negatives leave 0 or less, so the dates are compared
            // instead.
            strippedNewVersion = Integer.parseInt(newVersion.replace(".", ""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        //In case if the new version could successfully be parsed as an Integer
        if (strippedNewVersion > 0) {
            //This implies that the new version has valid digits in it, and shall be considered for processing.

            String[] currentArray = currentVersion.split("\\.");
            String[] newArray = newVersion.split("\\.");

            //Shall proceed to compare both versions. Returns TRUE in case a new version is available, FALSE otherwise.
            return compareVersionParts(new LinkedList<>(Arrays.asList(currentArray)), new LinkedList<>(Arrays.asList(newArray)));
        } else {
            return compareTimestamps(currentVersionTime, newVersionTime);
        }
    }

    /**
     * True only when newVersionTime parses to a strictly later time than the install time. The
     * install time is in milliseconds from lastUpdateTime. It is formatted and parsed back so both
     * sides go through TimeUtils.parseDate.
     */
    private static boolean compareTimestamps(String currentVersionTime, String newVersionTime) {

        String formattedDate = "";

        try {
            formattedDate = TimeUtils.formatDate(Long.valueOf(currentVersionTime));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(formattedDate)) {
            long installTime = 0;
            long storeTime = 0;
            // On any parse failure storeTime stays 0, which gives false for any non-negative install
            // time.
            try {
                installTime = TimeUtils.parseDate(formattedDate);
                storeTime = TimeUtils.parseDate(newVersionTime);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (storeTime > installTime) {
                return true;
            }
        }
        return false;
    }

    /**
     * Method which takes in two Linked Lists, compares them, and
     * validates which one is greater. The greater one is also
     * the latest version available.
     *
     * @param current - Current Linked List
     * @param second  - Second Linked List
     * @return boolean - true if the second linked list is larger in value
     * - false if the first linked list is larger in value.
     */
    private static boolean compareVersionParts(List<String> current, List<String> second) {
        // A larger first part means an update at once; a smaller one ends the check below.
        try {
            //Here we just check the first part of both versions. If the new one is larger, an update is available.
            if (Integer.parseInt(second.get(0)) > Integer.parseInt(current.get(0)))
                return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Parts are aligned by appending one "0" to each new part shorter than the current one. A
        // "0" is added where a new part is missing. E.g. current [1,10,0] with new [1,2] makes new
        // [1,20,0].
        if (current.size() > second.size()) {
            //Now here we handle in case the current version has more parts than the new version.
            //The new version's parts are padded with zeros so that the sizes match.
            try {
                for (int i = 0; i <= current.size() - 1; i++) {
                    int newLength;
                    if (i <= second.size() - 1)
                        newLength = second.get(i).length();
                    else
                        newLength = 0;
                    int currentLength = current.get(i).length();

                    if (currentLength > newLength) {
                        for (int j = 0; j < currentLength; j++) {
                            if (j == newLength) {
                                // no is always 0 here because j equals newLength, so exactly one
                                // zero is appended.
                                int no = newLength - j;
                                if (no < 0)
                                    no = 0;
                                StringBuilder modVersion;
                                if (i <= second.size() - 1) {
                                    modVersion = new StringBuilder(second.get(i));
                                } else {
                                    modVersion = new StringBuilder();
                                }
                                for (int k = 0; k <= no; k++) {
                                    modVersion.append("0");
                                }
                                if (newLength == 0) {
                                    second.add(modVersion.toString());
                                } else {
                                    second.set(i, modVersion.toString());
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //Alternative scenario in case the New Version has more parts than the current version.
        else if (current.size() < second.size()) {
            // The same alignment is applied to the current version when the new one has more
            // parts.
            try {
                for (int i = 0; i <= second.size() - 1; i++) {
                    int currentLength;
                    if (i <= current.size() - 1)
                        currentLength = current.get(i).length();
                    else
                        currentLength = 0;
                    int newLength = second.get(i).length();

                    if (currentLength < newLength) {
                        for (int j = 0; j < newLength; j++) {
                            if (j == currentLength) {
                                int no = currentLength - j;
                                if (no < 0) {
                                    no = 0;
                                }
                                StringBuilder modVersion;
                                if (i <= current.size() - 1) {
                                    modVersion = new StringBuilder(current.get(i));
                                } else {
                                    modVersion = new StringBuilder();
                                }
                                for (int k = 0; k <= no; k++) {
                                    modVersion.append("0");
                                }
                                if (currentLength == 0) {
                                    current.add(modVersion.toString());
                                } else {
                                    current.set(i, modVersion.toString());
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Parts are joined into growing numbers. E.g. 1.2.9 against 1.3.0 compares 1 with 1, then
        // 12 with 13, and returns true.
        int currentNumber = 0;
        int newNumber = 0;

        try {
            // Runs over current's size; a prefix where the new number is larger returns true, a
            // smaller one returns false, and equal prefixes keep going.
            for (int i = 0; i < current.size(); i++) {
                if (i == 0) {
                    currentNumber = Integer.parseInt(current.get(i));
                    newNumber = Integer.parseInt(second.get(i));
                } else {
                    currentNumber = Integer.valueOf(String.valueOf(currentNumber).concat(current.get(i)));
                    newNumber = Integer.valueOf(String.valueOf(newNumber).concat(second.get(i)));
                }

                if (currentNumber < newNumber) {
                    return true;
                } else if (currentNumber > newNumber) {
                    return false;
                }
            }

            return false;
        } catch (NumberFormatException e) {
            // A joined prefix past int range or a non-digit part ends the check as no update.
            e.printStackTrace();
            //Couldn't parse a digit. Irregular data.
        }

        return false;
    }
}

/*
 * Looks up an app's published version on its store page in the background and reports it to an
 * ASyncCheckResult. The listener hears onStart before the fetch, then one of onResult, onError or
 * onCancel on the main thread, following AsyncTask's callbacks.
 */
package com.lorsaria.notificationhistory.checkupdate;

import android.os.AsyncTask;

import com.lorsaria.notificationhistory.utils.FileUtils;
import com.lorsaria.notificationhistory.utils.StaticData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches the store page of a package and reports the version and date it gives. A failed fetch,
 * or a page without a version, reports onError.
 */
public class ASyncCheck extends AsyncTask<Void, Void, String[]> {
    /**
     * Each pattern captures the text of the first element with that itemprop; the lazy group
     * between two \s* trims it. Example: itemprop="softwareVersion"> 1.2.3 </div> gives 1.2.3.
     */
    private static final Pattern VERSION = Pattern.compile("itemprop=\"softwareVersion\"[^>]*>\\s*([^<]*?)\\s*<");
    private static final Pattern DATE = Pattern.compile("itemprop=\"datePublished\"[^>]*>\\s*([^<]*?)\\s*<");
    private final ASyncCheckResult listener;
    private final String packageName;

    public ASyncCheck(ASyncCheckResult listener, String packageName) {
        this.listener = listener;
        this.packageName = packageName;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    /**
     * Returns {version, date}, the date "" when the page has none; null on failure.
     */
    @Override
    protected String[] doInBackground(Void... voids) {
        try {
            String page = FileUtils.readUrl(StaticData.STORE_URL + packageName);
            Matcher version = VERSION.matcher(page);
            Matcher date = DATE.matcher(page);
            // Example: a page with a version but no date gives {version, ""}; a page without a
            // version gives null whatever its date.
            return version.find() ? new String[]{version.group(1), date.find() ? date.group(1) : ""} : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String[] result) {
        if (result == null) {
            listener.onError();
        } else {
            listener.onResult(result[0], result[1]);
        }
    }

    @Override
    protected void onCancelled() {
        // Runs instead of onPostExecute when the task was cancelled.
        listener.onCancel();
    }
}

/*
 * Gives every screen one setup path: onCreate sets the layout from getLayoutId(), binds views, and
 * fetches consent when the subclass supplies a Complete listener, the network is up and nothing is
 * stored yet. While the screen is resumed, a connectivity receiver watches for the network coming
 * back and either reports completion at once or fetches consent again. All network work goes
 * through fetch, which reads on a new thread and posts the body to the main thread, so every
 * callback here runs on the main thread. Consent and ad-removal flags are kept in AppPref under
 * the same keys AdUtils reads.
 */
package com.lorsaria.notificationhistory.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.datalayers.model.AdDataResponse;
import com.lorsaria.notificationhistory.datalayers.model.ConsentResponse;
import com.lorsaria.notificationhistory.datalayers.serverad.OnAdLoaded;
import com.lorsaria.notificationhistory.datalayers.storage.AppPref;
import com.lorsaria.notificationhistory.inapp.IabHelper;
import com.lorsaria.notificationhistory.inapp.IabResult;
import com.lorsaria.notificationhistory.interfaces.Complete;
import com.lorsaria.notificationhistory.interfaces.Privacy;
import com.lorsaria.notificationhistory.utils.FileUtils;
import com.lorsaria.notificationhistory.utils.PopUtils;
import com.lorsaria.notificationhistory.utils.StaticData;
import com.lorsaria.notificationhistory.utils.StaticUtils;

/**
 * Base of every screen: sets the layout and binds its views, settles ads consent, loads the
 * server ads and buys the removal of ads.
 * <p>
 * The screen's Complete listener hears onComplete() once consent is settled by this screen's
 * fetch (not an EEA user, the user chose, or the fetch failed, and then no ads are
 * requested), and again each time connectivity returns while the screen is shown.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The two paths are appended to StaticData.SERVER_URL by loadServerAds and fetchConsentData;
     * the SKU is the product handed to IabHelper.purchase.
     */
    private static final String AD_DATA_PATH = "ad_data.json";
    private static final String CONSENT_PATH = "consent.json";
    private static final String REMOVE_ADS_SKU = "remove_ads";
    protected Context context;
    /**
     * Runtime permissions the app asks for at start; none are needed.
     */
    protected String[] permissions = {};
    /**
     * True while the consent data is being fetched.
     */
    protected boolean consentRequesting = false;
    /**
     * Non-null only between the onResume that registered it and the next onPause; the null check
     * in onResume keeps it from being registered twice.
     */
    private BroadcastReceiver connectivityReceiver;
    /**
     * Last connectivity state the receiver saw; only a change from false to true settles consent,
     * so a broadcast that arrives while already online does nothing.
     */
    private boolean wasConnected;

    /**
     * The layout is set before ButterKnife binds the subclass's annotated views.
     */
    protected abstract Integer getLayoutId();

    /**
     * Returning null opts the screen out of consent fetching and of the connectivity receiver.
     */
    protected abstract Complete getCompleteListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        // Must follow setContentView, since binding looks the annotated views up in the inflated
        // layout.
        ButterKnife.bind(this);
        Complete listener = getCompleteListener();
        // When offline at creation nothing is fetched here; the receiver registered in onResume
        // fetches once the network appears.
        if (listener != null && StaticUtils.isNetworkAvailable(this) && !isConsentSettled()) {
            fetchConsent(listener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        final Complete listener = getCompleteListener();
        if (listener != null && connectivityReceiver == null) {
            // Seeded with the state at registration so that only a later reconnect counts.
            wasConnected = StaticUtils.isNetworkAvailable(this);
            connectivityReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    boolean connected = StaticUtils.isNetworkAvailable(BaseActivity.this);
                    if (connected && !wasConnected) {
                        // On a reconnect: completes at once if consent is already stored, else
                        // starts a fetch.
                        settleConsent(listener);
                    }
                    wasConnected = connected;
                }
            };
            registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    protected void onPause() {
        if (connectivityReceiver != null) {
            // Unregistered on every pause and nulled so the next onResume registers a fresh
            // receiver.
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        super.onPause();
    }

    /**
     * Settled once a consent choice is stored, or once ads were bought away, since no ad is
     * requested in either case.
     */
    private boolean isConsentSettled() {
        AppPref appPref = AppPref.getInstance(this);
        return appPref.getValue("ADS_CONSENT_SET_KEY", false) || appPref.getValue("REMOVE_ADS_KEY", false);
    }

    /**
     * Skips the fetch while one is in flight, so several quick reconnects start at most one
     * request.
     */
    private void settleConsent(Complete listener) {
        if (isConsentSettled()) {
            listener.onComplete();
        } else if (!consentRequesting) {
            fetchConsent(listener);
        }
    }

    public void requestAppPermissions() {
        // With the empty permissions array this asks for nothing; 1210 is the request code the
        // result callback receives.
        ActivityCompat.requestPermissions(this, permissions, 1210);
    }

    /**
     * Opens the screen of intent, and closes this one when finish is true.
     */
    public void startScreen(Intent intent, boolean finish) {
        startActivity(intent);
        if (finish) {
            finish();
        }
    }

    /**
     * Shown only when show is true, like BaseFragment.showToast.
     */
    public void showLongMessage(String message, boolean show) {
        if (show) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the server-ad data, caches it and stores whether the app's status changed, then
     * tells listener (if any) on the main thread whether ads were loaded. An answer without ad
     * categories counts as a failure and keeps the earlier cache.
     */
    public void loadServerAds(final OnAdLoaded listener) {
        fetch(StaticData.SERVER_URL + AD_DATA_PATH, json -> {
            AdDataResponse response = parse(json, AdDataResponse.class);
            // Example: the body {"data":[]} parses, but loaded is false, so neither the cache file
            // nor isStatusChanged is touched.
            boolean loaded = response != null && response.getData() != null && !response.getData().isEmpty();
            if (loaded) {
                FileUtils.writeToFile(this, json);
                // A missing changeStatus stores false, clearing any earlier true.
                AppPref.getInstance(this).setValue("isStatusChanged", response.getChangeStatus() != null && response.getChangeStatus().isChanged());
            }
            if (listener != null) {
                listener.adLoad(loaded);
            }
        });
    }

    /**
     * Fetches the consent data. An EEA user is asked for consent; anyone else is settled at once
     * with personalised ads. A failed fetch lets the screen go on without ads.
     */
    public void fetchConsent(final Complete listener) {
        fetchConsentData(consent -> {
            // Failure reports completion without storing consent, so the next onCreate or
            // reconnect tries again.
            if (consent == null) {
                listener.onComplete();
            } else if (consent.getData().isEeaUser()) {
                // Not cancelable, so the user must pick one of the two buttons.
                showConsentDialog(false, listener, consent);
            } else {
                // A user outside the EEA is stored as consenting to personalised ads without being
                // asked.
                saveConsent(false, listener);
            }
        });
    }

    /**
     * Loads the consent data, then opens the privacy policy through privacy.
     */
    public void fetchPrivacyPolicy(final Privacy privacy) {
        fetchConsentData(consent -> {
            if (consent == null) {
                // A failed fetch shows the no-internet dialog instead of the policy.
                PopUtils.showNoInternetDialog(this);
            } else {
                privacy.onPrivacyPolicyLoaded();
            }
        });
    }

    /**
     * Asks for personalised or non-personalised ads; the dialog can be closed without a choice
     * only when cancelable.
     */
    public void showConsentDialog(boolean cancelable, final Complete listener, ConsentResponse consent) {
        final Dialog dialog = PopUtils.showDialog(this, getString(R.string.consent_title),
                getString(R.string.consent_message) + "\n" + consent.getData().getAccount().getUrlPp(),
                getString(R.string.personalized_ads), getString(R.string.non_personalized_ads), view -> saveConsent(false, listener));
        dialog.setCancelable(cancelable);
        // Replaces the plain dismiss that showDialog set on Cancel, so Cancel now stores the
        // non-personalised choice.
        dialog.findViewById(R.id.btnCancel).setOnClickListener(view -> {
            dialog.dismiss();
            saveConsent(true, listener);
        });
    }

    private void saveConsent(boolean nonPersonalized, Complete listener) {
        // ADS_CONSENT_SET_KEY makes isConsentSettled true and lets AdUtils request ads;
        // SHOW_NON_PERSONALIZE_ADS_KEY selects the npa extra.
        AppPref.getInstance(this).setValue("ADS_CONSENT_SET_KEY", true);
        AppPref.getInstance(this).setValue("SHOW_NON_PERSONALIZE_ADS_KEY", nonPersonalized);
        listener.onComplete();
    }

    private void fetchConsentData(final Callback<ConsentResponse> callback) {
        // Set before the request starts and cleared in the callback on the main thread, so
        // settleConsent can see a fetch in flight.
        consentRequesting = true;
        fetch(StaticData.SERVER_URL + CONSENT_PATH, json -> {
            consentRequesting = false;
            ConsentResponse consent = parse(json, ConsentResponse.class);
            // A body that parses but has no data is treated like a failed fetch.
            if (consent != null && consent.getData() != null) {
                // Cached in StaticData and EEA_USER stored before the callback runs, so the
                // callback can rely on both.
                StaticData.consentData = consent;
                AppPref.getInstance(this).setValue("EEA_USER", consent.getData().isEeaUser());
                callback.onResult(consent);
            } else {
                callback.onResult(null);
            }
        });
    }

    /**
     * Buys the removal of ads from the store. On success the ads are gone for good and the
     * screen's Complete listener updates the screen.
     */
    public void launchRemoveAdsPurchase() {
        if (!StaticUtils.isNetworkAvailable(this)) {
            PopUtils.showNoInternetDialog(this);
            return;
        }
        // The result is read right after the call, so the purchase outcome is known here.
        IabResult result = new IabHelper(this).purchase(REMOVE_ADS_SKU);
        if (result.isSuccess()) {
            // REMOVE_ADS_KEY both settles consent and makes AdUtils hide every ad slot.
            AppPref.getInstance(this).setValue("REMOVE_ADS_KEY", true);
            showLongMessage(getString(R.string.purchase_success), true);
            if (getCompleteListener() != null) {
                getCompleteListener().onComplete();
            }
        } else {
            showLongMessage(getString(R.string.purchase_failed), true);
        }
    }

    private static <T> T parse(String json, Class<T> type) {
        try {
            // Gson throws on malformed JSON; every failure, including a null body, becomes null,
            // so callers check only for null.
            return json == null ? null : new Gson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * GETs url off the main thread and hands the body, or null on any failure, to callback on the
     * main thread.
     */
    private static void fetch(final String url, final Callback<String> callback) {
        // Bound to the main looper whichever thread calls fetch, so results always land on the
        // main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String body = null;
            try {
                // Any exception, including an error status from readUrl, leaves body null.
                body = FileUtils.readUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String result = body;
            // Posted on failure too, so each fetch runs its callback once.
            mainHandler.post(() -> callback.onResult(result));
        }).start();
    }

    /**
     * One-method hook for fetch and fetchConsentData results.
     */
    private interface Callback<T> {
        void onResult(T result);
    }
}

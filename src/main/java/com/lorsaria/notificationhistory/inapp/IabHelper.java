/*
 * Asks InAppBillingService to buy a product for this app's package and wraps the response code in
 * an IabResult.
 */
package com.lorsaria.notificationhistory.inapp;

import android.content.Context;

import com.android.vending.billing.InAppBillingService;

/**
 * Buys in-app products through the store's billing service.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = InAppBillingService.BILLING_RESPONSE_RESULT_OK;
    private final Context context;

    public IabHelper(Context context) {
        // Keeps the application context, so a helper outliving its screen does not hold the
        // Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Asks the store to buy sku; the result succeeds only when the store answers OK.
     */
    public IabResult purchase(String sku) {
        int response = InAppBillingService.purchase(context.getPackageName(), sku);
        // Example: any response other than OK gives a message naming the sku and the code, and
        // isSuccess is false.
        return new IabResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Purchased " + sku : "Not purchased: " + sku + " (response " + response + ")");
    }
}

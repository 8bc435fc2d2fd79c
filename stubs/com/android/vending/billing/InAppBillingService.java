package com.android.vending.billing;

/**
 * Stand-in for the Play Store's in-app billing service (the store can't be reached here). It sells
 * nothing: every purchase is answered "not purchased" (the user cancelled). Only a test's own call
 * to setNextPurchaseResponse makes the next purchase answer something else.
 */
public final class InAppBillingService {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    private static int nextPurchaseResponse = BILLING_RESPONSE_RESULT_USER_CANCELED;

    /**
     * For tests: the response code of the next purchase only.
     */
    public static void setNextPurchaseResponse(int response) {
        nextPurchaseResponse = response;
    }

    /**
     * Buys the product sku for packageName; answers the store's response code.
     */
    public static int purchase(String packageName, String sku) {
        int response = nextPurchaseResponse;
        nextPurchaseResponse = BILLING_RESPONSE_RESULT_USER_CANCELED;
        return response;
    }
}

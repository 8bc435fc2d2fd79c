/*
 * Immutable pair of response code and message; success compares the code against the OK value
 * IabHelper takes from the billing service.
 */
package com.lorsaria.notificationhistory.inapp;

/**
 * The outcome of a billing operation: the store's response code and a message.
 */
public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }
}

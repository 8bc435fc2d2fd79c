/*
 * Wraps an IabResult in a checked exception whose message is the result's message. Each
 * constructor funnels into the (IabResult, Exception) one, so mResult is set whichever form is
 * used, with a null cause when none is given.
 */
package com.lorsaria.notificationhistory.inapp;

public class IabException extends Exception {

    IabResult mResult;

    public IabException(IabResult result) {
        this(result, null);
    }

    /**
     * Builds the IabResult from the raw response code and message, then delegates, so getResult
     * returns that new object.
     */
    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabException(IabResult result, Exception cause) {
        super(result.getMessage(), cause);
        mResult = result;
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /**
     * Returns the IAB result (error) that this exception signals.
     */
    public IabResult getResult() {
        return mResult;
    }
}

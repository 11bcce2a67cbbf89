package com.mellerel.http;

/**
 * A request's outcome, delivered on the main looper.
 */
public interface RequestListener {
    void onStart();

    /**
     * HttpUtils treats this as the only success path and ignores onStart and onFailure.
     */
    void onSuccess(String response);

    void onFailure(String errMsg);
}

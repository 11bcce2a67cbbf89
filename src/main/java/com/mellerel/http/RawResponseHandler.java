package com.mellerel.http;

import java.io.InputStream;

/**
 * Receives a request's outcome on the worker thread that runs it.
 */
public interface RawResponseHandler {
    void onStart();

    /**
     * Called only for 2xx responses. run disconnects the connection as soon as this returns.
     */
    void onStream(InputStream inputStream);

    void onFailure(String errMsg);
}

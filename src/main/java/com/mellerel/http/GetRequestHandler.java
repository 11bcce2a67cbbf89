/*
 * Handles messages posted by a GetRequest on the looper it was given. Each message code becomes
 * one listener call: onStart, onSuccess or onFailure. The listener is read when the message is
 * handled, not when it was sent. A message is ignored if no listener is set or its code is
 * unknown.
 */
package com.mellerel.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class GetRequestHandler extends Handler {
    private GetRequest request;

    GetRequestHandler(GetRequest getRequest, Looper looper) {
        super(looper);
        request = getRequest;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (request.listener != null) {
            switch (msg.what) {
                case GetRequest.MSG_START:
                    request.listener.onStart();
                    return;
                case GetRequest.MSG_SUCCESS:
                    // For both success and failure, obj holds the String that GetRequest put
                    // there.
                    request.listener.onSuccess((String) msg.obj);
                    return;
                case GetRequest.MSG_FAILURE:
                    request.listener.onFailure((String) msg.obj);
                    return;
                default:
                    return;
            }
        }
    }
}

/*
 * Handles messages posted by a PostRequest on the looper it was given. Each message code becomes
 * one listener call: onStart, onSuccess or onFailure. The listener is read when the message is
 * handled, not when it was sent. A message is ignored if no listener is set or its code is
 * unknown.
 */
package com.mellerel.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class PostRequestHandler extends Handler {
    private PostRequest request;

    PostRequestHandler(PostRequest postRequest, Looper looper) {
        super(looper);
        request = postRequest;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (request.listener != null) {
            switch (msg.what) {
                case PostRequest.MSG_START:
                    request.listener.onStart();
                    return;
                case PostRequest.MSG_SUCCESS:
                    request.listener.onSuccess((String) msg.obj);
                    return;
                case PostRequest.MSG_FAILURE:
                    request.listener.onFailure((String) msg.obj);
                    return;
                default:
                    return;
            }
        }
    }
}

/*
 * Runs a GET request and passes its result to a RequestListener on the main thread. The request
 * sets itself as its own responseHandler, so onStart, onStream and onFailure are where results
 * come in. Each one wraps its outcome in a Message with a code from below and posts it to a
 * GetRequestHandler bound to the main looper, which makes the matching listener call there. Both
 * constructors are private, so instances can be created only inside this class.
 */
package com.mellerel.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.InputStream;
import java.util.Map;

public final class GetRequest extends BaseRequest implements RawResponseHandler {
    /**
     * The message codes that GetRequestHandler.handleMessage hands to the listener.
     */
    static final int MSG_FAILURE = 3;
    static final int MSG_START = 1;
    static final int MSG_SUCCESS = 2;
    /**
     * Package-private so GetRequestHandler can read it each time a message is handled. If it is
     * still null at that point, the message is dropped.
     */
    RequestListener listener;
    private Handler handler;

    private GetRequest(String url) {
        super(url);
        // Bound to the main looper, so listener callbacks run on the main thread whichever thread
        // posts the message.
        handler = new GetRequestHandler(this, Looper.getMainLooper());
        method = HttpMethod.GET;
        // Routes the base class's response callbacks back to this object.
        responseHandler = this;
    }

    private GetRequest(String url, Map<String, String> parameterMap) {
        super(url, parameterMap);
        handler = new GetRequestHandler(this, Looper.getMainLooper());
        method = HttpMethod.GET;
        responseHandler = this;
    }

    private void setListener(RequestListener listener) {
        this.listener = listener;
    }

    private void sendFailure(String failMsg) {
        Message message = new Message();
        message.what = MSG_FAILURE;
        message.obj = failMsg;
        handler.sendMessage(message);
    }

    private void sendSuccess(String resp) {
        Message message = new Message();
        message.what = MSG_SUCCESS;
        message.obj = resp;
        handler.sendMessage(message);
    }

    private RequestListener getListener() {
        return listener;
    }

    private void sendStart() {
        Message message = new Message();
        message.what = MSG_START;
        handler.sendMessage(message);
    }

    @Override
    public final void onStream(InputStream inputStream) {
        try {
            // Reads the whole stream into one String in the request's encoding. Any exception here
            // is reported through onFailure instead of onSuccess.
            String resp = StreamUtils.readString(inputStream, encoding);
            Message message = new Message();
            message.what = MSG_SUCCESS;
            message.obj = resp;
            handler.sendMessage(message);
        } catch (Exception e) {
            sendFailure("数据流转化错误");
        }
    }

    @Override
    public final void onFailure(String errMsg) {
        sendFailure(errMsg);
    }

    @Override
    public final void onStart() {
        Message message = new Message();
        message.what = MSG_START;
        handler.sendMessage(message);
    }
}

/*
 * Builds a URL-encoded form from parameterMap and sends it as the query string for GET or as the
 * body for POST. The response stream or an error text then goes to responseHandler. Subclasses set
 * method, responseHandler and encoding. responseHandler must be set before run, because run calls
 * it first with no check. Whatever the outcome, the connection is closed and ThreadPool is told
 * the task has finished.
 */
package com.mellerel.http;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One HTTP request, run by ThreadPool on a worker thread; its outcome goes to the
 * RawResponseHandler in responseHandler.
 */
public abstract class BaseRequest implements Runnable {
    protected HttpMethod method = HttpMethod.GET;
    protected RawResponseHandler responseHandler;
    protected String encoding = "UTF-8";
    Thread workerThread;
    private String url;
    private Map<String, String> parameterMap;

    public BaseRequest(String url) {
        this(url, null);
    }

    public BaseRequest(String url, Map<String, String> parameterMap) {
        this.url = url;
        this.parameterMap = parameterMap;
    }

    @Override
    public void run() {
        responseHandler.onStart();
        HttpURLConnection connection = null;
        try {
            String params = encodeParameters();
            String target = url;
            if (method == HttpMethod.GET && params.length() > 0) {
                target = url + (url.contains("?") ? "&" : "?") + params;
            }
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setRequestMethod(method.name());
            // POST writes the same encoded form as the body and declares the charset taken from
            // encoding.
            if (method == HttpMethod.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=" + encoding);
                OutputStream out = connection.getOutputStream();
                out.write(params.getBytes(encoding));
                out.close();
            }
            int code = connection.getResponseCode();
            // Only 2xx codes reach onStream. Any other code leaves the body unread, and the
            // handler gets "HTTP" plus the code, for example HTTP 404.
            if (code >= 200 && code < 300) {
                responseHandler.onStream(connection.getInputStream());
            } else {
                responseHandler.onFailure("HTTP " + code);
            }
        } catch (Exception e) {
            // Any exception, such as a malformed URL, an unknown encoding name or an I/O error,
            // ends in onFailure with the exception's text.
            responseHandler.onFailure(e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Runs after success and after failure alike, so ThreadPool hears about every task
            // that ran.
            ThreadPool.getInstance().onTaskFinished(this);
        }
    }

    /**
     * Joins key=value pairs with &, URL-encoding each part in encoding, in the map's iteration
     * order. A null map gives an empty string.
     */
    private String encodeParameters() throws Exception {
        StringBuilder sb = new StringBuilder();
        if (parameterMap != null) {
            for (Map.Entry<String, String> entry : parameterMap.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), encoding)).append('=')
                        .append(URLEncoder.encode(entry.getValue(), encoding));
            }
        }
        return sb.toString();
    }
}

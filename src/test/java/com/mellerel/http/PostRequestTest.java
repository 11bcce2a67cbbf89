/*
 * Runs PostRequest and ThreadPool against a local server. Each request's listener writes to
 * events, adding " off main" when a callback runs off the main looper. Support.waitFor pumps the
 * main looper until enough events arrive. The concurrency test holds each server handler on a
 * semaphore, so it can count how many requests are in flight at the same time.
 */
package com.mellerel.http;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.calvinex.kdyglm.Support;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostRequestTest {
    /**
     * Synchronized because the server and pool threads may add entries while the test thread reads
     * them.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Starts with no permits, so every handler that acquires blocks until the test releases one.
     */
    private final Semaphore gate = new Semaphore(0);
    private HttpServer server;

    @After
    public void tearDown() {
        // Frees any handler still blocked before the server stops, so none stays stuck on the
        // gate.
        gate.release(10);
        server.stop(0);
    }

    private PostRequest request(String path, String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        PostRequest request = new PostRequest(Support.url(server, path), params);
        request.setListener(new RequestListener() {
            @Override
            public void onStart() {
                events.add("start" + onMain());
            }

            @Override
            public void onSuccess(String response) {
                events.add("success:" + response + onMain());
            }

            @Override
            public void onFailure(String errMsg) {
                events.add("failure:" + errMsg + onMain());
            }
        });
        return request;
    }

    /**
     * Empty on the main looper, so the expected strings carry no suffix when delivery is correct.
     */
    private static String onMain() {
        return Looper.myLooper() == Looper.getMainLooper() ? "" : " off main";
    }

    private Callable<Boolean> eventCount(final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // At least, not exactly, so an extra event cannot make the wait run to its
                // timeout.
                return events.size() >= count;
            }
        };
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        // The length header must count bytes, not characters, which is why the body is encoded
        // first.
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    @Test
    public void postSendsTheParametersAndAnswersOnTheMainLooper() throws Exception {
        server = Support.server("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = StreamUtils.readString(exchange.getRequestBody(), "UTF-8");
                boolean ok = exchange.getRequestURI().getPath().equals("/ok");
                reply(exchange, ok ? 200 : 500, exchange.getRequestMethod() + " " + body);
            }
        });
        ThreadPool.init(3).execute(request("/ok", "a b&c"));
        Support.waitFor(eventCount(2));
        // The server echoes method and body: "a b&c" arrives form-encoded as a+b%26c, with the
        // space as + and & escaped.
        assertEquals("[start, success:POST id=a+b%26c]", events.toString());

        events.clear();
        ThreadPool.getInstance().execute(request("/broken", "x"));
        Support.waitFor(eventCount(2));
        // A 500 status reaches onFailure with the message "HTTP 500", not onSuccess.
        assertEquals("[start, failure:HTTP 500]", events.toString());
    }

    @Test
    public void thePoolRunsThreeAtOnceAndStartsWaitingRequestsInOrder() throws Exception {
        final List<String> arrived = Collections.synchronizedList(new ArrayList<String>());
        server = Support.server("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                arrived.add(StreamUtils.readString(exchange.getRequestBody(), "UTF-8"));
                // Holds the request open, so the pool thread handling it stays busy until the gate
                // is released.
                gate.acquireUninterruptibly();
                reply(exchange, 200, "done");
            }
        });
        ThreadPool pool = ThreadPool.init(3);
        for (int i = 1; i <= 5; i++) {
            pool.execute(request("/", String.valueOf(i)));
        }
        waitUntil(arrived, 3);
        // Allows time for a fourth request to arrive if the pool ran more than three at once, then
        // checks that none did.
        Thread.sleep(200);
        assertEquals(3, arrived.size());
        gate.release();
        waitUntil(arrived, 4);
        // A fourth request arrives only after one slot frees, and it is id=4, so waiting requests
        // start in the order they were submitted.
        assertEquals("id=4", arrived.get(3));
        gate.release();
        waitUntil(arrived, 5);
        assertEquals("id=5", arrived.get(4));
        // Releases the three handlers still blocked.
        gate.release(3);
        // Ten events means a start and a success for each of the five requests.
        Support.waitFor(eventCount(10));
        assertEquals(5, Collections.frequency(events, "success:done"));
    }

    /**
     * The same polling as eventCount, applied to any list; used for the server-side arrivals.
     */
    private static void waitUntil(final List<String> list, final int size) throws Exception {
        Support.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.size() >= size;
            }
        });
    }
}

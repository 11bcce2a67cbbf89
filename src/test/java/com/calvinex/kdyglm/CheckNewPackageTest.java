/*
 * Robolectric tests for GameActivity's new-package check, run against a local HTTP server.
 * Requests to /check get the text in answer and have their query recorded; any other path gets the
 * 100000-byte fake package. Each test points Constant.CHECK_DOWNLOAD_URL at the server and
 * launches the activity. tearDown restores the URL and sets UPDATE_FLAG back to 1, because one
 * test expects it to become 0. The cases cover accepting a newer package, refusing it, and a reply
 * with nothing newer.
 */
package com.calvinex.kdyglm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlabex.cv.qipa.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckNewPackageTest {
    /**
     * Fake package, filled with 7s in setUp; after the download only its length is compared.
     */
    private static final byte[] APK = new byte[100000];
    /**
     * Kept so that tearDown can restore the URL the other tests expect.
     */
    private final String savedUrl = Constant.CHECK_DOWNLOAD_URL;
    private HttpServer server;
    private String answer;
    private String query;
    private GameActivity activity;

    @Before
    public void setUp() throws Exception {
        Arrays.fill(APK, (byte) 7);
        server = Support.server("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The query is recorded only for the check call, so the later download request
                // cannot overwrite it.
                boolean check = exchange.getRequestURI().getPath().equals("/check");
                if (check) {
                    query = exchange.getRequestURI().getQuery();
                }
                // answer must be set before each check, or the /check reply fails.
                byte[] body = check ? answer.getBytes("UTF-8") : APK;
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        // Set before launch, so any check the activity makes goes to the local server.
        Constant.CHECK_DOWNLOAD_URL = Support.url(server, "/check");
        activity = Support.launch().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
        Constant.CHECK_DOWNLOAD_URL = savedUrl;
        Constant.UPDATE_FLAG = 1;
    }

    /**
     * Answers with type 1 and is_update 1, plus a package_url on the same server, then triggers
     * the check and waits for the resulting dialog.
     */
    private AlertDialog askAboutNewPackage() throws Exception {
        answer = "{\"type\":1,\"is_update\":1,\"package_url\":\"" + Support.url(server, "/game.apk")
                + "\",\"package_size\":\"98MB\"}";
        activity.checkNewPackage();
        Support.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aNewerPackageIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        AlertDialog dialog = askAboutNewPackage();
        // The check request carries the version name, version code and plate code as a query
        // string.
        assertEquals("versionName=1.0&versionCode=1&plate=YOUR_PLATE_CODE", query);
        assertTrue(shadowOf(dialog).getMessage().toString().contains("98MB"));

        // Accepting starts the download. Waiting for a started activity waits for the installer,
        // which is started only once the whole file is written.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Support.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        assertEquals(View.VISIBLE, activity.findViewById(R.id.download_rl).getVisibility());
        // Ends at exactly 100 because the server sends a Content-Length equal to the body size.
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.download_pb)).getProgress());
        assertEquals("正在下载..100%", ((TextView) activity.findViewById(R.id.download_text)).getText().toString());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file has exactly the fake package's size.
        assertEquals(APK.length, new File(install.getData().getPath()).length());
    }

    @Test
    public void noToTheNewPackageEndsTheApp() throws Exception {
        final AlertDialog dialog = askAboutNewPackage();
        // Refusing is expected to end the app with status 0. Idling the main looper inside the
        // runnable runs the posted work while the exit is being watched.
        assertEquals(0, Support.exitStatus(new Runnable() {
            @Override
            public void run() {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noNewerPackageEntersTheGameAndIsUpdateZeroTurnsOffUpdates() throws Exception {
        // Engine before the check, so the test can see when a new one replaces it.
        final Object firstEngine = Support.engine(activity);
        // type 0 means nothing newer, and is_update 0 is expected to set UPDATE_FLAG to 0.
        answer = "{\"type\":0,\"is_update\":0}";
        activity.checkNewPackage();
        Support.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return Support.engine(activity) != firstEngine;
            }
        });
        assertNotSame(firstEngine, Support.engine(activity));
        assertEquals(0, Constant.UPDATE_FLAG);
        // The replacement engine loads from GAME_ZIP_VERSION instead of the release update URL
        // used at startup.
        assertEquals(Constant.GAME_ZIP_VERSION, Support.engine(activity).options.get("egret.runtime.loaderUrl"));
    }
}

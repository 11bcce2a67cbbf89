/*
 * Shared helpers for the Robolectric tests. The app's singletons are cleared through reflection,
 * so the next getInstance builds a new one bound to the current test's Application. waitFor drives
 * the main looper until a condition holds. exitStatus catches System.exit with a temporary
 * SecurityManager. server and url start a loopback HTTP server and build addresses on its port.
 */
package com.calvinex.kdyglm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mellerel.util.PackageInfoHelper;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.valnonor.sdk.ValnonorSDKManager;
import com.valnonor.sdk.db.UserLoginDao;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.security.Permission;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the tests share: the app's singletons reset, reflection, waiting, System.exit, a local server. */
public final class Support {
    /** Each test gets a new Application: drop the singletons that hold the last one's context. */
    public static void resetSingletons() throws Exception {
        // Fields are found by name, so renaming any of these static fields makes this throw
        // NoSuchFieldException.
        setStatic(UserLoginDao.class, "instance", null);
        setStatic(PackageInfoHelper.class, "instance", null);
        setStatic(ValnonorSDKManager.class, "instance", null);
    }

    /**
     * Resets first, so the singletons the activity obtains while starting are tied to this test's
     * Application; setup() takes the activity through create, start, resume and visible.
     */
    public static ActivityController<GameActivity> launch() throws Exception {
        resetSingletons();
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    public static EgretGameEngine engine(GameActivity activity) throws Exception {
        return (EgretGameEngine) get(activity, "gameEngine");
    }

    /**
     * getDeclaredField only searches the object's own runtime class, so a field declared in a
     * superclass throws NoSuchFieldException here.
     */
    public static Object get(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * The null receiver in set works only because the field is static.
     */
    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds, for work that other threads post to it. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 seconds; a condition already true returns after one idle with no
        // sleep.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs whatever has been posted to the main looper so far, so callbacks that worker
            // threads hand to it run on this thread before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The short pause lets worker threads progress between polls.
            Thread.sleep(10);
        }
    }

    /** The status that action passed to System.exit, which is kept from ending the JVM. */
    public static int exitStatus(Runnable action) {
        // The empty checkPermission keeps the manager from refusing other actions, including the
        // later reset to null; only exit is refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitTrapped(status);
            }
        });
        try {
            action.run();
            // Reached only when the action returns normally; this error is not an ExitTrapped, so
            // it passes through the catch.
            throw new AssertionError("System.exit was not called");
        } catch (ExitTrapped e) {
            return e.status;
        } finally {
            // Removes the manager even when the action throws something else.
            System.setSecurityManager(null);
        }
    }

    /**
     * Carries the status from checkExit out to the catch in exitStatus; as a SecurityException it
     * is the kind of refusal checkExit throws.
     */
    static final class ExitTrapped extends SecurityException {
        final int status;

        ExitTrapped(int status) {
            this.status = status;
        }
    }

    public static HttpServer server(String path, HttpHandler handler) throws Exception {
        // Port 0 lets the system choose a free port, and backlog 0 asks for the default queue
        // length.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, handler);
        // A cached pool lets handlers that block stay open without holding up other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    public static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }
}

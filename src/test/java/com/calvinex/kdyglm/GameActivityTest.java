/*
 * Robolectric tests for GameActivity. They read the EgretGameEngine's fields options,
 * runtimeInterfaces, sentToGame, lifecycle, loadingView and zipUpdateListener to see what the
 * activity did. Game calls are made with callRuntimeInterface and channel events through
 * ValnonorSDKManager. The main looper is advanced by hand so that delayed work runs at a known
 * time. Each test starts its own activity through start.
 */
package com.calvinex.kdyglm;

import static com.calvinex.kdyglm.Support.engine;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlabex.cv.qipa.R;
import com.mellerel.common.bean.GameInfor;
import com.mellerel.presenter.SuperHelper;
import com.valnonor.sdk.ValnonorSDKManager;
import com.valnonor.sdk.db.UserLoginDao;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private GameActivity activity;
    private EgretGameEngine engine;

    /**
     * Launches through Support, keeps the activity and its engine in fields, and returns the
     * controller for the lifecycle tests.
     */
    private ActivityController<GameActivity> start() throws Exception {
        ActivityController<GameActivity> controller = Support.launch();
        activity = controller.get();
        engine = engine(activity);
        return controller;
    }

    private ValnonorSDKManager sdk() {
        return ValnonorSDKManager.getInstance(activity);
    }

    /**
     * Last message sent to the game as a list of its parts, for example [egretReloadGame, reload].
     */
    private List<String> lastSent() {
        return Arrays.asList(engine.sentToGame.get(engine.sentToGame.size() - 1));
    }

    /**
     * Moves the main looper's clock forward so that posted work due within millis runs.
     */
    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startShowsTheGameAndHandsTheEngineItsSetup() throws Exception {
        start();
        ViewGroup gameRl = (ViewGroup) activity.findViewById(R.id.game_rl);
        assertSame(engine.game_engine_get_view(), gameRl.getChildAt(0));
        HashMap<String, Object> options = engine.options;
        // Startup hands the engine a root under files/egret, game id local and the release update
        // URL, and registers 8 runtime interfaces.
        assertTrue(((String) options.get("egret.runtime.egretRoot")).endsWith("files/egret"));
        assertEquals("local", options.get("egret.runtime.gameId"));
        assertEquals(Constant.RELEASE_UPDATE_URL, options.get("egret.runtime.loaderUrl"));
        assertEquals(8, engine.runtimeInterfaces.size());

        // A progress of 42.5 shows as 42 on the bar and in the text.
        engine.zipUpdateListener.onGameZipUpdateProgress(42.5f);
        View loading = engine.loadingView;
        assertEquals(42, ((ProgressBar) loading.findViewById(R.id.pb_progressbar)).getProgress());
        assertEquals("正在更新..42%", ((TextView) loading.findViewById(R.id.loading_text)).getText().toString());
        assertEquals(View.GONE, loading.findViewById(R.id.check_img).getVisibility());

        // The splash stays hidden until the zip update succeeds.
        assertEquals(View.GONE, activity.findViewById(R.id.splash_ll).getVisibility());
        engine.zipUpdateListener.onGameZipUpdateSuccess();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_ll).getVisibility());
    }

    @Test
    public void loginInitSignsInThroughTheChannelAndHidesTheSplash() throws Exception {
        start();
        // A saved account is needed; the next test shows that without one the game receives
        // nothing.
        UserLoginDao.getInstance(activity).saveUser("player1", "secret");
        engine.zipUpdateListener.onGameZipUpdateSuccess();

        engine.callRuntimeInterface("loginInit", "");

        List<String> sent = lastSent();
        assertEquals("loginInitCallBack", sent.get(0));
        // The reply has three |-separated parts: the plate code, the saved user name and a
        // non-empty third part.
        String[] parts = sent.get(1).split("\\|");
        assertEquals("YOUR_PLATE_CODE", parts[0]);
        assertEquals("player1", parts[1]);
        assertFalse(parts[2].isEmpty());
        // 800 ms later, both the splash and the init layer are hidden.
        idleFor(800);
        assertEquals(View.GONE, activity.findViewById(R.id.splash_ll).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.init_rl).getVisibility());
    }

    @Test
    public void loginWithNoSavedAccountSendsTheGameNothing() throws Exception {
        start();
        engine.callRuntimeInterface("loginInit", "");
        idleFor(1000);
        assertTrue(engine.sentToGame.isEmpty());
    }

    @Test
    public void roleDataReachesTheChannelWithItsRoleType() throws Exception {
        start();
        engine.callRuntimeInterface("enterGame", "7&&Zone7&&r1&&Hero&&5");
        // The last two fields choose the role type: 1 and 0 give createrole, 0 and 1 give levelup,
        // and 0 and 0 give enterserver.
        String[][] cases = { { "1", "0", "createrole" }, { "0", "1", "levelup" }, { "0", "0", "enterserver" } };
        for (String[] c : cases) {
            engine.callRuntimeInterface("submitPlayerInfos",
                    "r1&&Hero&&7&&Zone7&&5000&&6&&x&&2&&" + c[0] + "&&" + c[1]);
            // The channel receives the same role data for every type.
            assertArrayEquals(new String[] { "r1", "Hero", "6", "7", "Zone7" }, sdk().roleData);
            GameInfor infor = (GameInfor) getPresenterField("gameInfor");
            assertEquals(c[2], infor.getRole_type());
        }
    }

    /**
     * gameInfor is declared in DoHandle, so this reads it from the presenter's direct superclass
     * through reflection.
     */
    private Object getPresenterField(String name) throws Exception {
        Object presenter = Support.get(SuperHelper.geApi(), "doHandle");
        java.lang.reflect.Field field = presenter.getClass().getSuperclass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(presenter);
    }

    @Test
    public void gamePayReachesTheChannelAndOnlyAPaidOrderShowsTheToast() throws Exception {
        start();
        engine.callRuntimeInterface("enterGame", "7&&Zone7&&r1&&Hero&&5");

        engine.callRuntimeInterface("gamePay", "item9&&Gems&&6");
        String[] pay = sdk().lastPay;
        // The channel receives the role id, the amount as 6.0, the server id and the name twice,
        // and the sixth entry starts with the plate code.
        assertEquals(Arrays.asList("r1", "6.0", "7", "Gems", "Gems"), Arrays.asList(pay).subList(0, 5));
        assertTrue(pay[5].startsWith(Constant.PLATE_CODE));
        // No toast appears until the SDK reports the order as paid.
        assertNull(ShadowToast.getTextOfLatestToast());

        // With paid set, the same request ends in the 支付成功 toast.
        sdk().paid = true;
        engine.callRuntimeInterface("gamePay", "item9&&Gems&&6");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutAndAppReloadGameTellTheGameToReload() throws Exception {
        start();
        // Logout sends reload exactly 2000 ms later: nothing is sent at 1999 ms, and the message
        // arrives at 2000 ms.
        sdk().logout();
        idleFor(1999);
        assertTrue(engine.sentToGame.isEmpty());
        idleFor(1);
        assertEquals(Arrays.asList("egretReloadGame", "reload"), lastSent());

        // appReloadGame also sends reload after 2000 ms, which makes it the second message.
        engine.callRuntimeInterface("appReloadGame", "");
        idleFor(2000);
        assertEquals(2, engine.sentToGame.size());
        assertEquals(Arrays.asList("egretReloadGame", "reload"), lastSent());
    }

    @Test
    public void backKeyAsksBeforeEndingTheApp() throws Exception {
        start();
        // Back returns true, consuming the key, and shows the exit dialog.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出游戏吗?",
                ((TextView) dialog.findViewById(R.id.super_warn_dialog_text)).getText().toString());
        // Cancel closes the dialog and leaves the activity running.
        dialog.findViewById(R.id.super_warn_dialog_cancle).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        final View ok = ShadowDialog.getLatestDialog().findViewById(R.id.super_warn_dialog_ok);
        // OK is expected to end the app with status 0, with stop as the engine's last lifecycle
        // call.
        assertEquals(0, Support.exitStatus(new Runnable() {
            @Override
            public void run() {
                ok.performClick();
            }
        }));
        assertEquals("stop", engine.lifecycle.get(engine.lifecycle.size() - 1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheChannelAndTheEngine() throws Exception {
        ActivityController<GameActivity> controller = start();
        ValnonorSDKManager sdk = sdk();
        // The float view listener is set while the activity runs.
        assertNotNull(sdk.floatViewListener);
        controller.pause().stop();
        // After pause and stop, the engine has seen only resume and pause, and the float view
        // listener is cleared.
        assertEquals(Arrays.asList("resume", "pause"), engine.lifecycle);
        assertNull(sdk.floatViewListener);
        controller.destroy();
        // After destroy, getInstance returns a new SDK manager.
        assertFalse(sdk == ValnonorSDKManager.getInstance(activity));
    }
}

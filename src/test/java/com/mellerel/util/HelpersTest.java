/*
 * Tests three helpers against a Robolectric Application. IntentUtil delivers broadcasts to a
 * registered receiver until it is unregistered. PackageInfoHelper reads meta-data placed into the
 * package info. PlatformConfigLoader reads the shipped platform file, and the activity falls back
 * to TestDo when that file is missing. Each test clears the cached singletons or config first, so
 * a value left by an earlier test is not reused.
 */
package com.mellerel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.calvinex.kdyglm.GameActivity;
import com.calvinex.kdyglm.Support;
import com.mellerel.presenter.SuperHelper;
import com.mellerel.presenter.TestDo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void broadcastsReachAReceiverUntilItIsUnregistered() throws Exception {
        // A launched activity provides the context that registers the receiver.
        GameActivity activity = Support.launch().get();
        final List<String> received = new ArrayList<String>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction() + "=" + intent.getStringExtra("k"));
            }
        };
        IntentUtil.registerReceiverForActions(activity, receiver, Collections.singletonList("game.ACTION"));
        IntentUtil.sendBroadcast("game.ACTION", Collections.singletonMap("k", "v"));
        // Broadcasts are delivered through the main looper, so it must be idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[game.ACTION=v]", received.toString());

        IntentUtil.unregisterReceiver(activity, receiver);
        IntentUtil.sendBroadcast("game.ACTION", Collections.singletonMap("k", "w"));
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at one because the "w" broadcast went out after unregistering.
        assertEquals(1, received.size());
    }

    @Test
    public void metaDataIsReadByKeyForTheApplicationAndANamedActivity() throws Exception {
        // Cleared so the helper is rebuilt and reads the package info edited below.
        Support.resetSingletons();
        Context context = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putInt("channel", 42);
        // Edits Robolectric's stored package info in place; the same Bundle serves the application
        // and the first activity.
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.applicationInfo.metaData = metaData;
        info.activities[0].metaData = metaData;
        PackageInfoHelper helper = PackageInfoHelper.getInstance(context);
        assertEquals("42", helper.getApplicationMetaData("channel"));
        // A missing key yields an empty string, not null.
        assertEquals("", helper.getApplicationMetaData("missing"));
        // The int 42 comes back as the string "42".
        assertEquals("42", helper.getMetaData(ComponentType.ACTIVITY, "channel", GameActivity.class.getName()));
    }

    @Test
    public void theShippedConfigNamesJiuyoutangAndWithoutItTheTestPlatformRuns() throws Exception {
        // Clears the loader's cached result so it reads the file again.
        Support.setStatic(PlatformConfigLoader.class, "platformRef", null);
        PlatformConfig shipped = PlatformConfigLoader.getPlatformConfig(RuntimeEnvironment.getApplication(), "Test");
        assertEquals("Jiuyoutang", shipped.platform);
        assertEquals("1", shipped.gameId);

        // The resource must exist as a file on disk so it can be renamed out of the loader's
        // reach.
        File config = new File(PlatformConfigLoader.class.getResource("platform").toURI());
        File hidden = new File(config.getPath() + ".hidden");
        assertTrue(config.renameTo(hidden));
        try {
            Support.setStatic(PlatformConfigLoader.class, "platformRef", null);
            Support.launch();
            // Without the config, the activity's startup selects TestDo as the handler.
            assertTrue(Support.get(SuperHelper.geApi(), "doHandle") instanceof TestDo);
        } finally {
            // Restores the file and clears the cache, so later tests read the shipped config
            // again.
            hidden.renameTo(config);
            Support.setStatic(PlatformConfigLoader.class, "platformRef", null);
        }
    }
}

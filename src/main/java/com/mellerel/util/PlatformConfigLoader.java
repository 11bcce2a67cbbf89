/*
 * Returns a platform configuration read from a classpath resource of "name:value" lines, falling
 * back to a default that carries only the requested platform name. A successfully loaded config is
 * held through a WeakReference, so it is reused until garbage collected and then reloaded on the
 * next call. The default is never cached, so every call that finds no cached config retries the
 * load.
 */
package com.mellerel.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

public class PlatformConfigLoader
{

    /**
     * 获取平台配置
     * <p>1. 从资源文件中加载配置</p>
     * <p>2. 如果加载失败，那么返回默认配置</p>
     *
     * @param context
     * @param platform
     * @return
     */
    public static PlatformConfig getPlatformConfig(Context context, String platform)
    {
        // The default is rebuilt on every call, even when a cached config is returned below.
        defaultConfig = new PlatformConfig();
        defaultConfig.platform = platform;

        if (platformRef != null && platformRef.get() != null)
            return (PlatformConfig) platformRef.get();

        // The second check inside the lock stops two threads from both loading and caching.
        synchronized (PlatformConfigLoader.class.getName())
        {
            // 双重判断
            if (platformRef != null && platformRef.get() != null)
                return (PlatformConfig) platformRef.get();

            // 情况1
            PlatformConfig platformConfig = loadConfig("platform");
            // Only a loaded config is cached; the default is returned uncached.
            if (platformConfig != null)
                platformRef = new WeakReference<PlatformConfig>(platformConfig);
            // 情况2
            else
                platformConfig = defaultConfig;

            return platformConfig;
        }
    }


    /**
     * 加载配置文件
     *
     * @param path
     * @return
     */
    private static PlatformConfig loadConfig(String path)
    {
        PlatformConfig ret = null;
        try
        {
            InputStream is = PlatformConfigLoader.class.getResourceAsStream("" + path);
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));
            String line = "";
            String props[] = null;
            // ret is created only after the stream and reader are built, so failing to open the
            // resource yields null. A failure during reading returns the fields parsed so far.
            ret = new PlatformConfig();
            while ((line = br.readLine()) != null)
            {
                line = line.trim();
                if (line.isEmpty())
                    continue;
                // "game_id:42" gives ["game_id","42"]. Lines without a colon are skipped, and
                // unknown names are ignored. For "key:a:b" only "a" is kept.
                props = line.split(":");
                if (props.length < 2)
                    continue;
                if (props[0].equals("plat_form"))
                    ret.platform = props[1];
                else if (props[0].equals("game_id"))
                    ret.gameId = props[1];
                else if (props[0].equals("key"))
                    ret.key = props[1];

            }
            br.close();
        } catch (Exception e)
        {
        }
        return ret;
    }

    private static PlatformConfig defaultConfig;
    private static WeakReference platformRef;

}

/*
 * Lazily created single instance that wraps a Context and its PackageManager to answer questions
 * about the app's own package. It reports the version name and code, icon, requested permissions,
 * first signature, and manifest meta-data for the application or for a named activity, receiver or
 * service. Each lookup uses context.getPackageName() and catches the lookup exception, returning a
 * fallback of null, -1 or an empty string. The Context given on the first getInstance call is kept
 * for the lifetime of the singleton.
 */
package com.mellerel.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

/**
 * Helper class for package information retrieval.
 */
@SuppressWarnings("unused")
public class PackageInfoHelper
{
    /**
     * Private constructor.
     */
    private PackageInfoHelper(Context context)
    {
        // Every lookup later resolves the package name from this context.
        this.context = context;
        packageManager = context.getPackageManager();
    }

    /**
     * Gets the PackageInfoHelper singleton instance.
     *
     * @return The PackageInfoHelper singleton instance.
     */
    public static PackageInfoHelper getInstance(Context context)
    {
    	// The unlocked check avoids synchronizing once the instance exists. The second check
    	// inside the lock stops two racing threads from each constructing one.
    	if (instance == null) {
            synchronized (PackageInfoHelper.class.getName()) {
	            if(instance == null){
	            	instance = new PackageInfoHelper(context);
	            }
            }			
		}

        // Contexts passed after the first successful call are ignored.
        return instance;
    }

    /**
     * Gets the package name.
     *
     * @return The package name.
     */
    private String getPackageName()
    {
        return this.context.getPackageName();
    }

    /*
     * 获取Bundle对象中的Meta Data.
     */
    private static String getBundleString(Bundle bundle, String key)
    {
        String ret = "";

        // A null bundle or a missing key both yield an empty string instead of throwing.
        if (bundle != null && bundle.containsKey(key)) {
            // toString turns non-string meta-data such as integers or booleans into text; for
            // example, integer 5 comes back as "5".
            ret = bundle.get(key).toString();
        }

        return ret;
    }

    /**
     * 获取应用版本名
     *
     * @return 应用版本
     */
    public String getVersionName()
    {
        String ret = null;
        try {
            // Flag 0 is enough because versionName is always filled in.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            ret = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return ret;
    }

    /**
     * 获取应用版本码
     *
     * @return 应用版本码
     */
    public int getVersionCode()
    {
        // -1 is returned when the lookup throws.
        int ret = -1;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            ret = packageInfo.versionCode;
        } catch (Exception ex) {
        }

        return ret;
    }

    /**
     * 获取应用图标
     *
     * @return 应用图标
     */
    private Drawable getAppIcon()
    {
        Drawable ret = null;
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            ret = appInfo.loadIcon(packageManager);
        } catch (PackageManager.NameNotFoundException ex) {
        }

        return ret;
    }

    /**
     * 获取应用请求的权限
     *
     * @return 请求权限数组
     */
    private String[] getRequestedPermissions()
    {
        String[] ret = null;
        try {
            // Without GET_PERMISSIONS the requestedPermissions field is not populated.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            ret = packageInfo.requestedPermissions;
        } catch (PackageManager.NameNotFoundException ex) {
        }

        return ret;
    }

    /**
     * 获取应用签名
     *
     * @return 应用签名
     */
    private String getSignature()
    {
        String ret = "";
        try {
            // GET_SIGNATURES is needed to fill signatures; only the first entry is used.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            ret = packageInfo.signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException ex) {
        	ex.printStackTrace();
        }

        return ret;
    }
    

    /**
     * 获取Meta-data.
     *
     * @param componentType 组件类型
     * @param key 键名
     * @return Meta-data
     */
    public final String getMetaData(ComponentType componentType, String key, String className)
    {
        Bundle bundle = null;
        try {
            // APPLICATION ignores className. The other cases build a ComponentName from this
            // context's package and className. Any exception leaves bundle null, which becomes an
            // empty string below.
            switch (componentType)
            {
                case APPLICATION:
                    bundle = packageManager.getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                    break;
                case ACTIVITY:
                    bundle = packageManager.getActivityInfo(new ComponentName(this.context, className), PackageManager.GET_META_DATA).metaData;
                    break;
                case RECEIVER:
                    bundle = packageManager.getReceiverInfo(new ComponentName(this.context, className), PackageManager.GET_META_DATA).metaData;
                    break;
                case SERVICE:
                    bundle = packageManager.getServiceInfo(new ComponentName(this.context, className), PackageManager.GET_META_DATA).metaData;
                    break;
            }
        } catch (Exception ex) {
        }

        return PackageInfoHelper.getBundleString(bundle, key);
    }
    
    /**
     * 获取<application/>标签含有的属性值
     *
     * @param key 键名
     * @return 对应属性值
     */
    public final String getApplicationMetaData(String key)
    {
        // Passing a null className is fine because the APPLICATION branch does not use it.
        return getMetaData(ComponentType.APPLICATION, key, null);
    }

    // region Fields

    private Context context;
    private PackageManager packageManager;
    /**
     * Shared by all callers through getInstance.
     */
    private static PackageInfoHelper instance;

    // endregion
}

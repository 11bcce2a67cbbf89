/*
 * Reads the app's version name and version code through the PackageInfoHelper instance for the
 * given context.
 */
package com.yueyugam.utils;

import android.content.Context;

import com.mellerel.util.PackageInfoHelper;

public class AppUtils {
	public static String getVersionName(Context context) {
		return PackageInfoHelper.getInstance(context).getVersionName();
	}

	public static int getVersionCode(Context context) {
		return PackageInfoHelper.getInstance(context).getVersionCode();
	}
}

/*
 * Holds shared static settings: two log tags and a map keyed by three Android permissions with
 * empty values. Each instance maps its constructor key to TestDo.class in its own presenterMap.
 */
package com.mellerel.util;

import com.mellerel.presenter.TestDo;

import java.util.HashMap;
import java.util.Map;

public final class AppConfig{
	 
	private static String flag ="1";
	public static String warningTag = "spwarning";
	public static String errorTag = "sperroring";

	public final static Map permissionMap = new HashMap();
	static {

		permissionMap.put(android.Manifest.permission.READ_EXTERNAL_STORAGE,"") ;
		permissionMap.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,"") ;
		permissionMap.put(android.Manifest.permission.READ_PHONE_STATE,"") ;
	}
	public Map presenterMap = new HashMap();;

	public AppConfig(String key) {
		presenterMap.put(key, TestDo.class);
	}
}

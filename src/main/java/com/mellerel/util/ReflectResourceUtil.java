/*
 * Looks up Android resource IDs by type and name, logging under AppConfig.errorTag when none is
 * found. It also reads public static fields reflectively from a nested static class chosen by
 * name. One instance per requested class name is cached in a static map.
 */
package com.mellerel.util;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Modifier;
import java.util.HashMap;

@SuppressWarnings({ "rawtypes", "unchecked" })
public final  class ReflectResourceUtil {
	private static HashMap instanceCache = new HashMap();

	/**
	 * 根据资源类型与资源名称获取资源ID
	 * 
	 * @param context
	 * @param className 资源类型
	 * @param name 资源名称
	 * @return 资源ID，未找到时为0
	 */
	public static int getResourceId(Context context, String className,
			String name) {
		int code = context.getResources().getIdentifier(name, className,
				context.getPackageName());
		// getIdentifier returns 0 when nothing matches; the 0 is logged and still returned.
		if (code == 0) {
			Log.e(AppConfig.errorTag, "getIdByName err=>  name  " + name
					+ "  className  " + className);
		}
		return code;
	}

	private static Object getStaticFieldValue(Context context, String className,
			String fieldName) {
		Object obj = null;
		try {
			obj = findStaticInstance(context, className);
			Class c = obj.getClass();
			// For a static field the target argument is ignored, so passing the Class works.
			obj = c.getField(fieldName).get(c);
		} catch (Exception e) {
			e.printStackTrace();
			obj = null;
		}
		return obj;
	}

	private static Object findStaticInstance(Context context, String className) {
		Object obj = null;
		// Only successful lookups are cached, so a failed className is searched again on every
		// call.
		if (instanceCache.containsKey(className)) {
			obj = instanceCache.get(className);
		} else {
			try {
				String packageName = context.getPackageName() + "";
				Class clazzR = Class.forName(packageName);
				Class[] classes = clazzR.getClasses();

				for (Class ct : classes) {
					int modifiers = ct.getModifiers();

					String mod = Modifier.toString(modifiers);
					String name = ct.getName();
					// The name match is a substring test, so the first nested static class in
					// getClasses order whose name contains className wins.
					if (mod.contains("static") && name.contains(className)) {
						// The chosen class needs a public no-argument constructor.
						obj = ct.getConstructor().newInstance();
						instanceCache.put(className, obj);
						return obj;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				obj = null;
			}
		}
		return obj;
	}
}

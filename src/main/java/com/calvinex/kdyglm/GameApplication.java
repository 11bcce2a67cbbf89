/*
 * Application subclass that stores itself in a static field during onCreate, so getInstance
 * returns null before then, and collects the activities passed to addActivity.
 */
package com.calvinex.kdyglm;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class GameApplication extends Application {
	private static GameApplication instance;
	private List<Activity> activities = new ArrayList<Activity>();

	public static GameApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}
}

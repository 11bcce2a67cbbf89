/*
 * Stand-in for the Egret runtime (the game engine and its renderer), which can't be had here.
 * It keeps what the activity hands it, shows a plain view for the renderer with the loading view
 * over it, and gives a run the game's side: calling a registered runtime interface, reporting
 * zip-update progress through the listener it was handed, and recording what callEgretInterface
 * sends to the game.
 */
package org.egret.egretframeworknative.engine;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EgretGameEngine {
	public HashMap<String, Object> options;
	public final HashMap<String, Object> runtimeInterfaces = new HashMap<String, Object>();
	public View loadingView;
	public IGameZipUpdateListener zipUpdateListener;
	/** "pause", "resume" and "stop" in the order they came. */
	public final List<String> lifecycle = new ArrayList<String>();
	/** name, value of each callEgretInterface, in order. */
	public final List<String[]> sentToGame = new ArrayList<String[]>();
	private FrameLayout view;

	public void game_engine_set_options(HashMap<String, Object> options) {
		this.options = options;
	}

	public void game_engine_init(Context context) {
		view = new FrameLayout(context);
	}

	public View game_engine_get_view() {
		return view;
	}

	public void setRuntimeInterface(String name, Object callback) {
		runtimeInterfaces.put(name, callback);
	}

	public void game_engine_set_loading_view(View loadingView) {
		this.loadingView = loadingView;
		view.addView(loadingView);
	}

	public void game_engine_set_game_zip_update_listener(IGameZipUpdateListener listener) {
		zipUpdateListener = listener;
	}

	public void game_engine_onPause() {
		lifecycle.add("pause");
	}

	public void game_engine_onResume() {
		lifecycle.add("resume");
	}

	public void game_engine_onStop() {
		lifecycle.add("stop");
	}

	public void callEgretInterface(String name, String value) {
		sentToGame.add(new String[] { name, value });
	}

	/** The game's script calling a runtime interface that the activity registered. */
	public void callRuntimeInterface(String name, String message) throws Exception {
		Object callback = runtimeInterfaces.get(name);
		Method method = callback.getClass().getMethod("callback", String.class);
		method.setAccessible(true);
		method.invoke(callback, message);
	}
}

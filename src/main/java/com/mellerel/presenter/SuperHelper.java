/*
 * Singleton, created on first use, through which the game reaches the channel. activity_creat must
 * run first. It picks the presenter class for the configured platform, builds it with the
 * Activity, and gives it the game id and package name. Every other forwarding method calls
 * doHandle, which is null until then. The register methods return this so calls can be chained,
 * and DoHandle reads the stored listeners directly.
 */
package com.mellerel.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.mellerel.common.bean.GameInfor;
import com.mellerel.common.bean.MellerelPay;
import com.mellerel.common.listen.GameInforListen;
import com.mellerel.common.listen.LoginListen;
import com.mellerel.common.listen.LogoutGameListen;
import com.mellerel.common.listen.LogoutListen;
import com.mellerel.common.listen.PayListen;
import com.mellerel.util.AppConfig;
import com.mellerel.util.PlatformConfig;
import com.mellerel.util.PlatformConfigLoader;

/**
 * 游戏与渠道之间的入口: 按平台配置选出渠道的presenter(DoHandle), 把Activity的生命周期和游戏的请求交给它,
 * 并保存游戏注册的回调。
 */
public class SuperHelper {
	/**
	 * 测试平台, 没有配置文件时使用
	 */
	private static final String TEST_PLATFORM = "Test";
	/**
	 * Created on the first geApi call, with no locking.
	 */
	private static SuperHelper instance;

	private Activity activity;
	private DoHandle doHandle;
	/**
	 * Package-private so that DoHandle can call them; each stays null until its register method
	 * runs.
	 */
	LoginListen loginListen;
	LogoutListen logoutListen;
	PayListen payListen;
	GameInforListen gameInforListen;

	public static SuperHelper geApi() {
		if (instance == null) {
			instance = new SuperHelper();
		}
		return instance;
	}

	public SuperHelper register_loginListen(LoginListen listen) {
		loginListen = listen;
		return this;
	}

	public SuperHelper register_logoutListen(LogoutListen listen) {
		logoutListen = listen;
		return this;
	}

	public SuperHelper register_payListen(PayListen listen) {
		payListen = listen;
		return this;
	}

	public SuperHelper register_gameInforListen(GameInforListen listen) {
		gameInforListen = listen;
		return this;
	}

	/**
	 * The Activity from the last activity_creat call, or null before the first one.
	 */
	public Context getContext() {
		return activity;
	}

	public void activity_creat(Activity activity, Bundle savedInstanceState) {
		this.activity = activity;
		// Loads the platform name, game id and key, passing TEST_PLATFORM as the default.
		PlatformConfig config = PlatformConfigLoader.getPlatformConfig(activity, TEST_PLATFORM);
		// A mapping in AppConfig comes first. Otherwise the class name is built from the platform,
		// so platform Test gives com.mellerel.presenter.TestDo.
		Class presenter = (Class) new AppConfig(TEST_PLATFORM).presenterMap.get(config.platform);
		try {
			if (presenter == null) {
				presenter = Class.forName("com.mellerel.presenter." + config.platform + "Do");
			}
			// The presenter needs a public constructor that takes an Activity. A missing class, a
			// missing constructor or a failed construction all end in IllegalStateException naming
			// the platform.
			doHandle = (DoHandle) presenter.getConstructor(Activity.class).newInstance(activity);
		} catch (Exception e) {
			throw new IllegalStateException("no presenter for platform " + config.platform, e);
		}
		// Game id and package name are set before the presenter's own activity_creat, so it can
		// already use them there.
		doHandle.set_game_id(config.gameId);
		doHandle.set_package_name(activity.getPackageName());
		doHandle.activity_creat(activity, savedInstanceState);
	}

	public void activity_start() {
		doHandle.activity_start();
	}

	public void activity_restart() {
		doHandle.activity_restart();
	}

	public void activity_resume() {
		doHandle.activity_resume();
	}

	public void activity_pause() {
		doHandle.activity_pause();
	}

	public void activity_stop() {
		doHandle.activity_stop();
	}

	public void activity_destroy() {
		doHandle.activity_destroy();
	}

	public void activity_save_instance_state(Bundle outState) {
		doHandle.activity_save_instance_state(outState);
	}

	public void activity_restore_instance_state(Bundle savedInstanceState) {
		doHandle.activity_restore_instance_state(savedInstanceState);
	}

	public void login() {
		doHandle.login();
	}

	/**
	 * Routes to game_info, not to DoHandle.setData. The base game_info is empty, so a presenter
	 * must override it for role data to go any further.
	 */
	public void setData(GameInfor gameInfor) {
		doHandle.game_info(gameInfor);
	}

	/**
	 * Goes through DoHandle.pay, which records the order before the presenter's child_pay runs.
	 */
	public void pay(MellerelPay pay) {
		doHandle.pay(pay);
	}

	/**
	 * Leaves ending the game to the presenter; the listener hears whether the player confirmed.
	 */
	public void EndGame(LogoutGameListen logoutGameListen) {
		doHandle.logout_game(logoutGameListen);
	}
}

/*
 * Base for channel presenters. SuperHelper creates one per platform and forwards the game's calls
 * to it. login, setData and pay shape the data and call the listeners the game registered on
 * SuperHelper, so those listeners must be registered before a channel reports a result. The empty
 * methods are hooks a channel overrides. pay fills order_id and joPay before it calls child_pay,
 * so an override can read both.
 */
package com.mellerel.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mellerel.common.bean.GameInfor;
import com.mellerel.common.bean.MellerelPay;
import com.mellerel.common.listen.LogoutGameListen;
import com.mellerel.util.ReflectResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道presenter的基类: 把渠道的结果整理后交给游戏注册在SuperHelper的回调。
 */
public abstract class DoHandle {
	/**
	 * Activity given at construction; showExitGameDialog builds its dialog and resolves resource
	 * ids with it.
	 */
	protected Activity activity;
	/**
	 * 登录信息, 交给游戏的login_success
	 */
	protected JSONObject joData;
	/**
	 * 当前订单
	 */
	protected JSONObject joPay;
	/**
	 * Role data from the last setData call.
	 */
	protected GameInfor gameInfor;
	/**
	 * Game order number from the last pay call, also stored in joPay.
	 */
	protected String order_id;

	public DoHandle(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 渠道登录成功
	 */
	public void login(String sign, String username, String logintime) {
		// A new object is made on each call, so joData holds only the latest login. The first
		// argument, sign, goes under token. For example, login("abc", "u1", "42") gives
		// super_user_id u1, token abc and login_time 42.
		joData = new JSONObject();
		try {
			joData.put("super_user_id", username);
			joData.put("token", sign);
			joData.put("login_time", logintime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The game receives the JSON text, not the object.
		SuperHelper.geApi().loginListen.login_success(joData.toString());
	}

	public void setData(GameInfor ginfor) {
		gameInfor = ginfor;
		// Only the role type reaches the game callback; the rest stays in gameInfor.
		SuperHelper.geApi().gameInforListen.game_info_success(ginfor.getRole_type());
	}

	public void pay(MellerelPay spay) {
		order_id = spay.getGame_order_sn();
		// Order fields the channel side needs: order number, goods id, goods name and money.
		joPay = new JSONObject();
		try {
			joPay.put("order_id", order_id);
			joPay.put("good_id", spay.getGood_id());
			joPay.put("good_name", spay.getGood_name());
			joPay.put("money", spay.getMoney());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs only after order_id and joPay are set; the base child_pay does nothing.
		child_pay(spay);
	}

	protected void send_logout_listen_success(String message) {
		SuperHelper.geApi().logoutListen.logout_success(message);
	}

	protected void send_pay_listen_success(String message) {
		SuperHelper.geApi().payListen.pay_success(message);
	}

	protected void send_pay_listen_defeat(String message) {
		SuperHelper.geApi().payListen.pay_defeat(message);
	}

	/**
	 * 退出游戏的确认框
	 */
	protected void showExitGameDialog(final LogoutGameListen lgl) {
		// Title-less dialog whose layout and views are found by name at run time. The app must
		// contain the layout super_warn_dialog with the ids super_warn_dialog_title, _text, _ok
		// and _cancle.
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(ReflectResourceUtil.getResourceId(activity, "layout", "super_warn_dialog"));
		((TextView) findView(dialog, "super_warn_dialog_title")).setText("提示");
		((TextView) findView(dialog, "super_warn_dialog_text")).setText("确定要退出游戏吗?");
		findView(dialog, "super_warn_dialog_ok").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons close the dialog first, then tell the listener which button was
				// pressed.
				dialog.dismiss();
				lgl.confirm();
			}
		});
		findView(dialog, "super_warn_dialog_cancle").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				lgl.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * Resolves the id from its resource name through ReflectResourceUtil instead of through R.
	 */
	private View findView(Dialog dialog, String name) {
		return dialog.findViewById(ReflectResourceUtil.getResourceId(activity, "id", name));
	}

	// 渠道接口, 由各渠道的presenter实现

	public void set_game_id(String gameID) {}

	public void set_package_name(String packagename) {}

	public void login() {}

	public void game_info(GameInfor ginfor) {}

	protected void child_pay(MellerelPay spay) {}

	public void logout() {}

	public void logout_game(LogoutGameListen lgl) {}

	public void activity_creat(Activity activity, Bundle savedInstanceState) {}

	public void activity_newIntent(Intent intent) {}

	public void activity_restart() {}

	public void activity_restore_instance_state(Bundle savedInstanceState) {}

	public void activity_resume() {}

	public void activity_configurationChanged(Configuration newConfig) {}

	public void activity_start() {}

	public void activity_save_instance_state(Bundle outState) {}

	public void activity_pause() {}

	public void activity_RequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}

	public void activity_stop() {}

	public void activity_Result(int requestCode, int resultCode, Intent data) {}

	public void activity_destroy() {}
}

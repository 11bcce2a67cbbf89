/*
 * Connects the generic game-SDK hooks of DoHandle to the Valnonor SDK manager for one activity.
 * Login opens the SDK login screen. On success it passes the sign, username and login time to the
 * inherited login flow and shows the floating view. Payment opens the SDK pay screen and reports
 * success or failure using joPay. The floating view is shown again on resume and removed on stop,
 * and the manager is recycled on destroy, so the host must forward these lifecycle hooks. Logout,
 * from the floating view or from the game, reports joData as a string.
 */
package com.mellerel.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.common.bean.GameInfor;
import com.mellerel.common.bean.MellerelPay;
import com.mellerel.common.listen.LogoutGameListen;
import com.mellerel.superutil.Constant;
import com.mellerel.superutil.LogUtil;
import com.valnonor.sdk.ValnonorSDKManager;
import com.valnonor.sdk.domain.LoginErrorMsg;
import com.valnonor.sdk.domain.LogincallBack;
import com.valnonor.sdk.domain.LogoutErrorMsg;
import com.valnonor.sdk.domain.LogoutcallBack;
import com.valnonor.sdk.domain.OnLoginListener;
import com.valnonor.sdk.domain.OnLogoutListener;
import com.valnonor.sdk.domain.OnPaymentListener;
import com.valnonor.sdk.domain.PaymentCallbackInfo;
import com.valnonor.sdk.domain.PaymentErrorMsg;

public class JiuyoutangDo extends DoHandle{
	/**
	 * Obtained once in the constructor from the activity; every SDK call below goes through it.
	 */
	private ValnonorSDKManager sdkmanager;
	private LogoutGameListen logoutGameListen;
	
	public JiuyoutangDo(Activity activity) {
		super(activity);
		sdkmanager = ValnonorSDKManager.getInstance(activity);
	}
	
	/**
	 * Passed to showFloatView after login and on each resume; only a successful SDK logout is
	 * reported back, while an error is just logged.
	 */
	private OnLogoutListener onlogoutlistener = new OnLogoutListener() {
		
		@Override
		public void logoutSuccess(LogoutcallBack logoutcallback) {
			LogUtil.w(Constant.tagWarn, "logoutSuccess");
			// joData + "" turns a null joData into the text "null" instead of throwing.
			send_logout_listen_success(joData + "");
		}
		
		@Override
		public void logoutError(LogoutErrorMsg errorMsg) {
			LogUtil.w(Constant.tagWarn, "logoutError:" + errorMsg.msg);
			
		}

	};

	@Override
	public void set_game_id(String gameID) {
		LogUtil.w(Constant.tagWarn, "set_game_id:"+gameID);
		
	}

	@Override
	public void set_package_name(String packagename) {
		LogUtil.w(Constant.tagWarn, "set_package_name:"+packagename);
	}

	@Override
	public void login() {
		LogUtil.w(Constant.tagWarn, "login");
		sdkmanager.showLogin(activity, false, new OnLoginListener() {
			
			@Override
			public void loginSuccess(LogincallBack logincallback) {
				LogUtil.w(Constant.tagWarn, "loginSuccess:"+logincallback.username);
				// logintime is converted to a string to fit the inherited login call.
				login(logincallback.sign,logincallback.username,logincallback.logintime+"");
				sdkmanager.showFloatView(onlogoutlistener);
			}

			@Override
			public void loginError(LoginErrorMsg errorMsg) {
				LogUtil.w(Constant.tagWarn, "loginError:"+errorMsg.msg);
				
			}
		});
	}

	@Override
	public void game_info(GameInfor ginfor) {
		LogUtil.w(Constant.tagWarn, "game_info");
    	// setData stores the info in the inherited state before the role details go to the SDK;
    	// the last setRoleDate argument is passed as null.
    	setData(ginfor);
    	sdkmanager.setRoleDate(activity, ginfor.getRole_id(),ginfor.getRole_name(),ginfor.getRole_level(),ginfor.getService_id(),ginfor.getService_name(),null);

		
	}

	@Override
	protected void child_pay(MellerelPay spay) {
		LogUtil.w(Constant.tagWarn, "child_pay");
		// Money is sent as a string, the goods name fills two argument slots, and order_id comes
		// from inherited state, so it must already be set when child_pay runs.
		sdkmanager.showPay(activity, spay.getRole_id(), spay.getMoney()+"", spay.getService_id(), spay.getGood_name(), spay.getGood_name(), order_id, new OnPaymentListener() {
			
			@Override
			public void paymentSuccess(PaymentCallbackInfo callbackinfo) {
				LogUtil.w(Constant.tagWarn, "paymentSuccess:"+callbackinfo.msg);
				send_pay_listen_success(joPay + "");
			}

			@Override
			public void paymentError(PaymentErrorMsg errorMsg) {
				LogUtil.w(Constant.tagWarn, "paymentError:"+errorMsg.msg);
				send_pay_listen_defeat(joPay + "");
			}
		});
	}

	@Override
	public void logout() {
		LogUtil.w(Constant.tagWarn, "logout");
		// Reported before joData is cleared; in the other order the listener would receive the
		// text "null".
		send_logout_listen_success(joData + "");
		joData = null;
		gameInfor = null;
	}

	@Override
	public void logout_game(LogoutGameListen lgl) {
		LogUtil.w(Constant.tagWarn, "logout_game");
		// Kept on the instance as well as handed to the exit dialog.
		logoutGameListen = lgl;
		showExitGameDialog(lgl);
	}

	@Override
	public void activity_creat(Activity activity, Bundle savedInstanceState) {
		LogUtil.w(Constant.tagWarn, "activity_creat");
		
	}

	@Override
	public void activity_newIntent(Intent intent) {
		LogUtil.w(Constant.tagWarn, "activity_newIntent");	
	}

	@Override
	public void activity_restart() {
		LogUtil.w(Constant.tagWarn, "activity_restart");
		
	}

	@Override
	public void activity_restore_instance_state(Bundle savedInstanceState) {
		LogUtil.w(Constant.tagWarn, "activity_restore_instance_state");
		
	}

	@Override
	public void activity_resume() {
		LogUtil.w(Constant.tagWarn, "activity_resume");
		// Shown again on each resume because activity_stop removes it.
		sdkmanager.showFloatView(onlogoutlistener);
		
	}

	@Override
	public void activity_configurationChanged(Configuration newConfig) {
		LogUtil.w(Constant.tagWarn, "activity_configurationChanged");
		
	}

	@Override
	public void activity_start() {
		LogUtil.w(Constant.tagWarn, "activity_start");
		
	}

	@Override
	public void activity_save_instance_state(Bundle outState) {
		LogUtil.w(Constant.tagWarn, "activity_save_instance_state");
		
	}

	@Override
	public void activity_pause() {
		LogUtil.w(Constant.tagWarn, "activity_pause");		
	}

	@Override
	public void activity_RequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		LogUtil.w(Constant.tagWarn, "activity_RequestPermissionsResult");		
		
	}

	@Override
	public void activity_stop() {
		LogUtil.w(Constant.tagWarn, "activity_stop");		
		sdkmanager.removeFloatView();
		
	}

	@Override
	public void activity_Result(int requestCode, int resultCode, Intent data) {
		LogUtil.w(Constant.tagWarn, "activity_Result");		
		
	}

	@Override
	public void activity_destroy() {
		LogUtil.w(Constant.tagWarn, "activity_destroy");	
		// Last call on the manager in the activity's life; it releases what the manager holds.
		sdkmanager.recycle();
	}
	
}

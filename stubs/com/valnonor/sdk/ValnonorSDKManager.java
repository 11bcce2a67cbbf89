/*
 * Stand-in for the Valnonor channel SDK (its sign-in, float view and payment service), which can't
 * be had here. It signs in the newest account saved through UserLoginDao, keeps what it is handed,
 * and answers every payment unpaid unless a test sets it paid.
 */
package com.valnonor.sdk;

import android.app.Activity;

import com.valnonor.sdk.db.UserLoginDao;
import com.valnonor.sdk.domain.LoginErrorMsg;
import com.valnonor.sdk.domain.LogincallBack;
import com.valnonor.sdk.domain.LogoutcallBack;
import com.valnonor.sdk.domain.OnLoginListener;
import com.valnonor.sdk.domain.OnLogoutListener;
import com.valnonor.sdk.domain.OnPaymentListener;
import com.valnonor.sdk.domain.PaymentCallbackInfo;
import com.valnonor.sdk.domain.PaymentErrorMsg;
import com.valnonor.sdk.domain.UserInfo;

import java.util.UUID;

public class ValnonorSDKManager {
	private static ValnonorSDKManager instance;

	/** The float view's listener while it is shown. */
	public OnLogoutListener floatViewListener;
	/** roleId, roleName, roleLevel, serverId, serverName of the last setRoleDate. */
	public String[] roleData;
	/** roleId, money, serverId, productName, productDesc, orderId of the last showPay. */
	public String[] lastPay;
	/** Set only by a test's own call: every payment is unpaid otherwise. */
	public boolean paid;

	public static ValnonorSDKManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new ValnonorSDKManager();
		}
		return instance;
	}

	public void showLogin(Activity activity, boolean autoLogin, OnLoginListener listener) {
		UserInfo user = UserLoginDao.getInstance(activity).getLastUser();
		if (user.username == null) {
			LoginErrorMsg error = new LoginErrorMsg();
			error.msg = "no saved account";
			listener.loginError(error);
			return;
		}
		LogincallBack callback = new LogincallBack();
		callback.username = user.username;
		callback.sign = UUID.randomUUID().toString();
		callback.logintime = System.currentTimeMillis();
		listener.loginSuccess(callback);
	}

	public void showFloatView(OnLogoutListener listener) {
		floatViewListener = listener;
	}

	public void removeFloatView() {
		floatViewListener = null;
	}

	/** The float view's logout button. */
	public void logout() {
		if (floatViewListener != null) {
			floatViewListener.logoutSuccess(new LogoutcallBack());
		}
	}

	public void setRoleDate(Activity activity, String roleId, String roleName, String roleLevel,
			String serverId, String serverName, String extra) {
		roleData = new String[] { roleId, roleName, roleLevel, serverId, serverName };
	}

	public void showPay(Activity activity, String roleId, String money, String serverId,
			String productName, String productDesc, String orderId, OnPaymentListener listener) {
		lastPay = new String[] { roleId, money, serverId, productName, productDesc, orderId };
		if (paid) {
			PaymentCallbackInfo info = new PaymentCallbackInfo();
			info.msg = "paid " + orderId;
			listener.paymentSuccess(info);
		} else {
			PaymentErrorMsg error = new PaymentErrorMsg();
			error.msg = "unpaid " + orderId;
			listener.paymentError(error);
		}
	}

	public void recycle() {
		floatViewListener = null;
		roleData = null;
		lastPay = null;
		instance = null;
	}
}

/*
 * Channel logout callback: success gets a LogoutcallBack, failure a LogoutErrorMsg.
 */
package com.valnonor.sdk.domain;

public interface OnLogoutListener {
	void logoutSuccess(LogoutcallBack logoutcallback);

	void logoutError(LogoutErrorMsg errorMsg);
}

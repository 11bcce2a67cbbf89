/*
 * Channel login callback: success gets a LogincallBack, failure a LoginErrorMsg.
 */
package com.valnonor.sdk.domain;

public interface OnLoginListener {
	void loginSuccess(LogincallBack logincallback);

	void loginError(LoginErrorMsg errorMsg);
}

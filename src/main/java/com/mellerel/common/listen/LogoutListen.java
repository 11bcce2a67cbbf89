/*
 * Game callback for account logout; DoHandle reports success through logout_success.
 */
package com.mellerel.common.listen;

public interface LogoutListen {
	void logout_success(String message);

	void logout_defeat(String message);

	void defeat(String message);
}

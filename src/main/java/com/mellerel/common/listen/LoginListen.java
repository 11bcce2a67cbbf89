/*
 * Game callback for login; login_success receives the login JSON as a string.
 */
package com.mellerel.common.listen;

public interface LoginListen {
	void login_success(String user);

	void login_defeat(String message);

	void defeat(String message);
}

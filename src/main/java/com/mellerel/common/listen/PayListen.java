/*
 * Game callback for payments; DoHandle sends results through pay_success and pay_defeat.
 */
package com.mellerel.common.listen;

public interface PayListen {
	void pay_success(String message);

	void pay_defeat(String message);

	void defeat(String message);
}

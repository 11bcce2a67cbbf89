/*
 * Answer from the exit-game dialog: confirm comes from its OK button, cancel from its cancel
 * button.
 */
package com.mellerel.common.listen;

public interface LogoutGameListen {
	void confirm();

	void cancel();
}

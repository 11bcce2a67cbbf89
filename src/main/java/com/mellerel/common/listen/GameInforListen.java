/*
 * Game callback for role data; DoHandle.setData calls game_info_success with the role type.
 */
package com.mellerel.common.listen;

public interface GameInforListen {
	void game_info_success(String message);

	void game_info_defeat(String message);

	void defeat(String message);
}

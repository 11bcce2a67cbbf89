package com.valnonor.sdk.domain;

/**
 * Saved account pair, matching the username and password columns of userlogin.
 */
public class UserInfo {
	public String username;
	public String password;
}

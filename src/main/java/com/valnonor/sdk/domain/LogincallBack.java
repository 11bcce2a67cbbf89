/*
 * Channel login result: user name, sign and login time as a long.
 */
package com.valnonor.sdk.domain;

public class LogincallBack {
	public String username;
	public String sign;
	public long logintime;
}

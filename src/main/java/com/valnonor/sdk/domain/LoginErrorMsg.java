/*
 * Error text carried by a failed channel login.
 */
package com.valnonor.sdk.domain;

public class LoginErrorMsg {
	public String msg;
}

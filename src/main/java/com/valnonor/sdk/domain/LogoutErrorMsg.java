/*
 * Error text carried by a failed channel logout.
 */
package com.valnonor.sdk.domain;

public class LogoutErrorMsg {
	public String msg;
}

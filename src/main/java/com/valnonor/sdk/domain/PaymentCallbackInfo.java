/*
 * Message text returned with a successful payment.
 */
package com.valnonor.sdk.domain;

public class PaymentCallbackInfo {
	public String msg;
}

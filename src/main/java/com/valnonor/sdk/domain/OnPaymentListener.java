/*
 * Channel payment callback: success and failure each carry a message object.
 */
package com.valnonor.sdk.domain;

public interface OnPaymentListener {
	void paymentSuccess(PaymentCallbackInfo callbackinfo);

	void paymentError(PaymentErrorMsg errorMsg);
}

/*
 * EventBus message with one boolean flag; WXPayEntryActivity posts it with true after a successful
 * payment.
 */
package com.renleto.dragondelivery.wxapi;

public class PayEvent {
	public boolean flag = true;

	/**
	 * The parameter is a boxed Boolean, so passing null throws NullPointerException when it is
	 * unboxed into the primitive field.
	 */
	public PayEvent(Boolean flag){
		this.flag = flag;
	}

}

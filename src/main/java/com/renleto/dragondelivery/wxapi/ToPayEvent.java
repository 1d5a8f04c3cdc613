/*
 * Message object holding one boolean flag, set from a boxed Boolean; passing null fails on
 * unboxing.
 */
package com.renleto.dragondelivery.wxapi;

public class ToPayEvent {

	public boolean flag = true;

	public ToPayEvent(Boolean flag) {
		this.flag = flag;
	}

}

/*
 * EventBus message that carries the chosen payment type code from the payment screen to the
 * recharge list.
 */
package com.renleto.dragondelivery.MVP.recharge;

public class PayType {
    public String payType;
    public PayType(String payType){
        this.payType = payType;
    }
}

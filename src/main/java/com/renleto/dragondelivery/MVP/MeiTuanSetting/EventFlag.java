/*
 * Holds one boolean flag given at construction.
 */
package com.renleto.dragondelivery.MVP.MeiTuanSetting;

public class EventFlag {

    public EventFlag(boolean flag){
        this.flag = flag;
    }
    boolean flag;
}

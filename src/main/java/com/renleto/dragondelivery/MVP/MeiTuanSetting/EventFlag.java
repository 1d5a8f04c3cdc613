package com.renleto.dragondelivery.MVP.MeiTuanSetting;

/**
 * Event carrying one boolean, fixed at construction.
 */
public class EventFlag {

    public EventFlag(boolean s){
        this.flag = s;
    }
    boolean flag;
}

/*
 * Integer codes 2 to 6 name the speech recognition states, from none to finished.
 */
package com.renleto.dragondelivery.MVP.baiduvoice;

/**
 * Speech recognition states, as sent in Message.what to the address screens' handleMsg.
 */
public interface IStatus {
    int STATUS_NONE = 2;
    int STATUS_READY = 3;
    int STATUS_SPEAKING = 4;
    int STATUS_RECOGNITION = 5;
    int STATUS_FINISHED = 6;
}

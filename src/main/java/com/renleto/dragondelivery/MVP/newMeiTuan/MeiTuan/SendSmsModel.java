package com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan;

/**
 * Gson target of the platform's send-SMS reply. No caller reads a field of it.
 */
public class SendSmsModel {
}

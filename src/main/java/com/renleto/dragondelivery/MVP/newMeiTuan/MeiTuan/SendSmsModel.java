/*
 * Its status is null when the reply has no status object, and MTBinderActivity tests for that.
 */
package com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan;

/**
 * Gson target of the platform's send-SMS reply: its status, shaped as in LoginModel.
 */
public class SendSmsModel {
    private LoginModel.StatusBean status;

    public LoginModel.StatusBean getStatus() {
        return status;
    }
}

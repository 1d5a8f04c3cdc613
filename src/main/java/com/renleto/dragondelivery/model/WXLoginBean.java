/*
 * Serializable login reply with every identity field typed as String plus an extra xiaomiId, and
 * the same two flags as LoginBean; there is no logic beyond getters and setters.
 */
package com.renleto.dragondelivery.model;

import java.io.Serializable;

public class WXLoginBean implements Serializable{
    /**
     * isPassword : true
     * isTransfer : false
     */

    private String unionid;
    private String headimgurl;
    private String nickname;
    private String token;
    private String openid;
    private boolean isPassword;//false注册  true登陆
    private boolean isTransfer;
    private String xiaomiId;

    public String getXiaomiId() {
        return xiaomiId;
    }

    public void setXiaomiId(String xiaomiId) {
        this.xiaomiId = xiaomiId;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * Standard boolean accessor names, so bean tooling sees properties password and transfer
     * rather than the field names isPassword and isTransfer; this differs from LoginBean's
     * isIsPassword, so the two classes expose the flags under different property names.
     */
    public boolean isPassword() {
        return isPassword;
    }

    public void setPassword(boolean password) {
        isPassword = password;
    }

    public boolean isTransfer() {
        return isTransfer;
    }

    public void setTransfer(boolean transfer) {
        isTransfer = transfer;
    }
}

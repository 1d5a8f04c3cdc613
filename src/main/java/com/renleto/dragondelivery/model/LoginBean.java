/*
 * Plain holder for a login reply: a token, two boolean flags and four untyped identity fields,
 * each with a getter and setter and no other logic. The booleans default to false when never set.
 */
package com.renleto.dragondelivery.model;

public class LoginBean {
    /**
     * isPassword : true
     * isTransfer : false
     */

    private Object unionid;
    private Object headimgurl;
    private Object nickname;
    private String token;
    private Object openid;
    private boolean isPassword;
    private boolean isTransfer;

    public Object getUnionid() {
        return unionid;
    }

    public void setUnionid(Object unionid) {
        this.unionid = unionid;
    }

    public Object getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(Object headimgurl) {
        this.headimgurl = headimgurl;
    }

    public Object getNickname() {
        return nickname;
    }

    public void setNickname(Object nickname) {
        this.nickname = nickname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Object getOpenid() {
        return openid;
    }

    public void setOpenid(Object openid) {
        this.openid = openid;
    }

    /**
     * Named isIsPassword rather than isPassword, so bean tooling that strips the is prefix sees a
     * property called isPassword that matches the field; isIsTransfer follows the same pattern.
     */
    public boolean isIsPassword() {
        return isPassword;
    }

    public void setIsPassword(boolean isPassword) {
        this.isPassword = isPassword;
    }

    public boolean isIsTransfer() {
        return isTransfer;
    }

    public void setIsTransfer(boolean isTransfer) {
        this.isTransfer = isTransfer;
    }
}

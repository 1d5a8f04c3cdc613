/*
 * Immutable carrier of the token, balance, name, logo and phone; all values are fixed in the
 * constructor and only getters follow.
 */
package com.renleto.dragondelivery.MVP.login;

/**
 * The login state handed to the home screen.
 */
public class UserInfoEvent {
    private String token;
    /**
     * A double here, while DataInfo keeps money as a String.
     */
    private double money;
    private String name;
    private String logo;
    private String tel;

    public UserInfoEvent(String token, double money, String name, String logo, String tel) {
        this.token = token;
        this.money = money;
        this.name = name;
        this.logo = logo;
        this.tel = tel;
    }

    public String getToken() {
        return token;
    }

    public double getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getTel() {
        return tel;
    }
}

/*
 * Carries four string values (realname, tel, address and number), set together in the constructor
 * and changeable through setters. Unlike AddressBean, it has no id, coordinates, city code or
 * flags.
 */
package com.renleto.dragondelivery.MVP.myalwaysaddress;

import java.io.Serializable;

public class AddressBeanAdd implements Serializable{

    private String realname;
    private String tel;
    private String address;
    private String number;

    /**
     * There is no no-argument constructor, so every instance starts with all four values given
     * here, nulls included.
     */
    public AddressBeanAdd(String realname, String tel, String address, String number) {
        this.realname = realname;
        this.tel = tel;
        this.address = address;
        this.number = number;
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public String getNumber() {
        return number;
    }

    public String getRealname() {
        return realname;
    }

    public String getTel() {
        return tel;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}

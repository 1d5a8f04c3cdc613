/*
 * Holds one address record as a plain, mutable, Serializable object with a getter and setter for
 * each field. The model layer fills it through Gson when a list reply is parsed into
 * DataReturnModel<List<AddressBean>>. No field carries a name annotation, so each field name must
 * match a key in the server's JSON, and renaming a field breaks that mapping.
 */
package com.renleto.dragondelivery.MVP.myalwaysaddress;

import java.io.Serializable;

public class AddressBean implements Serializable{

    private String id;
    private String realname;
    private String tel;
    private String extensionTel;
    private String address;
    private String number;
    private double lat;
    private double lng;
    /**
     * The int and double fields that are absent from the JSON stay 0, so a 0 here can't be told
     * apart from a missing value.
     */
    private int state;
    private String title;
    private int cityCode;
    private int unm;
    private int type;
    /**
     * This is the only field with an explicit initial value. Gson builds the object through the
     * implicit default constructor, so the field stays false unless the JSON carries a status key.
     */
    private boolean status = false;
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
    public String getId() {
    return id;
}

    public void setId(String id) {
        this.id = id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getExtensionTel() {
        return extensionTel;
    }

    public void setExtensionTel(String extensionTel) {
        this.extensionTel = extensionTel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public int getUnm() {
        return unm;
    }

    public void setUnm(int unm) {
        this.unm = unm;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Lists every field except type. id, the numbers and status are printed unquoted and the
        // strings single-quoted. The extensionTel and unm entries print as, for example,
        // ,extensionTel'x' and ,unm'0'.
        return "AddressBean{" +
                "id=" + id +
                ", realname='" + realname + '\'' +
                ", tel='" + tel + '\'' +
                ",extensionTel'" + extensionTel + '\'' +
                ", address='" + address + '\'' +
                ", number='" + number + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", state=" + state +
                ", title='" + title + '\'' +
                ", cityCode=" + cityCode +
                ",unm'" + unm + '\'' +
                ", status=" + status +
                '}';
    }
}

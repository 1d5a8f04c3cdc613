/*
 * Serializable profile of a shop account, with contact, balance, location and approval data plus
 * two nested beans: ApprovePicBean for approval picture fields and ShopInformBean for
 * per-notification integer switches. Java serialization writes the whole object graph, so both
 * nested classes implement Serializable too, and the untyped Object fields must hold serializable
 * values at runtime or writing fails with NotSerializableException. No serialVersionUID is
 * declared, so the default one derived from the class shape changes when fields are added or
 * removed, and copies stored earlier then fail to read back.
 */
package com.renleto.dragondelivery.model;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * id : 22
     * name : 水果
     * money : 0.00
     * approveState : 0
     * address : 2132
     * lng : null
     * lat : null
     * cityCode : 510000
     * areaName : 成都市成华区
     * areaCode : null
     * logo : 111.jpg
     * approvePic : {"hygienicPic":null,"businessPic":null,"headerPic":null,"identityBackPic":null,
     * "identityFrontPic":null}
     * perfectInfoState : 3
     */

    private int id;
    private String name;
    private String tel;
    /**
     * A double, so amounts such as the sample 0.00 are binary approximations: 0.1 + 0.2 gives
     * 0.30000000000000004, and totals may need rounding before display or comparison.
     */
    private double money;
    private int approveState;
    private String address;
    /**
     * Int, matching RegionInfo.code; the sample 510000 fits well within int range.
     */
    private int cityCode;
    private String contact;
    /**
     * Null until set, so callers reading notification switches need a null check first.
     */
    private ShopInformBean shopInform;
    /**
     * An int flag rather than a boolean, so any integer can be stored; it reads 0 when never set.
     */
    private int isMeiTuanBind;

    public int getIsMeiTuanBind() {
        return isMeiTuanBind;
    }

    public void setIsMeiTuanBind(int isMeiTuanBind) {
        this.isMeiTuanBind = isMeiTuanBind;
    }

    public ShopInformBean getShopInform() {
        return shopInform;
    }

    public void setShopInform(ShopInformBean shopInform) {
        this.shopInform = shopInform;
    }

    /**
     * These fields continue the list above; placing them after the shopInform accessors has no
     * effect on behaviour or on serialization, which matches fields by name.
     */
    private String areaName;
    private String logo;
    private int perfectInfoState;
    /**
     * lng, lat and areaCode are untyped because the sample shows them as null; any value stored
     * here must be Serializable for the outer object to serialize.
     */
    private Object lng;
    private Object lat;
    private Object areaCode;
    private ApprovePicBean approvePic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getApproveState() {
        return approveState;
    }

    public void setApproveState(int approveState) {
        this.approveState = approveState;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Object getLng() {
        return lng;
    }

    public void setLng(Object lng) {
        this.lng = lng;
    }

    public Object getLat() {
        return lat;
    }

    public void setLat(Object lat) {
        this.lat = lat;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public Object getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Object areaCode) {
        this.areaCode = areaCode;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getPerfectInfoState() {
        return perfectInfoState;
    }

    public void setPerfectInfoState(int perfectInfoState) {
        this.perfectInfoState = perfectInfoState;
    }

    public ApprovePicBean getApprovePic() {
        return approvePic;
    }

    public void setApprovePic(ApprovePicBean approvePic) {
        this.approvePic = approvePic;
    }

    /**
     * Nested statically so it carries no hidden reference to a UserInfo; the five picture fields
     * are untyped and null in the sample.
     */
    public static class ApprovePicBean implements Serializable {
        /**
         * hygienicPic : null
         * businessPic : null
         * headerPic : null
         * identityBackPic : null
         * identityFrontPic : null
         */

        private Object hygienicPic;
        private Object businessPic;
        private Object headerPic;
        private Object identityBackPic;
        private Object identityFrontPic;

        /**
         * Accessor name says hygienePic while the field is hygienicPic, so tools that map by
         * getter and setter names see a property hygienePic and tools that map by field see
         * hygienicPic.
         */
        public Object getHygienePic() {
            return hygienicPic;
        }

        public void setHygienePic(Object hygienePic) {
            this.hygienicPic = hygienePic;
        }

        public Object getBusinessPic() {
            return businessPic;
        }

        public void setBusinessPic(Object businessPic) {
            this.businessPic = businessPic;
        }

        public Object getHeaderPic() {
            return headerPic;
        }

        public void setHeaderPic(Object headerPic) {
            this.headerPic = headerPic;
        }

        public Object getIdentityBackPic() {
            return identityBackPic;
        }

        public void setIdentityBackPic(Object identityBackPic) {
            this.identityBackPic = identityBackPic;
        }

        public Object getIdentityFrontPic() {
            return identityFrontPic;
        }

        public void setIdentityFrontPic(Object identityFrontPic) {
            this.identityFrontPic = identityFrontPic;
        }
    }

    /**
     * id : 1
     * refundInfrom : 1
     * rechargeInform : 1
     * driverTakeInform : 0
     * driverOkInfrom : 0
     * driverArriveInform : 1
     * meituanInfrom : 1
     */


    public static class ShopInformBean implements Serializable {
        /**
         * Each switch is an int; the sample holds 0 or 1 per notification kind, and an unset
         * switch reads 0.
         */
        private int refundInfrom;
        private int rechargeInform;
        private int driverTakeInform;
        private int driverOkInfrom;
        private int driverArriveInform;
        private int meituanInfrom;

        public int getRefundInfrom() {
            return refundInfrom;
        }

        public void setRefundInfrom(int refundInfrom) {
            this.refundInfrom = refundInfrom;
        }

        public int getRechargeInform() {
            return rechargeInform;
        }

        public void setRechargeInform(int rechargeInform) {
            this.rechargeInform = rechargeInform;
        }

        public int getDriverTakeInform() {
            return driverTakeInform;
        }

        public void setDriverTakeInform(int driverTakeInform) {
            this.driverTakeInform = driverTakeInform;
        }

        public int getDriverOkInfrom() {
            return driverOkInfrom;
        }

        public void setDriverOkInfrom(int driverOkInfrom) {
            this.driverOkInfrom = driverOkInfrom;
        }

        public int getDriverArriveInform() {
            return driverArriveInform;
        }

        public void setDriverArriveInform(int driverArriveInform) {
            this.driverArriveInform = driverArriveInform;
        }

        public int getMeituanInfrom() {
            return meituanInfrom;
        }

        public void setMeituanInfrom(int meituanInfrom) {
            this.meituanInfrom = meituanInfrom;
        }
    }
}

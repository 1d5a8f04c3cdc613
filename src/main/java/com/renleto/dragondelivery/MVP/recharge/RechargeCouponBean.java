/*
 * Gson-filled bean for one recharge plan in the list returned by the recharge-scheme request;
 * RechargeActivity hands the whole list to RechargeAdapter to draw the plan rows.
 */
package com.renleto.dragondelivery.MVP.recharge;

import java.util.List;

//充值优惠金额
public class RechargeCouponBean {
    private List<String> extra;

    public List<String> getExtra() {
        return extra;
    }

    public void setExtra(List<String> extra) {
        this.extra = extra;
    }

    private int id;
    private String money;
    private String recharge;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRecharge() {
        return recharge;
    }

    public void setRecharge(String recharge) {
        this.recharge = recharge;
    }


}

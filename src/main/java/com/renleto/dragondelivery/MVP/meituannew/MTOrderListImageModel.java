package com.renleto.dragondelivery.MVP.meituannew;

/**
 * Plain holder for one order's number and the recipient's phone and address. Each field stays null
 * until its setter is called.
 */
public class MTOrderListImageModel {

    private String num;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    private String recipient_phone;

    public String getRecipient_phone() {
        return recipient_phone;
    }

    public void setRecipient_phone(String recipient_phone) {
        this.recipient_phone = recipient_phone;
    }

    private String recipient_address;

    public String getRecipient_address() {
        return recipient_address;
    }

    public void setRecipient_address(String recipient_address) {
        this.recipient_address = recipient_address;
    }
}

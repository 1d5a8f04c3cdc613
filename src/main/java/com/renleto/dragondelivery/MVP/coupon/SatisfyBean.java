/*
 * Pairs a content string with a boolean flag; both are set by the constructor and can be changed
 * through the setters.
 */
package com.renleto.dragondelivery.MVP.coupon;

public class SatisfyBean {
     String Content;
     boolean flag;

    public SatisfyBean(String content, boolean flag) {
        Content = content;
        this.flag = flag;
    }

    public String getContent() {
        return Content;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}

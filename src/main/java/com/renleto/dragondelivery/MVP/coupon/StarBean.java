/*
 * Pairs a star's ImageView with a lit flag. The flag can be changed later through setFlag; the
 * view cannot.
 */
package com.renleto.dragondelivery.MVP.coupon;

import android.widget.ImageView;

/**
 * One rating star: its ImageView and its on/off flag.
 */
public class StarBean {
    private ImageView img;
    private boolean flag;

    public StarBean(ImageView img, boolean flag) {
        this.img = img;
        this.flag = flag;
    }

    public ImageView getImg() {
        return img;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}

/*
 * Picker row that shows its name, with the id kept alongside it.
 */
package com.renleto.dragondelivery.MVP.firmorder.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A day row of the pick-up time picker, built from TimesBean's name and id.
 */
public class PXPayOrderTimeKeyBean implements IPickerViewData {
    private String name;
    private String id;

    public PXPayOrderTimeKeyBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return this.name;
    }
}

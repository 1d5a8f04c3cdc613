/*
 * Gson target for one settings group in the settings-list reply: an id, a type name, display order
 * fields, a default value, an on/off value and a list of child options. The activity keys its
 * choices by getId and seeds each one with getDefaultValue. Click callbacks from the adapter then
 * report new values under the same id.
 */
package com.renleto.dragondelivery.MVP.MeiTuanSetting;

import java.io.Serializable;
import java.util.List;

public class MeiTuanSelBean implements Serializable{

    /**
     * Group id. The activity sends ids 1 to 4 as orderType, carType, payType and couponType, and
     * drops any other id.
     */
    private int id;
    private String typeName;
    private int showtype;
    private int sort;
    /**
     * Seeds the activity's per-group map, so this is the value sent when the user makes no choice
     * for the group.
     */
    private int defaultValue;
    /**
     * Gson leaves this null when the reply has no such key.
     */
    private List<CatchChildsetsBean> catchChildsets;
    private int onOff;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getShowtype() {
        return showtype;
    }

    public void setShowtype(int showtype) {
        this.showtype = showtype;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public List<CatchChildsetsBean> getCatchChildsets() {
        return catchChildsets;
    }

    public void setCatchChildsets(List<CatchChildsetsBean> catchChildsets) {
        this.catchChildsets = catchChildsets;
    }

    public int getOnOff() {
        return onOff;
    }

    public void setOnOff(int onOff) {
        this.onOff = onOff;
    }

    /**
     * One option within a group, parsed from each element of catchChildsets.
     */
    public static class CatchChildsetsBean {
        private int id;
        private String typeName;
        private int typeValue;
        private int sort;


        /**
         * False unless the JSON sets it or setCheck is called.
         */
        private boolean check;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getTypeValue() {
            return typeValue;
        }

        public void setTypeValue(int typeValue) {
            this.typeValue = typeValue;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

    }
}

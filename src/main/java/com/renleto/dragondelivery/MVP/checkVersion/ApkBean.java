/*
 * Data part of the version-check reply, filled by Gson when AppUpDataManager.findVersion parses
 * the reply as DataReturnModel<ApkBean>.
 */
package com.renleto.dragondelivery.MVP.checkVersion;

public class ApkBean {


    private int id;
    /**
     * Declared as Object but cast to String in findVersion, where it is used as the download URL.
     */
    private Object apk;
    private int os;
    private int type;
    /**
     * Only the last dot-separated segment is read, as an integer version number.
     */
    private String versionName;
    private String remarks;
    /**
     * 0 shows the prompt with only an update button, 1 shows the prompt that also has a "later"
     * button, and any other value shows no prompt.
     */
    private int isUpdate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getApk() {
        return apk;
    }

    public void setApk(Object apk) {
        this.apk = apk;
    }

    public int getOs() {
        return os;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }
}

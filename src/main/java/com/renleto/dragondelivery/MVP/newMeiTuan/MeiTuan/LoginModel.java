/*
 * Holds the Gson-mapped JSON reply of LoginApi.loginUserName, the account login call used for both
 * password and SMS-code login. The top-level object carries a status block, the bsid and the
 * continue URL, and three nested static beans map the status, bizAccountInfo and needChangeTO
 * sub-objects. Nothing here checks or changes data: each accessor only reads or writes its field,
 * so callers must test status and any null fields themselves.
 */
package com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan;

import com.google.gson.annotations.SerializedName;

/**
 * @Package: com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan
 * @ClassName: LoginModel
 * @Description:
 */
public class LoginModel {

    /**
     * status : {"code":0,"message":"验证通过"}
     * bsid : <bsid>
     * captchaToken : null
     * continue : http://e.waimai.meituan.com/v2/epassport/entry?BSID=<bsid>
     * bizAccountInfo : {"contact":null,"login":null,"name":null}
     * maskMobile : null
     * needChangePassword : null
     * verifyTO : null
     * needChangeTO : {"needChangeContact":false,"needChangeLogin":false,"needChangeName":false,"needChangePassword":false}
     */

    private StatusBean status;
    /**
     * In the sample reply the same bsid value also appears as the BSID query parameter inside the
     * continue URL.
     */
    private String bsid;
    /**
     * Fields the sample only shows as null are typed Object, so Gson fills them with whatever JSON
     * type arrives (string, number, boolean, map or list) instead of failing on an unexpected
     * shape.
     */
    private Object captchaToken;
    /**
     * continue is a Java keyword and cannot name a field, so the JSON key is bound to continueX
     * through this annotation; renaming the field keeps the binding, but removing the annotation
     * would leave it always null.
     */
    @SerializedName("continue")
    private String continueX;
    private BizAccountInfoBean bizAccountInfo;
    private Object maskMobile;
    private Object needChangePassword;
    private Object verifyTO;
    private NeedChangeTOBean needChangeTO;


    public StatusBean getStatus() {
        return status;
    }



    public String getBsid() {
        return bsid;
    }



    public Object getCaptchaToken() {
        return captchaToken;
    }



    public String getContinueX() {
        return continueX;
    }



    public BizAccountInfoBean getBizAccountInfo() {
        return bizAccountInfo;
    }



    public Object getMaskMobile() {
        return maskMobile;
    }



    public Object getNeedChangePassword() {
        return needChangePassword;
    }



    public Object getVerifyTO() {
        return verifyTO;
    }



    public NeedChangeTOBean getNeedChangeTO() {
        return needChangeTO;
    }



    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public void setBsid(String bsid) {
        this.bsid = bsid;
    }

    public void setCaptchaToken(Object captchaToken) {
        this.captchaToken = captchaToken;
    }

    public void setContinueX(String continueX) {
        this.continueX = continueX;
    }

    public void setBizAccountInfo(BizAccountInfoBean bizAccountInfo) {
        this.bizAccountInfo = bizAccountInfo;
    }

    public void setMaskMobile(Object maskMobile) {
        this.maskMobile = maskMobile;
    }

    public void setNeedChangePassword(Object needChangePassword) {
        this.needChangePassword = needChangePassword;
    }

    public void setVerifyTO(Object verifyTO) {
        this.verifyTO = verifyTO;
    }

    public void setNeedChangeTO(NeedChangeTOBean needChangeTO) {
        this.needChangeTO = needChangeTO;
    }

    /**
     * Result block of the login reply; in the sample, code 0 comes with a verification-passed
     * message. Because code is a primitive int, a status object that lacks code also reads as 0.
     */
    public static class StatusBean {
        /**
         * code : 0
         * message : 验证通过
         */

        private int code;
        private String message;


        public int getCode() {
            return code;
        }



        public String getMessage() {
            return message;
        }



        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * All three members are typed Object because the sample shows them only as null, so a caller
     * must inspect or cast the runtime type Gson chose.
     */
    public static class BizAccountInfoBean {
        /**
         * contact : null
         * login : null
         * name : null
         */

        private Object contact;
        private Object login;
        private Object name;


        public Object getContact() {
            return contact;
        }



        public Object getLogin() {
            return login;
        }



        public Object getName() {
            return name;
        }



        public void setContact(Object contact) {
            this.contact = contact;
        }

        public void setLogin(Object login) {
            this.login = login;
        }

        public void setName(Object name) {
            this.name = name;
        }
    }

    /**
     * Flags from needChangeTO; as primitives they read false both when the server sends false and
     * when a key is missing. If needChangeTO itself is missing, getNeedChangeTO returns null
     * instead of a bean.
     */
    public static class NeedChangeTOBean {
        /**
         * needChangeContact : false
         * needChangeLogin : false
         * needChangeName : false
         * needChangePassword : false
         */

        private boolean needChangeContact;
        private boolean needChangeLogin;
        private boolean needChangeName;
        private boolean needChangePassword;


        public boolean isNeedChangeContact() {
            return needChangeContact;
        }



        public boolean isNeedChangeLogin() {
            return needChangeLogin;
        }



        public boolean isNeedChangeName() {
            return needChangeName;
        }



        public boolean isNeedChangePassword() {
            return needChangePassword;
        }



        public void setNeedChangeContact(boolean needChangeContact) {
            this.needChangeContact = needChangeContact;
        }

        public void setNeedChangeLogin(boolean needChangeLogin) {
            this.needChangeLogin = needChangeLogin;
        }

        public void setNeedChangeName(boolean needChangeName) {
            this.needChangeName = needChangeName;
        }

        public void setNeedChangePassword(boolean needChangePassword) {
            this.needChangePassword = needChangePassword;
        }
    }
}

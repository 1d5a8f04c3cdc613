/*
 * Keeps the bind record in SharedPreferences through SPUtils, one entry per user, under a key
 * built from the saved current user id. Lookups read that entry or, when it is empty, ask the
 * server through QLRequestUtils, and deliver the record through QLMeiTuanBindListener. The key is
 * rebuilt on every call, so saveCurrentUserId must run before a save or a lookup for the record to
 * land under the right user.
 */
package com.renleto.dragondelivery.MVP.meituannew.qinglong;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.renleto.dragondelivery.MVP.meituannew.MTResponseListener;

public class QLMeiTuanBindUtils {
    private static QLMeiTuanBindUtils instance;

    private static final String QINGLONG_BING_MEITUAN_INFO = "qinglong_meituan_bind_info_";
    private static final String SPT_CURRENT_USER_ID = "SPT_CURRENT_USER_ID";

    public static QLMeiTuanBindUtils getInstance(){
        if (instance == null) {
            synchronized(QLMeiTuanBindUtils.class) {
                if (instance == null) {
                    instance = new QLMeiTuanBindUtils();
                }
            }
        }
        return instance;
    }

    private QLMeiTuanBindUtils(){

    }

    /**
     * Appends the current user id to the prefix, so user 42 reads and writes
     * qinglong_meituan_bind_info_42, and switching users switches entries.
     */
    private String getQingLongBindKey(){
        String userId = getCurrentUserId();
        return QINGLONG_BING_MEITUAN_INFO + userId;
    }

    /**
     * delete bind meituan info
     */
    public void clearMeiTuanBindInfo() {
        String key = getQingLongBindKey();
        // Writes an empty string instead of removing the key; getMeiTuanBindInfo treats empty as
        // absent, so the next lookup asks the server.
        SPUtils.getInstance().put(key, "");
    }

    /**
     * get current user id
     */
    public String getCurrentUserId() {
        String userId = SPUtils.getInstance().getString(SPT_CURRENT_USER_ID);
        return userId;
    }

    /**
     * get bind meituan info, from local cache or else from the server
     */
    public void getMeiTuanBindInfo(QLMeiTuanBindListener listener) {
        String key = getQingLongBindKey();
        String bindInfo = SPUtils.getInstance().getString(key);
        if (TextUtils.isEmpty(bindInfo)) {
            // On a cache miss the server answer goes to the listener on the main thread, but this
            // method does not write it to the cache.
            QLRequestUtils.getMeiTuanBind(new MTResponseListener() {
                @Override
                public void onSuccess(String result) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    if (jsonObject.getIntValue("code") == 200) {

                        // Round-trips the data object through a JSON string so fastjson can bind
                        // its fields to MTBindModel.
                        MTBindModel bindModel = JSON.parseObject(JSON.toJSONString(jsonObject.getJSONObject("data")), MTBindModel.class);

                        if (bindModel != null) {
                            // A record counts as bound only when acctId, token and wmPoiId are all
                            // non-empty; shopName is not checked, so data with token "" yields
                            // null.
                            if (TextUtils.isEmpty(bindModel.getAcctId()) ||
                                    TextUtils.isEmpty(bindModel.getToken()) ||
                                    TextUtils.isEmpty(bindModel.getWmPoiId())
                            ) {
                                if (listener != null) {
                                    listener.onBinded(null);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onBinded(bindModel);
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onBinded(null);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onBinded(null);
                        }
                    }
                }

                @Override
                public void onError(String result) {
                    if (listener != null) {
                        listener.onBinded(null);
                    }
                }
            });
        } else {
            // On a cache hit the record is parsed and delivered synchronously on the caller's
            // thread, without the field checks applied to server data.
            MTBindModel bindModel = JSON.parseObject(bindInfo, MTBindModel.class);
            if (listener != null) {
                listener.onBinded(bindModel);
            }
        }
    }

    /**
     * save current user id
     */
    public void saveCurrentUserId(String userId) {
        SPUtils.getInstance().put(SPT_CURRENT_USER_ID, userId);
    }

    /**
     * save bind meituan info
     */
    public void saveMeiTuanBindInfo(MTBindModel meiTuanBindModel) {
        // The key is read at save time, so the record belongs to whichever user id is saved at
        // that moment.
        String key = getQingLongBindKey();
        String value = JSON.toJSONString(meiTuanBindModel);
        SPUtils.getInstance().put(key, value);
    }


}

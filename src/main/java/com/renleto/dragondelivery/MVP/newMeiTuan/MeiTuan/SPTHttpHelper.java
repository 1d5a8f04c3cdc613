/*
 * Process-wide holder for a single MeiTuanOrderBean, so one screen can store an order with insert
 * and another can read it back with getModel.
 */
package com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan;

import android.content.Context;

import com.renleto.dragondelivery.MVP.newMeiTuan.model.MeiTuanOrderBean;

public class SPTHttpHelper {

    private static SPTHttpHelper instance;

    private SPTHttpHelper(){}

    public static SPTHttpHelper getInstance(){
        if(instance == null){
            synchronized (SPTHttpHelper.class){
                if(instance == null){
                    instance = new SPTHttpHelper();
                }
            }
        }
        return instance;
    }

    /** 清空保存的数据并重建单例 */
    public void clear(Context context){
        if(mModel != null){
        }
        mModel = null;
        // Replaces the singleton, so later getInstance calls get a fresh empty holder; code still
        // holding the old reference also sees mModel as null, since it was cleared first.
        instance = new SPTHttpHelper();
    }

    private MeiTuanOrderBean mModel = null;

    public void insert(MeiTuanOrderBean model){
        mModel = model;
    }

    public MeiTuanOrderBean getModel(){
        if(mModel == null){
        }
        return mModel;
    }

}

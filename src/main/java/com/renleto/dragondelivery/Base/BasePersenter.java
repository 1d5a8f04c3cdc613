/*
 * Presenter base that holds the current view: attch sets it and setonDestroy clears it to null.
 */
package com.renleto.dragondelivery.Base;

/**
 * 功能：MVP模式中的Presenter基类，用于连接V层和M层，使其互不干扰。
 */
public class BasePersenter<V extends IBaseView> {

    V view;

    public void attch(V view){
        this.view = view;
    }

    public void setonDestroy(){
        try {
            view = null;
        }catch (Exception e){

        }

    }
}

/*
 * Gson fills the public fields by name; code is 0 when the reply has no code.
 */
package com.renleto.dragondelivery.model;

/**
 * The backend's reply envelope {code, msg, data}.
 */
public class DataReturnModel<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

/*
 * A subclass fixes T, and Gson fills data with that type. code is 0 when absent.
 */
package com.pelraria.busniess.pig.bean;

/**
 * The server's reply envelope with its data typed.
 */
public class ResultBeanInfo<T> {

    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}

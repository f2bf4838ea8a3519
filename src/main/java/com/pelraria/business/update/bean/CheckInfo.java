/*
 * Holder for the update-check reply: callers read code and, when it signals an update, the OtaInfo
 * in data.
 */
package com.pelraria.business.update.bean;

/**
 * Reply of the update check: code 0 with data when a newer version is out.
 */
public class CheckInfo {

    private int code;
    private OtaInfo data;

    public int getCode() {
        return code;
    }

    public OtaInfo getData() {
        return data;
    }
}

/*
 * Parsed from the JSON reply. getDiaStyle returns 0 when data is missing, so callers need no null
 * check.
 */
package com.pelraria.busniess.walk.bean;

/**
 * The dialog-style reply: {"code":0,"data":{"dia_style":n}}.
 */
public class StyleBean {

    private Data data;

    public int getDiaStyle() {
        return data == null ? 0 : data.dia_style;
    }

    public static class Data {
        private int dia_style;
    }
}

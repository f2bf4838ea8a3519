package com.pelraria.busniess.walk.bean;

/**
 * The style server's reply: the gold dialog's style index (read with Gson).
 */
public class StyleBean {

    private int dia_style;

    public int getDiaStyle() {
        return dia_style;
    }
}

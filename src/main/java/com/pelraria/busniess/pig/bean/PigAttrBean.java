package com.pelraria.busniess.pig.bean;

/**
 * The pig attributes' reply, parsed with Gson and handed on to its callback; no field of it is read in the app.
 */
public class PigAttrBean {
}

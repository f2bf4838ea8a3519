package com.pelraria.busniess.pig.bean;

/**
 * The bonus pig's reply, parsed with Gson and handed on to its listener; the app reads its envelope (code, data) only.
 */
public class BonusPigInfo extends ResultBeanInfo<Object> {
}

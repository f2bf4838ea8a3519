package com.pelraria.busniess.pig.bean;

/**
 * The friend circle's reply, parsed with Gson and handed on to its listener; the app reads its envelope (code, data) only.
 */
public class FriendCircleInfo extends ResultBeanInfo<Object> {
}

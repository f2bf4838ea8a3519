/*
 * Public fields with no logic; callers fill and read them directly.
 */
package com.pelraria.busniess.pig.bean;

/**
 * A pig's description card: title and how-to-get texts (HTML with a size tag), its state and
 * picture.
 */
public class PigAttrInfo {

    public String title;
    public String channel;
    public int status;
    public int res;
}

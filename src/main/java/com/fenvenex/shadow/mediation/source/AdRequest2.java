/*
 * Mutable holder that callers fill before asking for an ad; it carries the position, the strategy
 * ad type, the immediate flag and string extras to the loading code.
 */
package com.fenvenex.shadow.mediation.source;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad request: the position (slot), the strategy ad type (2 reward video, 3 splash), extras
 * such as "gametype", and whether a cached material may answer at once.
 */
public class AdRequest2 {

    /**
     * Slot name; stays null until setPosition is called.
     */
    private String position;
    private int adType;
    private boolean immediate;
    /**
     * Extras keyed by name; putting an existing key replaces its value, and getExtra returns null
     * for a key never put.
     */
    private final Map<String, String> extras = new HashMap<>();

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }

    /**
     * The wanted width; the sources load at their own size.
     */
    public void setWidth(int width) {
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    public boolean isImmediate() {
        return immediate;
    }

    /**
     * Whether the position's own fetch is already covered by the strategy.
     */
    public void setCovered(boolean covered) {
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public String getExtra(String key) {
        return extras.get(key);
    }
}

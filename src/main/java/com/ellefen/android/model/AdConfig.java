/*
 * The field is private and this class has no setter for it, so callers of getClickHandler must
 * handle null.
 */
package com.ellefen.android.model;

/**
 * The host's settings for the cleaner ads: the handler of taps on ads without a page (none unless
 * the host gives one).
 */
public class AdConfig {

    private AdClickHandler clickHandler;

    public AdClickHandler getClickHandler() {
        return clickHandler;
    }
}

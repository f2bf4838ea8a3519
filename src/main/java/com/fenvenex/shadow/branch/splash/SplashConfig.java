package com.fenvenex.shadow.branch.splash;

import com.fenvenex.shadow.mediation.source.AdRequest2;

public class SplashConfig {
    public String variant;

    public String posId;
    public int type;
    public long timeoutMillis;

    /**
     * Only posId is copied into the request. The data type is always 3.
     */
    public AdRequest2 toAdRequest() {
        AdRequest2 builder = new AdRequest2();
        builder.setPosition(posId);
        builder.setAdType(3);
        return builder;
    }
}

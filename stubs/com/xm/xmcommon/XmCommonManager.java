// Stand-in for the xm common SDK's XmCommonManager (com.xm.xmcommon, a vendor SDK on no registry): keeps the
// application and config it was started with and the common params made from them (the config's channel, app key
// and app info plus the app's params), made again on refresh(); it sends nothing and keeps no invite cache.
package com.xm.xmcommon;

import android.app.Application;

import java.util.LinkedHashMap;
import java.util.Map;

public class XmCommonManager {
    private static final XmCommonManager INSTANCE = new XmCommonManager();

    public Application application;
    public XmConfig config;
    private final Map<String, String> commonParams = new LinkedHashMap<>();

    public static XmCommonManager getInstance() {
        return INSTANCE;
    }

    public void preInit() {
    }

    public void init(Application application, XmConfig config) {
        this.application = application;
        this.config = config;
        refresh();
    }

    public synchronized void refresh() {
        commonParams.clear();
        if (config == null) {
            return;
        }
        commonParams.put("channel", config.channel);
        commonParams.put("appkey", config.appKey);
        commonParams.put("appinfo", config.appInfo);
        if (config.params != null) {
            commonParams.putAll(config.params.getParams());
        }
    }

    public void clearInviteCache() {
    }

    synchronized Map<String, String> getCommonParams() {
        return new LinkedHashMap<>(commonParams);
    }
}

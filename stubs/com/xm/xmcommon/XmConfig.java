// Stand-in for the xm common SDK's XmConfig (com.xm.xmcommon, a vendor SDK on no registry): what the app's builder
// was given that the common params are made of (channel, app key, app info, params); the rest is the real SDK's
// (debug, network executor, report address) and is dropped.
package com.xm.xmcommon;

import java.util.concurrent.Executor;

public class XmConfig {
    public String channel;
    public String appKey;
    public String appInfo;
    public XmParams params;

    public static class XmConfigBuilder {
        private final XmConfig config = new XmConfig();

        public XmConfigBuilder setChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public XmConfigBuilder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public XmConfigBuilder setAppInfo(String appInfo) {
            config.appInfo = appInfo;
            return this;
        }

        public XmConfigBuilder setDebug(boolean debug) {
            return this;
        }

        public XmConfigBuilder setParams(XmParams params) {
            config.params = params;
            return this;
        }

        public XmConfigBuilder setNetworkCallback(Executor networkCallback) {
            return this;
        }

        public XmConfigBuilder setReportUrl(String reportUrl) {
            return this;
        }

        public XmConfig build() {
            return config;
        }
    }
}

// Stand-in for the com.talmetec aggregator SDK's VideoSettings.
package com.talmetec.sdk.client;

public class VideoSettings {
    private boolean autoPlayMuted;
    private boolean needProgressBar;
    private boolean enableUserControl;
    private boolean enableDetailPage;
    private int autoPlayPolicy;

    public static class Builder {
        private final VideoSettings settings = new VideoSettings();

        public Builder setAutoPlayMuted(boolean muted) {
            settings.autoPlayMuted = muted;
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            settings.needProgressBar = need;
            return this;
        }

        public Builder setEnableUserControl(boolean enable) {
            settings.enableUserControl = enable;
            return this;
        }

        public Builder setEnableDetailPage(boolean enable) {
            settings.enableDetailPage = enable;
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            settings.autoPlayPolicy = policy;
            return this;
        }

        public VideoSettings build() {
            return settings;
        }
    }
}

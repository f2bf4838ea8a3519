// Stand-in for Google Mobile Ads' VideoOptions (play-services-ads 19.x): the stand-in's native ads
// have no video, so nothing reads them.
package com.google.android.gms.ads;

public class VideoOptions {

    public static class Builder {

        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}

// Stand-in for Fresco's ImagePipelineConfig (com.facebook.fresco), which the Fresco stand-in takes:
// the app builds it with the defaults only.
package com.facebook.imagepipeline.core;

import android.content.Context;

public class ImagePipelineConfig {

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig();
        }
    }
}

// Stand-in for Fresco's ImagePipelineConfig (com.facebook.fresco), which the Fresco stand-in takes: a builder over
// the context.
package com.facebook.imagepipeline.core;

import android.content.Context;

public class ImagePipelineConfig {
    private final Context context;

    private ImagePipelineConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;

        private Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig(context);
        }
    }
}

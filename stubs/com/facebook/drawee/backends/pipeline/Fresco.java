// Stand-in for Fresco's entry point (com.facebook.fresco): the served library's native-library loader cannot start
// under Robolectric, so this keeps the context it was initialised with, so a test can see it.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class Fresco {
    public static Context context;

    public static void initialize(Context context, ImagePipelineConfig config) {
        Fresco.context = context;
    }
}

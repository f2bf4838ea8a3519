/*
 * Builds Fresco's pipeline configuration from the builder's defaults, bound to the given Context,
 * with nothing overridden.
 */
package com.pelraria.lib.common.image.config;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * The image pipeline config Fresco is started with.
 */
public class ImageConfig {

    public static ImagePipelineConfig create(Context context) {
        return ImagePipelineConfig.newBuilder(context).build();
    }
}

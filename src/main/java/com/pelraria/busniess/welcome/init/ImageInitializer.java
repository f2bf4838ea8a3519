/*
 * Sets up image loading at startup: Glide gets a view tag id, Fresco is initialized with a
 * pipeline config built from the application context, and the Application then goes to the
 * ad-branch initializer.
 */
package com.pelraria.busniess.welcome.init;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.request.target.ViewTarget;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.maishu.msdxg.R;
import com.pelraria.lib.common.image.config.ImageConfig;
import com.fenvenex.shadow.branch.AdBranchInitializer;

public class ImageInitializer {

    public static void init(final Application context) {
        initImagePipeline(context);
    }

    private static void initImagePipeline(Application context) {
        Context applicationContext = context.getApplicationContext();
        try {
            // Glide throws if its tag id is set twice or too late, so the catch lets Fresco and
            // the ad branch still initialize.
            ViewTarget.setTagId(R.id.f9);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Fresco.initialize(applicationContext, ImageConfig.create(applicationContext));
        AdBranchInitializer.init(context);
    }

    // No-op.
    public static void prepare() {}

}

/*
 * Builds a solid GradientDrawable with one radius, in pixels, on all four corners, for backgrounds
 * set in code.
 */
package com.pelraria.lib.common.utils;

import android.graphics.drawable.GradientDrawable;

public class ShapeDrawables {

    public static GradientDrawable roundRect(int color, float radiusPx) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radiusPx);
        return drawable;
    }
}

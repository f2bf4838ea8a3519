/*
 * Converts between dp, sp and pixels, rounding to the nearest int by adding 0.5 before truncating.
 */
package com.pelraria.business.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp and sp conversions at the display's density.
 */
public class DensityUtils {

    public static int dpToPx(float dp) {
        // Uses the system resources rather than a Context, so no context is needed; e.g. 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int pxToSp(Context context, float px) {
        // The inverse of spToPx, with the same rounding by adding 0.5.
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}

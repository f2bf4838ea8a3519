/*
 * Loads one shared typeface from the app's assets when the class is first used; it stays null if
 * loading throws.
 */
package com.pelraria.busniess.fonted;

import android.graphics.Typeface;

import com.pelraria.business.AppContext;

public class AppFont {

    public static Typeface typeface;

    static {
        try {
            typeface = Typeface.createFromAsset(AppContext.getContext().getAssets(), "number_chrift.ttf");
        } catch (Exception ignored) {
        }
    }
}

package com.pelraria.busniess.nativeh5.util;

import android.content.Context;
import android.content.Intent;

/**
 * Opens an H5 page in the app's H5 screen (MainPigH5Activity reads the "url" extra). The screen is
 * named by its class name: it is not in the build yet.
 */
public class H5Launcher {

    private static final String H5_SCREEN = "com.pelraria.busniess.pig.activity.MainPigH5Activity";

    public static void open(Context context, String url) {
        Intent intent = new Intent().setClassName(context, H5_SCREEN).putExtra("url", url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The page in the H5 screen's default style, its title bar shown.
     */
    public static void openDefaultStyle(Context context, String url) {
        Intent intent = new Intent().setClassName(context, H5_SCREEN).putExtra("url", url).putExtra("hideTitle", false);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

/*
 * Every page-opening variant goes through start, which builds one Intent for the H5 screen
 * carrying the url and the two title flags. Only launchWithNavBar and launchWithoutNavBar choose
 * hideClose and the transition; the others pass false for everything. openApp stands apart and
 * starts another app through its launcher intent.
 */
package com.pelraria.busniess.nativeh5.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.watermelon.MainActivity;

/**
 * Opens H5 pages in the app's H5 screen (MainActivity, the MainPigH5Activity with the JS bridge),
 * which reads the extras "url", "hideTitle" and "hide_title_left"; and other apps by package.
 */
public class H5Launcher {

    /** The game's home page. */
    public static void openHome(Activity activity) {
        // The default host itself becomes the page url.
        open(activity, ApiUrls.defaultHost);
    }

    public static void open(Context context, String url) {
        start(context, url, false, false, false);
    }

    /** The page with the screen's default style: its navigation bar. */
    public static void openDefaultStyle(Activity activity, String url) {
        // Behaves the same as open, but accepts only an Activity.
        start(activity, url, false, false, false);
    }

    /**
     * showTransition: the page plays its own transition, so the screen comes in without the slide
     * (BaseActivity.startActivitySkipAnim).
     */
    public static void launchWithNavBar(Activity activity, String url, boolean showTransition, boolean hideClose) {
        start(activity, url, false, hideClose, showTransition);
    }

    public static void launchWithoutNavBar(Activity activity, String url, boolean showTransition, boolean hideClose) {
        start(activity, url, true, hideClose, showTransition);
    }

    /**
     * hideTitle goes into "hideTitle" and hideClose into "hide_title_left"; showTransition matters
     * only when the caller is a BaseActivity.
     */
    private static void start(Context context, String url, boolean hideTitle, boolean hideClose, boolean showTransition) {
        // A null context or an empty url opens nothing and reports nothing.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class)
                .putExtra("url", url)
                .putExtra("hideTitle", hideTitle)
                .putExtra("hide_title_left", hideClose);
        // A BaseActivity starts the screen itself and decides on the animation; other contexts use
        // the plain start below.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivitySkipAnim(intent, showTransition);
            return;
        }
        if (!(context instanceof Activity)) {
            // Starting from a non-Activity context, such as the application, needs NEW_TASK,
            // otherwise startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the installed app with this package name; false when it is not installed.
     */
    public static boolean openApp(Activity activity, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // getLaunchIntentForPackage returns null for a package that is not installed or has no
        // launcher activity.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}

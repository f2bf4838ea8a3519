/*
 * Reads display metrics and the platform's status bar dimension, and uses them to push an
 * activity's content below the status bar or to dismiss the soft keyboard.
 */
package com.pelraria.lib.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen size, status bar height and the keyboard.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's own status_bar_height dimen by name; when the resource is
        // missing the id is 0 and the height falls back to 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Pads the content below the status bar, for screens drawn under it.
     */
    public static void applyStatusBarPadding(Activity activity) {
        // Only the top padding is replaced and the other three sides are kept, so calling this
        // twice doesn't stack the inset.
        View content = activity.findViewById(android.R.id.content);
        content.setPadding(content.getPaddingLeft(), getStatusBarHeight(activity),
                content.getPaddingRight(), content.getPaddingBottom());
    }

    public static void hideKeyboard(Activity activity) {
        // The keyboard is closed against the focused view's window token, so with nothing focused
        // nothing happens.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}

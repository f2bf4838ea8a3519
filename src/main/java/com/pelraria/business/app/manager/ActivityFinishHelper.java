/*
 * Hides the soft keyboard of the focused view's window when a screen finishes; if nothing has
 * focus, there is no window token to use and it does nothing.
 */
package com.pelraria.business.app.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Work done as a screen finishes: the soft keyboard it opened is closed, so it does not stay over
 * the screen below.
 */
public class ActivityFinishHelper {

    public static void onFinish(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Flag 0 sets no extra hide conditions; the focused view's window token says which
                // window's keyboard to close.
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }
}

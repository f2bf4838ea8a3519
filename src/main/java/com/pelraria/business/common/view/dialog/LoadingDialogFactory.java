/*
 * Two static shortcuts for a new LoadingDialog; the one-argument form passes a null message, which
 * shows the spinner alone.
 */
package com.pelraria.business.common.view.dialog;

import android.content.Context;

public class LoadingDialogFactory {

    public static LoadingDialog create(Context context) {
        return create(context, null);
    }

    public static LoadingDialog create(Context context, String message) {
        return new LoadingDialog(context, message);
    }
}

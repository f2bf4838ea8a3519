/*
 * Thin Dialog subclass with the two standard constructors, serving as the common parent of
 * CommonDialog and LoadingDialog.
 */
package com.pelraria.business.common.view.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}

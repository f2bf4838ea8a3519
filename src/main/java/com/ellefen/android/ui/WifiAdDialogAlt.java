/*
 * Uses the second wifi ad layout and reports its shows and clicks as variant 2; all other behavior
 * comes from the base dialog.
 */
package com.ellefen.android.ui;

import android.content.Context;

import com.ellefen.android.core.scene.dialog.AdDialogListener;
import com.fenvenex.mediation.R;

public class WifiAdDialogAlt extends WifiAdDialogBase {
    public WifiAdDialogAlt(Context context, AdDialogListener listener) {
        super(context, listener);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.adv_dia_wifi_ad2;
    }

    @Override
    protected int getVariant() {
        return 2;
    }
}

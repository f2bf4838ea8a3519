/*
 * Selects the first wifi ad layout and reports shows and clicks as variant 1 through the shared
 * base dialog.
 */
package com.ellefen.android.ui;

import android.content.Context;

import com.ellefen.android.core.scene.dialog.AdDialogListener;
import com.fenvenex.mediation.R;

public class WifiAdDialog extends WifiAdDialogBase {
    public WifiAdDialog(Context context, AdDialogListener listener) {
        super(context, listener);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.adv_dia_wifi_ad;
    }

    @Override
    protected int getVariant() {
        return 1;
    }
}

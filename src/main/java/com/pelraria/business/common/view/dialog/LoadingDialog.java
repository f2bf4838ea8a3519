/*
 * Lays out a vertical, centred column in code: a ProgressBar, then white message text if one is
 * given, on a translucent dark panel inside a transparent window.
 */
package com.pelraria.business.common.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with an optional message line under it.
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16dp converted to pixels, applied on every side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            layout.addView(text);
        }
        // ARGB 0xcc000000 is black at alpha 204 of 255, about 80% opaque.
        layout.setBackgroundColor(0xcc000000);
        setContentView(layout);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Only outside touches are blocked; back still cancels because the dialog stays
        // cancelable, and otherwise callers must dismiss it themselves.
        setCanceledOnTouchOutside(false);
    }
}

/*
 * Builds a centered dialog with an outlined title, an icon and a close control, and tapping close
 * calls the builder's own dismiss(). Unlike the dimmed dialogs, it sets only the window gravity
 * and no dim attributes. On dismissal it runs the stored dismiss listener once, clears the icon
 * bitmap, and nulls dialog and context, so the builder cannot be reused.
 */
package com.pelraria.busniess.pig.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.maishu.msdxg.R;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.busniess.pig.view.StrokeTextView;
import com.pelraria.lib.common.utils.DisplayUtils;

public class ProblemDialog extends BaseDialog {

    private ProblemDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private ProblemDialog dialog;
        /**
         * Package-visible rather than private, so other code in this package can reach the title
         * after create().
         */
        StrokeTextView titleView;
        private View closeView;
        private ImageView iconView;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder create() {
            dialog = new ProblemDialog(context, R.style.hm);
            dialog.setCancelable(true);
            View view = LayoutInflater.from(context).inflate(R.layout.cr, null);
            closeView = view.findViewById(R.id.gn);
            iconView = (ImageView) view.findViewById(R.id.go);
            titleView = (StrokeTextView) view.findViewById(R.id.sl);
            titleView.setShaderColor(Color.WHITE);

            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Goes through Builder.dismiss(), which checks isShowing; the dialog's dismiss
                    // listener then does the cleanup.
                    dismiss();
                }
            });

            // The width is screen width minus the dp_40 dimension; the height wraps the layout.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    DisplayUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(com.pelraria.lib.R.dimen.dp_40),
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            dialog.setContentView(view, layoutParams);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                        dismissListener = null;
                    }
                    // A null bitmap drops the icon's image reference once the dialog has closed.
                    iconView.setImageBitmap(null);
                    ProblemDialog.Builder.this.dialog = null;
                    // With dialog null, later show() and dismiss() calls are no-ops.
                    ProblemDialog.Builder.this.context = null;
                }
            });
            return this;
        }

        public void dismiss() {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }

        public void show() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {
            }
        }
    }
}

/*
 * Builds and shows a centered, dimmed dialog that holds one scaled image and one button. The
 * caller creates a Builder with an Activity context, because the image load casts it to Activity.
 * It must call create() before setClickListener and show(), since the button is null until
 * create() runs. When the dialog is dismissed, by back press or by dismiss(), the dismiss listener
 * drops the builder's dialog and context, so showing it again needs a new Builder.
 */
package com.pelraria.busniess.pig.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.maishu.msdxg.R;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.lib.common.utils.DisplayUtils;

public class FivePigDialog extends BaseDialog {

    private FivePigDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private FivePigDialog dialog;
        private Button button;
        private ImageView imageView;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder create() {
            dialog = new FivePigDialog(context, R.style.hm);
            dialog.setCancelable(true);
            View view = LayoutInflater.from(this.context).inflate(R.layout.c5, null);
            button = (Button) view.findViewById(R.id.c9);
            imageView = (ImageView) view.findViewById(R.id.ge);
            // The image and the dialog use one width: screen width minus the dp_40 dimension,
            // which leaves a margin around the dialog.
            int width = DisplayUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(com.pelraria.lib.R.dimen.dp_40);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = width;
            // The height keeps a 330:494 width-to-height ratio using integer division, so a 960 px
            // width gives 960*494/330 = 474240/330 = 1437 px.
            params.height = width * 494 / 330;
            imageView.setLayoutParams(params);
            ImageLoader.loadResource((Activity) context, imageView, R.drawable.hs);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    width,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // The dialog root gets the same width as the image, so the image fills it
            // horizontally; the height wraps the content.
            dialog.setContentView(view, layoutParams);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wm = window.getAttributes();
            // 0.8 darkens most of the screen behind the dialog, and FLAG_DIM_BEHIND, added below,
            // is what makes dimAmount take effect.
            wm.dimAmount = 0.8f;
            window.setAttributes(wm);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setGravity(Gravity.CENTER);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The stored listener is called at most once and then cleared.
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                        dismissListener = null;
                    }
                    // Once dialog is null, show() and dismiss() on this builder do nothing, and
                    // dropping context releases the Activity reference.
                    Builder.this.dialog = null;
                    Builder.this.context = null;
                }
            });
            return this;
        }

        public Builder setClickListener(View.OnClickListener listener) {
            button.setOnClickListener(listener);
            return this;
        }

        public void dismiss() {
            try {
                // The isShowing check skips a dialog that was never shown, and any exception
                // thrown while dismissing is swallowed.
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

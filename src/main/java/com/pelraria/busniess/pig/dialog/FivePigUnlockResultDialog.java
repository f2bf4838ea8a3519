/*
 * Shows a centered, dimmed result dialog with a progress sentence, a confirm button and three
 * images, one of them animated. create(progress) inflates the layout, loads the images, fills the
 * text and starts the animation. It must run before setClickListener and show(), because the
 * button and dialog are null until then. On dismissal the listener cancels the animation, runs the
 * stored dismiss listener once, and nulls dialog and context, so the builder cannot be shown
 * again.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.maishu.msdxg.R;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.lib.common.utils.DisplayUtils;

public class FivePigUnlockResultDialog extends BaseDialog {

    private FivePigUnlockResultDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private FivePigUnlockResultDialog dialog;
        private TextView progressText;
        private Button confirmButton;
        private ImageView pigImage;
        private ImageView decorLeftImage;
        private ImageView decorRightImage;
        private DialogInterface.OnDismissListener dismissListener;
        /**
         * Kept so onDismiss can cancel the running animation; it is null before create(), after
         * dismissal, or if loading the animation failed.
         */
        private Animation animation;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder create(double progress) {
            dialog = new FivePigUnlockResultDialog(context, R.style.hm);
            dialog.setCancelable(true);
            View view = LayoutInflater.from(context).inflate(R.layout.c6, null);
            confirmButton = (Button) view.findViewById(R.id.c8);
            pigImage = (ImageView) view.findViewById(R.id.hn);
            decorLeftImage = (ImageView) view.findViewById(R.id.hm);
            decorRightImage = (ImageView) view.findViewById(R.id.ic);
            // All three loads cast context to Activity, so the builder needs an Activity context;
            // any other Context type throws ClassCastException here.
            ImageLoader.loadResource((Activity) context, pigImage, R.drawable.ke);
            ImageLoader.loadResource((Activity) context, decorLeftImage, R.drawable.mz);
            ImageLoader.loadResource((Activity) context, decorRightImage, R.drawable.kf);
            progressText = (TextView) view.findViewById(R.id.sk);
            // progress is appended using Java's double-to-text conversion, so 2.5 reads "+2.5%"
            // and 3 reads "+3.0%".
            progressText.setText("解锁全球分红猪，我的分红猪进度+" + progress + "%");

            // The width is screen width minus the dp_40 dimension; the height wraps the inflated
            // layout.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    DisplayUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(com.pelraria.lib.R.dimen.dp_40),
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            dialog.setContentView(view, layoutParams);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // 0.8 darkens the background once FLAG_DIM_BEHIND is added below.
            params.dimAmount = 0.8f;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setGravity(Gravity.CENTER);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                        dismissListener = null;
                    }
                    // Cancelling stops the pigImage animation after the window closes; the null
                    // check covers a failed load.
                    if (animation != null) {
                        animation.cancel();
                        animation = null;
                    }

                    Builder.this.dialog = null;
                    Builder.this.context = null;

                }
            });
            // A failure here only leaves the image still, because the exception is swallowed and
            // onDismiss tolerates a null animation.
            try {
                animation = AnimationUtils.loadAnimation(context, R.anim.z);
                animation.setInterpolator(new LinearInterpolator());
                pigImage.startAnimation(animation);
            } catch (Exception e) {
            }
            return this;
        }

        public Builder setClickListener(View.OnClickListener listener) {
            confirmButton.setOnClickListener(listener);
            return this;
        }

        public void dismiss() {
            try {
                // isShowing keeps an unshown dialog from being dismissed; exceptions are swallowed
                // and dialog stays set in that case.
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

/*
 * Shows a centered receive dialog with three loaded images, one of them animated, and a single
 * button that reports a statistics event and closes the dialog. create() inflates and sizes the
 * layout, binds the click handler, loads images through an Activity context and starts the
 * animation; show() then displays it. Every dismissal, by the button or otherwise, goes through
 * onDialogDismissed, which cancels the animation and unbinds the builder.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.maishu.msdxg.R;
import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.lib.common.utils.DisplayUtils;

public class ProfitPigReceiveDialog extends BaseDialog {

    private ProfitPigReceiveDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private ProfitPigReceiveDialog dialog;
        private Animation animation;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder create() {
            dialog = new ProfitPigReceiveDialog(context, R.style.hm);
            View view = LayoutInflater.from(context).inflate(R.layout.cu, null);

            int width = DisplayUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.cu);
            // MATCH_PARENT lets the content take the full window height, while the width leaves
            // the cu margin.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setContentView(view, layoutParams);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
            }

            // This binds R.id.ry to onViewClicked; releaseResources undoes it on dismissal.
            ButterKnife.bind(this, view);

            ImageView crowImg = (ImageView) view.findViewById(R.id.gb);
            ImageView titleBackImg = (ImageView) view.findViewById(R.id.gi);
            ImageView pigImg = (ImageView) view.findViewById(R.id.i9);
            // Casting context to Activity means the builder must be created with an Activity.
            ImageLoader.loadResource((Activity) context, crowImg, R.drawable.pt);
            ImageLoader.loadResource((Activity) context, titleBackImg, R.drawable.mz);
            ImageLoader.loadResource((Activity) context, pigImg, R.drawable.ht);

            // A failed load or start leaves crowImg still and animation possibly null;
            // releaseResources checks for null.
            try {
                animation = AnimationUtils.loadAnimation(context, R.anim.z);
                animation.setInterpolator(new LinearInterpolator());
                crowImg.startAnimation(animation);
            } catch (Exception e) {
            }

            // Registered for every dismissal, so cleanup runs whether the button or a back press
            // closed the dialog.
            dialog.setOnDismissListener(dialog -> onDialogDismissed(dialog));
            return this;
        }

        private void onDialogDismissed(DialogInterface dialog) {
            releaseResources();
        }

        @OnClick({R.id.ry})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.ry:
                    // The event is reported before dismissing; dismiss() then triggers the
                    // listener that unbinds this builder.
                    StatisticsManager.report("1000212", "page", "hcdxg", "", "", "click");
                    dismiss();
                    break;
            }
        }

        /**
         * cancel stops the crowImg animation, and unbind releases the click binding made in
         * create().
         */
        private void releaseResources() {
            if (animation != null) {
                animation.cancel();
                animation = null;
            }
            ButterKnife.unbind(this);
        }

        public void dismiss() {
            try {
                // There is no isShowing check: the dialog is dismissed and nulled even if it was
                // never shown, so a later show() does nothing.
                if (dialog != null) {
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

/*
 * Lays out the prompt in code and keeps its views in package fields so each subclass's Builder can
 * fill them and wire the buttons. The picture row exists only when the image address is non-empty,
 * and a null negative text hides that button. Builder.create makes the dialog; setVersionName,
 * setDescription and setCallback then act on it, and the caller shows what create returned.
 */
package com.pelraria.business.update.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.update.apk.UpgradeCallback;
import com.pelraria.lib.common.image.ImageLoader;

/**
 * The upgrade prompts' common face: the release picture, "发现新版本 vX", the release notes, and a
 * negative and a positive button.
 */
class UpgradeDialogBase extends BaseDialog {

    final TextView versionView;
    final TextView descriptionView;
    final Button negativeButton;
    final Button positiveButton;

    UpgradeDialogBase(Activity activity, String imageUrl, String negativeText, String positiveText) {
        super(activity);
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageView image = new ImageView(activity);
            image.setAdjustViewBounds(true);
            root.addView(image);
            ImageLoader.load(activity, image, imageUrl);
        }
        versionView = new TextView(activity);
        versionView.setTextColor(Color.BLACK);
        versionView.setTextSize(18);
        versionView.setGravity(Gravity.CENTER);
        root.addView(versionView);
        descriptionView = new TextView(activity);
        descriptionView.setTextColor(Color.DKGRAY);
        descriptionView.setPadding(0, pad / 2, 0, pad);
        root.addView(descriptionView);
        LinearLayout buttons = new LinearLayout(activity);
        negativeButton = new Button(activity);
        negativeButton.setText(negativeText);
        // With null text the button is GONE and takes no space, so the positive button's weight
        // gives it the whole row.
        negativeButton.setVisibility(negativeText == null ? View.GONE : View.VISIBLE);
        positiveButton = new Button(activity);
        positiveButton.setText(positiveText);
        // Width 0, height -2 (WRAP_CONTENT) and weight 1 on each button split the row equally
        // between the visible buttons.
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(buttons);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    void setVersionName(String versionName) {
        // The prefix shows even for a null name: "1.2.0" gives "发现新版本 v1.2.0", and null gives
        // "发现新版本 v".
        versionView.setText("发现新版本 v" + (versionName == null ? "" : versionName));
    }

    void setDescription(String description) {
        descriptionView.setText(description);
    }

    /**
     * The prompts' Builders: create() makes the dialog, the setters then fill it; with an
     * UpgradeCallback either button closes it.
     */
    abstract static class Builder<D extends UpgradeDialogBase> {

        final Activity activity;
        /**
         * Null until create. Every setter below dereferences it, so calling one first throws
         * NullPointerException.
         */
        D dialog;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Subclasses build their dialog here and must store it in dialog before returning it.
         */
        public abstract D create(String imageUrl);

        public void setVersionName(String versionName) {
            dialog.setVersionName(versionName);
        }

        public void setDescription(String description) {
            dialog.setDescription(description);
        }

        public void setCallback(final UpgradeCallback callback) {
            dialog.negativeButton.setOnClickListener(v -> {
                // The dialog is dismissed before the callback runs, so a callback that opens the
                // next step does so after the prompt has started closing.
                dialog.dismiss();
                callback.onNegativeClick();
            });
            dialog.positiveButton.setOnClickListener(v -> {
                dialog.dismiss();
                callback.onPositiveClick();
            });
        }
    }
}

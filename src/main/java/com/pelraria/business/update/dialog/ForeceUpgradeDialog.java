/*
 * Passes null as the negative text, so UpgradeDialogBase hides that button and install fills the
 * row alone.
 */
package com.pelraria.business.update.dialog;

import android.app.Activity;

/**
 * The forced upgrade: the new version is downloaded and only "install" is offered; the dialog
 * stays up.
 */
public class ForeceUpgradeDialog extends UpgradeDialogBase {

    ForeceUpgradeDialog(Activity activity, String imageUrl) {
        super(activity, imageUrl, null, "立即安装");
    }

    public static class Builder extends UpgradeDialogBase.Builder<ForeceUpgradeDialog> {

        public Builder(Activity activity) {
            super(activity);
        }

        @Override
        public ForeceUpgradeDialog create(String imageUrl) {
            dialog = new ForeceUpgradeDialog(activity, imageUrl);
            return dialog;
        }

        /**
         * This overloads rather than overrides the inherited UpgradeCallback version. Install
         * calls the callback without dismissing, so the dialog stays up. It must be called after
         * create.
         */
        public void setCallback(final ClickCallback callback) {
            dialog.positiveButton.setOnClickListener(v -> callback.onInstallClick());
        }

        public interface ClickCallback {
            void onInstallClick();
        }
    }
}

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

    public static class Builder {

        private final Activity activity;
        private ForeceUpgradeDialog dialog;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public ForeceUpgradeDialog create(String imageUrl) {
            dialog = new ForeceUpgradeDialog(activity, imageUrl);
            return dialog;
        }

        public void setVersionName(String versionName) {
            dialog.setVersionName(versionName);
        }

        public void setDescription(String description) {
            dialog.setDescription(description);
        }

        public void setCallback(final ClickCallback callback) {
            dialog.positiveButton.setOnClickListener(v -> callback.onInstallClick());
        }

        public interface ClickCallback {
            void onInstallClick();
        }
    }
}

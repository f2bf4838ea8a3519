package com.pelraria.business.update.dialog;

import android.app.Activity;

import com.pelraria.business.update.apk.UpgradeCallback;

/**
 * "The new version is downloaded": later or install now; either button closes it.
 */
public class NormalUpInstallDialog extends UpgradeDialogBase {

    NormalUpInstallDialog(Activity activity, String imageUrl) {
        super(activity, imageUrl, "以后再说", "立即安装");
    }

    public static class Builder {

        private final Activity activity;
        private NormalUpInstallDialog dialog;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public NormalUpInstallDialog create(String imageUrl) {
            dialog = new NormalUpInstallDialog(activity, imageUrl);
            return dialog;
        }

        public void setVersionName(String versionName) {
            dialog.setVersionName(versionName);
        }

        public void setDescription(String description) {
            dialog.setDescription(description);
        }

        public void setCallback(final UpgradeCallback callback) {
            dialog.negativeButton.setOnClickListener(v -> {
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

package com.pelraria.business.update.dialog;

import android.app.Activity;

import com.pelraria.business.update.apk.UpgradeCallback;

/**
 * "A new version is out": later or update now; either button closes it.
 */
public class NormalUpgradeDialog extends UpgradeDialogBase {

    NormalUpgradeDialog(Activity activity, String imageUrl) {
        super(activity, imageUrl, "以后再说", "立即更新");
    }

    public static class Builder {

        private final Activity activity;
        private NormalUpgradeDialog dialog;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public NormalUpgradeDialog create(String imageUrl) {
            dialog = new NormalUpgradeDialog(activity, imageUrl);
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

/*
 * Same layout as the install prompt, with an update label on the positive button. Taps are
 * reported through UpgradeCallback after the dialog is dismissed.
 */
package com.pelraria.business.update.dialog;

import android.app.Activity;

/**
 * "A new version is out": later or update now; either button closes it.
 */
public class NormalUpgradeDialog extends UpgradeDialogBase {

    NormalUpgradeDialog(Activity activity, String imageUrl) {
        super(activity, imageUrl, "以后再说", "立即更新");
    }

    public static class Builder extends UpgradeDialogBase.Builder<NormalUpgradeDialog> {

        public Builder(Activity activity) {
            super(activity);
        }

        @Override
        public NormalUpgradeDialog create(String imageUrl) {
            // create must run before any setter, since they all act on this field.
            dialog = new NormalUpgradeDialog(activity, imageUrl);
            return dialog;
        }
    }
}

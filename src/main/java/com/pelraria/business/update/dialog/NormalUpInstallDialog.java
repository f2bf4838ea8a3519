/*
 * Shows both buttons. Taps are wired by the inherited Builder.setCallback, which dismisses the
 * dialog before reporting them.
 */
package com.pelraria.business.update.dialog;

import android.app.Activity;

/**
 * "The new version is downloaded": later or install now; either button closes it.
 */
public class NormalUpInstallDialog extends UpgradeDialogBase {

    NormalUpInstallDialog(Activity activity, String imageUrl) {
        super(activity, imageUrl, "以后再说", "立即安装");
    }

    public static class Builder extends UpgradeDialogBase.Builder<NormalUpInstallDialog> {

        public Builder(Activity activity) {
            super(activity);
        }

        @Override
        public NormalUpInstallDialog create(String imageUrl) {
            // Each create replaces the Builder's dialog, so later setters act on the newest one.
            dialog = new NormalUpInstallDialog(activity, imageUrl);
            return dialog;
        }
    }
}

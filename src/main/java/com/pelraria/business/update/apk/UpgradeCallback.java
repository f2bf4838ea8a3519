/*
 * Reports which button of an upgrade prompt was tapped, after the prompt has been dismissed.
 */
package com.pelraria.business.update.apk;

/**
 * The two buttons of an upgrade prompt.
 */
public interface UpgradeCallback {

    void onNegativeClick();

    void onPositiveClick();
}

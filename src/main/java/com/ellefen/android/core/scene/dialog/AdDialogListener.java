/*
 * Two separate callbacks let the host treat the close button and the back key differently.
 */
package com.ellefen.android.core.scene.dialog;

/**
 * What the host of a cleaner or Wi-Fi ad dialog hears: the close button, or the back key.
 */
public interface AdDialogListener {

    void onClose();

    void onBack();
}

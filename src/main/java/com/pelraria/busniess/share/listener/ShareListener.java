/*
 * Three callbacks with no defaults, so every implementer must handle errors, target choice and
 * cancellation.
 */
package com.pelraria.busniess.share.listener;

/**
 * Events of a share through the share dialog (ShareBase): the target chosen, the dialog cancelled
 * or an error.
 */
public interface ShareListener {

    void onError(String error);

    /**
     * 1 Moments, 2 WeChat friend, 3 the dialog closed.
     */
    void onPlatformClick(int type);

    /**
     * The dialog was cancelled: the share flow is over.
     */
    void onSuccess();
}

/*
 * Callbacks that a bound ad view gives the app when it is shown, clicked or closed.
 */
package com.fenvenex.shadow.mediation.listener;

public interface AdViewListener {

    void onAdShow();

    void onAdClick();

    void onAdClose();
}

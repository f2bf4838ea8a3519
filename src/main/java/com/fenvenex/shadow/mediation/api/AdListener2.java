/*
 * AdLoader2 posts these on the main thread; it calls onAdFailed, onAdShow and onAdClose, and does
 * not call onAdSkip.
 */
package com.fenvenex.shadow.mediation.api;

/**
 * Events of a splash ad loaded by AdLoader2.
 */
public interface AdListener2 {

    void onAdFailed();

    void onAdShow();

    void onAdSkip();

    void onAdClose();
}

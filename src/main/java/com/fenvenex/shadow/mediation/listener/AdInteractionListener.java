/*
 * Show, close and click events of one ad; unlike InteractionListener, it has no show-failure
 * event.
 */
package com.fenvenex.shadow.mediation.listener;

public interface AdInteractionListener {

    void onAdShow();

    void onAdClose();

    void onAdClick();
}

/*
 * Source-side events of a shown ad; unlike AdInteractionListener, it adds a failure to show.
 */
package com.fenvenex.shadow.mediation.api;

/**
 * Ad events as a source reports them.
 */
public interface InteractionListener {

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdShowFailed();
}

/*
 * Contract for an interstitial: the ad shows itself over the given activity and reports its events
 * to the listener.
 */
package com.fenvenex.shadow.mediation.source;

import android.app.Activity;

import com.fenvenex.shadow.mediation.listener.AdInteractionListener;

/**
 * An interstitial ad.
 */
public interface AdInsertMaterial {

    void show(Activity activity, AdInteractionListener listener);
}

/*
 * One splash attempt that loads and shows into the given container; AdLoader2 gets a new one from
 * AdPlatform for every attempt and does not call dismiss.
 */
package com.fenvenex.shadow.mediation.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.fenvenex.shadow.mediation.source.AdRequestParams;

public interface SplashLoader {

    void loadAndShow(Activity activity, AdRequestParams params, ViewGroup container, SplashListener listener);

    /**
     * The caller has left the splash: later events are dropped.
     */
    void dismiss();
}

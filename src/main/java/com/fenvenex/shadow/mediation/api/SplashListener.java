/*
 * Events of one splash attempt: AdLoader2 moves to the next source only on onNoAd, keeps onError
 * for the finish report, and ignores onAdReady.
 */
package com.fenvenex.shadow.mediation.api;

import android.view.ViewGroup;

import com.fenvenex.shadow.mediation.source.SplashMaterial;

public interface SplashListener {

    void onError(int code, String message);

    void onNoAd();

    void onAdReady(SplashMaterial material);

    void onAdShow(ViewGroup container, SplashMaterial material);

    void onAdDismiss();
}

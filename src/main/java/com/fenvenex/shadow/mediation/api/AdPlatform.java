/*
 * Registered with AdMediationClient under a platform id; AdLoader2 asks it for a new splash loader
 * on every attempt.
 */
package com.fenvenex.shadow.mediation.api;

/**
 * One ad platform's splash source: a fresh loader for each splash.
 */
public interface AdPlatform {

    SplashLoader createSplashLoader();
}

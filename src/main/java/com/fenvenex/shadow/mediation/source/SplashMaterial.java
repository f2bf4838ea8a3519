/*
 * Splash ad base; all reporting and listener handling comes from BaseMaterial.
 */
package com.fenvenex.shadow.mediation.source;

import com.fenvenex.shadow.mediation.api.AdInfo;

public abstract class SplashMaterial extends BaseMaterial {

    public SplashMaterial(AdInfo adInfo) {
        super(adInfo);
    }
}

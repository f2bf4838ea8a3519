package com.fenvenex.shadow.mediation.source;

import android.app.Activity;

import com.fenvenex.shadow.mediation.api.AdInfo;

public abstract class BaseBannerMaterial extends BaseMaterial implements BannerMaterial {

    public BaseBannerMaterial(AdInfo adInfo) {
        super(adInfo);
    }

    public abstract int getTemplateType();

    public abstract Activity getActivity();

    public abstract String getAppPackageName();

    public abstract boolean isExpressAd();
}

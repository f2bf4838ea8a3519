/*
 * Loads native ads by posting a load task to ShadowManager's main handler, so the SDK request runs
 * on that handler's thread rather than the caller's. The task later calls back into createNativeAd
 * to wrap each loaded ad.
 */
package com.fenvenex.shadow.branch.source.adconvert;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.fenvenex.shadow.base.ShadowManager;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdRequestParams;
import com.fenvenex.shadow.mediation.source.BaseNativeMaterial;

public class AdmobNativeLoader implements MaterialLoader<BaseNativeMaterial> {

    @Override
    public void load(Context context, AdRequestParams param,
                                    LoadCallback<BaseNativeMaterial> callback) {
        ShadowManager.getInstance().getMainHandler().post(new NativeLoadTask(this, context, param, callback));
    }

    /**
     * Returns null for a null ad; the request parameters are not used.
     */
    AdmobNativeAd createNativeAd(AdRequestParams param, UnifiedNativeAd nativeAd) {
        if (null == nativeAd) return null;
        return new AdmobNativeAd(nativeAd);
    }

    /**
     * A mutable box shared by the task's load and event listeners, so click and impression events
     * can reach the ad created after loading.
     */
    static class NativeHolder {
        AdmobNativeAd ad;
    }
}

package com.fenvenex.shadow.branch.source.adconvert;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.fenvenex.shadow.base.ShadowEnv;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdRequestParams;
import com.fenvenex.shadow.mediation.source.NativeMaterial;

public class AdmobNativeLoader implements MaterialLoader<NativeMaterial> {

    @Override
    public void load(Context context, AdRequestParams param,
                                    LoadCallback<NativeMaterial> callback) {
        // The load does not run inline. It is posted to the main handler, and results arrive
        // through the listeners built in NativeLoadTask.
        ShadowEnv.get().getMainHandler().post(new NativeLoadTask(this, context, param, callback));
    }

    AdmobNativeAd createNativeAd(AdRequestParams param, UnifiedNativeAd nativeAd) {
        // A null ad gives null.
        if (null == nativeAd) return null;
        return new AdmobNativeAd(nativeAd);
    }

    static class NativeHolder {
        AdmobNativeAd ad;
    }
}

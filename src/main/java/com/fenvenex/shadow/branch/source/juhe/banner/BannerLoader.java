/*
 * Creates banner materials without calling the ad SDK. load posts to the main handler, reads the
 * top activity, and returns a one-element list holding a BannerAdSource for request.codeId; the
 * real ad request only happens later in BannerAdSource.show. When there is no top activity, or it
 * is not alive, the callback gets error code -1 instead.
 */
package com.fenvenex.shadow.branch.source.juhe.banner;

import android.app.Activity;
import android.content.Context;

import com.fenvenex.shadow.base.AdManager;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.BannerMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.LoadRequest;

import java.util.ArrayList;
import java.util.List;

public class BannerLoader implements MaterialLoader<BannerMaterial> {

    @Override
    public void load(final Context context, final LoadRequest request, final LoadCallback<BannerMaterial> callback) {
        // postAtFrontOfQueue runs the activity check and construction on the main thread ahead of
        // already queued messages, so the callback always fires asynchronously, never inside load.
        AdManager.getInstance().getMainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                Activity activity = AdManager.getInstance().getTopActivity();
                if (activity == null || !AdManager.getInstance().isActivityAlive(activity)) {
                    if (callback != null) {
                        callback.onError(new LoadMaterialError(-1, "activity not alive"));
                    }
                } else {
                    BannerAdSource bannerAdSource = new BannerAdSource(activity, request.codeId);
                    List<BannerMaterial> bannerAdSources = new ArrayList<>(1);
                    bannerAdSources.add(bannerAdSource);
                    callback.onSuccess(bannerAdSources);
                }
            }
        });
    }
}

/*
 * Loads native feed ads through the SDK and hands the mediation callback only video items, each
 * wrapped as a NativeAdSource. The request carries the load request's code id and ad count, fixed
 * video settings and one appended parameter. On success, filterVideoAds keeps items whose template
 * type is 15. No survivors gives error 7, and several are returned at once. A single survivor that
 * is a video is first cached with NativeAdData.load and reported only when that finishes, or as
 * error 9 if it fails. SDK load errors become error 5 carrying the SDK message.
 */
package com.fenvenex.shadow.branch.source.juhe.nativead;

import android.content.Context;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdLoadListener;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.NativeAdData;
import com.talmetec.sdk.client.VideoSettings;
import com.talmetec.sdk.client.feedlist.FeedListNativeAdListener;
import com.fenvenex.shadow.branch.source.juhe.JuheLoadError;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdMaterial;
import com.fenvenex.shadow.mediation.source.LoadRequest;

import java.util.ArrayList;
import java.util.List;

/*
 *  自渲染广告
 * */
public class NativeFeedLoader implements MaterialLoader<AdMaterial> {

    @Override
    public void load(final Context context, final LoadRequest request, final LoadCallback<AdMaterial> callback) {
        VideoSettings videoSettings = new VideoSettings.Builder()
                .setAutoPlayMuted(true)
                .setNeedProgressBar(false)
                .setEnableUserControl(false)
                .setEnableDetailPage(false)
                .setAutoPlayPolicy(1)
                .build();
        AdRequest adRequest = new AdRequest.Builder(context)
                .setCodeId(request.codeId)
                .appendParameter("com.sdk.key.ESP", 2048)
                .setAdRequestCount(request.adCount)
                .setVideoSettings(videoSettings)
                .build();
        adRequest.loadFeedListNativeAd(new FeedListNativeAdListener() {
            @Override
            public void onAdLoaded(final List<NativeAdData> data) {
                // Both null data and a list with no video item end up as the error-7 branch below.
                final List<AdMaterial> adMaterials = filterVideoAds(request, data);
                if (adMaterials == null || adMaterials.isEmpty()) {
                    callback.onError(new JuheLoadError(7, "no data back!"));
                } else {
                    //多条返回，直接返回
                    if (adMaterials.size() > 1) {
                        callback.onSuccess(adMaterials);
                        return;
                    }
                    //一条直接看是不是视频，如果是的话，触发缓存
                    NativeAdData nativeAdData = data.get(0);
                    if (nativeAdData.isVideoAd()) {
                        nativeAdData.load(new AdLoadListener() {
                            @Override
                            public void onLoadCompleted() {
                                callback.onSuccess(adMaterials);
                            }

                            @Override
                            public void onLoadError(AdError error) {
                                callback.onError(new JuheLoadError(9, "video cache failed!"));
                            }
                        });
                    } else {
                        callback.onSuccess(adMaterials);
                    }
                }
            }

            @Override
            public void onAdError(AdError error) {
                // The SDK's message is passed through unchanged with code 5.
                callback.onError(new JuheLoadError(5, error.getErrorMessage()));
            }
        });
    }

    /**
     * Returns null for null or empty input, otherwise a possibly empty list. Each item is wrapped
     * in a NativeAdSource first so the video test goes through getTemplateType.
     */
    private List<AdMaterial> filterVideoAds(LoadRequest request, List<NativeAdData> data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        List<AdMaterial> ret = new ArrayList<>(data.size());
        for (NativeAdData datum : data) {
            AdMaterial adSource = new NativeAdSource(datum);
            //只看视频广告
            if (adSource.getTemplateType() == 15) {
                ret.add(adSource);
            }
        }
        return ret;
    }
}

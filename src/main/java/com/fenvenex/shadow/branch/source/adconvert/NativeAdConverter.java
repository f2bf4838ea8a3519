package com.fenvenex.shadow.branch.source.adconvert;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.fenvenex.shadow.mediation.api.AdInfo;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Field lookups are cached in statics after the first success, so every later ad is assumed to
 * have the same class chain. The caching is not synchronized.
 */
public class NativeAdConverter {
    private static Field sOuterField;
    private static Field sMiddleField;
    private static Field sInnerField;
    private static Field sJsonField;

    public static AdInfo convertNativeAd(UnifiedNativeAd unifiedNativeAd) {
        AdInfoImpl adInfo = new AdInfoImpl();
        try {
            // Ad type is 2 when getMediaContent().hasVideoContent() is true and 1 otherwise, the same two values the rewarded
            // and app-open converters always set.
            if (unifiedNativeAd.getMediaContent().hasVideoContent()) {
                adInfo.setAdType(2);
            } else {
                adInfo.setAdType(1);
            }
            adInfo.setTitle(unifiedNativeAd.getHeadline());
            adInfo.setDescription(unifiedNativeAd.getBody());
            List<NativeAd.Image> images = unifiedNativeAd.getImages();
            // A null or empty image list leaves imageUrls null rather than "[]".
            if (images != null && !images.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (NativeAd.Image image : images) {
                    jsonArray.put(image.getUri().toString());
                }
                adInfo.setImageUrls(jsonArray.toString());
            }
            // Values set before any exception stay set. A failure later in this block returns a
            // partly filled object instead of throwing.
            NativeAd.Image icon = unifiedNativeAd.getIcon();
            if (icon != null) {
                adInfo.setIconUrl(icon.getUri().toString());
            }

            // 通过反射逐层读取 SDK 内部保存的广告 JSON
            if (sOuterField == null) {
                // findDeclaredField returns null when the name is missing. setAccessible then
                // throws, the catch absorbs it, and the cache stays null, so the next call looks
                // the field up again.
                sOuterField = findDeclaredField(unifiedNativeAd, "zzdfi");
                sOuterField.setAccessible(true);
            }
            Object outer = sOuterField.get(unifiedNativeAd);

            if (sMiddleField == null) {
                sMiddleField = findDeclaredField(outer, "zzgdt");
                sMiddleField.setAccessible(true);
            }
            Object middle = sMiddleField.get(outer);

            if (sInnerField == null) {
                sInnerField = findDeclaredField(middle, "zzgbo");
                sInnerField.setAccessible(true);
            }
            Object inner = sInnerField.get(middle);

            if (sJsonField == null) {
                sJsonField = findDeclaredField(inner, "zzgam");
                sJsonField.setAccessible(true);
            }
            JSONObject json = (JSONObject) sJsonField.get(inner);
            // optString gives "" when uuid is absent.
            if (json != null) {
                adInfo.setId(json.optString("uuid"));
                json = json.optJSONObject("tracking_urls_and_actions");
                if (json != null) {
                    JSONArray array = json.optJSONArray("click_actions");
                    if (array != null) {
                        // Only the first click action is read. An empty array makes get(0) throw,
                        // which leaves the click URL unset.
                        json = (JSONObject) array.get(0);
                        adInfo.setClickUrl(json.optString("url"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adInfo;
    }

    /**
     * Searches the class and its superclasses, stopping before Object. Returns null when no class
     * declares the name, or when object is null.
     */
    public static Field findDeclaredField(Object object, String name) {
        try {
            Class clazz = object.getClass();
            while (clazz != Object.class) {
                try {
                    return clazz.getDeclaredField(name);
                } catch (NoSuchFieldException e) {
                    clazz = clazz.getSuperclass();
                }
            }
        } catch (Exception e) {

        }
        return null;
    }
}

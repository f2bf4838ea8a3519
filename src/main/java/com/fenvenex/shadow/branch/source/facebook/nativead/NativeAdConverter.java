/*
 * Copies an SDK native ad's advertiser name and body text into a CsjAdInfo as title and
 * description, with ad type 2 for video creatives and 1 otherwise.
 */
package com.fenvenex.shadow.branch.source.facebook.nativead;

import com.facebook.ads.NativeAd;
import com.fenvenex.shadow.branch.source.csj.CsjAdInfo;
import com.fenvenex.shadow.mediation.api.AdInfo;

public class NativeAdConverter {

    public static AdInfo toMaterial(NativeAd ad) {
        AdInfo o = new CsjAdInfo();
        o.setTitle(ad.getAdvertiserName());
        o.setDescription(ad.getAdBodyText());
        o.setAdType(ad.getAdCreativeType() == NativeAd.AdCreativeType.VIDEO ? 2 : 1);
        return o;
    }
}

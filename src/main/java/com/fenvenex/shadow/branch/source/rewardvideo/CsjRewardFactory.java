/*
 * Builds the ad info used as the base of Facebook reward video material: a CsjAdInfo with ad type
 * 2.
 */
package com.fenvenex.shadow.branch.source.rewardvideo;

import com.fenvenex.shadow.branch.source.csj.CsjAdInfo;
import com.fenvenex.shadow.mediation.api.AdInfo;

public class CsjRewardFactory {
    public static AdInfo create(){
        AdInfo csjAdInfo = new CsjAdInfo();
        csjAdInfo.setAdType(2);
        return csjAdInfo;
    }
}

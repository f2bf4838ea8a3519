/*
 * Supplies fixed ad strategies by placement id: three ids get a hardcoded list of Google and
 * Audience Network units, and every other id gets the shared empty list.
 */
package com.fenvenex.shadow.branch.impl;

import com.fenvenex.shadow.mediation.api.AdStrategySource;
import com.fenvenex.shadow.mediation.strategy.AdStrategyList;

/**
 * 广告策略信息实现
 *
 */
public class AdStrategyProvider implements AdStrategySource {
    @Override
    public AdStrategyList getStrategy(String placeId, int cacheNum) {
        // In every list the second argument is 12 on each googlesdk row, which also passes an
        // empty app id, and 11 on each facebooksdk row, which passes the Audience Network app id.
        if ("bignormal".equals(placeId)) {
            AdStrategyList list = new AdStrategyList();
            list.add(placeId, 12, 1, 1, "", "YOUR_ADMOB_AD_UNIT_ID_1", 1, 500, "googlesdk");
            list.add(placeId, 12, 1, 1, "", "YOUR_ADMOB_AD_UNIT_ID_2", 1, 6000, "googlesdk");
            list.add(placeId, 12, 1, 1, "", "YOUR_ADMOB_AD_UNIT_ID_3", 1, 4000, "googlesdk");
            list.add(placeId, 11, 1, 1, "YOUR_FACEBOOK_APP_ID", "YOUR_FACEBOOK_PLACEMENT_ID_1", 1, 6000, "facebooksdk");
            list.add(placeId, 11, 1, 1, "YOUR_FACEBOOK_APP_ID", "YOUR_FACEBOOK_PLACEMENT_ID_2", 1, 4000, "facebooksdk");
            list.add(placeId, 11, 1, 1, "YOUR_FACEBOOK_APP_ID", "YOUR_FACEBOOK_PLACEMENT_ID_3", 1, 500, "facebooksdk");
            return list;
        }
        if ("rewardvideonormal".equals(placeId)) {
            AdStrategyList list = new AdStrategyList();
            // These rows differ from the bignormal rows in the third and fourth arguments, which
            // are 2 and 0 here instead of 1 and 1.
            list.add(placeId, 12, 2, 0, "", "YOUR_ADMOB_AD_UNIT_ID_4", 1, 500, "googlesdk");
            list.add(placeId, 12, 2, 0, "", "YOUR_ADMOB_AD_UNIT_ID_5", 1, 8000, "googlesdk");
            list.add(placeId, 12, 2, 0, "", "YOUR_ADMOB_AD_UNIT_ID_6", 1, 6000, "googlesdk");
            list.add(placeId, 11, 2, 0, "YOUR_FACEBOOK_APP_ID", "YOUR_FACEBOOK_PLACEMENT_ID_4", 1, 8000, "facebooksdk");
            list.add(placeId, 11, 2, 0, "YOUR_FACEBOOK_APP_ID", "YOUR_FACEBOOK_PLACEMENT_ID_5", 1, 6000, "facebooksdk");
            list.add(placeId, 11, 2, 0, "YOUR_FACEBOOK_APP_ID", "YOUR_FACEBOOK_PLACEMENT_ID_6", 1, 500, "facebooksdk");
            return list;
        }

        if ("open".equals(placeId)) {
            AdStrategyList list = new AdStrategyList();
            // This placement has only googlesdk rows, each with 3 as the third argument.
            list.add(placeId, 12, 3, 0, "", "YOUR_ADMOB_AD_UNIT_ID_7", 1, 1000, "googlesdk");
            list.add(placeId, 12, 3, 0, "", "YOUR_ADMOB_AD_UNIT_ID_8", 1, 1500, "googlesdk");
            list.add(placeId, 12, 3, 0, "", "YOUR_ADMOB_AD_UNIT_ID_9", 1, 500, "googlesdk");
            return list;
        }

        return AdStrategyList.EMPTY;
    }
}

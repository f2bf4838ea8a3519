/*
 * Holds the configured sources of one place id and turns them into a weighted random try order;
 * each Strategy is an immutable record of one source's ids, type, count and weight.
 */
package com.fenvenex.shadow.mediation.strategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The sources configured for one place id, each with its weight.
 */
public class AdStrategyList {

    public static final AdStrategyList EMPTY = new AdStrategyList();

    private final List<Strategy> strategies = new ArrayList<>();

    public void add(String placeId, int platformId, int adType, int subType, String appId, String placementId,
                    int adCount, int weight, String sdkName) {
        strategies.add(new Strategy(platformId, adType, subType, appId, placementId, adCount, weight, sdkName));
    }

    /**
     * The order in which to try the sources: each next one drawn at random in proportion to its
     * weight from those left.
     */
    public List<Strategy> order(Random random) {
        List<Strategy> left = new ArrayList<>(strategies);
        List<Strategy> result = new ArrayList<>(left.size());
        while (!left.isEmpty()) {
            int total = 0;
            for (Strategy s : left) {
                // Weights of 0 or below count as 0, so such a source is never drawn while any
                // positive weight is left; once only those remain, the total is 0 and they are
                // taken in configured order.
                total += Math.max(0, s.weight);
            }
            int index = 0;
            if (total > 0) {
                // Example: weights 3 and 1 give a total of 4; an r of 0 to 2 stays below 3 and
                // picks the first, while an r of 3 becomes 0 after subtracting 3 and picks the
                // second, so the first leads three times in four.
                int r = random.nextInt(total);
                while (r >= Math.max(0, left.get(index).weight)) {
                    r -= Math.max(0, left.get(index).weight);
                    index++;
                }
            }
            result.add(left.remove(index));
        }
        return Collections.unmodifiableList(result);
    }

    public static class Strategy {
        public final int platformId;
        public final int adType;
        public final int subType;
        public final String appId;
        public final String placementId;
        public final int adCount;
        public final int weight;
        public final String sdkName;

        Strategy(int platformId, int adType, int subType, String appId, String placementId,
                 int adCount, int weight, String sdkName) {
            this.platformId = platformId;
            this.adType = adType;
            this.subType = subType;
            this.appId = appId;
            this.placementId = placementId;
            this.adCount = adCount;
            this.weight = weight;
            this.sdkName = sdkName;
        }
    }
}

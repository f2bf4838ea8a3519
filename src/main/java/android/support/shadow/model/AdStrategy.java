/*
 * Holds an ad slot strategy (an on/off switch, an interval, and parallel lists of ad positions and
 * weights) and turns it into a weighted random order of positions. calc first passes the strategy
 * through AdStrategyFilter. It then draws positions one at a time with probability proportional to
 * weight, removing each one as it is drawn, so each list entry is drawn at most once.
 */
package android.support.shadow.model;

import android.support.shadow.strategy.AdStrategyFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 广告策略类，按比例随机决定广告位的顺序
 */
public class AdStrategy
        implements Serializable {

    private static final long serialVersionUID = 5444948693287908936L;

    /** 是否开启false关闭 */
    public boolean onoff = true;
    /** 间隔 */
    public int interval = 0;
    /** 广告位 */
    public List<AdPosition> adPositions = new ArrayList<AdPosition>();
    /** 比例, 广告位和比例在两个数组里，广告位和比例的index应该成对出现，数组长度应该相等 */
    public List<Integer> ratios = new ArrayList<Integer>();

    /** 策略所在位置 */
    public String pgType;

    public AdStrategy(String position) {
        this.pgType = position;
    }

    /**
     * 计算得到广告位
     * 
     * @return 广告位列表
     */
    public List calc(boolean isMutexBroadcast, int count) {
        return calc(isMutexBroadcast, false, count);
    }

    /**
     * 过滤策略后按比例随机排列得到广告位
     * 
     * @return 广告位列表，策略无效时为null
     */
    public List calc(boolean isMutexBroadcast, boolean isEmptyViewAd, int count) {
        ArrayList<AdPosition> resultList = null;

        AdStrategy strategy = AdStrategyFilter.filterStrategy(this, pgType, isMutexBroadcast, isEmptyViewAd, count);

        // Returns null when the filter yields nothing or the two lists differ in length; empty
        // lists give an empty result, not null.
        if (strategy != null && strategy.adPositions != null && strategy.ratios != null
                && strategy.adPositions.size() == strategy.ratios.size()) {
            // Works on copies, because drawing removes entries; the filtered strategy's own lists
            // stay intact.
            ArrayList<AdPosition> adPositions = new ArrayList<AdPosition>(strategy.adPositions);
            ArrayList<Integer> ratios = new ArrayList<Integer>(strategy.ratios);
            int dataSize = adPositions.size();
            resultList = new ArrayList<AdPosition>();
            for (int i = 0; i < dataSize; i++) {
                AdPosition adPosition = determineAdPosition(adPositions, ratios);
                if (adPosition != null) {
                    resultList.add(adPosition);
                }
            }
        }

        return resultList;
    }

    /**
     * Draws one entry by cumulative weight and removes it from both lists. For example, ratios [2,
     * 3] give a total of 5: rand 0 or 1 picks index 0, and rand 2 to 4 picks index 1. When all
     * weights are 0, rand is 0 and no sum exceeds it, so null is returned and calc skips that
     * draw.
     */
    private AdPosition determineAdPosition(List<AdPosition> adPositions, List<Integer> ratios) {
        int total = 0;
        for (int i = 0; i < ratios.size(); i++) {
            total += ratios.get(i);
        }
        int rand = randomNextInt(total);
        int sumBase = 0;
        for (int i = 0, iSize = ratios.size(); i < iSize; i++) {
            sumBase += ratios.get(i);
            if (rand < sumBase) {
                ratios.remove(i);
                return adPositions.remove(i);
            }
        }
        return null;
    }

    /**
     * A non-positive bound returns 0 instead of reaching Random.nextInt, which would throw.
     */
    public int randomNextInt(int bound) {
        if (bound <= 0) {
            return 0;
        }
        Random rand = new Random();
        rand.nextInt();
        return rand.nextInt(bound);
    }

}

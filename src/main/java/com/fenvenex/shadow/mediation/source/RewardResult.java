/*
 * Wraps a reward video's result code; only code 1 counts as a valid reward.
 */
package com.fenvenex.shadow.mediation.source;

/**
 * How a reward video ended: 1 rewarded, 2 not rewarded.
 */
public class RewardResult {

    private final int result;

    public RewardResult(int result) {
        this.result = result;
    }

    public boolean isRewardValid() {
        return result == 1;
    }
}

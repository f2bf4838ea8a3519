/*
 * Hears how a reward video ended, as either a RewardResult or a RewardVideoError.
 */
package com.fenvenex.shadow.mediation.api;

import com.fenvenex.shadow.mediation.source.RewardResult;
import com.fenvenex.shadow.mediation.source.RewardVideoError;

public interface RewardListener {

    void onRewardResult(RewardResult result);

    void onError(RewardVideoError error);
}

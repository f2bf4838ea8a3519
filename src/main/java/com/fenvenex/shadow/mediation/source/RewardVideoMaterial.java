/*
 * Contract for a reward video played over an activity, which reports its outcome to a
 * RewardListener.
 */
package com.fenvenex.shadow.mediation.source;

import android.app.Activity;

import com.fenvenex.shadow.mediation.api.RewardListener;

public interface RewardVideoMaterial {

    void show(Activity activity, RewardListener listener);
}

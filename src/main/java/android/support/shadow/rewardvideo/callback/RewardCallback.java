/*
 * Implemented by whoever shows a reward video and needs its result code.
 */
package android.support.shadow.rewardvideo.callback;

/**
 * Hears how a reward video shown for a dialog ended: 0 rewarded, -2 closed early, -1 failed.
 */
public interface RewardCallback {

    void playEnd(int code);
}

// Stand-in for Google Mobile Ads' RewardItem (play-services-ads 19.x): the app reads nothing from it, so it holds
// no amount.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}

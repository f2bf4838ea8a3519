// Stand-in for Google Mobile Ads' InitializationStatus (play-services-ads 19.x).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

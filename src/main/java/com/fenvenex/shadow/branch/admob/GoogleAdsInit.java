/*
 * Starts the Google Mobile Ads SDK with a completion listener whose body is empty, so the
 * initialization status is ignored and callers get no signal when it finishes.
 */
package com.fenvenex.shadow.branch.admob;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class GoogleAdsInit {
    public static void initialize(Context context) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }
}

/*
 * Starts an app-open ad load for a placement in portrait orientation and hands the result to a
 * load callback that can show it in the given activity. The dismissed flag is shared with that
 * callback and with the later show callback. Once it is set, they skip the no-ad, show and dismiss
 * notices.
 */
package com.fenvenex.shadow.branch.source.adconvert;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.fenvenex.shadow.mediation.api.SplashListener;
import com.fenvenex.shadow.mediation.api.SplashLoader;
import com.fenvenex.shadow.mediation.source.AdRequestParams;

public class AdmobAppOpenLoader implements SplashLoader {

    /**
     * Only ever set to true here; the callbacks read it each time an SDK event fires.
     */
    boolean dismissed;

    @Override
    public void dismiss() {
        // An in-flight load still completes and still reports errors and readiness, but the ad is
        // not shown.
        dismissed = true;
    }

    @Override
    public void loadAndShow(Activity activity, AdRequestParams param,
                            ViewGroup container, SplashListener callback) {
        AdRequest adRequest = new AdRequest.Builder().build();
        AppOpenAd.load(activity, param.placementId, adRequest,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenLoadCallback(this,
                        callback, activity, container));
    }
}

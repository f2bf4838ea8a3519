package com.fenvenex.shadow.mediation.source;

import android.app.Activity;

import com.fenvenex.shadow.mediation.listener.AdViewListener;

/**
 * A banner the source draws itself over the activity.
 */
public interface BannerMaterial {

    void show(Activity activity, int gravity, int marginX, int marginY, boolean hasBackground, AdViewListener listener);

    void destroy();
}

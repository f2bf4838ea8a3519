/*
 * Wraps one ad view and builds an AdLocationInfo from it on demand.
 */
package android.support.shadow.model;

import android.support.shadow.bean.AdLocationInfo;
import android.view.View;

/**
 * Reads the location info of an ad view when an event is reported: its size; no touch point is
 * known here, so those are 0.
 */
public class AdLocationProvider {

    private final View view;

    public AdLocationProvider(View view) {
        this.view = view;
    }

    public AdLocationInfo getLocationInfo() {
        // Size is read at call time, so a view not yet laid out reports 0 by 0.
        return new AdLocationInfo(view.getWidth(), view.getHeight(), 0, 0, 0, 0);
    }
}

/*
 * Contract that every bound ad meets: it exposes its images, fills a BaseMaterialView and reports
 * that view's events, takes string extras, hears when its window regains focus, and is destroyed
 * when done.
 */
package com.fenvenex.shadow.mediation.source;

import com.fenvenex.shadow.mediation.display.AdDisplayConfig;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;
import com.fenvenex.shadow.mediation.listener.AdViewListener;

import java.util.List;

/**
 * A loaded ad that shows in a BaseMaterialView.
 */
public interface AdMaterial {

    List<MediaItem> getMediaItems();

    void bindView(BaseMaterialView view, AdDisplayConfig config, AdViewListener listener);

    void setExtra(String key, String value);

    /**
     * The window holding the ad has got the focus back.
     */
    void onWindowFocus();

    void destroy();
}

/*
 * Contract for an overlay view that is bound to one material and its display config, and whose
 * visibility the caller switches.
 */
package com.fenvenex.shadow.mediation.display.cell;

import android.view.View;

import com.fenvenex.shadow.mediation.display.AdDisplayConfig;
import com.fenvenex.shadow.mediation.source.AdMaterial;

public interface OverlayCell {

    void bind(int materialType, AdDisplayConfig displayInfo, AdMaterial materialSource);

    void setVisibility(int visibility);

    View getRoot();
}

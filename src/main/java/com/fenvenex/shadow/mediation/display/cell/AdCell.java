/*
 * Contract for an ad cell view that is bound to one material with its display config and can be
 * shown or hidden.
 */
package com.fenvenex.shadow.mediation.display.cell;

import android.view.View;

import com.fenvenex.shadow.mediation.display.AdDisplayConfig;
import com.fenvenex.shadow.mediation.source.AdMaterial;

public interface AdCell {

    void bind(int materialType, AdDisplayConfig displayInfo, AdMaterial materialSource);

    void setVisibility(int visibility);

    View getRoot();
}

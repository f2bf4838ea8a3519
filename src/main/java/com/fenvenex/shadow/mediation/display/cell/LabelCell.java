/*
 * Contract for a cell that binds one material with its display config and exposes its root and a
 * label image view.
 */
package com.fenvenex.shadow.mediation.display.cell;

import android.view.View;
import android.widget.ImageView;

import com.fenvenex.shadow.mediation.display.AdDisplayConfig;
import com.fenvenex.shadow.mediation.source.AdMaterial;

public interface LabelCell {
    void bind(int materialType, AdDisplayConfig displayInfo, AdMaterial materialSource);

    View getRoot();

    ImageView getLabelView();
}

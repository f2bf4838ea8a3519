/*
 * A LinearSnapHelper whose snap correction can be switched off with a public flag; CarouselScaler
 * sets the flag while the list rests on its first or last page.
 */
package com.pelraria.busniess.share.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

public class ToggleSnapHelper extends LinearSnapHelper {

    // When set, no snap correction is applied
    public boolean snapDisabled = false;

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (snapDisabled) {
            // A zero distance on both axes means no settling scroll is started toward the target
            // view.
            return new int[]{0, 0};
        } else {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
    }
}

/*
 * Sizes and spaces carousel item views so that the neighbouring items show at the edges.
 * setItemWidth runs at inflation and makes each item the parent's width minus 2 × (padding + gap)
 * dp, which matches CarouselScaler's pageWidth. applySpacing runs on each bind and gives every
 * item side padding, plus an extra outer margin on the first and last items only.
 */
package com.pelraria.busniess.share.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelraria.business.utils.DensityUtils;

public class ItemSpacer {

    private int padding = 15;
    private int gap = 15;

    /**
     * Set item width
     *
     * @param parent recyclerview
     * @param v      item view
     */
    public void setItemWidth(ViewGroup parent, View v) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        lp.width = parent.getWidth() - DensityUtils.dpToPx((padding + gap) * 2);
        v.setLayoutParams(lp);
    }

    /**
     * Adjust view's spacing
     *
     * @param view     adjust view
     * @param position current position
     * @param total    items total count
     */
    public void applySpacing(View view, int position, int total) {
        final int edgePadding = DensityUtils.dpToPx(padding);
        view.setPadding(edgePadding, 0, edgePadding, 0);
        // The first item gets padding + gap on its left and the last gets it on its right; a
        // single item (position 0 and total 1) gets both, and middle items get none.
        applyMargins(view,
                position == 0 ? edgePadding + DensityUtils.dpToPx(gap) : 0,
                0,
                position == total - 1 ? edgePadding + DensityUtils.dpToPx(gap) : 0,
                0);
    }

    private void applyMargins(View v, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        // Layout params are written back only when a margin has changed, so rebinding an unchanged
        // item does not request another layout.
        if (lp.leftMargin != left
                || lp.topMargin != top
                || lp.rightMargin != right
                || lp.bottomMargin != bottom) {
            lp.setMargins(left, top, right, bottom);
            v.setLayoutParams(lp);
        }
    }
}

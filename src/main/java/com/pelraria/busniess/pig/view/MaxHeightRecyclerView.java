/*
 * Measures as a normal RecyclerView, except that the height spec from its parent is replaced by an
 * upper bound.
 */
package com.pelraria.busniess.pig.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.pelraria.lib.common.utils.DisplayUtils;

/**
 * A list inside a scroll view: never taller than the screen, so it keeps recycling its rows and
 * scrolls by itself once the outer view has reached its bottom.
 */
public class MaxHeightRecyclerView extends RecyclerView {

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's heightSpec is ignored. Inside a ScrollView it would be UNSPECIFIED and all
        // rows would be laid out; AT_MOST the value DisplayUtils.getScreenHeight returns keeps the
        // list bounded.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenHeight(getContext()), MeasureSpec.AT_MOST));
    }
}

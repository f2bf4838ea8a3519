/*
 * Reserves a gap of height pixels under every row in getItemOffsets and paints that gap in onDraw,
 * so the space and the line always match.
 */
package com.pelraria.busniess.pig.view.area;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin line under each row of the area list, heightDp high.
 */
public class AreaDividerDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final Paint paint = new Paint();

    public AreaDividerDecoration(Context context, float heightDp) {
        // Converts dp to pixels and never goes below one pixel. For example, 0.5 dp at density 3
        // gives 1.5, which rounds to 2 px, while 0.2 dp at density 2 gives 0.4, which rounds to 0
        // and is raised to 1.
        height = Math.max(1, Math.round(heightDp * context.getResources().getDisplayMetrics().density));
        paint.setColor(0xFFEEEEEE);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Drawn only for attached children, from the list's left padding to its width minus
            // the right padding, just below each child's bottom edge.
            canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + height, paint);
        }
    }
}

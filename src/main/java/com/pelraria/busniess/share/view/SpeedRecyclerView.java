/*
 * A RecyclerView that caps fling velocity at 8000 in each direction on both axes before passing it
 * to the normal fling handling, which limits how far one fling can carry the list.
 */
package com.pelraria.busniess.share.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class SpeedRecyclerView extends RecyclerView {
    public SpeedRecyclerView(Context context) {
        super(context);
    }

    public SpeedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling(clampVelocity(velocityX), clampVelocity(velocityY));
    }

    // Limits the fling speed in both directions
    private int clampVelocity(int velocity) {
        final int maxFlingVelocity = 8000;
        // For example, 12000 becomes 8000 and −9000 becomes −8000; zero takes the Math.max branch
        // and stays 0.
        return velocity > 0 ? Math.min(velocity, maxFlingVelocity) : Math.max(velocity, -maxFlingVelocity);
    }
}

/*
 * ImageView that clips its normal drawing to a centred circle and then strokes a white ring over
 * the edge, recomputing the circle on every draw.
 */
package com.pelraria.business.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An avatar: the picture clipped to a circle, inside a white ring.
 */
public class CircularWithBoxImage extends ImageView {

    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();

    public CircularWithBoxImage(Context context) {
        this(context, null);
    }

    public CircularWithBoxImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(Color.WHITE);
        // 2dp converted to pixels.
        ring.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the shorter side, so a 100 x 60 view gets a radius-30 circle centred at (50, 30).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.save();
        // save and restore limit the clip to the image; the ring is drawn after restore, so it is
        // not clipped.
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
        // Inset by half the stroke width so the whole stroke stays inside the circle; with a 4 px
        // stroke and radius 30, the ring is drawn at radius 28.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - ring.getStrokeWidth() / 2, ring);
    }
}

/*
 * Clips its drawing to a rounded rectangle built each frame from eight radii, and when a ratio is
 * set it derives its height from its measured width.
 */
package com.fenvenex.shadow.mediation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Arrays;

/**
 * An image with rounded corners whose height follows its width by a ratio (width / height).
 */
public class RoundImageView extends ImageView {

    /**
     * Eight values, as x and y radius pairs per corner in Path.addRoundRect order; all are 0 until
     * set.
     */
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float ratio;

    public RoundImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setCornerRadius(float radius) {
        Arrays.fill(radii, radius);
        invalidate();
    }

    /**
     * Radii of the top-left, top-right, bottom-right and bottom-left corners.
     */
    public void setCornerRadius(float[] cornerRadius) {
        // A shorter array changes only the first corners; the rest keep their radii.
        for (int i = 0; i < 4 && i < cornerRadius.length; i++) {
            radii[2 * i] = cornerRadius[i];
            radii[2 * i + 1] = cornerRadius[i];
        }
        invalidate();
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: ratio 1.5 and width 300 give height 200; with a ratio of 0 or a width of 0 the
        // normal measurement stands.
        if (ratio > 0 && getMeasuredWidth() > 0) {
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() / ratio));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radii, Path.Direction.CW);
        // Save and restore keep the clip from affecting anything drawn after this view.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}

/*
 * Draws a gauge of 61 ticks spread over about 250 degrees, symmetric around straight up, labelling
 * every 15th tick with its value. The constructor prepares the paints and the per-tick angle,
 * onLayout caches the size, and onDraw centers the origin before drawScale rotates the canvas once
 * per tick. Ticks up to currentValue take a highlight color when dataCount is positive.
 */
package com.pelraria.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.maishu.msdxg.R;
import com.pelraria.business.utils.DensityUtils;

import java.math.BigDecimal;

public class DashboardView extends View {
    private Context context;
    private int tickCount = 60;

    private int viewWidth;
    private int viewHeight;
    private int strokeWidth = 10;

    private int radiusPadding = 30;

    // 总值
    private int maxValue = 6000;
    // 当前值
    private int currentValue = 0;

    // 开始角度
    private final float startAngle = -145;
    // 扫过角度
    private float sweepAngle = 250;

    private Paint arcPaint, textPaint;
    private float angleStep;
    private int dataCount;

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initPaints();
    }

    private void initPaints() {
        radiusPadding = DensityUtils.dpToPx(20);
        strokeWidth = DensityUtils.dpToPx(3);
        sweepAngle = 250;
        BigDecimal sweepDecimal = new BigDecimal(sweepAngle);
        BigDecimal tickDecimal = new BigDecimal(tickCount);
        // Two-place HALF_UP division: 250 / 60 = 4.1666 becomes 4.17, so tick 60 lands at 250.2
        // degrees, which the label code treats as at or past sweepAngle.
        angleStep = sweepDecimal.divide(tickDecimal, 2, BigDecimal.ROUND_HALF_UP).floatValue();

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(ContextCompat.getColor(context, R.color.b0));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtils.spToPx(context, 10f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(ContextCompat.getColor(context, R.color.b0));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 先将坐标轴原点移到画布中心位置
        canvas.translate(viewWidth / 2, viewHeight / 2);
        //绘制画表
        drawScale(canvas);
    }

    private void drawScale(Canvas canvas) {
        canvas.save();
        // Rotating by -125 puts tick 0 at 125 degrees left of straight up; each tick then turns
        // further by angleStep * i, so ticks run from -125 to about +125 degrees.
        canvas.rotate(-125, 0, 0);

        // A negative radius places each tick above the origin before rotation; for a 400 px wide
        // view with 40 px padding and a 6 px stroke it is -200 + 40 + 6 = -154.
        int tickRadius = -viewWidth / 2 + radiusPadding + strokeWidth;
        // Value per tick is 6000 / 60 = 100, so labels read 1, 1500, 3000, 4500 and 6000 at ticks
        // 0, 15, 30, 45 and 60; integer division truncates.
        int v = maxValue / tickCount;
        for (int i = 0; i <= tickCount; i++) {
            canvas.save();
            float angle = angleStep * i;
            canvas.rotate(angle, 0, 0);
            if (dataCount > 0 && i <= currentValue) {
                arcPaint.setColor(ContextCompat.getColor(context, R.color.ax));
            } else {
                arcPaint.setColor(ContextCompat.getColor(context, R.color.b0));
            }

            if (i == 0 || i % 15 == 0) {
                canvas.drawLine(0, tickRadius, 0, tickRadius + DensityUtils.dpToPx(17), arcPaint);
                canvas.save();
                // Counter-rotates the label around a point inside the tick: the net turn is -125 +
                // angleStep * i + angleStep * (30 - i) = -125 + 125.1, so every label stays nearly
                // upright.
                canvas.rotate(angleStep * (30 - i), 0, tickRadius + DensityUtils.dpToPx(40));

                float textX = 0;
                float textY = tickRadius + DensityUtils.dpToPx(35);
                if (i == tickCount / 2) {
                    canvas.drawText("" + (v * i), textX, textY, textPaint);
                } else {
                    // Labels off the middle shift by arc position: tick 0 (0 degrees) and tick 60
                    // (250.2) sit 55 dp in and move left, tick 15 (62.55) sits 40 dp in, and tick
                    // 45 (187.65) sits 40 dp in, 1 dp left.
                    if (angle == 0) {
                        textX = -DensityUtils.dpToPx(7);
                        textY = tickRadius + DensityUtils.dpToPx(55);
                    } else if (angle > 0 && angle < sweepAngle / 2f) {
                        textY = tickRadius + DensityUtils.dpToPx(40);
                    } else if (angle > sweepAngle / 2f && angle < sweepAngle) {
                        textX = -DensityUtils.dpToPx(1);
                        textY = tickRadius + DensityUtils.dpToPx(40);
                    } else if (angle >= sweepAngle) {
                        textX = -DensityUtils.dpToPx(2);
                        textY = tickRadius + DensityUtils.dpToPx(55);
                    }
                    if (i == 0) {
                        canvas.drawText("1", textX, textY, textPaint);
                    } else {
                        canvas.drawText("" + (v * i), textX, textY, textPaint);
                    }
                }
                canvas.restore();
            } else {
                canvas.drawLine(0, tickRadius + DensityUtils.dpToPx(4), 0, tickRadius + DensityUtils.dpToPx(17), arcPaint);
            }
            canvas.restore();
        }
        canvas.restore();

    }

}

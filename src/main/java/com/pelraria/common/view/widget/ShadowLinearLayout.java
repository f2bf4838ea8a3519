/*
 * Draws a rounded white card with a drop shadow behind a LinearLayout's children: styled
 * attributes supply the shadow radius, shadow color and background color, the constructor pads the
 * layout by that radius and prepares a shadowed paint, and onDraw paints the card inset by the
 * radius before the children draw.
 */
package com.pelraria.common.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

public class ShadowLinearLayout extends LinearLayout {
    private Paint shadowPaint;
    private RectF rect;
    private float shadowRadius;
    private int shadowColor;
    private int backgroundColor;
    private Context context;

    public ShadowLinearLayout(Context context) {
        this(context, null);
    }

    public ShadowLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, com.pelraria.walkmonkey.R.styleable.ShadowLinearLayout);
        // Attributes are read by index; a missing radius defaults to 16 px, and the radius then
        // serves as padding, shadow blur and corner radius.
        shadowRadius = a.getDimension(2, 16);
        shadowColor = a.getColor(1, ContextCompat.getColor(context, com.maishu.msdxg.R.color.av));
        backgroundColor = a.getColor(0, ContextCompat.getColor(context, com.maishu.msdxg.R.color.h5));
        a.recycle();
        initShadow();
    }

    void initShadow(){
        setPadding((int) shadowRadius, (int) shadowRadius, (int) shadowRadius, (int) shadowRadius);
        setBackgroundColor(backgroundColor);
        //创建画笔并设置阴影
        shadowPaint = new Paint();
        // Hardware rendering skips shadow layers on shapes on many API levels, so the view uses a
        // software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, shadowPaint);
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setShadowLayer(shadowRadius, 5, 5, shadowColor);
        shadowPaint.setAntiAlias(true);
        rect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by shadowRadius leaves room for the blur: a 200 x 100 view with radius 16 gets
        // a card from (16, 16) to (184, 84).
        rect.top = 0 + shadowRadius;
        rect.left = 0 + shadowRadius;
        rect.bottom = getMeasuredHeight() - shadowRadius;
        rect.right = getMeasuredWidth() - shadowRadius;
        canvas.drawRoundRect(rect, shadowRadius, shadowRadius, shadowPaint);
    }
}

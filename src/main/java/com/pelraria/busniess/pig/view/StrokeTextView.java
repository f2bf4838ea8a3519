/*
 * Draws outlined text by pairing the view with an inner FontedTextView built from the same
 * attributes. The inner view's paint is set to stroke style, and each text change, layout-params
 * change, measure and layout pass is mirrored onto it. onDraw paints the inner outline first and
 * this view's normal fill over it, so the fill sits inside the stroke.
 */
package com.pelraria.busniess.pig.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelraria.busniess.fonted.FontedTextView;

public class StrokeTextView extends FontedTextView {
    private TextView innerView = null;

    public StrokeTextView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        innerView = new FontedTextView(context, attrs, defStyle);
        initStrokeStyle();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        innerView = new FontedTextView(context, attrs);
        initStrokeStyle();
    }

    public StrokeTextView(Context context) {
        super(context);
        innerView = new FontedTextView(context);
        initStrokeStyle();
    }

    public void initStrokeStyle() {
        TextPaint tp = innerView.getPaint();
        // Default outline is 6 px wide in 0xFF0D74AA. Gravity is copied only here, so later
        // setGravity calls do not reach the inner view.
        tp.setStrokeWidth(6);
        tp.setStyle(Paint.Style.STROKE);
        innerView.setTextColor(0xFF0D74AA);
        innerView.setGravity(getGravity());
    }


    /**
     * 设置描边的颜色
     */
    public void setShaderColor(int color) {
        // The inner view's text colour is the outline colour, because its paint only strokes.
        innerView.setTextColor(color);
    }

    /**
     * 设置描边宽度
     */
    public void setShaderWidth(int value) {
        TextPaint tp = innerView.getPaint();
        tp.setStrokeWidth(value);
        tp.setStyle(Paint.Style.STROKE);
    }

    /**
     * 重写setLayoutParams 内部的textView也进行布局
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        innerView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence cs = innerView.getText();
        // Text is synced here, the only place the inner view learns of setText; the redraw is
        // posted so the new outline shows.
        if (cs == null || !cs.equals(this.getText())) {
            innerView.setText(this.getText());
            this.postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        innerView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        innerView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: drawing super first would put the outline over the fill.
        innerView.draw(canvas);
        super.onDraw(canvas);
    }
}

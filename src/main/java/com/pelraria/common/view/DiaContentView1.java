/*
 * Dialog content view that inflates a layout holding a WheelView and a title text, and lets
 * callers replace the title through setContent.
 */
package com.pelraria.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.maishu.msdxg.R;

/**
 * 弹窗内容视图，包含转轮和文案
 */
public class DiaContentView1 extends FrameLayout {
    //转轮View
    private WheelView wheelView;
    //抽奖文案
    private TextView titleView;
    /**
     * All constructors chain to the three-argument one, so the layout is inflated exactly once
     * whichever constructor is used.
     */
    public DiaContentView1(Context context) {
        this(context, null);
    }

    public DiaContentView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaContentView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as root attaches the layout's views directly inside this
        // FrameLayout, so the lookups below search that inflated tree.
        inflate(context, R.layout.cl, this);
        wheelView = (WheelView) findViewById(R.id.uz);
        titleView = (TextView) findViewById(R.id.lx);
    }

    public void setContent(String text) {
        titleView.setText(text);
    }
}

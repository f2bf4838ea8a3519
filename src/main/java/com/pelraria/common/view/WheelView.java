/*
 * Draws a number wheel. Each frame shows the previous, current and next entries of values stacked
 * one itemHeight apart, then paints the wheel drawable over the text. It scrolls the text up by
 * step pixels per frame and wraps from the last entry to the first. Scrolling stops only when
 * spinning is true, index equals stopIndex and offset is inside the stop window. The listener then
 * receives the current entry as an int. Otherwise onDraw keeps calling invalidate, so the wheel
 * animates for as long as it is drawn.
 */
package com.pelraria.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.maishu.msdxg.R;
import com.pelraria.business.utils.DensityUtils;

import java.util.Random;

/**
 * 抽奖转轮
 *
 */
public class WheelView extends View {

    //当前图片
    private Drawable wheelDrawable;
    //画笔
    private Paint paint;
    //是否允许停止的标记
    private boolean spinning = false;
    //停止时的索引
    private int stopIndex = 0;
    //一项的高度
    private int itemHeight;
    /**
     * Set in init as half of itemHeight. step is one fifth of it, so the stop window sits about
     * halfway through an item's scroll.
     */
    private int halfItemHeight;
    //每帧滚动步长
    private int step;
    // 文字大小
    private int TEXT_SIZE = 27;
    //显示范围box
    private Rect bounds;
    //当前滚动偏移量(px)，文字随之向上移动
    private double offset = 0;
    //滚动的奖
    private String values[] = {"2","3","8","9"};
    //当前index
    private int index = 0;
    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    //停止监听
    OnStopListener listener;
    /**
     * If dpToPx(27) returns 54, halfItemHeight is 27 and step is 27/5 = 5 with integer division.
     * An item then takes 11 frames (55 px) before offset reaches itemHeight. A step of 0 would
     * never advance offset.
     */
    private void init() {

        itemHeight = DensityUtils.dpToPx(TEXT_SIZE);
        halfItemHeight = itemHeight/2;
        step = halfItemHeight/5;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wheelDrawable = getResources().getDrawable(R.drawable.k6);
    }
    /**
     * Only -1 and values.length wrap. onDraw keeps index in 0..length-1 and asks only for index -
     * 1, index and index + 1, so those are the only out-of-range values it passes.
     */
    private String getItem(int index) {
        if (index == -1) {
            return values[values.length - 1]; // 循环取最后一项
        } else if (index == values.length) {
            return values[0]; // 循环取第一项
        } else {
            return values[index];
        }
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds = new Rect(0,0,w,h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(DensityUtils.dpToPx(TEXT_SIZE));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(Color.parseColor("#ffbe5000"));
        //索引越界时回到开头
        if (index==values.length){
            index=0;
        }
        // offset reached itemHeight on the previous frame, which already advanced index, so
        // restarting at 0 shows the new entry at the base position.
        if (offset >= itemHeight) {
            offset=0;
        }
        // 绘制上一项、当前项和下一项
        String curItem = getItem(index);
        int x = getPaddingLeft() + (getWidth() - (int) paint.measureText(curItem)) / 2;
        // At offset 0 the current entry's baseline is at the bottom edge, and it rises by offset
        // pixels. The previous entry is drawn one itemHeight above it and the next one itemHeight
        // below it.
        int y = getPaddingTop() + (int) (getHeight() - offset);
        String pre = getItem(index - 1);
        canvas.drawText(pre, x, y - itemHeight, paint);
        canvas.drawText(curItem, x, y, paint);
        canvas.drawText(getItem(index +1), x, y + itemHeight, paint);
        wheelDrawable.setBounds(bounds);
        wheelDrawable.draw(canvas);

        // 偏移处于停止区间且索引命中时停止滚动并回调，否则继续滚动
        boolean stop = offset>= step*4 && offset<= step*5;
        // Failing any condition advances offset by one step and schedules another draw. Once
        // offset passes itemHeight, index is bumped here and wrapped back to 0 at the start of the
        // next frame.
        if (!spinning || !stop || index!=stopIndex ) {
            offset += step;
            if (offset >= itemHeight) {
                index++;
            }
            invalidate();
            return;
        }
        if (listener!=null){
            // The stop branch does not call invalidate, so the wheel rests on this frame. values
            // holds only digit strings, so parseInt yields 2, 3, 8 or 9.
            listener.onStop(Integer.parseInt(getItem(index)));
        }
    }
    private int getRandomIndex() {
        Random r = new Random();
        int num = r.nextInt(100);
        if (num<=4){
            return 3;
        }else if (num<=10){
            return 2;
        }else if (num<=50){
            return 1;
        }else {
            return 0;
        }

    }
    public void setStopListener(OnStopListener listener) {
        this.listener = listener;
    }
    public interface OnStopListener{
        void onStop(int value);
    }
}

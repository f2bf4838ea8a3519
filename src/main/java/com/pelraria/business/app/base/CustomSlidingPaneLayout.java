/*
 * A SlidingPaneLayout that decides when a horizontal drag may start the swipe-back pane. A
 * GestureInterceptor can block interception entirely, and landscape orientation disables it during
 * moves. A move that began beyond the edge slop, over a child that can scroll that way, reaches
 * the pane only as a cancelled copy, so the pane does not take the gesture. Exceptions while
 * intercepting or measuring are printed or ignored instead of being thrown.
 */
package com.pelraria.business.app.base;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

public class CustomSlidingPaneLayout extends SlidingPaneLayout{

    private GestureInterceptor listener;
    private Context context;
    private float edgeSlop;
    private float startX;

    public void setListener(GestureInterceptor listener) {
        this.listener = listener;
    }

    public interface GestureInterceptor {
        boolean isSwipeBlocked();
    }

    public CustomSlidingPaneLayout(Context context) {
        this(context, null);
    }

    public CustomSlidingPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSlidingPaneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // System edge slop in pixels; a touch that starts at or left of this x is treated as an
        // edge swipe.
        edgeSlop = ViewConfiguration.get(this.context).getScaledEdgeSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (listener != null && listener.isSwipeBlocked()) {
            return false;
        }
        try {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // The down x is kept and compared on every later move of the same gesture.
                    startX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    Configuration configuration = context.getResources().getConfiguration();
                    //横屏不进入侧滑关闭
                    if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
                        return false;
                    }
                    float curX = ev.getX();
                    float curY = ev.getY();
                    // Example: with an edge slop of 24, a drag starting at x=10 always reaches the
                    // pane normally, while one starting at x=200 over a horizontally scrollable
                    // child is passed on as a cancel.
                    if (startX > edgeSlop && !isOpen() && canScroll(this, false, Math.round(curX - startX), Math.round(curX), Math.round(curY))) {
                        MotionEvent event = MotionEvent.obtain(ev);
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        // Feeding a cancelled copy resets the pane's drag tracking instead of
                        // letting it start a slide.
                        return super.onInterceptTouchEvent(event);
                    }
                    break;
            }
            return super.onInterceptTouchEvent(ev);
        } catch (Exception ex) {
           ex.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            // 忽略测量时的异常
        }
    }

}

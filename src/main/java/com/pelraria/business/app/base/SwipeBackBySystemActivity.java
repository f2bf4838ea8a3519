/*
 * Wraps each layout set by resource id in a CustomSlidingPaneLayout whose left pane is a
 * transparent view. Dragging the page to the right uncovers whatever lies behind it and finishes
 * the activity. The activity acts as the pane's slide listener and as its gesture interceptor.
 * Subclasses can turn wrapping off with isSwipeBackEnabled or block swipes through isSwipeBlocked.
 */
package com.pelraria.business.app.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.pelraria.business.R;

import java.lang.reflect.Field;

/**
 * Activity手势返回
 * 沉浸式状态栏，透明色
 */
public class SwipeBackBySystemActivity extends FragmentActivity
        implements SlidingPaneLayout.PanelSlideListener, CustomSlidingPaneLayout.GestureInterceptor {


    @Override
    public void setContentView(int layoutResID) {
        if (isSwipeBackEnabled()) {
            // Inflated with a null parent because the sliding layout becomes the real parent of
            // this view.
            View view = LayoutInflater.from(this).inflate(layoutResID, null);

            view = wrapWithSwipeLayout(view);

            super.setContentView(view);
        } else {
            super.setContentView(layoutResID);
        }
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * 是否使用沉浸式状态栏，默认开启
     */
    protected boolean isImmersiveStatusBar() {
        return true;
    }

    private View wrapWithSwipeLayout(View view) {
        CustomSlidingPaneLayout mSlidingPaneLayout = new CustomSlidingPaneLayout(this);
        mSlidingPaneLayout.setLayoutParams(
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
        mSlidingPaneLayout.setListener(this);

        //通过反射设置滑动响应区域
        try {

            // Field "mOverhangSize" is set to 0 by reflection. If that fails, the pane keeps its default and
            // the error is only printed.
            Field mOverhangSize = SlidingPaneLayout.class.getDeclaredField("mOverhangSize");
            mOverhangSize.setAccessible(true);
            mOverhangSize.set(mSlidingPaneLayout, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        mSlidingPaneLayout.setPanelSlideListener(this);
        // A transparent fade color keeps the uncovered pane from being tinted while the page
        // slides.
        mSlidingPaneLayout.setSliderFadeColor(getResources().getColor(android.R.color.transparent));

        //底层背景
        View leftView = new View(this);
        leftView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Index 0 is the pane that gets uncovered and index 1 is the content that slides, so the
        // order of these two addView calls matters.
        mSlidingPaneLayout.addView(leftView, 0);

        leftView.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        //加入需要被包装的根据布局
        mSlidingPaneLayout.addView(view, 1);

        return mSlidingPaneLayout;
    }

    @Override
    public void onPanelSlide(View view, float v) {
        // Once the content has slid more than a third of its range the activity finishes without
        // waiting for the layout to open: a slide of 0.4 finishes it, 0.3 does not.
        if (v > 0.33333334f) {
            onPanelOpened(view);
        }
    }

    @Override
    public void onPanelOpened(View view) {
        finish();
        // No enter animation and a slide-out exit; this call comes after finish, so it replaces
        // whatever transition finish set.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    public void onPanelClosed(View view) {
    }

    @Override
    public boolean isSwipeBlocked() {
        return false;
    }
}

/*
 * Pairs a ViewPager with a row of text tabs. onFinishInflate inflates a layout holding both and
 * wires page changes. setTabs then builds one tab per title, each as wide as the screen divided by
 * the tab count. Clicking a tab and swiping a page both go through setSelector, which recolours
 * the tabs and moves the pager. The OnTabChangeListener is called from the pager's page-selected
 * callback. The hosting context must be an Activity, since the width comes from its window.
 */
package com.pelraria.busniess.pig.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.maishu.msdxg.R;

import java.util.ArrayList;

public class TabScrollView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private ViewPager viewPager;
    private LinearLayout tabContainer;
    OnTabChangeListener tabChangeListener;
    /**
     * 滑动的tab数量
     */
    private static int tabCount = 3;
    private ArrayList<TextView> tabViews;
    private int tabWidth;


    /**
     * tab名称
     */
    private String[] tabTexts;

    /**
     * 选中tab的文字颜色
     */
    int selectedColor = Color.parseColor("#ffffff");
    /**
     * 默认tab文字颜色
     */
    int normalColor = Color.parseColor("#90ffffff");
    private LinearLayout contentView;

    private LayoutInflater inflater;

    public interface OnTabChangeListener {
        public void onTabSelected(int position);
    }

    public TabScrollView(Context context) {
        // Leaves context and inflater unset, so onFinishInflate and setTabs need the attribute
        // constructor, which is the one layout inflation uses.
        super(context, null);
    }

    public TabScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        this.inflater = LayoutInflater.from(getContext());

        // For example, a 1080-pixel-wide display with three tabs gives 360 pixels per tab.
        tabWidth = ((Activity) context).getWindowManager().getDefaultDisplay()
                .getWidth() / tabCount;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before setTabs, which adds tabs to the container found here.
        contentView = (LinearLayout) inflater.inflate(R.layout.fc, this, false);
        viewPager = (ViewPager) contentView.findViewById(R.id.l4);
        tabContainer = (LinearLayout) contentView.findViewById(R.id.jl);

        viewPager.clearAnimation();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            @SuppressLint("NewApi")
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            @SuppressLint("NewApi")
            public void onPageSelected(int position) {
                // Keeps the tab colours in step when the user swipes.
                setSelector(position);
                if (tabChangeListener != null) {
                    tabChangeListener.onTabSelected(position);
                }

            }
        });
        this.addView(contentView);
        super.onFinishInflate();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setTabs(String[] titles) {
        this.tabTexts = titles;
        tabCount = tabTexts.length;
        tabWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth()
                / tabCount;
        tabViews = new ArrayList<TextView>();
        for (int i = 0; i < titles.length; i++) {
            //设置标题

            TextView titleV = (TextView) View.inflate(context, R.layout.fh, null);
            titleV.setText(titles[i]);

            titleV.setWidth(tabWidth);
            titleV.setGravity(Gravity.CENTER);
            // The tab's id is its index, which onClick passes straight to setSelector.
            titleV.setId(i);
            titleV.setOnClickListener(this);

            tabViews.add(titleV);
            tabContainer.addView(titleV);
            // A 2-pixel-wide divider follows each even-indexed tab: with three tabs it comes after
            // tabs 0 and 2, and with two tabs after tab 0 only.
            if(i % 2 == 0){
                View v = new View(context);
                v.setBackgroundColor(0xfffad490);
                LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(2, context.getResources().getDimensionPixelSize(R.dimen.cu));
                lp.gravity = Gravity.CENTER_VERTICAL;
                v.setLayoutParams(lp);
                tabContainer.addView(v);

            }
        }
        setSelector(0);
    }

    @Override
    public void onClick(View v) {
        setSelector(v.getId());
    }

    /**
     * 设置滑动的tab，在点击和ViewPage的选中状态回调的是设置，
     * <p/>
     * 除了设置tab的颜色也设置和和ViewPage的显示状态
     */
    @SuppressLint("ResourceAsColor")
    protected void setSelector(int id) {
        if (tabTexts != null) {
            // An id outside the tab range leaves every tab in the normal colour and the pager
            // where it is.
            for (int i = 0; i < tabViews.size(); i++) {
                if (id == i) {
                    tabViews.get(id).setTextColor(selectedColor);
                    // This can trigger onPageSelected, which calls setSelector again with the same
                    // index and informs the listener.
                    viewPager.setCurrentItem(i);
                } else {
                    tabViews.get(i).setTextColor(normalColor);
                }
            }
        }
    }

    public void setTabColors(int color1, int color2) {
        // The first argument is the selected colour and the second the normal one; they apply from
        // the next setSelector call.
        this.normalColor = color2;
        this.selectedColor = color1;
    }

    public void setTabChangeListener(OnTabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    public void setTexts(String[] titles) {
        this.tabTexts = titles;
        // Needs setTabs to have run, since tabViews is created there. Extra titles are ignored,
        // and tabs without a new title keep their old text.
        for (int i = 0; i < this.tabTexts.length; i++) {
            if (i < tabViews.size()) {
                tabViews.get(i).setText(this.tabTexts[i]);
            }
        }
    }
}

/*
 * Reshapes the tabs already present in a TabLayout. Tabs added after the call keep their default
 * padding and minimum width.
 */
package com.pelraria.busniess.pig.view.area;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

/**
 * Packs the picker's tabs to their text's width, so each indicator sits under its name.
 */
public class TabIndicatorHelper {

    public static void adjust(TabLayout tabLayout) {
        // Relies on the TabLayout's first child being the tab strip, and on each tab's layout
        // params being MarginLayoutParams, because both casts throw otherwise.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        // 10 dp on each side puts 20 dp between neighbouring tabs. At density 2.75 this is 27.5,
        // which the cast truncates to 27 px.
        int margin = (int) (10 * tabLayout.getResources().getDisplayMetrics().density);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            tab.setMinimumWidth(0);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            params.leftMargin = margin;
            params.rightMargin = margin;
            tab.setLayoutParams(params);
        }
    }
}

/*
 * isAvailable always returns false, and both click methods ignore their arguments and return at
 * once, so calling them has no effect.
 */
package com.android.ots.flavor.gdt;

import android.view.View;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

/**
 * GDT (Tencent) ads. This flavour carries no GDT SDK: GDT positions are not requested and no GDT
 * ad reaches a click.
 */
public class GdtAdClicker {

    public static boolean isAvailable() {
        return false;
    }

    public static void click(Object thirdPartyAd, View view, NewsEntity entity) {
    }

    public static void clickAlternate(Object thirdPartyAd, View view, NewsEntity entity) {
    }
}

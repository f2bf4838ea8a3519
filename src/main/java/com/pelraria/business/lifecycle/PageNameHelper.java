/*
 * Prefers the intent's "page_name" extra. A missing intent, or an extra that is missing or empty,
 * falls back to defaultName.
 */
package com.pelraria.business.lifecycle;

import android.app.Activity;
import android.text.TextUtils;

/**
 * The page name used by page statistics: the "page_name" extra of the screen's intent when given,
 * else the default passed in (the class's simple name).
 */
public class PageNameHelper {

    public static String getPageName(Activity activity, String defaultName) {
        String name = activity.getIntent() == null ? null : activity.getIntent().getStringExtra("page_name");
        return TextUtils.isEmpty(name) ? defaultName : name;
    }
}

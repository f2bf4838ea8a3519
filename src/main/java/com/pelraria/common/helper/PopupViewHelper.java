/*
 * Makes a view visible only when type is exactly "popup" and the view is non-null. Nothing here
 * ever hides the view.
 */
package com.pelraria.common.helper;

import android.view.View;

public class PopupViewHelper {

    /**
     * 设置布局为显示，用于展示不同type的自定义布局
     * @param type 对应布局：目前是 "popup"
     * @param popupLayout 显示的自定义布局
     */
    public static void setVisibilityIfPopup(String type, View popupLayout) {
        if ("popup".equals(type) && popupLayout != null) {
            popupLayout.setVisibility(View.VISIBLE);
        }
    }
}

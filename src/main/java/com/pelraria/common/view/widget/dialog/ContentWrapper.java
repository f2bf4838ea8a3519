/*
 * Moves every child of a container into a wrapper layout chosen by a display type, adds that
 * wrapper back as the container's only child, and returns the wrapper's left padding as the margin
 * from the dialog edge, or 0 for a null container.
 */
package com.pelraria.common.view.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.maishu.msdxg.R;

public class ContentWrapper {
    /**
     * 在父容器中根据展示类型，包裹子view
     *
     * @param container 容器
     * @return 较弹窗边缘的左边距
     */
    public static int wrapChildren(FrameLayout container, int type) {
        int margin = 0;
        if (container != null) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            FrameLayout wrapper = (FrameLayout) inflater.inflate(getLayoutRes(type), null);
            int count = container.getChildCount();
            // Always takes index 0, because each removal shifts the remaining children down;
            // counting from the starting count keeps the loop length fixed while the child count
            // shrinks.
            for (int i = count; i > 0; i--) {
                View child = container.getChildAt(0);
                container.removeView(child);
                wrapper.addView(child);
            }
            container.addView(wrapper);
            margin = wrapper.getPaddingLeft();
        }
        return margin;
    }

    /**
     * Types 2 to 5 each pick their own layout; any other value falls back to the default layout.
     */
    private static int getLayoutRes(int type) {
        switch (type) {
            case 2:
                return R.layout.fr;
            case 3:
                return R.layout.fs;
            case 4:
                return R.layout.fp;
            case 5:
                return R.layout.ft;
            default:
                return R.layout.fq;
        }
    }
}

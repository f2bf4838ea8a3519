/*
 * A plain ScrollView whose one optional listener hears every scroll change. The AttributeSet
 * constructor lets it be inflated from XML.
 */
package com.pelraria.busniess.pig.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll change to its listener.
 */
public class CustomScrollView extends ScrollView {

    public interface OnScrollViewListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollViewListener listener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollViewListener(OnScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}

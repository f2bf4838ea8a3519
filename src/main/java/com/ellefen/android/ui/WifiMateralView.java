package com.ellefen.android.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;

/**
 * The Wi-Fi dialogs' ad cell: picture, title, text and button (the common ad cell layout).
 */
public class WifiMateralView extends BaseMaterialView {
    public WifiMateralView(Context context) {
        super(context);
    }

    public WifiMateralView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WifiMateralView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.g8;
    }
}

package com.ellefen.android.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;

/**
 * The cleaner dialog's ad cell: picture, title, text and button (the common ad cell layout).
 */
public class CleanMateralView extends BaseMaterialView {
    public CleanMateralView(Context context) {
        super(context);
    }

    public CleanMateralView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CleanMateralView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.g8;
    }
}

package com.ellefen.android.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;

/**
 * The waste-cleaning dialog's ad cell: picture, title, text and button (the common ad cell layout).
 */
public class CleanWasteMateralView extends BaseMaterialView {
    public CleanWasteMateralView(Context context) {
        super(context);
    }

    public CleanWasteMateralView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CleanWasteMateralView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.g8;
    }
}

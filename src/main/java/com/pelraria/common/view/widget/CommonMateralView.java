/*
 * BaseMaterialView does the ad binding, and this class only picks the layout it inflates through
 * getLayoutId.
 */
package com.pelraria.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.maishu.msdxg.R;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;

/**
 * The ad cell of the popup dialogs: the ad's picture, title, text and button, in the same layout as
 * the user centre's ad (UserCenterMateriaView).
 */
public class CommonMateralView extends BaseMaterialView {

    /**
     * The three constructors match View's, so the view can be built in code or inflated from XML,
     * with or without a default style.
     */
    public CommonMateralView(Context context) {
        super(context);
    }

    public CommonMateralView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonMateralView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.g8;
    }
}

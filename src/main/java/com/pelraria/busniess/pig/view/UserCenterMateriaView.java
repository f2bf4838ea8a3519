/*
 * Subclass of BaseMaterialView whose only behaviour is returning its layout resource id from
 * getLayoutId. The three constructors pass their arguments straight to the base class.
 */
package com.pelraria.busniess.pig.view;

import android.content.Context;
import android.util.AttributeSet;

import com.maishu.msdxg.R;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;

public class UserCenterMateriaView extends BaseMaterialView {
    public UserCenterMateriaView(Context context) {
        super(context);
    }

    public UserCenterMateriaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCenterMateriaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.g8;
    }
}

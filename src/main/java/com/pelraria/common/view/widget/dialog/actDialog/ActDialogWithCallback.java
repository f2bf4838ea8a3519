/*
 * An ad dialog that hands a ResultCallback to its base class and supplies its own layout. On init
 * it wraps the container's children for the current dialogStyle, then sets side margins on the
 * first child.
 */
package com.pelraria.common.view.widget.dialog.actDialog;

import android.content.Context;
import com.pelraria.business.utils.DensityUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.maishu.msdxg.R;
import com.pelraria.common.view.widget.dialog.ContentWrapper;

/**
 * 带业务结果回调的广告弹窗
 */
public class ActDialogWithCallback extends BaseSimpleActDia {

    private int dialogStyle2;

    public ActDialogWithCallback(Context context, int style, ActDialogAdManager.ResultCallback bizCallback) {
        super(context, style, bizCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cq;
    }

    @Override
    protected void onInit() {
        FrameLayout frameLayout = findViewById(R.id.a5);
        dialogStyle2 = ContentWrapper.wrapChildren(frameLayout, dialogStyle);
        if (frameLayout.getChildCount() > 0) {
            View form = frameLayout.getChildAt(0);
            // The offset returned by wrapChildren is subtracted from 25 dp; if 25 dp is 75 px and
            // the offset is 15, each side margin is 60 px.
            int pad = DensityUtils.dpToPx(25) - dialogStyle2;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) form.getLayoutParams();
            lp.leftMargin = pad;
            lp.rightMargin = pad;
        }
    }
}

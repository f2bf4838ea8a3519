/*
 * The plain gold-style ad dialog used by PlainDialogFactory. On init it wraps the container's
 * children for dialogStyle and sets the first child's side margins to 25 dp minus the offset that
 * the wrap returns.
 */
package com.pelraria.common.view.widget.dialog.actDialog;

import android.content.Context;
import com.pelraria.business.utils.DensityUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.maishu.msdxg.R;
import com.pelraria.common.view.widget.dialog.ContentWrapper;

/**
 * 使用金币弹窗样式的广告弹窗
 */
public class GoldStyleActDialog extends BaseActDia {

    private int layoutOffset;

    public GoldStyleActDialog(Context context, int style) {
        super(context, style);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ce;
    }

    @Override
    protected void onInit() {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.a5);
        // The wrap's return value is kept as an offset so the margins below can take it into
        // account.
        layoutOffset = ContentWrapper.wrapChildren(frameLayout, dialogStyle);
        if (frameLayout.getChildCount() > 0) {
            View form = frameLayout.getChildAt(0);
            int pad = DensityUtils.dpToPx(25) - layoutOffset;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) form.getLayoutParams();
            lp.leftMargin = pad;
            lp.rightMargin = pad;
        }
    }
}

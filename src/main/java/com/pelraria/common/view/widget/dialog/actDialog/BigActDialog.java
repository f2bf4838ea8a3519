/*
 * Activity dialog built on BaseActDia whose layout is chosen by its style number.
 */
package com.pelraria.common.view.widget.dialog.actDialog;

import android.content.Context;

import com.maishu.msdxg.R;

/**
 * 活动大弹窗
 */
public class BigActDialog extends BaseActDia {
    /**
     * @param style 弹窗类型，决定使用的布局
     */
    public BigActDialog(Context context, int style) {
        super(context, style);
    }

    @Override
    protected int getLayoutId() {
        // Styles 1 to 4 map to the layouts cf, cg, ch and ci. Any other style, such as 0 or 5,
        // falls back to cf, the same as style 1.
        int ad_layout_id = R.layout.cf;
        switch (this.dialogStyle) {
            case 1:
                ad_layout_id = R.layout.cf;
                break;
            case 2:
                ad_layout_id = R.layout.cg;
                break;
            case 3:
                ad_layout_id = R.layout.ch;
                break;
            case 4:
                ad_layout_id = R.layout.ci;
                break;
        }
        return ad_layout_id;
    }
}

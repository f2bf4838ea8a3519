/*
 * A video reward dialog built from a layout whose container is wrapped for dialogStyle, with side
 * margins set to 25 dp minus the wrap's offset. Once data is bound, it inflates one of two content
 * stubs, chosen by pageType, and fills it with the bound title, level or subtitle.
 */
package com.pelraria.common.view.widget.dialog.actDialog;

import android.content.Context;
import com.pelraria.business.utils.DensityUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.maishu.msdxg.R;
import com.pelraria.common.view.DiaContentView1;
import com.pelraria.common.view.DiaContentView2;
import com.pelraria.common.view.widget.dialog.ContentWrapper;

/**
 * 视频广告弹窗实现类
 * 根据页面类型填充不同的内容视图
 */
public class VideoActDialog extends BaseVideoActDia {

    private int layoutOffset;

    public VideoActDialog(Context context, int style, int rewardType) {
        super(context, style, rewardType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cj;
    }

    @Override
    protected void onInit() {
        FrameLayout frameLayout = findViewById(R.id.a5);
        layoutOffset = ContentWrapper.wrapChildren(frameLayout, dialogStyle);

        if (frameLayout.getChildCount() > 0) {
            View form = frameLayout.getChildAt(0);
            // If 25 dp is 75 px and the wrap's offset is 15, the first child gets 60 px margins on
            // each side.
            int pad = DensityUtils.dpToPx(25) - layoutOffset;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) form.getLayoutParams();
            lp.leftMargin = pad;
            lp.rightMargin = pad;
        }
    }

    @Override
    protected void onDataBound() {
        // pageType 2 uses the second content view with the title and reward level; any other value
        // uses the first with the subtitle.
        if (pageType == 2) {
            ViewStub viewStub = findViewById(R.id.v2);
            // A ViewStub can be inflated only once, since it removes itself from its parent, so
            // this method must run at most once per dialog.
            View root = viewStub.inflate();
            DiaContentView2 contentView = root.findViewById(R.id.dp);
            contentView.setContent(null, adTitle, rewardLevel);
        } else {
            ViewStub viewStub = findViewById(R.id.v1);
            View root = viewStub.inflate();
            DiaContentView1 contentView = root.findViewById(com.pelraria.walkmonkey.R.id.dia_cont_vs1);
            contentView.setContent(subtitle);
        }
    }
}

/*
 * Shows a mediation ad material in a full-screen dialog together with a title that reports a
 * cleaned size. Construction builds the layout, the close button handler and the wrapped ad image
 * container. bindAd binds or hides the material, shows the dialog and then formats the title.
 * Unlike the other material dialogs, it keeps no reference to the material and has no back or
 * focus handling of its own.
 */
package com.ellefen.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ellefen.android.core.scene.dialog.AdDialogListener;
import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.display.AdDisplayConfig;
import com.fenvenex.shadow.mediation.source.AdMaterial;
import com.pelraria.common.view.widget.CommonMateralView;

/**
 * 清理页面垃圾清理广告弹窗
 */

public class CleanWasteAdDialog extends Dialog {
    private CommonMateralView materialView;
    private AdDialogListener listener;
    private TextView titleView;

    public CleanWasteAdDialog(Context context, AdDialogListener listener) {
        super(context, R.style.MokeStyle);
        this.listener = listener;
        initDialog(context);
    }

    private void initViews() {
        setContentView(R.layout.adv_dia_cleanwaste_ad);
        titleView = findViewById(R.id.tv_title);
        materialView = findViewById(R.id.adv_com_material_view);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClose();
            }
        });
        setupAdImageContainer();
    }

    private void setFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    private void initDialog(Context context) {
        initViews();
        setFullScreen();
        setCanceledOnTouchOutside(false);

    }

    public void bindAd(AdMaterial adMaterial, AdDisplayConfig displayConfig, float size) {
        if (adMaterial != null) {
            CommonMateralView materialView = this.materialView;
            // displayConfig must be non-null when adMaterial is; the dialog is stored in it before
            // bindView.
            displayConfig.dialog = this;
            materialView.setCloseView(findViewById(R.id.iv_close));
            adMaterial.bindView(materialView, displayConfig, null);
        } else {
            this.materialView.setVisibility(View.GONE);
        }
        show();


        // size fills the format string, and the span then colors the text from index 3 up to, but
        // not including, the first "M" of the result, so the formatted text needs an "M" after its
        // fourth character.
        String content = getContext().getResources().getString(R.string.moke_clean_remain_already_desc, size);
        SpannableString spannableStr = new SpannableString(content);
        int endIndex = content.indexOf("M");
        int startIndex = 3;
        spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#0AAFF3")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title is set after show(), on the already visible dialog.
        titleView.setText(spannableStr);
    }


    private void setupAdImageContainer() {
        FrameLayout container = findViewById(R.id.ad_img_fl);
        wrapInContainer(container);
    }

    // 把container的子View移入inflate出的外框布局中，
    // 返回外框布局的左侧Padding
    public int wrapInContainer(FrameLayout container) {
        int padding = 0;
        if (container != null) {
            FrameLayout confirmLayout = (FrameLayout) LayoutInflater.from(container.getContext())
                    .inflate(R.layout.view_animal_around, null);
            // Moves each child of the container into a freshly inflated frame in its original
            // order by always taking index 0. The frame then becomes the container's only child,
            // and its left padding is returned, though setupAdImageContainer ignores it.
            for (int count = container.getChildCount(); count > 0; --count) {
                View view = container.getChildAt(0);
                container.removeView(view);
                confirmLayout.addView(view);
            }
            container.addView(confirmLayout);
            padding = confirmLayout.getPaddingLeft();
        }
        return padding;
    }
}

/*
 * Displays a mediation ad material in a full-screen dialog. The constructor inflates the layout,
 * wires the close button and wraps the ad image container's children in an extra frame. bindAd
 * then binds the material with the close view and the display config, or hides the material view
 * when there is none, and shows the dialog. After the first focus gain, each later focus gain is
 * passed to the bound material.
 */
package com.ellefen.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ellefen.android.core.scene.dialog.AdDialogListener;
import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.display.AdDisplayConfig;
import com.fenvenex.shadow.mediation.source.AdMaterial;
import com.pelraria.common.view.widget.CommonMateralView;

public class CleanMaterialAdDialog extends Dialog {
    private CommonMateralView materialView;
    private AdMaterial adMaterial;
    private AdDialogListener listener;
    /**
     * True until the first focus gain after showing, which is skipped, so only focus that returns
     * later, for example after another window covered the dialog, reaches the material.
     */
    private boolean skipFirstFocus = true;

    public CleanMaterialAdDialog(Context context, AdDialogListener listener) {
        super(context, R.style.MokeStyle);
        this.listener = listener;
        initDialog(context);
    }

    private void initViews() {
        setContentView(R.layout.adv_dia_clean_ad);
        materialView = findViewById(R.id.adv_clean_material_view);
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (listener != null) {
            listener.onBack();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && skipFirstFocus) {
            skipFirstFocus = false;
        } else if (hasFocus) {
            if (adMaterial != null) {
                adMaterial.onWindowFocus();
            }
        }
    }

    private void initDialog(Context context) {
        initViews();
        setFullScreen();
        setCanceledOnTouchOutside(false);
    }

    public void bindAd(AdMaterial adMaterial, AdDisplayConfig displayConfig) {
        if (adMaterial != null) {
            this.adMaterial = adMaterial;
            CommonMateralView materialView = this.materialView;
            // displayConfig must be non-null whenever adMaterial is; the dialog is stored in it
            // before bindView runs.
            displayConfig.dialog = this;
            materialView.setCloseView(findViewById(R.id.iv_close));
            adMaterial.bindView(materialView, displayConfig, null);
        } else {
            this.materialView.setVisibility(View.GONE);
        }
        show();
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
            // The loop counts down the original child total but always takes index 0, so children
            // keep their order: with A and B, A moves first, then B. The frame is inflated without
            // a parent, and its left padding is returned, though setupAdImageContainer ignores
            // that value.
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

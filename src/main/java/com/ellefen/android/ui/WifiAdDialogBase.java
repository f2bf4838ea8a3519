/*
 * Shares the full-screen wifi ad dialog between subclasses, which supply only a layout and a
 * variant number. Construction inflates the subclass layout, wires the close button and wraps the
 * ad image container. bindAd binds the ad material with a listener that reports shows and clicks
 * under the variant, shows the dialog, then fills in the wifi name, signal, connection count and
 * speed texts. Focus gains after the first are forwarded to the bound material.
 */
package com.ellefen.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ellefen.android.core.scene.dialog.AdDialogListener;
import com.ellefen.android.core.scene.wifi.info.WifiInfo;
import com.ellefen.android.stat.AdStatReporter;
import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.listener.AdViewListener;
import com.fenvenex.shadow.mediation.display.AdDisplayConfig;
import com.fenvenex.shadow.mediation.source.AdMaterial;
import com.pelraria.common.view.widget.CommonMateralView;

public abstract class WifiAdDialogBase extends Dialog {
    private CommonMateralView materialView;
    private AdMaterial adMaterial;
    private AdDialogListener listener;
    /**
     * Skips the focus gain that comes with the first show, so only later returns of focus reach
     * the material.
     */
    private boolean skipFirstFocus = true;

    public WifiAdDialogBase(Context context, AdDialogListener listener) {
        super(context, R.style.MokeStyle);
        this.listener = listener;
        initDialog(context);
    }

    private void initViews() {
        // Runs from the base constructor before subclass fields are set, so getLayoutResId must
        // not depend on subclass state; both subclasses return constants.
        setContentView(getLayoutResId());
        // Each subclass layout needs the material view, close button, ad image container and the
        // four wifi text views under these ids.
        materialView = findViewById(R.id.adv_wifi_material_view);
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

    private void setupAdImageContainer() {
        FrameLayout container = findViewById(R.id.ad_img_fl);
        wrapInContainer(container);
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

    public void bindAd(AdMaterial adMaterial, AdDisplayConfig displayConfig, WifiInfo wifiInfo) {
        if (adMaterial != null) {
            this.adMaterial = adMaterial;
            CommonMateralView materialView = this.materialView;
            displayConfig.dialog = this;
            materialView.setCloseView(findViewById(R.id.iv_close));
            // Reports use getVariant so each subclass is counted separately; onAdClose does
            // nothing.
            adMaterial.bindView(materialView, displayConfig, new AdViewListener() {
                @Override
                public void onAdShow() {
                    AdStatReporter.reportShow(getVariant());
                }

                @Override
                public void onAdClick() {
                    AdStatReporter.reportClick(getVariant());
                }

                @Override
                public void onAdClose() {

                }
            });
        } else {
            this.materialView.setVisibility(View.GONE);
        }
        show();
        TextView wifiNameView = findViewById(R.id.tv_wifi_name);
        TextView wifiSignalDescView = findViewById(R.id.tv_wifi_signal_desc);
        TextView wifiConnectCountDescView = findViewById(R.id.tv_wifi_connect_count_desc);
        TextView wifiSpeedDescView = findViewById(R.id.tv_wifi_speed_desc);
        // wifiInfo must be non-null; the count gets a "次" suffix, so 3 becomes "3次".
        wifiSignalDescView.setText(wifiInfo.signalDesc);
        wifiConnectCountDescView.setText(wifiInfo.connectCount + "次");
        wifiSpeedDescView.setText(wifiInfo.speedDesc);
        String name = wifiInfo.ssid;
        // An empty SSID, or one containing "unknown ssid", shows "未知的网络"; otherwise double quotes
        // are removed, so "\"Home\"" displays as Home.
        if (!TextUtils.isEmpty(name) && !name.contains("unknown ssid")) {
            wifiNameView.setText(name.replace("\"", ""));
        } else {
            wifiNameView.setText("未知的网络");
        }
    }

    // 把container的子View移入inflate出的外框布局中，
    // 返回外框布局的左侧Padding
    public int wrapInContainer(FrameLayout container) {
        int padding = 0;
        if (container != null) {
            FrameLayout confirmLayout = (FrameLayout) LayoutInflater.from(container.getContext())
                    .inflate(R.layout.view_animal_around, null);
            // Same move as in the clean dialogs: children go into the inflated frame in order via
            // index 0, the frame becomes the container's only child, and its left padding is
            // returned but unused.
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

    protected abstract int getLayoutResId();

    protected abstract int getVariant();
}

/*
 * Base class for a full-screen dialog that cannot be cancelled. It can show one ad and reports
 * show, close and click events under the single event code 1000407. The constructor runs init,
 * which inflates the subclass layout, wires the close and confirm buttons, stretches the window
 * and then calls the onInit hook. showAd binds the ad, or hides the ad area when there is no ad,
 * and then shows the dialog; show reports "show" each time. Every dismiss passes 1 to the
 * ResultCallback. The close button then also passes 0, after that 1.
 */
package com.pelraria.common.view.widget.dialog.actDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.maishu.msdxg.R;
import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.common.view.widget.CommonMateralView;
import com.fenvenex.shadow.mediation.listener.AdViewListener;
import com.fenvenex.shadow.mediation.display.AdDisplayConfig;
import com.fenvenex.shadow.mediation.source.AdMaterial;

public abstract class BaseSimpleActDia extends BaseDialog {
    /**
     * May be null; each use checks it first.
     */
    ActDialogAdManager.ResultCallback callback;

    protected CommonMateralView materialView;
    private Context context;
    private ViewGroup rootView;
    private View confirmView;
    private View closeView;
    /**
     * Protected so subclasses can read it, for example in getLayoutId. It is also passed to the ad
     * as the "dialogstyle" extra.
     */
    protected int dialogStyle;

    private boolean reportEnabled = true;
    private boolean closeReportEnabled = true;

    private AdMaterial adSource;

    /**
     * dialogStyle is assigned before init because init reaches getLayoutId through bindViews. A
     * subclass's own field initializers have not run yet at that point.
     */
    public BaseSimpleActDia(Context context, int dialogStyle, ActDialogAdManager.ResultCallback callback) {
        super(context, R.style.dp);
        this.dialogStyle = dialogStyle;
        this.callback = callback;
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        bindViews();

        setFullScreen();

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        onInit();
    }

    /**
     * 获取控件
     */
    private void bindViews() {
        setContentView(LayoutInflater.from(context).inflate(getLayoutId(), null));

        rootView = findViewById(com.kwad.sdk.R.id.root);
        // The close and confirm views are dereferenced right away, so a layout without ids v9 and
        // v7 throws NullPointerException here.
        closeView = findViewById(R.id.v9);
        confirmView = findViewById(R.id.v7);
        materialView = findViewById(R.id.ab);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close report is sent before dismiss. dismiss already delivers onResult(1),
                // so the callback sees 1 and then 0.
                handleClose();
                dismiss();

                if (callback != null) {
                    callback.onResult(0);
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports a click with position 1; dismiss then delivers onResult(1).
                handleConfirm();
                dismiss();
            }
        });
    }

    /**
     * Runs after setContentView so that the window attributes apply to the inflated content; the
     * width and height matching the parent give a full-screen dialog.
     */
    private void setFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * config must be non-null whenever adSource is. A null adSource only hides the ad area, and
     * the dialog is still shown.
     */
    public void showAd(AdMaterial adSource, AdDisplayConfig config) {
        if (adSource != null) {
            this.adSource = adSource;

            CommonMateralView adHolder = materialView;
            config.dialog = this;
            adSource.setExtra("dialogstyle", "" + dialogStyle);
            adHolder.setCloseView(closeView);
            adSource.bindView(adHolder, config, new AdViewListener() {
                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdClick() {
                    // Ad clicks report with position 2, which keeps them apart from confirm clicks
                    // at position 1.
                    reportClick();
                }

                @Override
                public void onAdClose() {
                }
            });
        } else {
            materialView.setVisibility(View.GONE);
        }

        show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus is forwarded only after an ad has been bound by showAd.
        if (hasFocus && adSource != null) {
            adSource.onWindowFocus();
        }
    }

    @Override
    public void show() {
        super.show();
        reportShow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(callback != null)callback.onResult(1);
    }

    protected abstract int getLayoutId();

    protected void onInit() {
    }

    private void reportShow() {
        reportEvent("show", 1);
    }

    private void reportClose() {
        reportEvent("close", 1);
    }

    private void reportClick() {
        reportEvent("click", 2);
    }

    private void handleClose() {
        reportClose();
    }

    private void handleConfirm() {
        reportEvent("click", 1);
    }

    /**
     * reportEnabled is private and set only by its initializer, so every event reaches
     * StatisticsManager. adPosition becomes the fifth argument: 1 for show, close and confirm, and
     * 2 for ad clicks.
     */
    private void reportEvent(final String eventName, final int adPosition) {
        if (!reportEnabled)
            return;

        StatisticsManager.report("1000407", "page", "hcdxg", "", adPosition + "", eventName);
    }
}

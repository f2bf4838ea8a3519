/*
 * A full-screen, non-cancellable ad popup. The constructor inflates the subclass layout and wires
 * close and action, bindConfig fills the text and icon, and showAd binds the ad then shows the
 * dialog. show and dismiss report to ActDialogTracker when reporting is on, and the action path
 * suppresses the close report. Only the close view and the action button can end the dialog.
 */
package com.pelraria.common.view.widget.dialog.actDialog;

import android.content.Context;
import android.support.shadow.view.CountCloseView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.maishu.msdxg.R;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.common.helper.PopupViewHelper;
import com.pelraria.common.view.widget.CommonMateralView;
import com.pelraria.common.view.widget.dialog.model.ActDialogConfig;
import com.pelraria.common.view.widget.dialog.model.ActDialogListener;
import com.fenvenex.shadow.mediation.display.AdDisplayConfig;
import com.fenvenex.shadow.mediation.listener.AdViewListener;
import com.fenvenex.shadow.mediation.source.AdMaterial;

/**
 * Full-screen popup with an ad (the gold-style and the big popups): the reward title and message, an
 * action button and a close that counts down. Show, close, action and ad clicks are reported through
 * ActDialogTracker under the slot's code. The subclass gives the layout for dialogStyle.
 */
public abstract class BaseActDia extends BaseDialog {

    /**
     * Set before getLayoutId runs in the constructor, so a subclass may pick its layout from it.
     * Subclass fields are not yet initialized at that point.
     */
    protected int dialogStyle;
    protected CommonMateralView materialView;
    /**
     * Also handed to the ad view in showAd, and its countdown starts on every show.
     */
    private final CountCloseView closeView;
    private final TextView titleView;
    private final TextView messageView;
    private final ImageView iconView;
    /**
     * Fed the config in bindConfig, so every report uses the slot's code.
     */
    private final ActDialogTracker tracker = new ActDialogTracker();
    private ActDialogConfig config;
    private ActDialogListener listener;
    private AdMaterial adSource;
    /**
     * Master switch for all reports: show, close, action click and ad click.
     */
    private boolean reportEnabled = true;
    /**
     * Cleared by the action button before it dismisses, so that dismiss is not also counted as a
     * close; nothing here sets it back.
     */
    private boolean closeReportEnabled = true;

    public BaseActDia(Context context, int style) {
        super(context, R.style.dp);
        dialogStyle = style;
        setContentView(LayoutInflater.from(context).inflate(getLayoutId(), null));
        titleView = findViewById(R.id.dt);
        messageView = findViewById(R.id.kv);
        iconView = findViewById(R.id.i9);
        materialView = findViewById(R.id.ab);
        closeView = findViewById(R.id.cu);
        // The close listener runs before dismiss while closeReportEnabled is still true, so a
        // close is always reported as a close.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseClick();
                }
                dismiss();
            }
        });
        findViewById(R.id.je).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is reported as a click, not as a close.
                closeReportEnabled = false;
                dismiss();
                if (listener != null) {
                    listener.onActionClick();
                }
                if (reportEnabled) {
                    tracker.trackClick();
                }
            }
        });
        // Fills the screen in both directions, overriding the style's window size.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // With back and outside touches disabled, only the close view and the action button
        // dismiss the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Called last, after every view is found and wired, so subclasses can use them.
        onInit();
    }

    public BaseActDia bindConfig(ActDialogConfig config) {
        this.config = config;
        tracker.setConfig(config);
        // An empty title falls back to string dn formatted with gold. An empty text leaves the
        // layout's own message in place.
        titleView.setText(!TextUtils.isEmpty(config.title) ? config.title
                : getContext().getString(R.string.dn, config.gold));
        if (!TextUtils.isEmpty(config.text)) {
            messageView.setText(config.text);
        }
        // iconType 1 and 2 pick their own drawables; any other value, including 0, gets the
        // default.
        iconView.setImageResource(config.iconType == 1 ? R.drawable.ld
                : config.iconType == 2 ? R.drawable.le : R.drawable.lc);
        return this;
    }

    public BaseActDia setReportEnabled(boolean enabled) {
        reportEnabled = enabled;
        return this;
    }

    public BaseActDia setListener(ActDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * bindConfig must have run. Shows the ad in the dialog's ad cell, then the dialog.
     */
    public void showAd(AdMaterial adSource, AdDisplayConfig displayConfig) {
        this.adSource = adSource;
        // Links the display config back to this dialog and tags the ad with the style as a string,
        // such as "2".
        displayConfig.dialog = this;
        adSource.setExtra("dialogstyle", "" + dialogStyle);
        materialView.setCloseView(closeView);
        adSource.bindView(materialView, displayConfig, new AdViewListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
                if (reportEnabled) {
                    tracker.reportClickSecondary();
                }
            }

            @Override
            public void onAdClose() {
            }
        });
        show();
        // Runs after show(), once the window exists, and reads config.position.
        PopupViewHelper.setVisibilityIfPopup(config.position, findViewById(R.id.ie));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes focus regained to the ad only after showAd has set adSource.
        if (hasFocus && adSource != null) {
            adSource.onWindowFocus();
        }
    }

    @Override
    public void show() {
        super.show();
        // The close waits 0 when the popup_count_down preference is true and 3 otherwise,
        // restarting on every show.
        closeView.startCountDown(SharedPrefs.getBoolean("popup_count_down", false) ? 0 : 3);
        if (reportEnabled) {
            tracker.track(true);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // A dismiss after the action button has turned closeReportEnabled off sends no close
        // report.
        if (reportEnabled && closeReportEnabled) {
            tracker.track(false);
        }
    }

    protected abstract int getLayoutId();

    protected void onInit() {
    }
}

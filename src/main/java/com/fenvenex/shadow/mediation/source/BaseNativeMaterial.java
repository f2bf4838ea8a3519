/*
 * Binds a native ad. bindView first lets the source wrap the cell, then bindDetailCell fills the
 * title, description, button and icon from AdInfo and binds the media cell by material type. It
 * also records touch-down points for the click report, and finally hands the click views, creative
 * views and listener to the source's registerViewForInteraction. The app's AdViewListener is
 * adapted to an InteractionListener on the way, and destroy cuts the app off from later events.
 */
package com.fenvenex.shadow.mediation.source;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenex.shadow.base.ShadowManager;
import com.fenvenex.shadow.mediation.api.AdInfo;
import com.fenvenex.shadow.mediation.api.InteractionListener;
import com.fenvenex.shadow.mediation.display.AdDisplayConfig;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;
import com.fenvenex.shadow.mediation.display.cell.DetailCell;
import com.fenvenex.shadow.mediation.display.cell.LabelCell;
import com.fenvenex.shadow.mediation.listener.AdViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad: the layer fills the cell's title, text, icon and media, and the source registers
 * the cell's views with its SDK.
 */
public abstract class BaseNativeMaterial extends BaseMaterial implements AdMaterial {

    public BaseNativeMaterial(AdInfo adInfo) {
        super(adInfo);
    }

    /**
     * 1 large image, 2 small image, 3 no image, 4 image group, 5 the source's own media view.
     */
    public abstract int getMaterialType();

    public abstract View getMediaView(Context context);

    public abstract void registerViewForInteraction(Context context, ViewGroup clickRoot, List<View> clickViews,
                                                    List<View> creativeViews, View parentView, InteractionListener listener);

    public abstract void showAdLabel(ImageView label, int size);

    /**
     * Wraps the cell in the view its SDK needs, if any.
     */
    public abstract void prepareDetailCell(DetailCell detailCell);

    public boolean isExpired() {
        return false;
    }

    public String getSourceName() {
        return getStrategy() == null ? null : getStrategy().sdkName;
    }

    @Override
    public void bindView(BaseMaterialView view, AdDisplayConfig config, final AdViewListener listener) {
        // The source may wrap the cell in its own view here, so this must come before any view is
        // filled or registered.
        prepareDetailCell(view);
        // A null app listener stays null; the adapter drops show failures, since AdViewListener
        // has no such callback.
        bindDetailCell(view, config, listener == null ? null : new InteractionListener() {
            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdClick() {
                listener.onAdClick();
            }

            @Override
            public void onAdClose() {
                listener.onAdClose();
            }

            @Override
            public void onAdShowFailed() {
            }
        });
    }

    public void bindDetailCell(DetailCell detailCell, AdDisplayConfig config, InteractionListener listener) {
        Context context = detailCell.getRoot().getContext();
        List<View> clickViews = new ArrayList<>();
        List<View> creativeViews = new ArrayList<>();
        // With no AdInfo no text or icon is set, so only the media view and the touch listener are
        // bound.
        if (adInfo != null) {
            setText(detailCell.getTitleView(), adInfo.getTitle(), clickViews);
            setText(detailCell.getDescView(), adInfo.getDescription(), clickViews);
            setText(detailCell.getActionButton(), adInfo.getButtonText(), clickViews);
            ImageView icon = detailCell.getIconView();
            // The icon is loaded and made clickable only when the view exists and the URL is
            // non-empty.
            if (icon != null && !TextUtils.isEmpty(adInfo.getIconUrl())) {
                ShadowManager.getInstance().getImageLoader().loadImage(context, icon, adInfo.getIconUrl());
                clickViews.add(icon);
            }
        }
        LabelCell media = detailCell.getMediaView();
        if (media != null) {
            // A null config is replaced by a fresh default AdDisplayConfig.
            media.bind(getMaterialType(), config == null ? new AdDisplayConfig() : config, this);
            showAdLabel(media.getLabelView(), 0);
            // The media root counts as a creative view, kept apart from the text and icon click
            // views.
            creativeViews.add(media.getRoot());
        }
        detailCell.setBaseTouchListener(new BaseMaterialView.TouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // Only the touch-down point is kept; moves and releases leave downX and downY as
                // they were, so a click reports where the press began.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                }
            }
        });
        registerViewForInteraction(context, detailCell.getAdvContent(), clickViews, creativeViews,
                detailCell.getRoot(), listener);
    }

    private static void setText(TextView view, String text, List<View> clickViews) {
        // A view that is present gets the text, even when it is null, and always joins the click
        // views; a missing view is skipped.
        if (view != null) {
            view.setText(text);
            clickViews.add(view);
        }
    }

    /**
     * Extras such as the popup's dialog style; no report of this layer carries them.
     */
    @Override
    public void setExtra(String key, String value) {
    }

    /**
     * The source's views follow their window themselves; nothing to resume here.
     */
    @Override
    public void onWindowFocus() {
    }

    /**
     * No event reaches the app after this.
     */
    @Override
    public void destroy() {
        // Events that still arrive reach a bridge with no target: nothing goes to the app, though
        // a click still sends its report.
        setInteractionListener(new InteractionBridge(this, null));
    }
}

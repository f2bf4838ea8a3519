/*
 * Adapts an Audience Network native ad to the mediation layer's BaseNativeMaterial.
 * FacebookNativeLoader creates it, and bindNativeAd stores the SDK ad and converts its text
 * fields. getMediaView and bindDetailCell fill the media and icon fields, which
 * registerViewForInteraction then hands to the SDK. prepareDetailCell wraps the cell in a
 * NativeAdLayout.
 */
package com.fenvenex.shadow.branch.source.facebook.nativead;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.api.InteractionListener;
import com.fenvenex.shadow.mediation.display.AdDisplayConfig;
import com.fenvenex.shadow.mediation.display.cell.DetailCell;
import com.fenvenex.shadow.mediation.source.MediaItem;
import com.fenvenex.shadow.mediation.source.BaseNativeMaterial;

import java.util.List;

/**
 * Wraps one Audience Network NativeAd. bindNativeAd must run before registerViewForInteraction or
 * isExpired, since both dereference nativeAd.
 */
public class FacebookNativeAd extends BaseNativeMaterial {

    private NativeAd nativeAd;
    /**
     * Created lazily by getMediaView and reused on later calls, so each instance hands out one
     * MediaView.
     */
    private MediaView mediaView;
    private ImageView iconView;


    public FacebookNativeAd() {
        super(null);
    }

    @Override
    public View getMediaView(Context context) {

        if (mediaView == null) {
            mediaView = new MediaView(context);
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            mediaView.setLayoutParams(fl);
        }
        return mediaView;
    }

    @Override
    public void registerViewForInteraction(Context context, ViewGroup container, List<View> clickViews, List<View> creativeViews, View view, InteractionListener interaction) {
        // The caller's listener is wrapped in InteractionBridge and stored on this object.
        // FacebookNativeLoader reads it back to forward clicks and impressions.
        BaseNativeMaterial.InteractionBridge proxy = new BaseNativeMaterial.InteractionBridge(this, interaction);
        this.setInteractionListener(proxy);
        // Expects getMediaView and bindView to have run already so mediaView and iconView are
        // set.
        nativeAd.registerViewForInteraction(container, mediaView, iconView, clickViews);
    }

    public void bindNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // adInfo is rebuilt on each bind, so title, description and ad type follow the last bound
        // ad.
        adInfo = NativeAdConverter.toMaterial(nativeAd);
    }

    @Override
    public void bindDetailCell(DetailCell cell, AdDisplayConfig displayInfo, InteractionListener interaction) {
        // The icon view is captured before the base binding so registerViewForInteraction can pass it to
        // the SDK.
        iconView = cell.getIconView();
        super.bindDetailCell(cell, displayInfo, interaction);

    }

    @Override
    public boolean isExpired() {
        // Expiry is just what the SDK reports through isAdInvalidated; no time is tracked here.
        return nativeAd.isAdInvalidated();
    }


    @Override
    public void prepareDetailCell(DetailCell cell) {
        // The SDK expects its views inside a NativeAdLayout. The cell is attached to a new one
        // unless its wrapper already is one, which keeps repeated calls from nesting layouts.
        if (!(cell.getWrapper() instanceof NativeAdLayout)) {
            Context context = cell.getRoot().getContext();
            cell.attachTo(new NativeAdLayout(context));
        }
    }

    @Override
    public void showAdLabel(ImageView imageView, int type) {
        if (imageView != null) {

            imageView.setVisibility(View.VISIBLE);
            // Type 1 selects the round label image; any other value, including 0, selects the
            // plain one.
            imageView.setImageResource(1 == type ? R.drawable.xm_label_gg_plus_round : R.drawable.xm_label_gg_plus);
        }
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public List<MediaItem> getMediaItems() {
        return null;
    }

    @Override
    public boolean isAppDownload() {
        return false;
    }

    @Override
    public String getSourceName() {
        return "facebook";
    }
}

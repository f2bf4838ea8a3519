/*
 * Wraps one loaded unified native ad as mediation material. It reports a material type from the
 * ad's media content, exposes image URLs and sizes, and lazily creates one media view. It also
 * binds the detail cell's views to the SDK's ad view so the SDK can track them. Binding only
 * happens when the cell's wrapper is a UnifiedNativeAdView, and prepareDetailCell attaches the
 * cell to a new one when it is not. Show and click events arrive from the load listener through
 * notifyShow and notifyClose. They reach the interaction listener stored by
 * registerViewForInteraction.
 */
package com.fenvenex.shadow.branch.source.adconvert;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.api.InteractionListener;
import com.fenvenex.shadow.mediation.display.AdDisplayConfig;
import com.fenvenex.shadow.mediation.display.cell.DetailCell;
import com.fenvenex.shadow.mediation.display.cell.InfoBar;
import com.fenvenex.shadow.mediation.display.cell.LabelCell;
import com.fenvenex.shadow.mediation.source.BaseNativeMaterial;
import com.fenvenex.shadow.mediation.source.MediaItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdmobNativeAd extends BaseNativeMaterial {

    /**
     * The SDK ad this material wraps; the same object is also passed to the converter to build the
     * base material info.
     */
    private UnifiedNativeAd nativeAd;
    /**
     * Created on the first getMediaView call and reused afterwards, so each material has at most
     * one media view.
     */
    private MediaView mediaView;

    public AdmobNativeAd(UnifiedNativeAd nativeAd) {
        super(NativeAdConverter.convertNativeAd(nativeAd));
        this.nativeAd = nativeAd;
    }

    @Override
    public int getMaterialType() {
        // Image count matters only when nativeAd.getMediaContent().hasVideoContent() is false. Then at least one image gives
        // 4, and a null or empty list gives 3.
        if (nativeAd.getMediaContent().hasVideoContent()) {
            return 5;
        } else {
            List<NativeAd.Image> images = nativeAd.getImages();
            if (null != images && images.size() > 0) {
                return 4;
            } else {
                return 3;
            }
        }
    }

    @Override
    public View getMediaView(Context context) {
        // The context from the first call is the one the view keeps; later calls return the same
        // view whatever context they pass.
        if (null == mediaView) {
            mediaView = new MediaView(context);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Width fills the parent and height wraps the content, centered when the parent is a
            // FrameLayout.
            lp.gravity = Gravity.CENTER;
            mediaView.setLayoutParams(lp);
        }
        return mediaView;
    }

    @Override
    public void registerViewForInteraction(Context context, ViewGroup clickRoot, List<View> clickViews,
                           List<View> creativeViews, View parentView, final InteractionListener adEvent) {
        // The view lists and parent view are ignored here. Only a bridge around the listener is
        // stored, and notifyShow and notifyClose read it later.
        setInteractionListener(new BaseNativeMaterial.InteractionBridge(this, adEvent));
    }

    @Override
    public void showAdLabel(ImageView label, int size) {
        if (null != label) {
            label.setVisibility(View.VISIBLE);
            // A size of 1 picks the round label drawable; any other size picks the regular one.
            label.setImageResource(1 == size ? R.drawable.xm_label_gg_plus_round : R.drawable.xm_label_gg_plus);
        }
    }

    @Override
    public void bindDetailCell(DetailCell detailCell, AdDisplayConfig displayInfo, final InteractionListener adEvent) {
        // The base binding runs first, and the SDK-specific wiring below applies only when the
        // wrapper is the SDK's ad view.
        super.bindDetailCell(detailCell, displayInfo, adEvent);
        ViewGroup wrapper = detailCell.getWrapper();
        if (wrapper instanceof UnifiedNativeAdView) {
            UnifiedNativeAdView view = (UnifiedNativeAdView) wrapper;
            TextView titleView = detailCell.getTitleView();
            // Each cell part is registered with the ad view only if it is present, so a missing
            // part just leaves that asset unregistered.
            if (null != titleView) {
                view.setHeadlineView(titleView);
            }
            ImageView iconView = detailCell.getIconView();
            if (null != iconView) {
                view.setIconView(iconView);
            }
            TextView descView = detailCell.getDescView();
            if (null != descView) {
                view.setBodyView(descView);
            }
            LabelCell mediaView = detailCell.getMediaView();
            if (null != mediaView) {
                // The media label's root is registered as the image asset, separate from the
                // MediaView set below.
                view.setImageView(mediaView.getRoot());
            }
            InfoBar infoBar = detailCell.getInfoBar();
            if (null != infoBar) {
                // The info bar is cast to View, so a non-View implementation throws
                // ClassCastException here.
                view.setCallToActionView((View) infoBar);
            }
            // Reuses the cached media view, or creates it with the ad view's context if this is
            // the first call.
            MediaView mediaView1 = (MediaView) getMediaView(view.getContext());
            view.setMediaView(mediaView1);
            mediaView1.setMediaContent(nativeAd.getMediaContent());
            view.setNativeAd(nativeAd);
        }
    }

    @Override
    public List<MediaItem> getMediaItems() {
        List<NativeAd.Image> images = nativeAd.getImages();
        // A null or empty image list yields an immutable empty list, not null.
        if (null == images || images.isEmpty()) {
            return Collections.emptyList();
        }
        List<MediaItem> result = new ArrayList<>(images.size());
        MediaItem item;
        for (NativeAd.Image image : images) {
            // Each image gives its URI string with its width and height, in the SDK's image order.
            item = new MediaItem(image.getUri().toString(), image.getWidth(), image.getHeight());
            result.add(item);
        }
        return result;
    }

    /**
     * Called from the load listener's impression event; does nothing until
     * registerViewForInteraction has set a listener.
     */
    public void notifyShow() {
        InteractionListener listener = getInteractionListener();
        if (null != listener) {
            listener.onAdShow();
        }
    }

    /**
     * Forwards to onAdClick; the load listener calls this when the SDK reports a click.
     */
    public void notifyClose() {
        InteractionListener listener = getInteractionListener();
        if (null != listener) {
            listener.onAdClick();
        }
    }

    @Override
    public void prepareDetailCell(DetailCell detailCell) {
        ViewGroup wrapper = detailCell.getWrapper();
        // Leaves the cell as it is when its wrapper is already the SDK's ad view.
        if (!(wrapper instanceof UnifiedNativeAdView)) {
            // The new ad view is built from the cell root's context.
            Context context = detailCell.getRoot().getContext();
            UnifiedNativeAdView unifiedNativeAdView = new UnifiedNativeAdView(context);
            detailCell.attachTo(unifiedNativeAdView);
        }
    }
}

/*
 * showAd asks AdManager for the position's material, with a width of the screen width minus both
 * margins and the game type as an extra. If the material arrives while the layout is still
 * attached, show inflates the layout with the close button, puts a CommonMateralView in it and
 * binds the material there. The layout keeps the bound material and destroys it when detached from
 * the window, so removing the view is how a caller releases the ad.
 */
package com.fenvenex.shadow.branch.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvenex.shadow.branch.game.SettleAdController;
import com.fenvenex.shadow.mediation.AdManager;
import com.fenvenex.shadow.mediation.display.AdDisplayConfig;
import com.fenvenex.shadow.mediation.listener.AdLoadListener2;
import com.fenvenex.shadow.mediation.listener.AdViewListener;
import com.fenvenex.shadow.mediation.source.AdMaterial;
import com.fenvenex.shadow.mediation.source.AdRequest2;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.maishu.msdxg.R;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.common.view.widget.CommonMateralView;
import com.pelraria.lib.common.utils.DisplayUtils;

/**
 * The settle ad over the game page: the position's native ad, as wide as the screen between the
 * margins, in the popups' ad cell (CommonMateralView) with a close button. The listener hears when
 * the user closes it or when no ad came.
 */
public class SettleAdLayout extends FrameLayout {

    private final Activity activity;
    private AdMaterial material;

    public SettleAdLayout(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void showAd(String position, String gameType, int margin, final SettleAdController.OnCloseListener listener) {
        AdRequest2 request = new AdRequest2();
        request.setPosition(position);
        // For example, a 1080-pixel screen with a margin of 30 asks for an ad 1020 pixels wide.
        request.setWidth(DisplayUtils.getScreenWidth(activity) - margin * 2);
        request.putExtra("gametype", gameType);
        AdManager.getInstance().loadMaterial(position, request, new AdLoadListener2<AdMaterial>() {
            @Override
            public boolean onLoaded(AdMaterial adMaterial) {
                // Removed from the page before the ad came: it is kept for the next load.
                if (ToastUtils.isActivityInvalid(activity) || getParent() == null) {
                    return false;
                }
                show(adMaterial, listener);
                return true;
            }

            @Override
            public void onError(LoadMaterialError error) {
                // A failed load is reported as a close, so the caller has one path for both
                // outcomes.
                listener.onClosed();
            }
        });
    }

    private void show(AdMaterial adMaterial, final SettleAdController.OnCloseListener listener) {
        // Stored before binding, so onDetachedFromWindow can destroy it even if the steps below
        // throw.
        material = adMaterial;
        // Inflating with this view as root attaches the layout's views here, so the findViewById
        // calls below search within this layout.
        inflate(getContext(), R.layout.settle_ad_layout, this);
        CommonMateralView cell = new CommonMateralView(getContext());
        ((FrameLayout) findViewById(R.id.settle_ad_cell)).addView(cell);
        View close = findViewById(R.id.settle_ad_close);
        cell.setCloseView(close);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClosed();
            }
        });
        // Only the activity is set on the config; the other AdDisplayConfig fields keep their
        // defaults.
        AdDisplayConfig config = new AdDisplayConfig();
        config.activity = activity;
        adMaterial.bindView(cell, config, new AdViewListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
                listener.onClosed();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the field after destroy makes a second detach do nothing.
        if (material != null) {
            material.destroy();
            material = null;
        }
    }
}

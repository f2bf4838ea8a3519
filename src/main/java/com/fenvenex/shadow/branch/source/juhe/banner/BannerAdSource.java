/*
 * Banner material that lets the ad SDK render straight into a FrameLayout identified by
 * R.id.adv_banner_container on the activity's content root. show stores the caller's listener
 * behind an InteractionBridge, then finds or builds the container and passes it to an SDK banner
 * request, so loading and display happen together here. SDK callbacks go to notifyExposed,
 * notifyClicked and notifyDismissed, which read the listener set in show. destroy removes the
 * container through the activity kept weakly by the last show call, so it does nothing until show
 * has run.
 */
package com.fenvenex.shadow.branch.source.juhe.banner;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.banner.BannerAdListener;
import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.AdManager;
import com.fenvenex.shadow.branch.source.gdt.GdtAdInfo;
import com.fenvenex.shadow.mediation.api.AdViewListener;
import com.fenvenex.shadow.mediation.api.InteractionListener;
import com.fenvenex.shadow.mediation.source.BaseBannerMaterial;

import java.lang.ref.WeakReference;

public class BannerAdSource extends BaseBannerMaterial {

    /**
     * Activity given at construction and returned by getActivity; it is separate from the activity
     * passed to show, which is the one destroy works on.
     */
    private final Activity activity;
    /**
     * Code id from the load request, sent with the SDK banner request built in show.
     */
    private String codeId;
    /**
     * Set on each show and held weakly so destroy does not keep the activity reachable; null
     * before the first show.
     */
    private WeakReference<Activity> activityRef;

    public BannerAdSource(Activity activity, String adSource) {
        super(new GdtAdInfo());
        this.activity = activity;
        this.codeId = adSource;
    }

    @Override
    public int getTemplateType() {
        return 3;
    }

    @Override
    public void show(Activity activity, int gravity, int marginX, int marginY, boolean hasBackground, final AdViewListener listener) {
        // The listener has to be in place before the SDK can call back, because the notify methods
        // drop events while it is null.
        setInteractionListener(new BaseBannerMaterial.InteractionBridge(this, listener));
        recordShow();
        activityRef = new WeakReference<>(activity);
        try {
            // A container left from an earlier show is only cleared. Its layout params, padding
            // and background stay as first built, so gravity, margins and hasBackground from later
            // calls have no effect until destroy removes it.
            FrameLayout bannerContainer = activity.findViewById(R.id.adv_banner_container);
            if (bannerContainer != null) {
                bannerContainer.removeAllViews();
            } else {
                FrameLayout root = activity.findViewById(android.R.id.content);
                bannerContainer = new FrameLayout(activity);
                bannerContainer.setId(R.id.adv_banner_container);
                // The 6 dp padding and the background resource are applied on all four sides only
                // when hasBackground is true; otherwise padding is 0.
                int padding = AdManager.getInstance().dp2px(activity, 6);
                bannerContainer.setPadding(hasBackground ? padding : 0, hasBackground ? padding : 0, hasBackground ? padding : 0, hasBackground ? padding : 0);
                if (hasBackground) {
                    bannerContainer.setBackgroundResource(R.drawable.adv_banner_bg);
                }
                FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                bannerParams.gravity = gravity;
                // Only the edge the gravity points at receives a margin. For example, BOTTOM|LEFT
                // with marginX 10 and marginY 20 gives bottomMargin 20 and leftMargin 10, while
                // CENTER leaves all margins at 0.
                if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
                    bannerParams.topMargin = marginY;
                } else if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                    bannerParams.bottomMargin = marginY;
                }
                if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
                    bannerParams.leftMargin = marginX;
                } else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                    bannerParams.rightMargin = marginX;
                }
                root.addView(bannerContainer, bannerParams);
            }
            // The SDK places the banner inside bannerContainer. Exceptions anywhere in this setup
            // are caught, so show never throws to its caller.
            AdRequest adRequest = new AdRequest.Builder(activity)
                    .setCodeId(codeId)
                    .setAdContainer(bannerContainer)
                    .build();
            adRequest.loadBannerAd(new BannerAdListener() {
                @Override
                public void onAdDismissed() {
                    notifyDismissed();
                }

                @Override
                public void onAdShow() {
                    notifyExposed();
                }

                // Left empty; exposure is reported from onAdShow instead, so it reaches the
                // listener once per show event.
                @Override
                public void onAdExposure() {
                }

                @Override
                public void onAdClicked() {
                    notifyClicked();
                }

                @Override
                public void onAdError(AdError error) {
                    // On an SDK error the container is removed without calling any listener
                    // method.
                    destroy();
                }
            });
        } catch (Exception e) {
        }
    }

    public void notifyExposed() {
        InteractionListener adViewListener = getInteractionListener();
        if (adViewListener != null) {
            adViewListener.onExposed();
        }
    }

    /**
     * Tells the listener first, then removes the container, so the listener still sees the banner
     * attached.
     */
    public void notifyDismissed() {
        InteractionListener adViewListener = getInteractionListener();
        if (adViewListener != null) {
            adViewListener.onDismissed();
        }
        destroy();
    }

    @Override
    public void destroy() {
        try {
            Activity activity;
            // Skips cleanup when show never ran, the activity has been collected, or AdManager
            // reports it is no longer alive.
            if (activityRef != null && (activity = activityRef.get()) != null
                    && AdManager.getInstance().isActivityAlive(activity)) {
                FrameLayout bannerContainer = activity.findViewById(R.id.adv_banner_container);
                if (bannerContainer != null) {
                    bannerContainer.removeAllViews();
                    FrameLayout mRoot = activity.findViewById(android.R.id.content);
                    // The container itself is detached from the content root, so the next show
                    // builds a new one with fresh params.
                    mRoot.removeView(bannerContainer);

                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    public void notifyClicked() {
        InteractionListener adViewListener = getInteractionListener();
        if (adViewListener != null) {
            adViewListener.onClicked();
        }
    }

    @Override
    public boolean isAppAd() {
        return false;
    }

    @Override
    public String getAppPackageName() {
        return null;
    }

    /**
     * Reports the banner as SDK-rendered (express), not tied to an app install, hence no package
     * name.
     */
    @Override
    public boolean isExpressAd() {
        return true;
    }
}

/*
 * Native ad material wrapping one SDK NativeAdData, which supplies its content, playback control
 * and app-install status. bindView has the SDK bind the caller's container and click views, keeps
 * the view group the SDK returns, and binds a lazily created MediaAdView for video. SDK events
 * come back through the inner NativeAdEventListener, which forwards exposure and clicks to the
 * listener set in bindView and turns app status into DownloadStatus values for the registered
 * download listeners. bindTemplate attaches the data to a dialog or activity, delegates to the
 * base class, then copies image views found in the stored container into the template's label
 * view.
 */
package com.fenvenex.shadow.branch.source.juhe.nativead;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.NativeAdData;
import com.talmetec.sdk.client.NativeAdListener;
import com.talmetec.sdk.client.VideoSettings;
import com.talmetec.sdk.client.media.MediaAdView;
import com.talmetec.sdk.client.media.NativeAdMediaListener;
import com.fenvenex.shadow.app.common.utils.context.ContextUtils;
import com.fenvenex.shadow.base.WeakHolder;
import com.fenvenex.shadow.base.AdManager;
import com.fenvenex.shadow.mediation.api.AdViewListener;
import com.fenvenex.shadow.mediation.api.DownloadStatus;
import com.fenvenex.shadow.mediation.api.DownloadStatusListener;
import com.fenvenex.shadow.mediation.api.InteractionListener;
import com.fenvenex.shadow.mediation.display.AdDisplayConfig;
import com.fenvenex.shadow.mediation.display.view.MediaHolder;
import com.fenvenex.shadow.mediation.display.view.TemplateHolder;
import com.fenvenex.shadow.mediation.source.AdImage;
import com.fenvenex.shadow.mediation.source.BaseMaterial;
import com.fenvenex.shadow.mediation.source.BaseNativeMaterial;

import java.util.HashSet;
import java.util.List;

/*
 * Native自渲染模板
 */
public class NativeAdSource extends BaseNativeMaterial {

    /**
     * Set once in the constructor; every content, playback and status query reads from it.
     */
    private NativeAdData nativeAdData;
    /**
     * Created on the first getMediaView call and reused afterwards, so bindView binds the same
     * view that callers may already have placed.
     */
    private MediaAdView mediaView;
    //模板渲染容器
    private ViewGroup adContainer;

    public NativeAdSource(NativeAdData nativeAdData) {
        super(NativeAdInfoFactory.create(nativeAdData));
        this.nativeAdData = nativeAdData;
    }

    @Override
    public View getMediaView(Context context) {
        // On later calls the cached view is returned and the context argument is ignored.
        if (mediaView != null) {
            return mediaView;
        }
        mediaView = new MediaAdView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mediaView.setLayoutParams(layoutParams);
        return mediaView;
    }

    @Override
    public void bindView(final Context context, final ViewGroup container, final List<View> clickView, final List<View> creativeViewList, final View adLogoView, final AdViewListener listener) {
        // Set before the SDK binding so exposure or click events raised during binding reach the
        // caller.
        setInteractionListener(new BaseMaterial.InteractionBridge(this, listener));
        recordShow();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        NativeAdEventListener nativeAdEventListener = new NativeAdEventListener();

        // The SDK returns the view group it builds around container; keeping it lets
        // copyLabelImage read label images from it later.
        this.adContainer = (ViewGroup) nativeAdData.bindView(container, null, lp, clickView, adLogoView, nativeAdEventListener);
        View mediaView = getMediaView(context);
        if (mediaView != null) {
            // Autoplay is muted, user controls are off and the detail page is on. These differ
            // from the request-time settings in NativeFeedLoader, which turns the detail page and
            // progress bar off.
            VideoSettings videoSettings = new VideoSettings.Builder()
                    .setAutoPlayMuted(true)
                    .setEnableDetailPage(true)
                    .setAutoPlayPolicy(1)
                    .setEnableUserControl(false)
                    .build();
            // Every media callback is empty, so playback events are not passed on to any listener.
            nativeAdData.bindMediaView((MediaAdView) mediaView, videoSettings, new NativeAdMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoResume() {
                }

                @Override
                public void onVideoCompleted() {
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoError(AdError error) {
                }

                @Override
                public void onVideoClicked() {
                }
            });
        }
    }

    @Override
    public boolean isAppAd() {
        return nativeAdData.isAppAd();
    }

    @Override
    public void loadImage(ImageView imageView, int size) {
    }

    @Override
    public int getTemplateType() {
        // 15 only for video ads and -1 otherwise; NativeFeedLoader keeps only materials that
        // return 15.
        if (nativeAdData.isVideoAd()) {
            return 15;
        }
        return -1;
    }

    @Override
    public void pauseVideo() {
        nativeAdData.pauseVideo();
    }

    @Override
    public void onResume() {
        nativeAdData.resume();
    }

    @Override
    public void stopVideo() {
        nativeAdData.stopVideo();
    }

    @Override
    public String getTitle() {
        // The local named icon holds the SDK title and title holds its desc. getTitle and
        // getDescription send the same pair to AdManager, which picks which text serves each role.
        String icon = nativeAdData.getTitle();
        String title = nativeAdData.getDesc();
        return AdManager.getInstance().pickTitle(icon, title);
    }

    @Override
    public String getDescription() {
        String icon = nativeAdData.getTitle();
        String title = nativeAdData.getDesc();
        return AdManager.getInstance().pickDescription(icon, title);
    }

    @Override
    public void prepareTemplate(TemplateHolder templateHolder) {
    }

    @Override
    public String getSourceName() {
        // Fixed source name, independent of the wrapped data.
        return "聚合";
    }

    @Override
    public List<AdImage> getImages() {
        return null;
    }

    @Override
    public void bindTemplate(TemplateHolder templateHolder, AdDisplayConfig extras, AdViewListener listener) {
        Activity activity;
        // A dialog takes precedence over the context. When neither is set nothing is attached, and
        // attaching always happens before the base bindTemplate runs.
        if (extras.dialog != null) {
            nativeAdData.attach(extras.dialog);
        } else if (extras.context != null) {
            activity = ContextUtils.findActivity(extras.context);
            nativeAdData.attach(activity);
        }
        super.bindTemplate(templateHolder, extras, listener);

        // adContainer is only set once bindView has run; before that, label copying is skipped.
        if (this.adContainer != null) {
            copyLabelImage(adContainer, templateHolder.getMediaView());
        }
    }

    /**
     * Treats the container's first child as a ViewGroup, hides each of its direct ImageView
     * children, and 500 ms later copies that view's drawable into the template's label view. With
     * several ImageView children, each copy overwrites the label in turn. A cast failure or a null
     * child throws, and the catch ends the copying.
     */
    private void copyLabelImage(ViewGroup container, final MediaHolder labelHolder) {
        try {
            ViewGroup child = (ViewGroup) container.getChildAt(0);
            for (int i = 0; i < child.getChildCount(); i++) {
                if ((child.getChildAt(i) instanceof ImageView)) {
                    final ImageView imageView = (ImageView) child.getChildAt(i);
                    imageView.setVisibility(View.GONE);
                    imageView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            labelHolder.getLabelView().setImageDrawable(imageView.getDrawable());
                        }
                    }, 500);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Forwards SDK events for this material. Exposure and clicks use the listener stored by
     * bindView and are dropped while it is null.
     */
    private class NativeAdEventListener implements NativeAdListener {

        @Override
        public void onADExposed() {
            InteractionListener viewListener = getInteractionListener();
            if (viewListener != null) {
                viewListener.onExposed();
            }
        }

        @Override
        public void onADClicked() {
            InteractionListener viewListener = getInteractionListener();
            if (viewListener != null) {
                viewListener.onClicked();
            }
        }

        @Override
        public void onAdError(AdError error) {
        }

        @Override
        public void onADStatusChanged() {
            // Download listeners are held weakly; entries whose listener has been cleared are
            // skipped.
            HashSet<WeakHolder<DownloadStatusListener>> appStatusListenerSet = getDownloadListeners();
            if (appStatusListenerSet == null) {
                return;
            }
            for (WeakHolder<DownloadStatusListener> appStatusListener : appStatusListenerSet) {
                DownloadStatusListener appStatusListener1 = appStatusListener.get();

                if (appStatusListener1 != null) {
                    // Status is read again for each live listener and mapped as follows: 0 gives
                    // DownloadStatus(1,0) and onIdle; 1 gives (4,100) and onInstalled; 2 gives
                    // (1,0) with no callback; 4 gives (2, progress) and onProgressUpdate; 8 gives
                    // (3,100) and onDownloadFinished. Any other value changes nothing. For
                    // example, status 4 with progress 40 yields DownloadStatus(2,40) and
                    // onProgressUpdate(40).
                    int appStatus = nativeAdData.getAppStatus();
                    if (appStatus == 0) {
                        DownloadStatus value = new DownloadStatus(1, 0);
                        setDownloadStatus(value);
                        appStatusListener1.onIdle();
                    } else if (appStatus == 1) {
                        DownloadStatus value = new DownloadStatus(4, 100);
                        setDownloadStatus(value);
                        appStatusListener1.onInstalled();
                    } else if (appStatus == 2) {
                        DownloadStatus value = new DownloadStatus(1, 0);
                        setDownloadStatus(value);
                    } else if (appStatus == 4) {
                        int pct = nativeAdData.getProgress();
                        DownloadStatus value = new DownloadStatus(2, pct);
                        setDownloadStatus(value);
                        appStatusListener1.onProgressUpdate(pct);
                    } else if (appStatus == 8) {
                        DownloadStatus value = new DownloadStatus(3, 100);
                        setDownloadStatus(value);
                        appStatusListener1.onDownloadFinished();
                    }
                }
            }
        }
    }
}

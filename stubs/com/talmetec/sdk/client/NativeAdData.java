// Stand-in for the com.talmetec aggregator SDK's NativeAdData: one plain ad for the code id (never an app
// download). bindView puts the ad logo on the container and reports the exposure and the clicks; a video ad plays
// in the MediaAdView for VIDEO_MS, and can be paused, resumed and stopped.
package com.talmetec.sdk.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talmetec.sdk.client.media.MediaAdView;
import com.talmetec.sdk.client.media.NativeAdMediaListener;

import java.util.List;

public class NativeAdData {
    public static final int VIDEO_MS = 15000;

    private final String codeId;
    private final boolean video;
    private Object host;
    private NativeAdMediaListener mediaListener;
    private boolean exposed;
    private boolean playing;
    private boolean paused;
    private long remaining;
    private long endsAt;
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            playing = false;
            mediaListener.onVideoCompleted();
        }
    };

    NativeAdData(String codeId, boolean video) {
        this.codeId = codeId;
        this.video = video;
    }

    public String getTitle() {
        return "广告 " + codeId;
    }

    public String getDesc() {
        return "广告位 " + codeId;
    }

    public boolean isAppAd() {
        return false;
    }

    public boolean isVideoAd() {
        return video;
    }

    /** App download state (0 not installed, 1 installed, 2 update, 4 downloading, 8 downloaded): never an app here. */
    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    /** Caches the video before it is shown. */
    public void load(final AdLoadListener listener) {
        AdRequest.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadCompleted();
            }
        });
    }

    public void attach(Dialog dialog) {
        host = dialog;
    }

    public void attach(Activity activity) {
        host = activity;
    }

    /**
     * Wraps the ad logo (placed by logoParams) in a frame added to the container and returns that frame; the
     * creative views and adLogoView are not used.
     */
    public View bindView(ViewGroup container, List<View> creativeViews, FrameLayout.LayoutParams logoParams,
                         List<View> clickViews, View adLogoView, final NativeAdListener listener) {
        Context context = container.getContext();
        FrameLayout frame = new FrameLayout(context);
        FrameLayout logoLayer = new FrameLayout(context);
        ImageView logo = new ImageView(context);
        logo.setImageDrawable(new ColorDrawable(0xFFFFB74D));
        logoLayer.addView(logo, logoParams != null ? logoParams : new FrameLayout.LayoutParams(48, 24));
        frame.addView(logoLayer);
        container.addView(frame);
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
            }
        }
        frame.post(new Runnable() {
            @Override
            public void run() {
                if (!exposed) {
                    exposed = true;
                    listener.onADExposed();
                }
            }
        });
        return frame;
    }

    public void bindMediaView(MediaAdView mediaView, VideoSettings settings, final NativeAdMediaListener listener) {
        mediaListener = listener;
        mediaView.removeAllViews();
        View picture = new View(mediaView.getContext());
        picture.setBackgroundColor(0xFFBDBDBD);
        mediaView.addView(picture, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 360));
        mediaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVideoClicked();
            }
        });
        if (!video) {
            return;
        }
        AdRequest.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoInit();
                listener.onVideoLoading();
                listener.onVideoReady();
                listener.onVideoLoaded(VIDEO_MS);
                listener.onVideoStart();
                play(VIDEO_MS);
            }
        });
    }

    private void play(long millis) {
        playing = true;
        paused = false;
        endsAt = SystemClock.uptimeMillis() + millis;
        AdRequest.MAIN.postDelayed(completion, millis);
    }

    public void pauseVideo() {
        if (playing) {
            playing = false;
            paused = true;
            remaining = endsAt - SystemClock.uptimeMillis();
            AdRequest.MAIN.removeCallbacks(completion);
            mediaListener.onVideoPause();
        }
    }

    public void resume() {
        if (paused) {
            mediaListener.onVideoResume();
            play(remaining);
        }
    }

    public void stopVideo() {
        if (playing || paused) {
            playing = false;
            paused = false;
            AdRequest.MAIN.removeCallbacks(completion);
            mediaListener.onVideoStop();
        }
    }
}

/*
 * Plays one VAST reward video inside an activity and drives the ad card around it. The constructor
 * binds the card views and calls loadVideo, which builds a fresh IjkVideoView with this object as
 * its prepared, completion, error and info listener. onPrepared starts a one-second countdown on a
 * shared main-thread handler; it updates the card's progress and sends tick, start and quartile
 * tracking. Buffering, pause and errors stop the countdown, and buffering end or resume restarts
 * it. Completion shows an end dialog. The end dialog's close, the error dialog's close and the
 * confirm dialog's cancel all lead to finishAndReport, which publishes whether the video completed
 * and finishes the activity.
 */
package android.support.shadow.rewardvideo.dialog;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.shadow.AdContext;
import android.support.shadow.download.AdDownloadHelper;
import android.support.shadow.interfaces.AdContainer;
import android.support.shadow.model.AdLocationProvider;
import android.support.shadow.rewardvideo.RewardVideoHelper;
import android.support.shadow.rewardvideo.callback.AdEventListener;
import android.support.shadow.rewardvideo.callback.CardClickListener;
import android.support.shadow.rewardvideo.confirm.CloseConfirmDialog;
import android.support.shadow.rewardvideo.news.NewsAdCardStyleFour;
import android.support.shadow.rewardvideo.news.NewsAdCardStyleOne;
import android.support.shadow.rewardvideo.news.NewsAdCardStyleTwo;
import android.support.shadow.rewardvideo.news.NewsAdImageBackgroundCard;
import android.support.shadow.rewardvideo.news.NewsAdRatingBannerCard;
import android.support.shadow.rewardvideo.news.NewsAdRatingCard;
import android.support.shadow.rewardvideo.news.NewsCardBase;
import android.support.shadow.rewardvideo.news.NewsCardView;
import android.support.shadow.rewardvideo.rating.RatingInfo;
import android.support.shadow.rewardvideo.view.dialog.ErrorDialog;
import android.support.shadow.vast.VastAd;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.maishu.msdxg.R;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.ijk.helper.VideoErrorHelper;
import com.pelraria.business.ijk.ijkplayer.IjkVideoView;
import com.pelraria.busniess.news.newsstream.bean.Image;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class RewardVideoPlayer implements IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener {

    private Activity activity;
    private IjkVideoView videoView;
    private View rootView;
    private VastAd vastAd;

    private ProgressBar loadingBar;
    private RelativeLayout endLayout;
    private FrameLayout videoContainer;


    private AdDownloadHelper tracker;

    private NewsEntity newsEntity;
    private RatingInfo commentInfo;
    private NewsCardBase templateView;

    private PlaybackListener playbackListener;

    /**
     * Whether audio is audible. initViews sets it from the music stream volume, and the card's
     * mute toggle flips it.
     */
    private boolean soundOn = true;
    /**
     * Set only by onCompletion and published by finishAndReport, so closing early reports false.
     */
    private boolean completed = false;

    /**
     * errorRetries limits the VideoErrorHelper prompt to the first error with extra 1. errorCount
     * counts the error dialogs shown and is passed to each one.
     */
    private int errorRetries = 0;
    private int errorCount = 0;

    /**
     * Seconds left in the countdown. loadVideo does not reset it, so after a reload onPrepared
     * seeks back to the same point instead of restarting.
     */
    private int remainingSeconds = 0;
    // Each progress event is reported once per video, across pauses and rebuffering.
    private boolean startSent = false;
    private boolean firstQuartileSent = false;
    private boolean midpointSent = false;
    private boolean thirdQuartileSent = false;

    /**
     * Static, so all instances share it. stopProgressTimer removes every callback posted to it,
     * not only this player's.
     */
    private static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());


    /**
     * Built only when rootView is an AdContainer; otherwise it stays null for click and impression
     * tracking.
     */
    private AdLocationProvider adModel;


    private CloseConfirmDialog rewardDialog;


    public RewardVideoPlayer(Activity activity, View rootView, VastAd vastAd) {
        this.rootView = rootView;
        this.activity = activity;
        this.vastAd = vastAd;
        this.newsEntity = vastAd.getNewsEntity();
        // The tracker must exist before initViews, which registers the card's download button with
        // it.
        this.tracker = new AdDownloadHelper();
        this.commentInfo = new RatingInfo(newsEntity.getComments(), newsEntity.getRating());
        if (newsEntity != null) {
            this.initViews();
            loadVideo();
        }
    }

    private void initViews() {
        RelativeLayout bottomContainer = rootView.findViewById(R.id.mf);
        // The card class depends on the ad's format template; see createTemplateView.
        this.templateView = createTemplateView(newsEntity, bottomContainer, commentInfo);

        this.videoContainer = rootView.findViewById(R.id.fh);
        this.loadingBar = rootView.findViewById(R.id.k2);
        this.endLayout = rootView.findViewById(R.id.me);
        templateView.showLayout(activity, endLayout);
        templateView.onBindExtra(activity, bottomContainer, getCoverImageUrl(newsEntity));
        templateView.setAdListener(new CardClickListener() {
            @Override
            public void onCardClick() {
                RewardVideoHelper.handleClick(rootView, vastAd, adModel, false);
            }

            @Override
            public void onActionClick() {
                RewardVideoHelper.handleClick(rootView, vastAd, adModel, true);
            }
        });
        // Whatever its name, this hook toggles sound. Muting sets both channels to 0. Unmuting
        // passes the music stream's current volume to the player and ignores any failure. soundOn
        // flips and the icon updates even when no video view exists yet.
        this.templateView.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (soundOn) {
                    if (videoView != null) {
                        videoView.setVolume(0, 0);
                    }
                } else {
                    AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                    if (audioManager != null && videoView != null) {
                        try {
                            float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            videoView.setVolume(volume, volume);
                        } catch (Exception ignore) {
                        }
                    }
                }
                soundOn = !soundOn;
                updateMuteIcon(soundOn);
            }
        });
        // This hook opens a confirm dialog and pauses playback. Cancelling ends the activity
        // through finishAndReport, and confirming resumes playback.
        this.templateView.setDownloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardDialog = new CloseConfirmDialog(activity, new CloseConfirmDialog.CloseConfirmListener() {
                    @Override
                    public void onCancel() {
                        finishAndReport();
                    }

                    @Override
                    public void onConfirm() {
                        resume();
                    }
                });
                rewardDialog.show();
                pause();
            }
        });

        // The initial sound state follows the device: a music volume of 0 starts with soundOn
        // false, and only the icon is updated here.
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            soundOn = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0;
        }
        updateMuteIcon(soundOn);
        if (rootView instanceof AdContainer) {
            adModel = new AdLocationProvider(rootView);
        }
        RewardVideoHelper.trackEvent("creativeView", vastAd, rootView);
        RewardVideoHelper.trackEvent("32", vastAd, rootView);
        NewsEntity newsEntity = vastAd.getNewsEntity();
        // Download tracking is registered with the application context. It is unregistered in
        // finishAndReport, or when loadVideo finds no link.
        tracker.register(this.activity.getApplicationContext(), newsEntity, templateView.getDownloadButton());
    }

    public void loadVideo() {
        String link = newsEntity.getVideo_link();
        // With no video link nothing can play, so the tracker is released and the activity closes
        // directly, without the dispatch in finishAndReport.
        if (TextUtils.isEmpty(link)) {
            tracker.unregister(newsEntity);
            activity.finish();
            return;
        }
        // Each load discards the previous view and builds a new one, so a retry after an error
        // starts from a fresh player.
        videoContainer.removeAllViews();
        this.videoView = new IjkVideoView(this.activity);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        videoContainer.addView(videoView);
        Uri uri = Uri.parse(link);
        videoView.setVideoURI(uri);
        videoView.start();
        keepScreenOn(true);
        if (vastAd != null) {
            vastAd.setCurrentPostion(0);
            RewardVideoHelper.trackEvent("tick", vastAd, rootView);
        }
    }

    /**
     * Reloads only when isError reports the error state and does nothing otherwise.
     */
    public void retryIfStalled() {
        if (isError()) {
            this.loadVideo();
        }
    }

    public void resume() {
        if (videoView != null) {
            videoView.start();
            startProgressTimer();
            keepScreenOn(true);
        }
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
            stopProgressTimer();
            keepScreenOn(false);
        }
    }

    /**
     * The close event is sent only when a view exists; the card animation stops either way. The
     * countdown stops but remainingSeconds is kept.
     */
    public void close() {
        if (videoView != null) {
            videoView.release();
            stopProgressTimer();
            keepScreenOn(false);
            RewardVideoHelper.trackEvent("close", vastAd, rootView);
        }
        templateView.stopAnimation();
    }

    public boolean isPlaying() {
        return videoView != null ? videoView.isPlaying() : false;
    }

    public boolean isReady() {
        return videoView != null && videoView.getCurrentStatue() == 4;
    }

    public boolean isDialogShowing() {
        return rewardDialog != null ? rewardDialog.isShowing() : false;
    }


    private void keepScreenOn(boolean on) {
        if (videoView != null) {
            videoView.setKeepScreenOn(on);
        }
    }

    private int getVideoDuration() {
        return videoView != null ? videoView.getDuration() : 0;
    }

    private int getCurrentPositionMs() {
        return videoView != null ? videoView.getCurrentPosition() : 0;
    }

    public boolean isError() {
        return videoView != null && videoView.getCurrentStatue() == -1;
    }


    // Counts down once a second and reports the VAST progress events.
    private void startProgressTimer() {
        // Clearing first prevents two runnables from ticking at once after repeated resume or
        // buffering-end calls.
        stopProgressTimer();
        MAIN_HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reposting before the work keeps the one-second cadence until stopProgressTimer
                // removes it.
                MAIN_HANDLER.postDelayed(this, 1000);
                remainingSeconds--;

                templateView.setProgress(remainingSeconds);
                int duration = getVideoDuration();
                int currentPostion = getCurrentPositionMs();

                vastAd.setCurrentPostion(currentPostion);

                RewardVideoHelper.trackEvent("tick", vastAd, rootView);

                if (currentPostion > 0 && !startSent) {
                    startSent = true;
                    vastAd.setCurrentPostion(currentPostion);
                    RewardVideoHelper.trackEvent("start", vastAd, rootView);
                }
                // Thresholds use integer division of the duration in milliseconds: for 30000 ms
                // they are 7500, 15000 and 22500. The position must be above 0. If the duration
                // reads 0, every threshold is 0, so all three events fire on the first tick with a
                // positive position.
                if (currentPostion > 0 && currentPostion >= (duration / 4) && !firstQuartileSent) {
                    firstQuartileSent = true;
                    RewardVideoHelper.trackEvent("firstQuartile", vastAd, rootView);
                }
                if (currentPostion > 0 && currentPostion >= (duration / 2) && !midpointSent) {
                    midpointSent = true;
                    RewardVideoHelper.trackEvent("midpoint", vastAd, rootView);
                }
                if (currentPostion > 0 && currentPostion >= (duration * 3 / 4) && !thirdQuartileSent) {
                    thirdQuartileSent = true;
                    RewardVideoHelper.trackEvent("thirdQuartile", vastAd, rootView);
                }
            }
        }, 1000);
    }

    private void stopProgressTimer() {
        MAIN_HANDLER.removeCallbacksAndMessages(null);
    }


    @Override
    public void onCompletion(IMediaPlayer mp) {
        this.completed = true;
        stopProgressTimer();
        templateView.hideProgress();
        reportCompletion();
        templateView.hideLayout(activity, endLayout);
        RewardVideoHelper.trackEvent("complete", vastAd, rootView);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        stopProgressTimer();
        // Only errors with extra 1 get the VideoErrorHelper prompt, and only the first time. Later
        // ones, and every other error, go straight to the retry dialog.
        if (extra == 1) {
            VideoErrorHelper.reset();
            if (errorRetries == 0) {
                VideoErrorHelper.show(activity, new VideoErrorHelper.Callback() {
                    @Override
                    public void onConfirm() {
                        AppObservable.getInstance().dispatch(8);
                    }

                    @Override
                    public void onCancel() {
                        // Cancel defers the error dialog by posting it to the main handler instead
                        // of showing it inside the prompt's callback.
                        AdContext.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                showErrorDialog();
                            }
                        });
                    }
                });
                errorRetries++;
            } else {
                showErrorDialog();
            }
        } else {
            showErrorDialog();
        }
        RewardVideoHelper.trackEvent("33", vastAd, rootView);
        // Returning true tells the player the error was handled.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // Buffering pauses the countdown so that stalled seconds are not counted down.
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                stopProgressTimer();
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                startProgressTimer();
                break;
        }
        return false;
    }


    @Override
    public void onPrepared(IMediaPlayer mp) {
        if (playbackListener != null) {
            playbackListener.onPrepared();
        }
        // A positive count means this prepare follows a reload, so playback seeks to the same
        // point. Example: a 30000 ms duration with 12 seconds left seeks to 18000 ms. Otherwise
        // the count starts at the whole seconds of the duration, 30 for 30500 ms.
        if (remainingSeconds > 0) {
            if (videoView != null) {
                videoView.seekTo(getVideoDuration() - remainingSeconds * 1000);
            }
        } else {
            remainingSeconds = getVideoDuration() / 1000;
        }
        templateView.setProgressMax(getVideoDuration() / 1000);
        templateView.setProgress(remainingSeconds);
        templateView.showProgress();
        startProgressTimer();
        loadingBar.setVisibility(View.INVISIBLE);
        // These events are sent on every prepare, including each reload.
        RewardVideoHelper.trackEvent("3", vastAd, rootView);
        RewardVideoHelper.trackEventWithLocation("impression", vastAd, rootView, adModel);
    }

    private void updateMuteIcon(boolean soundOn) {
        templateView.setFavorite(soundOn);
    }

    private void showErrorDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The count grows across all error dialogs of this player and is handed to the dialog.
        // Retry reloads the video, and close ends through finishAndReport.
        errorCount++;
        ErrorDialog errorDialog = new ErrorDialog(activity);
        errorDialog.setListener(new ErrorDialog.OnRetryListener() {
            @Override
            public void onRetry() {
                loadVideo();
            }

            @Override
            public void onClose() {
                finishAndReport();
            }
        });
        errorDialog.showError(errorCount);
    }

    private void reportCompletion() {
        NewsEntity newsEntity = vastAd.getNewsEntity();
        showEndDialog();
    }

    public void showEndDialog() {
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }
        // The end dialog uses the card's format template and rating info and is sized from
        // endLayout's height. Its clicks are tracked as action clicks with the dialog's own
        // location provider.
        DialogFactory.createDialog(this.activity, newsEntity.getFormatTemplate(), newsEntity, this.commentInfo, endLayout.getHeight(), new AdEventListener() {
            @Override
            public void onAdClick(AdLocationProvider locationProvider) {
                RewardVideoHelper.handleClick(rootView, vastAd, locationProvider, true);
            }

            @Override
            public void onClose() {
                finishAndReport();
            }
        }).show();
        this.templateView.hideActionBar();
    }

    private void finishAndReport() {
        // Reached from the confirm dialog's cancel, the error dialog's close and the end dialog's
        // close. It dispatches the completed flag first, then releases download tracking and
        // finishes the activity unless it is already finishing.
        AppObservable.getInstance().dispatch(11, Boolean.valueOf(completed));
        tracker.unregister(vastAd.getNewsEntity());
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    public interface PlaybackListener {
        void onPrepared();
    }

    private NewsCardBase createTemplateView(NewsEntity newsEntity, ViewGroup container, RatingInfo ratingInfo) {
        // Templates 4 and 8 share one card class. Only 3, 6 and 7 receive rating info. Any other
        // value, including 1, uses the default card.
        switch (newsEntity.getFormatTemplate()) {
            case 2:
                return new NewsAdCardStyleTwo(newsEntity, container);
            case 3:
                return new NewsAdRatingCard(newsEntity, container, ratingInfo);
            case 4:
                return new NewsAdCardStyleFour(newsEntity, container);
            case 5:
                return new NewsAdImageBackgroundCard(newsEntity, container);
            case 6:
                return new NewsAdRatingBannerCard(newsEntity, container, ratingInfo);
            case 7:
                return new NewsCardView(newsEntity, container, ratingInfo);
            case 8:
                return new NewsAdCardStyleFour(newsEntity, container);
            default:
                return new NewsAdCardStyleOne(newsEntity, container);
        }
    }

    private String getCoverImageUrl(NewsEntity newsEntity) {
        // Prefers the first large image and falls back to the first mini image. Returns an empty
        // string when neither has a source.
        String large = getFirstImageSrc(newsEntity.getLbimg());
        return TextUtils.isEmpty(large) ? getFirstImageSrc(newsEntity.getMiniimg()) : large;
    }

    private String getFirstImageSrc(List<Image> images) {
        // A null or empty list, or a null first element, yields an empty string. Later images are
        // never examined.
        if (images != null && !images.isEmpty()) {
            Image image = images.get(0);
            if (image != null) {
                return image.getSrc();
            }
        }
        return "";
    }


}

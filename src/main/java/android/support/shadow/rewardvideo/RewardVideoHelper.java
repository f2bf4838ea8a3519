/*
 * Handles clicks on VAST reward-video ads and sends their tracking URLs. handleClick records the
 * touch position and reports the click. It then tries, in order, a deep link, the ad's download
 * handler, a download prompt, and finally opening the installed app or the landing page.
 * trackEventWithLocation maps an event key to a tracking-map entry and uses flags on the VastAd so
 * that most events fire only once. It fills in URL macros and passes the URLs to sendTrackingUrls,
 * which stamps a timestamp and starts one UrlReportTask per URL.
 */
package android.support.shadow.rewardvideo;

import android.content.Context;
import android.support.shadow.AdContext;
import android.support.shadow.bean.AdLocationInfo;
import android.support.shadow.download.DownloadHandler;
import android.support.shadow.download.install.PackageChecker;
import android.support.shadow.model.AdLocationProvider;
import android.support.shadow.click.AdEventReporter;
import android.support.shadow.click.UrlReportTask;
import android.support.shadow.rewardvideo.view.dialog.PromptDialog;
import android.support.shadow.utils.AdUtils;
import android.support.shadow.vast.VastAd;
import android.text.TextUtils;
import android.view.View;

import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RewardVideoHelper {
    /**
     * 用于处理VAST广告点击动作
     *
     * @param view 触发点击的View
     * @param vec  广告具体信息
     */
    public static void handleClick(View view, VastAd vec, AdLocationProvider locationProvider, boolean needPopupDownloadPrompt) {
        // With no view, the app-wide context from AdContext is used for everything below.
        Context context = null;
        if (view != null) {
            context = view.getContext();
        } else {
            context = AdContext.getContext();
        }
        // Coordinates must be written before the click event, because the click branch substitutes
        // them into its tracking URLs.
        applyTouchLocation(vec, locationProvider);
        trackEventWithLocation("click", vec, view, locationProvider);

        String deeplink = vec.getDeeplink();
        String landingpageUrl = vec.getHtmlsnippet();

        // The deep link is tried only when there is no HTML snippet; if opening it fails, handling
        // falls through to the download and landing paths below.
        if (!TextUtils.isEmpty(deeplink) && TextUtils.isEmpty(landingpageUrl)) {
            // 深度交互广告，优先点击深度交互
            if (AdUtils.openExternalLink(deeplink)) {
                // 点击深度交互成功
                trackEvent("34", vec, view);
                return;
            }
        }

        String packageName = vec.getPackagename();

        // Each of the three handler calls below ends handling when it returns true; with no news
        // entity or no handler, all three are skipped.
        NewsEntity entity = vec.getNewsEntity();
        DownloadHandler handler = entity == null ? null : entity.adsObject;
        // 继续之前的下载
        if (handler != null && handler.isAlreadyDownloading(context)) {
            return;
        }
        // 点击打开app
        if (handler != null && handler.openInstalledApp(context)) {
            return;
        }
        // 安装本地apk
        if (handler != null && handler.installLocalApk(context)) {
            return;
        }

        // Downloadable ads get the prompt only when the caller asks for it, and otherwise open the
        // landing page. Ads with isdownload "1" or "2" that AdUtils does not count as downloadable
        // still get the prompt.
        if (needPopupDownloadPrompt && AdUtils.isDownloadableAd(entity)) {
            showDownloadPrompt(context, entity);
        } else if (AdUtils.isDownloadableAd(entity)) {
            AdContext.openLandingPage(context, vec.getUrl(), vec);
        } else if ("1".equals(vec.getIsdownload()) || "2".equals(vec.getIsdownload())) {
            // 下载广告
            showDownloadPrompt(context, entity);
        } else {
            // Only this last fallback path reports detail_show.
            trackEvent("detail_show", vec, view);
            // 已安装则直接打开应用，否则打开落地页
            if (!TextUtils.isEmpty(packageName) && PackageChecker.Default.isInstalled(context, packageName)) {
                AdContext.launchApp(AdContext.getContext(), packageName);
            } else {
                AdContext.openLandingPage(context, vec.getUrl(), vec);
            }
        }
    }

    /**
     * When the download_popup preference is false (it defaults to true), the handler's click runs
     * at once with no dialog. Confirm runs the same call, and cancel does nothing. With a null
     * entity or handler, the dialog still shows but confirm does nothing.
     */
    private static void showDownloadPrompt(final Context context, final NewsEntity newsEntity) {
        boolean isNeed = SharedPrefs.getBoolean("download_popup", true);
        if (!isNeed) {
            if (newsEntity != null && newsEntity.adsObject != null) {
                newsEntity.adsObject.handleClick(context, null, newsEntity);
            }
            return;
        }
        PromptDialog promptDialog = new PromptDialog(context);
        promptDialog.setListener(new PromptDialog.OnPromptListener() {
            @Override
            public void onConfirm() {
                if (newsEntity != null && newsEntity.adsObject != null) {
                    newsEntity.adsObject.handleClick(context, null, newsEntity);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        promptDialog.show();
    }

    /**
     * 将点击位置信息写入广告
     *
     * @param vec              广告具体信息
     * @param locationProvider 点击位置信息来源，可为null
     */
    private static void applyTouchLocation(VastAd vec, AdLocationProvider locationProvider) {
        // All four coordinates are copied only when both the location and the ad exist; otherwise
        // the ad keeps its earlier values.
        AdLocationInfo locationInfo = locationProvider != null ? locationProvider.getLocationInfo() : null;
        if (locationInfo != null && vec != null) {
            vec.setUpX(locationInfo.getUpX());
            vec.setDownX(locationInfo.getDownX());
            vec.setUpY(locationInfo.getUpY());
            vec.setDownY(locationInfo.getDownY());
        }
    }

    /**
     * 根据事件关键字获取统计链接，并上报
     *
     * @param key  事件关键字
     * @param vec  广告具体信息
     * @param view 触发事件的View
     */
    public static void trackEvent(String key, VastAd vec,
                                  View view) {
        // Passes no location provider, so the impression branch gets null and the click branch
        // reports a null location.
        trackEventWithLocation(key, vec, view, null);
    }

    /**
     * 根据事件关键字获取统计链接，并上报
     *
     * @param key              事件关键字
     * @param vec              广告具体信息
     * @param view             触发事件的View，可为null
     * @param locationProvider 点击位置信息来源，可为null
     */
    public static void trackEventWithLocation(String key, VastAd vec,
                                              View view, AdLocationProvider locationProvider) {
        // A null ad is ignored; every branch that reads the tracking map needs getTrackingMap to
        // return a non-null map.
        if (vec == null) {
            return;
        }
        Map<String, List<String>> tracking = vec.getTrackingMap();

        // Each value is divided by 1000 with truncation, so 15500 becomes 15. Only the "0" branch
        // uses these values.
        int videoTime = vec.getVideoTime() / 1000;
        int beginTime = vec.getBeginTime() / 1000;
        int endTime = vec.getCurrentPostion() / 1000;
        int playFirstFrame = vec.getPlayFirstFrame();
        int playLastFrame = vec.getPlayLastFrame();
        // 预留
        int scene = 1;
        // 预留
        int behavior = 1;
        int status = 0;
        int type = vec.getType();

        // Most keys read one numbered tracking-map entry and are guarded by a per-ad flag that is
        // set before sending, so repeated calls send nothing.
        if ("creativeView".equals(key)) {
            if (!vec.isCreativeViewReported()) {
                vec.setIsCreativeViewReported(true);
                sendTrackingUrls(tracking.get("2"));
            }
        } else if ("start".equals(key)) {
            if (!vec.isStartReported()) {
                vec.setIsStartReported(true);
                List<String> urls = tracking.get("3");
                List<String> newUrls = new ArrayList<String>();

                if (urls != null && !urls.isEmpty()) {
                    for (String url : urls) {
                        if (!TextUtils.isEmpty(url)) {
                            // Each ${PROGRESS} macro gets the current position undivided, unlike
                            // endTime; empty URLs are dropped.
                            newUrls.add(url.replaceAll("\\$\\{PROGRESS\\}", vec.getCurrentPostion() + ""));
                        }
                    }
                    sendTrackingUrls(newUrls);
                }
            }
        } else if ("firstQuartile".equals(key)) {
            if (!vec.isFirstQuartileReported()) {
                vec.setIsFirstQuartileReported(true);
                sendTrackingUrls(tracking.get("4"));
            }
        } else if ("midpoint".equals(key)) {
            if (!vec.isMidPointReported()) {
                vec.setIsMidPointReported(true);
                sendTrackingUrls(tracking.get("5"));
            }
        } else if ("thirdQuartile".equals(key)) {
            if (!vec.isThirdQuartileReported()) {
                vec.setIsThirdQuartileReported(true);
                sendTrackingUrls(tracking.get("6"));
            }
        } else if ("complete".equals(key)) {
            if (!vec.isCompleteReported()) {
                vec.setIsCompleteReported(true);
                List<String> urls = tracking.get("7");
                List<String> newUrls = new ArrayList<String>();

                if (urls != null && !urls.isEmpty()) {
                    for (String url : urls) {
                        if (!TextUtils.isEmpty(url)) {
                            newUrls.add(url.replaceAll("\\$\\{PROGRESS\\}", vec.getCurrentPostion() + ""));
                        }
                    }
                    sendTrackingUrls(newUrls);
                }
            }
        } else if ("impression".equals(key)) {
            if (!vec.isImpressionReported()) {
                vec.setIsImpressionReported(true);
                sendTrackingUrls(tracking.get("1"));
                // Needs vec.getNewsEntity() to be non-null. The same holds for the "32" branch.
                AdEventReporter.reportViewEvent(vec.getNewsEntity().getLocalAdPosition(), view, locationProvider, vec.getNewsEntity());
            }
        } else if ("click".equals(key)) {
            // 仅当为第一次点击或不仅第一次点击需要上报时上报
            if (vec.isClickReported() && vec.getIsfilterclickrep() == 1) {
                return;
            }

            // The flag is set even when there are no URLs, so with filtering on, any later click
            // returns early.
            vec.setIsClickReported(true);

            List<String> urls = tracking.get("17");
            if (urls != null && !urls.isEmpty()) {
                List<String> newUrls = new ArrayList<String>();
                for (int i = 0; i < urls.size(); i++) {
                    String url = urls.get(i);

                    if (!TextUtils.isEmpty(url)) {
                        // 替换点击坐标宏，抬起坐标缺失时使用按下坐标
                        String tmpUrl = url.replace("__DOWN_X__", String.valueOf(vec.getDownX()))
                                .replace("__DOWN_Y__", String.valueOf(vec.getDownY()))
                                .replace("__UP_X__", String.valueOf((vec.getUpX()) == 0 ? vec.getDownX() : vec.getUpX()))
                                .replace("__UP_Y__", String.valueOf((vec.getUpY()) == 0 ? vec.getDownY() : vec.getUpY()));

                        // Example: down at (120, 340) with up still at 0 gives __UP_X__=120 and
                        // __UP_Y__=340; each axis falls back on its own.
                        newUrls.add(tmpUrl);

                    }

                }
                sendTrackingUrls(newUrls);
            }
            // Position reporting runs on every click that is not filtered and has a news entity,
            // even when there are no tracking URLs.
            AdLocationInfo locationInfo = locationProvider != null ? locationProvider.getLocationInfo() : null;
            if (vec.getNewsEntity() != null) {
                AdEventReporter.reportViewLocation(vec.getNewsEntity().getLocalAdPosition(), view, locationInfo, vec.getNewsEntity());
            }
        } else if ("0".equals(key)) {

            // Key "0" has no sent-once flag, so every call sends again with the playback values
            // read at that moment.
            List<String> urls = tracking.get(key);

            if (urls != null && !urls.isEmpty()) {
                List<String> newUrls = new ArrayList<String>();

                for (int i = 0; i < urls.size(); i++) {
                    String url = urls.get(i);

                    if (!TextUtils.isEmpty(url)) {
                        // 替换播放信息宏
                        String tmpUrl = url.replace("__VIDEO_TIME__", videoTime + "")
                                .replace("__BEGIN_TIME__", beginTime + "")
                                .replace("__END_TIME__", endTime + "")
                                .replace("__PLAY_FIRST_FRAME__", playFirstFrame + "")
                                .replace("__PLAY_LAST_FRAME__", playLastFrame + "")
                                .replace("__SCENE__", scene + "")
                                .replace("__TYPE__", type + "")
                                .replace("__BEHAVIOR__", behavior + "")
                                .replace("__STATUS__", status + "");

                        newUrls.add(tmpUrl);

                    }

                }
                sendTrackingUrls(newUrls);
            }
        } else if ("33".equals(key)) {
            // only trigger error rep once.
            if (vec.isErrorReported()) {
                return;
            }
            // The flag is set before sending, even when no URLs exist, so any later error call
            // sends nothing.
            vec.setIsErrorReported(true);

            List<String> urls = tracking.get("33");
            if (urls != null && !urls.isEmpty()) {
                sendTrackingUrls(urls);
            }
        } else if ("close".equals(key)) {
            // 1.close 2.if not complete, report "29" as well.
            sendTrackingUrls(tracking.get("12"));
            // "close" itself has no once-flag; "29" also goes out only if complete was never
            // reported before this call.
            if (!vec.isCompleteReported()) {
                sendTrackingUrls(tracking.get("29"));
            }
        }

        else if ("detail_show".equals(key)) {
            // detail_show and detail_close have no once-flag and send on every call.
            sendTrackingUrls(tracking.get("20"));
        } else if ("detail_click".equals(key)) {
            // Unlike the click branch, these ${DOWNX}-style macros take the raw coordinates with
            // no fallback to the down point; empty URLs are dropped later in sendUrlsNow.
            List<String> urls = tracking.get("21");
            List<String> newUrls = new ArrayList<String>();
            if (urls != null && !urls.isEmpty()) {
                for (String url : urls) {
                    newUrls.add(url.replaceAll("\\$\\{DOWNX\\}", vec.getDownX() + "")
                            .replaceAll("\\$\\{DOWNY\\}", vec.getDownY() + "")
                            .replaceAll("\\$\\{UPX\\}", vec.getUpX() + "")
                            .replaceAll("\\$\\{UPY\\}", vec.getUpY() + ""));
                }
                sendTrackingUrls(newUrls);
            }
        } else if ("detail_close".equals(key)) {
            sendTrackingUrls(tracking.get("22"));
        } else if ("29".equals(key)) {
            if (!vec.isCompleteReported()) {
                sendTrackingUrls(tracking.get("29"));
            }
        } else if ("32".equals(key)) {
            // No once-flag here, so the event goes to AdEventReporter on every call.
            AdEventReporter.reportEvent(vec.getNewsEntity().getLocalAdPosition(), vec.getNewsEntity());
        }
    }

    /**
     * 批量发送统计链接，发送前替换时间戳宏
     *
     * @param urls 统计链接
     */
    private static void sendTrackingUrls(List<String> urls) {
        // Each literal $TS is replaced with System.currentTimeMillis read separately for each URL,
        // so URLs in one batch can differ by a few milliseconds.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        List<String> newUrls = new ArrayList<String>();
        for (String url : urls) {
            newUrls.add(url.replaceAll("\\$TS", System.currentTimeMillis() + ""));
        }
        sendUrlsNow(newUrls);
    }

    /**
     * 逐条发送统计链接，跳过空链接
     *
     * @param urls 统计链接
     */
    private static void sendUrlsNow(List<String> urls) {
        // Each URL gets its own UrlReportTask; an empty entry is skipped without stopping the rest
        // of the batch.
        if (urls != null && urls.size() > 0) {
            for (String url : urls) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                new UrlReportTask(url).execute();
            }
        }
    }


}

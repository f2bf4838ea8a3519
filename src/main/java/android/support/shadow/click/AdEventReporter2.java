/*
 * Turns an ad lifecycle event on a NewsEntity into a union report. dispatchAdEvent maps the event
 * code to a report name and the matching tracking URL array, then builds a ReportInfo and submits
 * an UnionReportTask to the scheduler's network executor. Insert and show events are sent once per
 * entity, using flags kept on the entity itself. Click events first rewrite the entity's url:
 * resolveOriginUrl fills macros into the saved origin URL through fillMacros. Codes outside 0 to 7
 * produce no report.
 */
package android.support.shadow.click;

import android.support.shadow.AdServiceLocator;
import android.support.shadow.bean.AdLocationInfo;
import android.support.shadow.executor.NetworkTaskExecutor;
import android.support.shadow.interfaces.TaskScheduler;
import android.support.shadow.model.AdInfo;
import android.support.shadow.report.ReportInfo;
import android.support.shadow.report.UnionReportTask;
import android.text.TextUtils;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

public class AdEventReporter2 {

    public static void dispatchAdEvent(int eventType, NewsEntity newsEntity,
                                       AdLocationInfo adLocationInfo) {
        String eventName = null;
        String[] reportUrls = null;
        switch (eventType) {
            //插入成功
            case 0:
                // The flag is set before the task is submitted, so a second insert event for the
                // same entity returns here even if the first send failed.
                if (newsEntity.getLocalIsAdInsertReported()) {
                    return;
                }
                newsEntity.setLocalIsAdInsertReported(true);
                eventName = "99";
                // Insert (name "99") and show (name "1") both report to the show URLs; only the
                // event name tells them apart.
                reportUrls = newsEntity.getShowrep();
                break;
            //曝光
            case 1:
                if (newsEntity.getLocalIsAdShowReported()) {
                    return;
                }
                newsEntity.setLocalIsAdShowReported(true);
                eventName = "1";
                reportUrls = newsEntity.getShowrep();
                break;
            // 点击
            case 2:
                // This runs on every click, including clicks filtered below, so the entity's url
                // always holds the macros filled for the latest click.
                resolveOriginUrl(adLocationInfo, newsEntity);
                // A click is skipped only when isfilterclickrep is 1 and a click was already
                // reported; with any other value every click is reported. A skipped click leaves
                // eventName null, so nothing is sent.
                if (1 != newsEntity.getIsfilterclickrep()
                        || !newsEntity.getLocalIsAdClickReported()) {
                    newsEntity.setLocalIsAdClickReported(true);
                    eventName = "2";
                    reportUrls = newsEntity.getClickrep();
                }
                break;
            // 开始下载
            case 3:
                eventName = "3";
                reportUrls = newsEntity.getStartdownloadrep();
                break;
            // 下载完成
            case 4:
                eventName = "4";
                reportUrls = newsEntity.getFinishdownloadrep();
                break;
            // 安装完成
            case 6:
                // Event 6 sends name "5" and event 5 sends "6"; events 3 to 7 have no once-only
                // guard and report on every call.
                eventName = "5";
                reportUrls = newsEntity.getFinishinstallrep();
                break;
            // 开始安装
            case 5:
                eventName = "6";
                reportUrls = newsEntity.getStartinstallrep();
                break;
            // 激活
            case 7:
                eventName = "7";
                reportUrls = newsEntity.getActiverep();
                break;
            default:
                break;
        }

        // A null name means no report, which covers unknown codes and filtered clicks.
        if (!TextUtils.isEmpty(eventName)) {
            AdLocationInfo reportLocationInfo = null;
            // Touch location is attached only to click reports; other events pass null.
            if ("2".equals(eventName)) {
                reportLocationInfo = adLocationInfo;
            }
            String reqApi = newsEntity.getReporturl();
            String pgType;
            String appId;
            AdInfo requestInfo = newsEntity.requestInfo;
            // pgType comes from the request title and appId from its description; without request
            // info both are the literal string "null", not a null reference.
            if (requestInfo != null) {
                pgType = requestInfo.title;
                appId = requestInfo.description;
            } else {
                pgType = "null";
                appId = "null";
            }

            // The client-report flag is forced to "0" for insert events and taken from the entity
            // otherwise; "3.0.4" and the "0" after it are fixed values.
            ReportInfo reportInfo = new ReportInfo(newsEntity.getAdv_id(), newsEntity.getLocalNewsType(),
                    newsEntity.getLocalFromUrl(), newsEntity.getUrl(), newsEntity.getLocalAdIdx(),
                    "99".equals(eventName) ? "0" : ("" + newsEntity.getIsclientreport()),
                    eventName, "" + newsEntity.getLocalPageNum(), "3.0.4", "0",
                    newsEntity.getIsdownload(), newsEntity.getLocalIsFirst(),
                    newsEntity.isRandomRedPacketShow() ? "1" : "0", newsEntity.getSlotidval(), reqApi,
                    reportUrls, reportLocationInfo, newsEntity.getLocalGameType(), newsEntity.getTemplate(),
                    newsEntity.getIsfclose(), pgType, appId);
            // The executor is cast to NetworkTaskExecutor, so the registered TaskScheduler must
            // return that type or the submit line throws ClassCastException.
            UnionReportTask unionReportTask = new UnionReportTask(reportInfo);
            ((NetworkTaskExecutor)AdServiceLocator.getService(TaskScheduler.class).getExecutor()).submit(unionReportTask);
        }
    }

    private static void resolveOriginUrl(AdLocationInfo adLocationInfo, NewsEntity newsEntity) {
        // The first click saves the unfilled url as the origin, and later clicks fill from that
        // saved copy, not from the already filled url. Example: "a?w=__WIDTH__" is saved, a click
        // with width 720 stores "a?w=720" as url, and the next click fills the saved template
        // again with its own width.
        String originUrl = newsEntity.getOriginUrl();

        if (TextUtils.isEmpty(originUrl)) {
            originUrl = newsEntity.getUrl();
            newsEntity.setOriginUrl(originUrl);
        }

        originUrl = fillMacros(originUrl, adLocationInfo);

        newsEntity.setUrl(originUrl);
    }

    private static String fillMacros(String url, AdLocationInfo adLocationInfo) {
        // An empty or null url is returned unchanged.
        if (!TextUtils.isEmpty(url)) {
            if (adLocationInfo != null) {
                // A zero up coordinate falls back to the down coordinate: downX 120 with upX 0
                // fills __UP_X__ with "120".
                url = url.replace("__REQ_WIDTH__", String.valueOf(adLocationInfo.getWidth()))
                        .replace("__REQ_HEIGHT__", String.valueOf(adLocationInfo.getHeight()))
                        .replace("__WIDTH__", String.valueOf(adLocationInfo.getWidth()))
                        .replace("__HEIGHT__", String.valueOf(adLocationInfo.getHeight()))
                        .replace("__DOWN_X__", String.valueOf(adLocationInfo.getDownX()))
                        .replace("__DOWN_Y__", String.valueOf(adLocationInfo.getDownY()))
                        .replace("__UP_X__", String.valueOf(adLocationInfo.getUpX() == 0? adLocationInfo.getDownX() : adLocationInfo.getUpX()))
                        .replace("__UP_Y__", String.valueOf(adLocationInfo.getUpY() == 0? adLocationInfo.getDownY() : adLocationInfo.getUpY()));
            } else {
                // Without location info, sizes become "0" and coordinates "-999".
                url = url.replace("__REQ_WIDTH__", "0")
                .replace("__REQ_HEIGHT__", "0")
                .replace("__WIDTH__", "0")
                .replace("__HEIGHT__", "0")
                .replace("__DOWN_X__", "-999")
                .replace("__DOWN_Y__", "-999")
                .replace("__UP_X__", "-999")
                .replace("__UP_Y__", "-999");
            }
            // The timestamp is in whole seconds: 12345678 ms gives "12345".
            url = url.replace("__UTC_TS__", String.valueOf(System.currentTimeMillis()/1000));
        }

        return url;
    }
}

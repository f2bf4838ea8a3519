/*
 * Builds a DSP report for an ad event on a NewsEntity. reportAdEvent picks the tracking URLs and,
 * for some events, the monitor URLs, and marks once-only events on the entity. It then submits a
 * DspReportTask that carries an AdReportData and the raw event code. Events 3 to 7 all use the
 * download URLs and differ only in the eventType string.
 */
package android.support.shadow.click;

import android.support.shadow.AdServiceLocator;
import android.support.shadow.bean.AdLocationInfo;
import android.support.shadow.interfaces.TaskScheduler;
import android.support.shadow.model.AdInfo;
import android.support.shadow.report.AdReportData;
import android.support.shadow.report.DspReportTask;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.util.List;

public class ReportDispatcher {

    public static void reportAdEvent(int event, NewsEntity newsEntity, AdLocationInfo adLocationInfo) {
        String[] reportUrls = null;
        List<String> monitorUrls = null;
        String eventType = "0";

        switch (event) {
            case 0:
                // Insert is sent once per entity; unlike show, it also carries the monitor URLs
                // keyed "1".
                if (newsEntity.getLocalIsAdInsertReported()) {
                    return;
                }
                newsEntity.setLocalIsAdInsertReported(true);
                reportUrls = newsEntity.getShowrep();
                monitorUrls = newsEntity.getMonitorUrls("1");
                break;
            case 1:
                if (newsEntity.getLocalIsAdShowReported()) {
                    return;
                }
                newsEntity.setLocalIsAdShowReported(true);
                // Show reports go to the in-view URLs, not the show URLs, and carry no monitor
                // URLs.
                reportUrls = newsEntity.getInviewrep();
                break;
            case 2:
                // The click URLs are loaded before the filter check, so a repeated click with
                // isfilterclickrep 1 is still reported, only without monitor URLs.
                reportUrls = newsEntity.getClickrep();
                if (1 == newsEntity.getIsfilterclickrep()
                        && newsEntity.getLocalIsAdClickReported()) {
                    break;
                }
                newsEntity.setLocalIsAdClickReported(true);
                monitorUrls = newsEntity.getMonitorUrls("2");
                break;
            case 3:
                // Event 3 gives eventType "1", 4 gives "2", 5 gives "4", 6 gives "3" and 7 gives
                // "5"; events 0 to 2 keep "0".
                reportUrls = newsEntity.getDownloadrep();
                eventType = "1";
                break;
            case 4:
                reportUrls = newsEntity.getDownloadrep();
                eventType = "2";
                break;
            case 5:
                reportUrls = newsEntity.getDownloadrep();
                eventType = "4";
                break;
            case 6:
                reportUrls = newsEntity.getDownloadrep();
                eventType = "3";
                break;
            case 7:
                reportUrls = newsEntity.getDownloadrep();
                eventType = "5";
                break;
        }
        // Unknown events leave reportUrls null and stop here; the reported flags set above stay
        // set even when the URL array is empty.
        if (reportUrls == null || reportUrls.length == 0) {
            return;
        }

        String adPosition = "0";
        // Ad position 11 is sent as "1", 35 as "2" and any other value as "0".
        if (newsEntity.getLocalAdPosition() == 11) {
            adPosition = "1";
        } else if (newsEntity.getLocalAdPosition() == 35) {
            adPosition = "2";
        }

        String pgType;
        String appId;
        AdInfo requestInfo = newsEntity.requestInfo;
        if (requestInfo != null) {
            pgType = requestInfo.title;
            appId = requestInfo.description;
        } else {
            pgType = "null";
            appId = "null";
        }

        // Touch location is passed for every event, and "0.3" and "3.0.4" are fixed strings.
        AdReportData adReportData = new AdReportData(newsEntity.getLocalFromUrl(), newsEntity.getUrl(), newsEntity.getAdv_id(),
                newsEntity.getAccurateurl(), newsEntity.getLocalPageType(), newsEntity.getLocalPageNum(), newsEntity.getLocalAdIdx(),
                "0.3", "3.0.4", adPosition, eventType, newsEntity.getIsdownload(),
                newsEntity.getLocalIsFirst(), newsEntity.getSlotidval(), reportUrls, newsEntity.getLocalGameType(), pgType, appId,
                newsEntity.getTemplate(), newsEntity.getIsfclose(), monitorUrls, adLocationInfo);

        DspReportTask dspReportTask = new DspReportTask(adReportData, event);
        AdServiceLocator.getService(TaskScheduler.class).getExecutor().submit(dspReportTask);
    }
}

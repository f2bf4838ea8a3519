/*
 * Looks up an ad's monitor URLs for one event code and requests each URL on the shared task
 * executor. All four entry points share send, which does nothing when the ad has no URLs for that
 * code.
 */
package android.support.shadow.click;

import android.support.shadow.AdServiceLocator;
import android.support.shadow.interfaces.ApiProvider;
import android.support.shadow.interfaces.ReportApi;
import android.support.shadow.interfaces.TaskScheduler;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.util.List;

/**
 * Requests an ad's third-party monitor URLs for its download events: "3" download started, "4"
 * download finished, "5" install started, "6" installed.
 */
class AdMonitorReporter {

    static void reportShow(NewsEntity entity) {
        send(entity.getMonitorUrls("3"));
    }

    static void reportClickMonitor(NewsEntity entity) {
        send(entity.getMonitorUrls("4"));
    }

    static void reportExposure(NewsEntity entity) {
        send(entity.getMonitorUrls("5"));
    }

    static void reportClose(NewsEntity entity) {
        send(entity.getMonitorUrls("6"));
    }

    /**
     * A null or empty list returns at once, so no task is queued.
     */
    private static void send(final List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        // The requests run on the TaskScheduler's executor, so the caller's thread never waits on
        // the network.
        AdServiceLocator.getService(TaskScheduler.class).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The report API is looked up when the task runs, not when it is queued.
                ReportApi api = AdServiceLocator.getService(ApiProvider.class).getReportApi();
                for (String url : urls) {
                    try {
                        // execute() is a blocking call on the worker thread. A failure for one URL
                        // is swallowed and the loop continues with the next URL.
                        api.fetchUrl(url).execute();
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }
}

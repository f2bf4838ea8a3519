/*
 * Maps a numeric download event to one AdEventReporter call.
 */
package android.support.shadow.download.report;

import android.support.shadow.click.AdEventReporter;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

/**
 * Reports a download ad's events: 3 download started, 4 download finished, 5 install started,
 * 6 installed, 7 app opened.
 */
public class Notifier {

    public static void report(int event, NewsEntity entity) {
        // For example, 4 calls reportClickEntity. Any code outside 3 to 7 is ignored without
        // error.
        switch (event) {
            case 3:
                AdEventReporter.reportShow(entity);
                break;
            case 4:
                AdEventReporter.reportClickEntity(entity);
                break;
            case 5:
                AdEventReporter.reportExposure(entity);
                break;
            case 6:
                AdEventReporter.reportClose(entity);
                break;
            case 7:
                AdEventReporter.reportComplete(entity);
                break;
            default:
                break;
        }
    }
}

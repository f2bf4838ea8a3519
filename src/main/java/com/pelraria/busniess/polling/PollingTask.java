/*
 * Base class for periodic requests to a fixed index URL. A Timer calls request every
 * intervalSeconds, which defaults to 300 and can be replaced by a value stored under the
 * subclass's config key. Subclasses supply the request parameters and the success handling. Each
 * response or failure records lastResponseTime, which requestIfDue uses to send an extra request
 * once a full interval has passed. Failed requests are retried after 30 seconds through a Handler,
 * at most three times before the next timer tick resets the count.
 */
package com.pelraria.busniess.polling;

import android.os.Handler;
import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class PollingTask {

    protected long intervalSeconds = 5 * 60L;
    protected long delaySeconds = 1;
    protected boolean running = false;
    protected long lastResponseTime = System.currentTimeMillis();
    protected Timer timer;
    protected TimerTask timerTask;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the task must be
     * created on a thread that has one.
     */
    protected Handler handler = new Handler();
    protected int failCount;
    protected long lastRequestTime;
    public boolean requesting = false;

    /**
     * getConfigKey and onInit run from this constructor, before any subclass field initializers
     * have run.
     */
    protected PollingTask() {
        loadInterval();
    }
    
    private void loadInterval() {
        intervalSeconds = SharedPrefs.getLong(getConfigKey(), intervalSeconds);
        onInit();
    }

    protected void onInit() {
        // default do nothing.
    };

    public synchronized void start() {
        // Only the first call schedules the timer; later calls return at once.
        if (running) return;
        running = true;
        scheduleTask();
    }

    public void requestIfDue() {
        // With the default 300s interval, a last response 301s ago triggers a request here, and
        // the timer schedule is left as it is.
        if (System.currentTimeMillis() - lastResponseTime >= intervalSeconds * 1000) {
            lastResponseTime = System.currentTimeMillis();
            failCount = 0;
            request();
        }
    }

    public void setInterval(long seconds) {
        // Intervals under 300 seconds, or equal to the current one, are ignored. delaySeconds is
        // also set to the new value, so after a restart the first run waits a full interval;
        // setInterval(600) fires after 600s and every 600s after that.
        if (seconds < (5 * 60L)) return;
        if (seconds == intervalSeconds) return;
        intervalSeconds = delaySeconds = seconds;
        SharedPrefs.put(getConfigKey(), seconds);
        restartTask();
    }

    private void scheduleTask() {
        if (timer == null) {
            timer = new Timer();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                failCount = 0;
                request();
            }
        };
        // run executes on the Timer's own background thread, not on the Handler's looper.
        timer.schedule(timerTask, delaySeconds * 1000L, intervalSeconds * 1000L);
    }

    private void cancelTask() {
        if (timerTask != null) {
            // Only the task is cancelled, so the same Timer is reused when the next task is
            // scheduled.
            timerTask.cancel();
        }
    }

    private void request() {
        lastRequestTime = System.currentTimeMillis();
        this.requesting = true;
        HttpRequester.request(ApiUrls.indexUrl, getParams(), new HttpCallback() {

            @Override
            public void onSuccess(String response) {
                // An empty response skips onSuccess and leaves failCount as it was, but still
                // counts as handled and updates lastResponseTime.
                if (!TextUtils.isEmpty(response)) {
                    PollingTask.this.onSuccess(response);
                    failCount = 0;
                }
                onResponseHandled(response);
                lastResponseTime = System.currentTimeMillis();
                requesting = false;
            }

            @Override
            public void onFailure(String response) {
                // The check comes before the increment, so failures 1 to 3 each schedule a retry
                // and the fourth does not; the timer's next run resets the count to 0.
                if (failCount < 3) {
                    delaySeconds = 1;
                    retryLater();
                }
                failCount++;
                lastResponseTime = System.currentTimeMillis();
                requesting = false;
            }
        });
    }

    protected void onResponseHandled(String response) {
        // do nothing.
    }

    private void retryLater() {
        // Retries are posted to the Handler's looper 30 seconds later, outside the timer's
        // schedule.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                request();
            }
        }, 30 * 1000L);
    }

    private synchronized void restartTask() {
        // Cancelling first prevents two tasks from running on the same timer; being synchronized,
        // it does not run alongside start.
        cancelTask();
        scheduleTask();
    }

    protected abstract Map<String, String> getParams();

    protected abstract void onSuccess(String response);

    protected abstract String getConfigKey();
    
}

/*
 * Keeps one shared config-polling task. start() creates it on the first call and starts it,
 * lifecycleCallback nudges it on each foreground, and each reply may change its interval. The base
 * PollingTask owns the timing; this subclass supplies the request params, the reply handling and
 * its config key.
 */
package com.pelraria.busniess.polling;

import android.app.Activity;

import com.pelraria.business.app.base.ActivityCallbacks;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.busniess.polling.config.PollingConfigParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Polls the server config (ApiUrls.indexUrl) on the task's interval once started, and again when
 * the app comes back to the foreground after a full interval without a reply.
 */
public class PollingManager {

    /**
     * Null until the first start(). It is shared by start() and lifecycleCallback and never
     * cleared, so later starts reuse it.
     */
    private static PollingTask task;

    /**
     * Call on the main thread: the task's retries run on the thread that made it.
     */
    public static synchronized void start() {
        // The check-and-create runs under the class lock, so two starts cannot make two tasks;
        // every call still calls start() on the one task.
        if (task == null) {
            task = new ConfigPollingTask();
        }
        task.start();
    }

    /**
     * Only forwards once start() has made the task, so foreground events before that are dropped.
     */
    public static ActivityCallbacks.ActivityCallback lifecycleCallback = new ActivityCallbacks.ActivityCallback() {
        @Override
        public void onActivityForeground(Activity activity) {
            if (task != null) {
                task.requestIfDue();
            }
        }
    };

    private static class ConfigPollingTask extends PollingTask {

        @Override
        protected Map<String, String> getParams() {
            return new HashMap<>();
        }

        /**
         * The reply's data is the config: PollingConfigParser stores it, and its interval becomes
         * the task's.
         */
        @Override
        protected void onSuccess(String response) {
            try {
                // ResponseDecoder turns the raw response into JSON text first. A decode or parse
                // failure lands in the catch and leaves the interval unchanged.
                JSONObject reply = new JSONObject(ResponseDecoder.decode(response));
                JSONObject data = reply.optJSONObject("data");
                // Only code "0" with a data object changes anything. For {"code":"0","data":{...}}
                // the interval is set, while another code or a missing data keeps the old one;
                // optString also turns a numeric 0 into "0".
                if ("0".equals(reply.optString("code")) && data != null) {
                    setInterval(new PollingConfigParser().parseConfig(data.toString()).getPolling_interval());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String getConfigKey() {
            return "key_polling_interval";
        }
    }
}

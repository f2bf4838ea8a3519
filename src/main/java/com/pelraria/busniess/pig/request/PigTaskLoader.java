/*
 * Loads the user's task info from the server, can deliver a locally cached copy first, and reports
 * the result to one TaskCallback. requestTask ignores the call if the callback is null, the user
 * is not logged in, or a load is already in progress. A single loading flag allows only one
 * request at a time, and each accepted call replaces the stored callback. Raw server responses are
 * stored under the key in TAG and passed through ResponseDecoder before JSON parsing, for both
 * cached and fresh data.
 */
package com.pelraria.busniess.pig.request;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.busniess.pig.bean.TaskInfo;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.MainThreadHandler;

import java.util.HashMap;
import java.util.Map;

public class PigTaskLoader {
    /**
     * Used only as the SharedPrefs key for the cached raw response.
     */
    private static String TAG = "z";
    TaskCallback listener;
    /**
     * Set when requestTask accepts a call and cleared on every path of the server callback.
     */
    private boolean loading = false;

    public void requestTask(TaskCallback callback, boolean needRemote) {
        if (callback == null) {
            return;
        }
        if (!AppUtil.isLogin()) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        listener = callback;
        // needRemote skips the cache. Otherwise a cached copy, if present, is delivered with
        // isFromCache true before the network refresh, so one request can produce two onTaskLoaded
        // calls.
        if (needRemote) {
            fetchTaskFromServer();
        } else {
            String cachedData = SharedPrefs.getString(TAG, "");
            if (!TextUtils.isEmpty(cachedData)) {
                // Deliver the cached task first, then refresh it from the server
                MainThreadHandler.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        // Decoding and JSON parsing run off the main thread, and only delivery is
                        // posted back to the main thread.
                        TaskInfo mInfo = JsonUtils.fromJson(ResponseDecoder.decode(cachedData), TaskInfo.class);
                        MainThreadHandler.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onTaskLoaded(mInfo, true);
                                    // The refresh starts only after the cached result is
                                    // delivered, and loading stays true through both steps.
                                    fetchTaskFromServer();
                                }
                            }
                        });
                    }
                });
            } else {
                fetchTaskFromServer();
            }
        }
    }

    private void fetchTaskFromServer() {
        Map<String, String> map = new HashMap<>();
        map.put("lt", AppUtil.getLt());
        HttpRequester.request(ApiUrls.getTaskListUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty body or a missing listener ends the load without caching anything or
                // notifying.
                if (TextUtils.isEmpty(result) || listener == null) {
                    loading = false;
                    return;
                }
                // The raw, still-encoded body is cached, which is why the cached path decodes it
                // the same way before parsing.
                SharedPrefs.put(TAG, result);
                // Cleared before notifying so the callback can start a new request.
                loading = false;
                TaskInfo task = JsonUtils.fromJson(ResponseDecoder.decode(result), TaskInfo.class);
                if (task != null && listener != null) {
                    listener.onTaskLoaded(task, false);
                } else if (listener != null) {
                    listener.onNoTask();
                }
            }

            @Override
            public void onFailure(String error) {
                // Failure clears the flag first so the onNoTask callback can retry straight away.
                loading = false;
                if (listener != null) {
                    listener.onNoTask();
                }
            }
        });
    }

    public interface TaskCallback {
        void onTaskLoaded(TaskInfo data, boolean isFromCache);
        void onNoTask();
    }
}

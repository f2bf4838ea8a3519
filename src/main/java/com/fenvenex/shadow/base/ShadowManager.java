/*
 * One instance, made eagerly and reached through getInstance, holds the state that every ad class
 * shares. init must run first: until then getCommonParams returns an empty map and addRequest has
 * no HttpStack. Requests and tasks go to one single-thread executor, so they run one at a time in
 * submission order, and results come back through mainHandler on the main thread. init may be
 * called again; it replaces the app info, stack and loader, rebuilds DeviceInfo, and installs
 * ActivityTracker only for a new Application.
 */
package com.fenvenex.shadow.base;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.ellefen.android.model.AdConfig;
import com.fenvenex.shadow.lifecycle.ActivityTracker;
import com.solmevik.network.core.HttpResponse;
import com.solmevik.network.core.Request;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ad layer's environment: main handler, top activity, image loader, the HttpStack that runs
 * requests on a worker thread, common report params and value formatting.
 */
public class ShadowManager {

    private static final ShadowManager INSTANCE = new ShadowManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by execute and addRequest, so a slow request delays every queued task, and a slow
     * task delays every queued request.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Application application;
    private AppInfo appInfo;
    private HttpStack httpStack;
    private ImageLoader imageLoader;
    /**
     * Starts as an empty DeviceInfo, and init always assigns a new one, so getDeviceInfo never
     * returns null.
     */
    private DeviceInfo deviceInfo = new DeviceInfo(null);
    // The host app sets none: the config has no setter for it.
    private ParamsInterceptor paramsInterceptor;
    // The cleaner ads' settings (com.ellefen); the host app sets no click handler in them.
    private final AdConfig adConfig = new AdConfig();
    private boolean rewardVerified;

    public static ShadowManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, AppInfo appInfo, HttpStack httpStack, ImageLoader imageLoader) {
        this.appInfo = appInfo;
        this.httpStack = httpStack;
        this.imageLoader = imageLoader;
        deviceInfo = new DeviceInfo(appInfo);
        // Stops the tracker being installed twice for the same Application; a null application
        // leaves the earlier one in place.
        if (application != null && application != this.application) {
            this.application = application;
            ActivityTracker.install(application);
        }
    }

    /**
     * Key of the loader for one platform, ad type and sub type, e.g. 12_1_1.
     */
    public String buildLoaderKey(int platformId, int adType, int subType) {
        return platformId + "_" + adType + "_" + subType;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs inline and finishes before runOnMain returns. From
        // any other thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public Activity getTopActivity() {
        return ActivityTracker.getTopActivity();
    }

    public boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public boolean isRewardVerified() {
        return rewardVerified;
    }

    public void setRewardVerified(boolean rewardVerified) {
        this.rewardVerified = rewardVerified;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public ParamsInterceptor getParamsInterceptor() {
        return paramsInterceptor;
    }

    /**
     * The app's identity fields, encoded, sent under every report.
     */
    public Map<String, String> getCommonParams() {
        // Before init the caller gets an immutable empty map, so adding to the result fails. After
        // init a new HashMap is built on every call.
        if (appInfo == null) {
            return Collections.emptyMap();
        }
        Map<String, String> params = new HashMap<>();
        params.put("appqid", encode(appInfo.getQid()));
        params.put("appver", encode(appInfo.getAppVersion()));
        params.put("deviceid", encode(appInfo.getDeviceId()));
        params.put("imei", encode(appInfo.getImei()));
        params.put("androidid", encode(appInfo.getAndroidId()));
        params.put("oaid", encode(appInfo.getOaid()));
        params.put("userid", encode(appInfo.getUserId()));
        params.put("accid", encode(appInfo.getAccId()));
        params.put("softname", encode(appInfo.getSoftName()));
        params.put("softtype", encode(appInfo.getSoftType()));
        return params;
    }

    /**
     * Report values: a null or empty value is sent as the text "null".
     */
    public String encode(String value) {
        // For example, null and "" both become "null", while " " is kept as is, because only
        // isEmpty is tested.
        return value == null || value.isEmpty() ? "null" : value;
    }

    public String formatInt(int value) {
        return String.valueOf(value);
    }

    public String formatLong(long value) {
        return String.valueOf(value);
    }

    public String formatBoolean(boolean value) {
        return value ? "1" : "0";
    }

    public boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public void execute(Task task) {
        // Queues the task behind any request already running; the task's name and priority are not
        // used here.
        executor.execute(task);
    }

    /**
     * Runs the request through the HttpStack on the worker thread; the listener hears on the main
     * thread whether it was answered with a 2xx status.
     */
    public <T> void addRequest(final Request<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Response<T> response;
                try {
                    // Blocks the worker thread for the whole exchange, which is why this runs
                    // inside the executor and not on the caller's thread.
                    HttpResponse httpResponse = httpStack.performRequest(request, Collections.<String, String>emptyMap());
                    // Only the status is used, so the body is closed unread.
                    if (httpResponse.getContent() != null) {
                        httpResponse.getContent().close();
                    }
                    int status = httpResponse.getStatusCode();
                    // For example, 204 counts as answered, with a null error, while 304 or 500
                    // becomes a VAdError with the message "status 304" or "status 500".
                    response = new Response<>(status >= 200 && status < 300 ? null : new VAdError("status " + status));
                } catch (Exception e) {
                    // Any exception, including an IOException or a NullPointerException from a
                    // missing stack before init, becomes a VAdError. The failure result is still
                    // posted to the main thread.
                    response = new Response<>(e instanceof VAdError ? (VAdError) e : new VAdError(e));
                }
                final Response<T> result = response;
                // deliver runs on the main thread, after the worker has finished with the
                // response.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        request.deliver(result);
                    }
                });
            }
        });
    }
}

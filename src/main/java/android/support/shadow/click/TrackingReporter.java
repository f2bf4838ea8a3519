/*
 * Handles form-tracking URLs coming from an ad page. handleTrackingUrl accepts only URLs with the
 * tracking scheme prefix, URL-decodes the rest as a JSON body and passes it with the entity to
 * sendTrackingCallback. That method copies the needed values off the NewsEntity and submits a
 * TrackingTask. The task's run adds ad, device and app fields to the JSON, encrypts it, and sends
 * it as one query parameter to the entity's web callback URL through requestUrl. appendSignSuffix
 * is a separate helper that appends the sign key suffix to a string.
 */
package android.support.shadow.click;

import android.support.shadow.AdContext;
import android.support.shadow.AdServiceLocator;
import android.support.shadow.executor.NetworkTaskExecutor;
import android.support.shadow.interfaces.ApiProvider;
import android.support.shadow.interfaces.AppInfoProvider;
import com.fenvenex.shadow.base.Priority;
import com.fenvenex.shadow.base.Task;
import android.support.shadow.interfaces.TaskScheduler;
import android.support.shadow.model.AdInfo;
import android.support.shadow.model.AdStrategy;
import com.pelraria.business.codec.ResponseDecoder;
import android.text.TextUtils;

import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.app.util.SignUtil;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import retrofit2.Call;

import java.net.URLDecoder;
import java.net.URLEncoder;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 信息流表单上报
 */
public class TrackingReporter {

    /**
     * 上报任务执行
     */
    public static boolean handleTrackingUrl(String url, NewsEntity newsItem) {
        // Returns false when the URL is empty, lacks the prefix or has no entity, so a caller can
        // treat false as not handled.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!url.startsWith("examplemedia://mediation/tracking")) {
            return false;
        }

        if (newsItem == null) {
            return false;
        }

        // The part after the scheme prefix is URL-decoded and becomes the JSON body. It is parsed
        // only later on the worker, so a malformed JSON payload still returns true here.
        String jsonStr;
        try {
            // String.replace removes every occurrence of the prefix with its trailing slash. The
            // one-argument URLDecoder.decode uses the platform default charset and throws
            // IllegalArgumentException on a bad percent escape, which makes this method return
            // false.
            jsonStr = URLDecoder.decode(url.replace("examplemedia://mediation/tracking/", ""));
        } catch (IllegalArgumentException e) {
            return false;
        }
        sendTrackingCallback("tracking", jsonStr, newsItem);
        return true;
    }

    /**
     * 添加签名后缀
     */
    public static String appendSignSuffix(String str) {
        // The key is fetched even when the input is empty. The suffix is added only once: "abc"
        // becomes "abc" plus "_XYZ_" and the key, and passing that result in again returns it
        // unchanged. Null or empty input is returned as is.
        String signSuffix = "_XYZ_" + AdServiceLocator.getService(AppInfoProvider.class).getSignKey();

        if (TextUtils.isEmpty(str)) {
            return str;
        }

        if (str.endsWith(signSuffix)) {
            return str;
        }

        return str + signSuffix;
    }

    /**
     * 发送表单上报
     */
    private static void sendTrackingCallback(String defType, String jsonStr, NewsEntity newsEntity) {
        // Only the "tracking" type is handled, and nothing is sent when the entity has no web
        // callback URL. All values are read from the entity here on the caller's thread, so the
        // task never touches the entity later.
        if ("tracking".equals(defType)) {
            String url = newsEntity.getWebCallbackUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            AdInfo requestInfo = newsEntity.requestInfo;
            // The strategy is null whenever the request info is null.
            AdStrategy strategy = requestInfo == null? null : requestInfo.strategy;
            String requestid = newsEntity.getRequestid();
            String source = newsEntity.getSource();
            long click_time = newsEntity.getClickTime();
            String webCallbackParams = newsEntity.getWebCallbackParams();
            // As in dispatchAdEvent, the executor is cast to NetworkTaskExecutor before submit.
            TrackingTask task = new TrackingTask(url, jsonStr, requestid, source, click_time, webCallbackParams, requestInfo, strategy);
            ((NetworkTaskExecutor)AdServiceLocator.getService(TaskScheduler.class).getExecutor()).submit(task);
        }
    }

    /**
     * Holds a snapshot of one callback: the JSON body text and the values merged into it. run
     * appends the query string to url, so that field changes once the task has run.
     */
    private static class TrackingTask implements Task {

        private String url;
        private String body;
        private String requestId;
        private String source;
        private String webCallbackParams;
        private long   clickTime;
        private AdInfo requestInfo;
        private AdStrategy strategy;

        public TrackingTask(String url,String body,String requestId, String source, long clickTime, String webCallbackParams, AdInfo requestInfo, AdStrategy strategy) {
            this.url = url;
            this.body = body;
            this.requestId = requestId;
            this.source = source;
            this.clickTime = clickTime;
            this.webCallbackParams = webCallbackParams;
            this.requestInfo = requestInfo;
            this.strategy = strategy;
        }

        @Override
        public Priority getPriority() {
            return Priority.NORMAL;
        }

        @Override
        public String getName() {
            return "dspFormTracking";
        }

        @Override
        public void run() {
            try {
                // A body that is not a JSON object throws here, and the catch below drops the
                // report without making any request.
                JSONObject params = new JSONObject(body);
                // put replaces existing keys, so any of these names sent by the page in the body
                // is overwritten. Each value passes through ResponseDecoder.encode, except
                // devicetype and the plain "null" used when the strategy or the request info is
                // absent.
                params.put("source", ResponseDecoder.encode(this.source));
                params.put("web_callback_params", ResponseDecoder.encode(this.webCallbackParams));
                // pgtype comes from the strategy, tagid from the request info's description and
                // appid from its title.
                params.put("pgtype", this.strategy == null ? "null" : ResponseDecoder.encode(this.strategy.pgType));
                params.put("apptypeid", ResponseDecoder.encode(AdContext.getAppTypeId()));
                params.put("tagid", this.requestInfo == null? "null" : ResponseDecoder.encode(this.requestInfo.description));
                params.put("appid", this.requestInfo == null? "null" : ResponseDecoder.encode(this.requestInfo.title));
                String requestId = this.requestId;
                // The sign is AdContext.sign applied to the request id followed by the salt from
                // SignUtil.
                params.put("sign", ResponseDecoder.encode(AdContext.sign(requestId + SignUtil.getSignSalt())));
                params.put("req_id", ResponseDecoder.encode(requestId));
                params.put("imei", ResponseDecoder.encode(AdContext.getImei()));
                params.put("deviceid", ResponseDecoder.encode(AdContext.getDeviceId()));
                params.put("muid", ResponseDecoder.encode(AppUtil.getMuid()));
                params.put("accid", ResponseDecoder.encode(AppUtil.getAccId()));
                params.put("appqid", ResponseDecoder.encode(AdContext.getAppQid()));
                params.put("appver", ResponseDecoder.encode(AppUtil.getAppVersion()));
                params.put("appverint", ResponseDecoder.encode(AdContext.getAppVerInt()));
                params.put("osversion", ResponseDecoder.encode(AppUtil.getOsVersion()));
                params.put("device", ResponseDecoder.encode(AppUtil.getDevice()));
                params.put("devicebrand", ResponseDecoder.encode(AppUtil.getDeviceBrand()));
                params.put("network", ResponseDecoder.encode(AppUtil.getNetwork()));
                params.put("istourist", ResponseDecoder.encode(AppUtil.getIsTourists()));
                params.put("oaid", ResponseDecoder.encode(AppUtil.getOaid()));
                params.put("aaid", ResponseDecoder.encode(AppUtil.getAaid()));
                params.put("appvers", ResponseDecoder.encode("null"));
                params.put("appversint", ResponseDecoder.encode("null"));
                params.put("basestation", ResponseDecoder.encode(AppUtil.getBaseStation()));
                params.put("coordtime", ResponseDecoder.encode(AdContext.getCoordTime()));
                params.put("devicetype", "1");
                params.put("imsi", ResponseDecoder.encode(AdContext.getImsi()));
                params.put("installtime", ResponseDecoder.encode(AdContext.getInstallTime()));
                params.put("lat", ResponseDecoder.encode(AppUtil.getLat()));
                params.put("lng", ResponseDecoder.encode(AppUtil.getLng()));
                params.put("mac", ResponseDecoder.encode(AdContext.getMacAddress()));
                params.put("operatortype", ResponseDecoder.encode(AdContext.getOperatorType(AdContext.getContext())));
                params.put("packagename", ResponseDecoder.encode(AdContext.getContext().getPackageName()));
                params.put("screenheight", ResponseDecoder.encode(AdContext.getScreenHeight()));
                params.put("screenwidth", ResponseDecoder.encode(AdContext.getScreenWidth()));
                params.put("useragent", ResponseDecoder.encode(AdServiceLocator.getService(AppInfoProvider.class).getUserAgent()));
                params.put("adsdkver", ResponseDecoder.encode("null"));
                params.put("province", ResponseDecoder.encode(AppUtil.getProvince()));
                params.put("city", ResponseDecoder.encode(AppUtil.getCity()));
                params.put("click_time", ResponseDecoder.encode(clickTime));

                // The whole JSON is encrypted by ResponseDecoder and then URL-encoded so it stays a
                // single query value.
                String encodeStr = URLEncoder.encode(ResponseDecoder.encrypt(params.toString(), 0));
                // The query is added with "?", so the callback URL is expected to carry no query
                // of its own.
                url += ("?rOSwHu=" + encodeStr);
                // Any exception thrown while building the query ends the task with nothing sent
                // and nothing logged.
                requestUrl(url);
            } catch (Exception e) {
            }

        }
    }

    /**
     * 发起url请求
     */
    private static void requestUrl(String url) {
        // The request uses the report API with the app's user agent. execute blocks the current
        // thread, so this must run on a worker, as TrackingTask does. The response and any
        // Throwable are ignored.
        Call<ResponseBody> call = AdServiceLocator.getService(ApiProvider.class).getReportApi()
                .fetchWithAgent(url, AdServiceLocator.getService(AppInfoProvider.class).getUserAgent());
        try {
            call.execute();
        } catch (Throwable e) {
        }
    }
}

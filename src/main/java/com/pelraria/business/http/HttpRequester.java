/*
 * ResponseDecoder.buildParams merges the caller's params, and the H5 form can then wrap them as
 * one encrypted field. send turns the map into GET query parameters or a POST form and enqueues
 * the request on ProxyManager's shared client. OkHttp answers on its own thread, and every outcome
 * goes through deliver, which posts exactly one callback to the main thread. getClient is fetched
 * for each request, so a client rebuilt after a proxy switch is used from the next request on.
 */
package com.pelraria.business.http;

import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.net.ProxyManager;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.MainThreadHandler;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's requests to its server, on the one OkHttp client of {@link ProxyManager}: the params,
 * with the app's common params ({@link ResponseDecoder#buildParams}), go as a form (POST) or a
 * query (GET); the reply body or the failure comes back to the callback on the main thread.
 */
public class HttpRequester {

    public static void request(String url, Map<String, String> params, HttpCallback callback) {
        send("POST", url, ResponseDecoder.buildParams(params), 0, callback);
    }

    public static void get(String url, Map<String, String> params, HttpCallback callback) {
        send("GET", url, ResponseDecoder.buildParams(params), 0, callback);
    }

    /**
     * The H5 pages' form. encryptType "encrypt_type_java" sends all params as one encrypted JSON
     * value "rOSwHu", "encrypt_type_php" as one value "params", anything else in the clear;
     * timeoutSeconds 0 keeps the client's timeouts.
     */
    public static void request(String method, String url, Map<String, String> params, String encryptType, int timeoutSeconds, HttpCallback callback) {
        Map<String, String> form = ResponseDecoder.buildParams(params);
        if ("encrypt_type_java".equals(encryptType)) {
            // With "encrypt_type_java", the whole merged map becomes one JSON string, is encrypted
            // and becomes the form's only entry, "rOSwHu". The merged params are not sent
            // alongside it.
            form = Collections.singletonMap("rOSwHu", ResponseDecoder.encrypt(JsonUtils.toJson(form), 1));
        } else if ("encrypt_type_php".equals(encryptType)) {
            form = Collections.singletonMap("params", ResponseDecoder.encrypt(form));
        }
        send(method, url, form, timeoutSeconds, callback);
    }

    private static void send(String method, String url, Map<String, String> params, int timeoutSeconds, final HttpCallback callback) {
        Request request;
        try {
            // The method match ignores case, so "get" also builds a query. Any other method, null
            // included, falls through to a POST form.
            if ("GET".equalsIgnoreCase(method)) {
                HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    query.addQueryParameter(entry.getKey(), entry.getValue());
                }
                request = new Request.Builder().url(query.build()).get().build();
            } else {
                FormBody.Builder body = new FormBody.Builder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    body.add(entry.getKey(), entry.getValue());
                }
                request = new Request.Builder().url(url).post(body.build()).build();
            }
        } catch (Exception e) {
            // HttpUrl.get and Request.Builder.url throw on a malformed address. That is reported
            // as a failure, and no network call is made.
            deliver(callback, null, "bad url: " + url);
            return;
        }
        OkHttpClient client = ProxyManager.getClient();
        // A positive timeout caps the whole call, from connecting to reading the body, and the
        // derived client shares the original's pool and settings. For example, 10 gives a 10 s
        // limit, while 0 or less keeps the 15 s connect and 30 s read timeouts.
        if (timeoutSeconds > 0) {
            client = client.newBuilder().callTimeout(timeoutSeconds, TimeUnit.SECONDS).build();
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // deliver treats a null error as success, so String.valueOf keeps the message
                // non-null. An exception without a message arrives as "null".
                deliver(callback, null, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including when body.string()
                // throws.
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful()) {
                        // A 2xx reply with no body counts as success, with an empty string.
                        deliver(callback, body == null ? "" : body.string(), null);
                    } else {
                        // A non-2xx reply fails with a message such as "HTTP 404", and its body is
                        // discarded.
                        deliver(callback, null, "HTTP " + response.code());
                    }
                } catch (IOException e) {
                    deliver(callback, null, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private static void deliver(final HttpCallback callback, final String response, final String error) {
        // Without a callback the request still runs, and its result is dropped.
        if (callback == null) {
            return;
        }
        MainThreadHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(error);
                }
            }
        });
    }
}

/*
 * Carries out the mediation layer's HTTP requests with OkHttp. performRequest derives a per-call
 * client with the request's timeout and copies the request's own headers, then the extra headers.
 * It sets the verb and body through addRequestMethod and buildRequestBody, runs the call
 * synchronously, and turns the OkHttp response into an HttpResponse through parseResponse. The
 * base client given to the constructor is never changed; each call builds its own copy from it.
 */
package com.fenvenex.shadow.branch.impl;

import android.text.TextUtils;

import com.solmevik.network.core.Header;
import com.solmevik.network.core.HttpResponse;
import com.solmevik.network.core.Request;
import com.fenvenex.shadow.base.HttpStack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 基于OkHttp的网络请求实现
 *
 */
public class OkHttpRequestClient implements HttpStack {
    private final OkHttpClient client;

    public OkHttpRequestClient(OkHttpClient client) {
        this.client = client;
    }

    public OkHttpRequestClient() {
        this(new OkHttpClient());
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException {
        int timeoutMs = request.getTimeoutMs();
        // The single timeout value is used for connect, read and write alike; in OkHttp a value of
        // 0 means no timeout.
        OkHttpClient httpClient = client.newBuilder().connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(request.getUrl());

        // Headers with an empty name or an empty value are skipped.
        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                    builder.addHeader(name, value);
                }
            }
        }

        // Extra headers are added after the request's own, and addHeader appends rather than
        // replaces, so a name present in both maps is sent twice.
        if (additionalHeaders != null) {
            for (Map.Entry<String, String> entry : additionalHeaders.entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                    builder.addHeader(name, value);
                }
            }
        }

        addRequestMethod(builder, request);
        // execute() blocks the calling thread, and the response body is left open because
        // parseResponse hands its stream to HttpResponse.
        return parseResponse(httpClient.newCall(builder.build()).execute());
    }

    private static void addRequestMethod(okhttp3.Request.Builder builder, Request<?> request) {
        // Codes -1 and 0 both give GET. Only POST, PUT and PATCH carry a body from
        // buildRequestBody, OPTIONS and TRACE go through method() with a null body, and any other
        // code throws IllegalStateException.
        switch (request.getMethod()) {
            case -1:
            case 0: // GET
                builder.get();
                break;
            case 1: // POST
                builder.post(buildRequestBody(request));
                break;
            case 2: // PUT
                builder.put(buildRequestBody(request));
                break;
            case 3: // DELETE
                builder.delete();
                break;
            case 4: // HEAD
                builder.head();
                break;
            case 5:
                builder.method("OPTIONS", (RequestBody) null);
                break;
            case 6:
                builder.method("TRACE", (RequestBody) null);
                break;
            case 7: // PATCH
                builder.patch(buildRequestBody(request));
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /**
     * Returns an empty body when the request has no body or getBody throws; the exception is only
     * printed.
     */
    private static RequestBody buildRequestBody(Request request) {
        byte[] body = null;
        try {
            body = request.getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a body, the media type is parsed from getBodyContentType; without one, an empty
        // body with no media type is sent.
        return (body == null) ? RequestBody.create(null, new byte[0])
                : RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
    }

    private HttpResponse parseResponse(Response response) throws IOException {
        int statusCode = response.code();
        if (statusCode == -1) {
            throw new IOException("response code error from okhttp.");
        }

        // contentLength() is -1 when the length is unknown, and that -1 is passed on unchanged.
        int contentLen = Long.valueOf(response.body().contentLength()).intValue();

        Headers headers = response.headers();
        List<Header> headerList = new ArrayList<>();
        if (headers != null) {
            for (int i = 0, l = headers.size(); i < l; i++) {
                String name = headers.name(i);
                String value = headers.value(i);
                // Header pairs with a null name are dropped.
                if (name != null) {
                    headerList.add(new Header(name, value));
                }
            }
        }
        return new HttpResponse(statusCode, headerList, contentLen, response.body()
                .byteStream());
    }
}

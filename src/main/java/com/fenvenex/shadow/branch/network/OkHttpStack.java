/*
 * Implements HttpStack on top of OkHttp. performRequest copies the library request's URL, headers
 * and method onto an OkHttp request and runs it synchronously on a per-call copy of the base
 * client, with every timeout set to the request's timeout. It then converts the OkHttp response
 * into a NetworkResponse. The base client is only copied through newBuilder, so its own settings
 * stay as they were.
 */
package com.fenvenex.shadow.branch.network;

import android.text.TextUtils;

import com.solmevik.network.core.Header;
import com.solmevik.network.core.NetworkResponse;
import com.fenvenex.shadow.base.HttpStack;
import com.fenvenex.shadow.base.VAdError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpStack implements HttpStack {

    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Falls back to a new default OkHttpClient.
     */
    public OkHttpStack() {
        this(new OkHttpClient());
    }

    /**
     * Maps the integer method code to an OkHttp verb: -1 and 0 send GET, 1 POST, 2 PUT, 3 DELETE,
     * 4 HEAD, 5 OPTIONS, 6 TRACE and 7 PATCH. Any other code throws IllegalStateException, and
     * only POST, PUT and PATCH are given a body.
     */
    private static void applyMethod(Request.Builder builder, com.solmevik.network.core.Request<?> request) throws IOException {
        switch (request.getMethod()) {
            case -1: // Fall trough
            case 0:
                builder.get();
                break;
            case 1:
                builder.post(buildRequestBody(request));
                break;
            case 2:
                builder.put(buildRequestBody(request));
                break;
            case 3:
                builder.delete();
                break;
            case 4:
                builder.head();
                break;
            case 5:
                builder.method("OPTIONS", null);
                break;
            case 6:
                builder.method("TRACE", null);
                break;
            case 7:
                builder.patch(buildRequestBody(request));
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /**
     * Returns null when the request has no body or when getBody throws, in which case the
     * exception is printed and swallowed. The media type is parsed from getBodyContentType.
     */
    private static RequestBody buildRequestBody(com.solmevik.network.core.Request request) {
        byte[] body = null;
        try {
            body = request.getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (body == null) {
            return null;
        }
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
    }

    @Override
    public NetworkResponse performRequest(com.solmevik.network.core.Request<?> request, Map<String, String> additionalHeaders) throws IOException, VAdError {
        // A single timeout value drives the read, connect and write timeouts; for example, 5000
        // gives each phase up to 5 s.
        final int timeoutMs = request.getTimeoutMs();
        final OkHttpClient clientTemp = client.newBuilder()
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        Request.Builder okHttpRequestBuilder = new Request.Builder();
        okHttpRequestBuilder.url(request.getUrl());
        // Entries with an empty key or value are skipped. addHeader appends, so a key present in
        // both maps is sent twice rather than replaced.
        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> headerEntry : request.getHeaders().entrySet()) {
                final String key = headerEntry.getKey();
                final String value = headerEntry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    okHttpRequestBuilder.addHeader(key, value);
                }
            }
        }
        if (additionalHeaders != null) {
            for (Map.Entry<String, String> headerEntry : additionalHeaders.entrySet()) {
                final String key = headerEntry.getKey();
                final String value = headerEntry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    okHttpRequestBuilder.addHeader(key, value);
                }
            }
        }

        applyMethod(okHttpRequestBuilder, request);
        Call okHttpCall = clientTemp.newCall(okHttpRequestBuilder.build());
        // execute blocks the calling thread until the response arrives or a timeout fires.
        Response okHttpResponse = okHttpCall.execute();
        return toNetworkResponse(okHttpResponse);
    }

    private NetworkResponse toNetworkResponse(Response okHttpResponse) throws IOException {
        int statusCode = okHttpResponse.code();
        if (statusCode == -1) {
            // -1 is not a valid status code
            throw new IOException("response code error from okhttp.");
        }
        // OkHttp reports an unknown length as -1, and that value is passed on unchanged.
        int contentLength = Long.valueOf(okHttpResponse.body().contentLength()).intValue();

        final Headers responseHeaders = okHttpResponse.headers();
        List<Header> headerList = new ArrayList<>();
        if (responseHeaders != null) {
            int len = responseHeaders.size();
            for (int i = 0; i < len; i++) {
                final String name = responseHeaders.name(i);
                final String value = responseHeaders.value(i);
                // Header entries keep OkHttp's order, repeated names included.
                if (name != null) {
                    headerList.add(new Header(name, value));
                }
            }
        }

        // The body stream is passed on unread, so the bytes are consumed by whoever reads the
        // NetworkResponse.
        return new NetworkResponse(statusCode, headerList, contentLength, okHttpResponse.body().byteStream());
    }
}

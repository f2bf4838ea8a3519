/*
 * A subclass supplies params, and the stack reads the method, URL, headers, timeout and body from
 * it. The stack then hands the result to deliver, which passes it to the listener according to
 * whether it carries an error.
 */
package com.solmevik.network.core;

import com.fenvenex.shadow.base.Response;
import com.fenvenex.shadow.base.VAdError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * One HTTP request. Methods: -1 and 0 GET, 1 POST, 2 PUT, 3 DELETE,
 * 4 HEAD, 5 OPTIONS, 6 TRACE, 7 PATCH. The body is the params form-encoded in UTF-8.
 */
public abstract class Request<T> {

    private final int method;
    private final String url;
    private final Response.Listener<T> listener;

    public Request(int method, String url, Response.Listener<T> listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A fixed 10-second timeout; a subclass overrides this to change it.
     */
    public int getTimeoutMs() {
        return 10000;
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    /**
     * Null by default, so a plain request sends no body.
     */
    protected Map<String, String> getParams() {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public byte[] getBody() throws VAdError {
        Map<String, String> params = getParams();
        // Null or empty params give a null body rather than an empty one.
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder body = new StringBuilder();
        try {
            // Keys and values are URL-encoded and joined in the map's iteration order, e.g. {a=1,
            // b=x y} gives "a=1&b=x+y"; a null value is sent as "null" through String.valueOf.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            return body.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The Java platform always supports UTF-8, so this branch only satisfies the checked
            // exception by wrapping it in VAdError.
            throw new VAdError(e);
        }
    }

    public void deliver(Response<T> response) {
        // With no listener, the response is dropped.
        if (listener == null) {
            return;
        }
        // The error field alone decides the branch, and both callbacks get the whole Response.
        if (response.error == null) {
            listener.onSuccess(response);
        } else {
            listener.onError(response);
        }
    }
}

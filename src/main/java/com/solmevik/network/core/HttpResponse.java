/*
 * Pairs a status code with the response body stream. The stream is handed out as it is, so whoever
 * reads it also owns closing it.
 */
package com.solmevik.network.core;

import java.io.InputStream;
import java.util.List;

/**
 * A response as the HttpStack got it: status and the unread body stream (the headers and length
 * it is built with are read by nothing).
 */
public class HttpResponse {

    private final int statusCode;
    private final InputStream content;

    public HttpResponse(int statusCode, List<Header> headers, int contentLength, InputStream content) {
        this.statusCode = statusCode;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Returns the same stream on every call, so the body can be read only once.
     */
    public InputStream getContent() {
        return content;
    }
}

/*
 * ShadowManager calls this only from its single worker thread, and it closes the response content
 * itself after the call.
 */
package com.fenvenex.shadow.base;

import com.solmevik.network.core.HttpResponse;
import com.solmevik.network.core.Request;

import java.io.IOException;
import java.util.Map;

/**
 * Performs one request on the calling thread and hands back the unread response.
 */
public interface HttpStack {

    HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, VAdError;
}

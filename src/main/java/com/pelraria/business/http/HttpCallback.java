/*
 * Exactly one of the two methods runs for each request, on the main thread, through HttpRequester.
 */
package com.pelraria.business.http;

/**
 * Answer of a {@link HttpRequester} request, on the main thread: the reply body as sent (still in
 * the server's cipher), or the reason the request failed (no connection, an HTTP error status).
 */
public interface HttpCallback {

    void onSuccess(String response);

    void onFailure(String error);
}

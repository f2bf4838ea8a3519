/*
 * Carries no body. A request's result is only whether error is null, and ShadowManager.addRequest
 * builds it both ways.
 */
package com.fenvenex.shadow.base;

/**
 * The outcome of a request: the error, or null when it was answered.
 */
public class Response<T> {

    public final VAdError error;

    public Response(VAdError error) {
        this.error = error;
    }

    public interface Listener<T> {
        void onSuccess(Response<T> response);

        void onError(Response<T> response);
    }
}

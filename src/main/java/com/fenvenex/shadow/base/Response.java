package com.fenvenex.shadow.base;

/**
 * The outcome of a request: the parsed result, or the error.
 */
public class Response<T> {

    public final T result;
    public final VAdError error;

    public Response(T result, VAdError error) {
        this.result = result;
        this.error = error;
    }

    public interface Listener<T> {
        void onSuccess(Response<T> response);

        void onError(Response<T> response);
    }
}

/*
 * Extends H5RequestCallback so that a signed request can answer straight into the page: onResult
 * forwards to callJs. complete does nothing by default; the bridge's own answer overrides it to
 * call the page's stub.
 */
package com.pelraria.busniess.nativeh5.dsbridge;

import com.pelraria.busniess.nativeh5.signing.H5RequestCallback;

/**
 * Answers the H5 page that made a bridge call: runs a "javascript:name(args)" call in its WebView
 * (callJs, also as a signed request's onResult), or hands a value back to the page's own callback
 * of the call (complete).
 */
public interface DsCallback extends H5RequestCallback {

    void callJs(String script);

    /**
     * Returns value (null: none) to the callback the page passed with this call; the bridge's
     * answer does, one that only runs scripts has no such callback.
     */
    default void complete(Object value) {
    }

    default void complete() {
        complete(null);
    }

    @Override
    default void onResult(String script) {
        // This lets any DsCallback be passed where an H5RequestCallback is expected.
        callJs(script);
    }
}

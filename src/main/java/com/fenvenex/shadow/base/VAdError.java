/*
 * A checked exception, so callers of HttpStack must handle it; ShadowManager builds it from a
 * status text or wraps another exception in it.
 */
package com.fenvenex.shadow.base;

/**
 * A failed request: no answer, or an answer with an error status.
 */
public class VAdError extends Exception {

    public VAdError(String message) {
        super(message);
    }

    public VAdError(Throwable cause) {
        super(cause);
    }
}

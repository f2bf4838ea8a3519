/*
 * The return value replaces the input, so dropping a key from it removes that key from the report.
 */
package com.fenvenex.shadow.base;

import java.util.Map;

/**
 * Sees the merged report params before they are sent; what it returns is sent.
 */
public interface ParamsInterceptor {

    Map<String, String> intercept(Map<String, String> params);
}

/*
 * Immutable load failure from a source: a numeric code and a message, both fixed at construction.
 */
package com.fenvenex.shadow.mediation.source;

public class LoadMaterialError {

    private final int code;
    private final String message;

    public LoadMaterialError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

// Stand-in for the Tencent (QQ) Open SDK's UiError (com.tencent.tauth).
package com.tencent.tauth;

public class UiError {

    public int errorCode;
    public String errorMessage;
    /**
     * errorDetail is not kept, unlike the SDK's UiError.
     */
    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}

/*
 * Implemented by the callers of LoginManager and QqLoginManager. Success carries the mapped
 * profile; failure carries the platform number and the SDK's or server's code.
 */
package com.pelraria.busniess.login.callback;

import com.pelraria.business.app.account.bean.LoginInfo;

/**
 * The result of a WeChat / QQ sign-in, or of binding / unbinding one.
 */
public interface LoginCallback {

    /**
     * info already has platform, openid, account, nickname, avatar and sex filled in by the
     * sign-in flow.
     */
    void onSuccess(LoginInfo info);

    /**
     * @param platform 2 WeChat, 3 QQ
     * @param code     the server's or the SDK's code, -1 for a network failure
     */
    void onFailure(int platform, int code, String msg);
}

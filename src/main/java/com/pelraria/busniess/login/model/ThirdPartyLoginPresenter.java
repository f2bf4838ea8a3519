/*
 * Holds nothing: the constructor ignores both of its arguments, so creating one has no effect.
 */
package com.pelraria.busniess.login.model;

import android.content.Context;

import com.pelraria.busniess.login.contract.LoginViewCallback;

/**
 * The login screen's WeChat / QQ login presenter. The screen makes one and keeps it; its WeChat and
 * QQ buttons do not use it yet.
 */
public class ThirdPartyLoginPresenter {

    public ThirdPartyLoginPresenter(Context context, LoginViewCallback view) {
    }
}

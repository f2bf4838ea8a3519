/*
 * Binds a third-party account using the identity and profile fields from a LoginInfo. On code "0"
 * it saves the returned account with event 16 and reports success. Any other code shows the server
 * message as a toast and reports failure with the platform and the numeric code. The Context given
 * at construction is used only for saving. Empty or unparsable replies produce no callback.
 */
package com.pelraria.busniess.login.model;

import android.content.Context;
import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.busniess.login.bean.LoginResponseInfo;
import com.pelraria.busniess.login.callback.LoginCallback;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.NumberUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方账号绑定数据层
 */
public class ThirdBindModel extends com.pelraria.busniess.login.model.BaseLoginModel {

    private Context context;

    public ThirdBindModel(Context context) {
        this.context = context;
    }

    /**
     * 绑定第三方账号
     *
     * @param loginInfo 第三方登录信息
     * @param listener  登录结果回调
     */
    public void bindThirdAccount(final LoginInfo loginInfo,
                                 final LoginCallback listener) {
        // Sex and platform are sent as decimal strings; lt, invitecode and from come from AppUtil.
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        params.put("unionid", loginInfo.getUnionid());
        params.put("openid", loginInfo.getOpenId());
        params.put("usertype", String.valueOf(loginInfo.getPlatform()));
        params.put("sex", String.valueOf(loginInfo.getSex()));
        params.put("figureurl", loginInfo.getFigureurl());
        params.put("nickname", loginInfo.getNickname());
        params.put("invitecode", AppUtil.getInviteCode());
        params.put("from", AppUtil.getFrom());

        String url = ApiUrls.bindOtherUrl;

        HttpRequester.request(url, params, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // An empty body returns without telling the listener.
                if (TextUtils.isEmpty(data)) {
                    return;
                }

                final LoginResponseInfo info = JsonUtils.fromJson(ResponseDecoder.decode(data), LoginResponseInfo.class);
                if (info != null) {
                    if ("0".equals(info.getCode())) {
                        // 绑定成功，处理登录信息
                        if (listener != null) {
                            // The account is saved only when a listener exists. Its user type
                            // comes from the caller's LoginInfo, not from the response.
                            applyLoginResult(info, loginInfo.getPlatform());
                            listener.onSuccess(null);
                        }
                    } else {
                        // The toast is shown even when there is no listener.
                        ToastUtils.show(info.getMessage());
                        if (listener != null) {
                            // The server code is converted to an int before it is passed on.
                            listener.onFailure(loginInfo.getPlatform(),
                                    NumberUtils.toInt(info.getCode()),
                                    info.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (listener != null) {
                    // A transport failure uses -1 as the code and forwards the raw error text.
                    listener.onFailure(loginInfo.getPlatform(), -1, error);
                }
            }
        });
    }

    /**
     * 应用登录结果
     *
     * @param info     登录响应信息
     * @param userType 用户类型
     */
    private void applyLoginResult(LoginResponseInfo info, int userType) {
        AppEvent event = new AppEvent();
        // Event 16 is saved directly, skipping handleLoginResult, so styles are not reloaded.
        event.setType(16);
        saveAccountInfo(context, info, userType, event);
    }


}

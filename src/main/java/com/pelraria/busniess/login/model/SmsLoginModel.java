/*
 * Runs the SMS-based login flows and reports every result to the LoginViewCallback given at
 * construction. sendSmsCode asks the server to send a code. verifySmsCode logs in with the code
 * and rid and then runs the shared login handling from the base class. loginWithSmsCodeAndVerify
 * posts to the bind-mobile endpoint and saves the account directly with event 12. Failures that
 * have no server message use the default string resource b9. sendSmsCode and verifySmsCode also
 * report event 1000217, and the fifth argument differs by failure branch.
 */
package com.pelraria.busniess.login.model;

import android.content.Context;
import android.text.TextUtils;

import com.maishu.msdxg.R;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.busniess.login.contract.LoginViewCallback;
import com.pelraria.busniess.login.bean.LoginOptions;
import com.pelraria.busniess.login.bean.LoginResponseInfo;
import com.pelraria.lib.common.utils.ConnectivityUtil;
import com.pelraria.lib.common.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 短信登录数据层
 * 处理验证码发送、登录请求
 */
public class SmsLoginModel extends com.pelraria.busniess.login.model.BaseLoginModel {

    /**
     * Only used as the context for saving account data.
     */
    private Context context;
    /**
     * May be null; every use checks it first.
     */
    private LoginViewCallback listener;

    public SmsLoginModel(Context context,
                         LoginViewCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 发送短信验证码
     *
     * @param phone 手机号
     * @param scene 验证码场景
     */
    public void sendSmsCode(String phone, String scene) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile_num", phone);
        params.put("type", scene);

        HttpRequester.request(ApiUrls.loginSendSmsUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // An empty body is treated as a failure with the default message and report value
                // "5".
                if (TextUtils.isEmpty(data)) {
                    if (listener != null) {
                        listener.onFailure("", AppContext.getContext().getString(R.string.b9));
                    }
                    StatisticsManager.report("1000217", "page", "hcdxgGlobal", "",  "5", "show");
                    return;
                }

                try {
                    // Decoding and parsing sit inside the try, so any exception ends in the
                    // generic failure path.
                    String decryptData = ResponseDecoder.decode(data);
                    JSONObject jsonObject = new JSONObject(decryptData);
                    String message = jsonObject.optString("message");
                    String code = jsonObject.optString("code");

                    // On code "0" the listener hears first, and then the server message is shown
                    // as a toast.
                    if ("0".equals(code)) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        ToastUtils.show(message);
                    } else {
                        // Any other code passes the server's own code and message to the listener.
                        if (listener != null) {
                            listener.onFailure(code, message);
                        }
                        StatisticsManager.report("1000217", "page", "hcdxgGlobal", "",  "5", "show");
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onFailure("", AppContext.getContext().getString(R.string.b9));
                    }
                    StatisticsManager.report("1000217", "page", "hcdxgGlobal", "",  "5", "show");
                }
            }

            @Override
            public void onFailure(String error) {
                if (listener != null) {
                    listener.onFailure("", AppContext.getContext().getString(R.string.b9));
                }
                StatisticsManager.report("1000217", "page", "hcdxgGlobal", "",  "5", "show");
            }
        });
    }

    /**
     * 短信验证码登录
     *
     * @param phone                 手机号
     * @param verifyCode            验证码
     * @param secretKey             rid
     * @param reRegisterConfirm     重新注册确认标志
     */
    public void verifySmsCode(String phone, String verifyCode, String secretKey, String reRegisterConfirm) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile_num", phone);
        params.put("sms_code", verifyCode);
        params.put("rid", secretKey);
        params.put("from_visitor", AppUtil.getFromVisitor());
        params.put("re_register_confirm", reRegisterConfirm);
        params.put("invitecode", AppUtil.getInviteCode());
        params.put("only_mark", AppUtil.getOnlyMark());
        params.put("from", AppUtil.getFrom());
        // Common params are added last, so any common key with the same name overrides the values
        // above.
        params.putAll(buildCommonParams());

        HttpRequester.request(ApiUrls.loginWithMessageUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // An empty body fails with the default message and report value "2".
                if (TextUtils.isEmpty(data)) {
                    if (listener != null) {
                        listener.onFailure("", AppContext.getContext().getString(R.string.b9));
                    }
                    StatisticsManager.report("1000217", "page", "hcdxgGlobal", "", "2", "show");
                    return;
                }

                // If parsing yields null, control goes to the generic failure branch below.
                LoginResponseInfo info = JsonUtils.fromJson(ResponseDecoder.decode(data), LoginResponseInfo.class);
                if (info != null) {
                    if ("0".equals(info.getCode())) {
                        // All success handling, including saving the login, happens only when a
                        // listener is present.
                        if (listener != null) {
                            LoginResponseInfo.DataBean dataBean = info.getData();
                            // A code of "0" without a login_token is still a failure and reports
                            // "3". A null data bean passes both of these checks.
                            if (dataBean != null && TextUtils.isEmpty(dataBean.getLogin_token())) {
                                StatisticsManager.report("1000217", "page", "hcdxgGlobal", "", "3", "show");
                                listener.onFailure(info.getCode(), info.getMessage());
                                return;
                            }
                            // A user info without an accid fails with report value "4".
                            if (dataBean != null && dataBean.getUserinfo() != null && TextUtils.isEmpty(dataBean.getUserinfo().getAccid())) {
                                StatisticsManager.report("1000217", "page", "hcdxgGlobal", "", "4", "show");
                                listener.onFailure(info.getCode(), info.getMessage());
                                return;
                            }
                            // Always saves with platform 1 as the user type.
                            applyLoginResult(info, 1);
                            // A first login ("1") gets a message that includes register_bonus; any
                            // other value passes null. Example: register_bonus "100" puts 100 into
                            // the message.
                            listener.onSuccess(dataBean != null && "1".equals(dataBean.getFirst_login())
                                    ? "恭喜获得" + dataBean.getRegister_bonus() + "猪币" : null);
                        }
                    } else {
                        // A non-zero code from the server reports "2".
                        if (listener != null) {
                            listener.onFailure(info.getCode(), info.getMessage());
                        }
                        StatisticsManager.report("1000217", "page", "hcdxgGlobal", "", "2", "show");
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure("", AppContext.getContext().getString(R.string.b9));
                    }
                    StatisticsManager.report("1000217", "page", "hcdxgGlobal", "", "2", "show");
                }
            }

            @Override
            public void onFailure(String error) {
                if (listener != null) {
                    listener.onFailure("", AppContext.getContext().getString(R.string.b9));
                }
                // A transport failure reports "1" when the device has no network and "2" when it
                // does.
                if (ConnectivityUtil.isNetworkConnected(AppContext.getContext())) {
                    StatisticsManager.report("1000217", "page", "hcdxgGlobal", "", "2", "show");
                } else {
                    StatisticsManager.report("1000217", "page", "hcdxgGlobal", "", "1", "show");
                }
            }
        });
    }

    /**
     * 执行短信验证码登录
     *
     * @param phone    手机号
     * @param code     验证码
     * @param platform 平台类型
     */
    public void loginWithSmsCode(String phone, String code, int platform) {
        // Passing null means no verify_str parameter is sent.
        loginWithSmsCodeAndVerify(phone, code, platform, null);
    }

    /**
     * 验证 + 登录
     * @param verifyStr 校验串（可为空）
     */
    public void loginWithSmsCodeAndVerify(String phone, String code, int platform, String verifyStr) {
        // Unlike verifySmsCode, this flow sends no rid and no common params, and it posts to the
        // bind-mobile endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        params.put("mobile_num", phone);
        params.put("sms_code", code);
        params.put("from_visitor", AppUtil.getFromVisitor());
        params.put("invitecode", AppUtil.getInviteCode());
        params.put("only_mark", AppUtil.getOnlyMark());
        params.put("from", AppUtil.getFrom());
        // 有则带，无则不带
        if (!TextUtils.isEmpty(verifyStr)) {
            // An empty string is also left out, not just null.
            params.put("verify_str", verifyStr);
        }

        HttpRequester.request(ApiUrls.bindMobileUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // An empty body returns without any callback.
                if (TextUtils.isEmpty(data)) {
                    return;
                }

                LoginResponseInfo info = JsonUtils.fromJson(ResponseDecoder.decode(data), LoginResponseInfo.class);
                if (info != null) {
                    if ("0".equals(info.getCode())) {
                        if (listener != null) {
                            AppEvent event = new AppEvent();
                            event.setType(12);
                            // Event 12 is saved directly, bypassing handleLoginResult, so
                            // pin_tu_info is not handled and styles are not reloaded. It also only
                            // runs when a listener is present.
                            saveAccountInfo(context, info, platform, event);

                            LoginResponseInfo.DataBean dataBean = info.getData();
                            listener.onSuccess(dataBean != null && "1".equals(dataBean.getFirst_login())
                                    ? "恭喜获得" + dataBean.getRegister_bonus() + "猪币" : null);
                        }
                    } else {
                        // A non-zero code fails with no analytics report. A null parse result
                        // produces no callback at all.
                        if (listener != null) {
                            listener.onFailure(info.getCode(), info.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (listener != null) {
                    // The raw error text is forwarded, unlike the other flows, which use the
                    // default string.
                    listener.onFailure("", error);
                }
            }
        });
    }

    /**
     * 应用登录结果
     *
     * @param info     登录响应信息
     * @param platform 平台类型
     */
    private void applyLoginResult(LoginResponseInfo info, int platform) {
        // Skips everything when there is no data, so the listener still hears success without the
        // login being applied.
        if (info.getData() == null) {
            return;
        }

        LoginOptions options =
                new LoginOptions.Builder()
                        .setSilent(true)
                        .build();

        // firstLogin is always false here. With platform 1 this means handleLoginResult chooses
        // event 2.
        super.handleLoginResult(context, info, platform,
                false, options);
    }
}

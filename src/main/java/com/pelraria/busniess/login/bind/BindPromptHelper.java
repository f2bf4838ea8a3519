/*
 * Asks the server whether an account name of a given user type already exists. If it does not, the
 * caller is told to proceed. If it does, a one-button dialog is shown; each outcome is reported to
 * analytics and then forwarded to a BindDialogListener. showBindPrompt wraps checkBindStatus with
 * its own BindStatusListener. checkBindStatus sends the request, decodes the reply and chooses
 * between onBound and onNotBound. When the reply is empty, unparsable, not code "0" or lacks a
 * data object, or the request fails, neither callback runs. In those cases the caller hears
 * nothing at all. No state is kept between calls.
 */
package com.pelraria.busniess.login.bind;

import android.app.Activity;
import android.text.TextUtils;

import com.maishu.msdxg.R;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.common.view.dialog.CommonDialog;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.business.analytics.report.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定提示对话框工具类
 */
public class BindPromptHelper {

    /**
     * 检查账号绑定状态，已绑定时显示提示对话框
     * 
     * @param activity     Activity 上下文
     * @param wxUnionid    账号名
     * @param userType     用户类型
     * @param listener     绑定提示回调
     */
    public void showBindPrompt(final Activity activity, final String wxUnionid, final int userType,
                            final BindDialogListener listener) {
        // Maps the two-way check result onto the three dialog outcomes: not bound becomes
        // onProceed, and bound becomes the dialog, which ends in onClose or onClick.
        checkBindStatus(wxUnionid, userType, new BindStatusListener() {
            @Override
            public void onNotBound() {
                // With a null listener the not-bound result is simply dropped.
                if (listener != null) {
                    // 未绑定，继续
                    listener.onProceed();
                }
            }

            // The dialog is only built while the activity is not finishing. Otherwise there is no
            // report and no listener callback for a bound account.
            @Override
            public void onBound() {
                // 已绑定，显示提示弹框
                if (!activity.isFinishing()) {
                    // 埋点：弹框展示
                    StatisticsManager.report(
                            "1000294",
                            "page",
                            "hcdxgGlobal",
                            "",
                            "",
                            "show"
                    );
                    // Each path out of the dialog reports event 1000294 with a matching action:
                    // "close" for cancel and the back button, "click" for confirm. The button
                    // listener set below replaces the default button handling before show() is
                    // called.
                    CommonDialog.create(
                            activity,
                            activity.getString(R.string.k0),
                            "",
                            new CommonDialog.DialogListener() {
                                @Override
                                public void onCancel(String event) {
                                    // Cancel reports "close" before it forwards to onClose.
                                    StatisticsManager.report(
                                            "1000294",
                                            "page",
                                            "hcdxgGlobal",
                                            "",
                                            "",
                                            "close"
                                    );
                                    if (listener != null) {
                                        listener.onClose();
                                    }
                                }

                                @Override
                                public void onConfirm(String event) {
                                    // Confirm reports "click" before it forwards to onClick.
                                    StatisticsManager.report(
                                            "1000294",
                                            "page",
                                            "hcdxgGlobal",
                                            "",
                                            "",
                                            "click"
                                    );
                                    if (listener != null) {
                                        listener.onClick();
                                    }
                                }
                            }
                    )
                            .setButtonText("返回")
                            .setButtonClickListener(v -> {
                                // 埋点：返回按钮按关闭弹框处理
                                StatisticsManager.report(
                                        "1000294",
                                        "page",
                                        "hcdxgGlobal",
                                        "",
                                        "",
                                        "close"
                                );
                                // The back button is handled exactly like a cancel, with the same
                                // report and onClose, so callers cannot tell the two apart.
                                if (listener != null) {
                                    listener.onClose();
                                }
                            })
                            .show();
                }
            }
        });
    }

    /**
     * The listener must be non-null, since it is called without a check once a reply is decoded.
     * userType is sent as its decimal string, so 1 becomes "1".
     */
    public void checkBindStatus(String wxUnionid, int userType, final BindStatusListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("accountname", wxUnionid);
        params.put("usertype", String.valueOf(userType));

        HttpRequester.request(ApiUrls.loginNameUserTypeExistUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // An empty body ends the check with no callback.
                if (TextUtils.isEmpty(data)) {
                    return;
                }

                // The body arrives encoded and must be decoded before JSON parsing.
                String decryptStr = ResponseDecoder.decode(data);
                try {
                    JSONObject responseObj = new JSONObject(decryptStr);
                    // optString turns a numeric code 0 into "0" as well, and a missing code
                    // becomes "" and is ignored. Example: {"code":"0","data":{"status":true}}
                    // gives onBound. {"code":"0","data":{}} gives onNotBound, because optBoolean
                    // defaults to false.
                    if ("0".equals(responseObj.optString("code"))) {
                        JSONObject dataObj = responseObj.optJSONObject("data");
                        if (dataObj != null) {
                            if (dataObj.optBoolean("status")) {
                                // 已绑定
                                listener.onBound();
                            } else {
                                // 未绑定
                                listener.onNotBound();
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged, so the caller gets no callback.
                    e.printStackTrace();
                }
            }

            // Network failures are swallowed, and neither listener method runs.
            @Override
            public void onFailure(String error) {
                // 请求失败时不做处理
            }
        });
    }

    /**
     * Exactly one method is called for each check whose reply decodes with code "0" and a data
     * object.
     */
    public interface BindStatusListener {
        void onNotBound();

        void onBound();
    }

    /**
     * onProceed fires for an unbound account. onClose fires for cancel or the back button. onClick
     * fires for confirm.
     */
    public interface BindDialogListener {
        /**
         * 未绑定时继续
         */
        void onProceed();

        /**
         * 关闭弹框
         */
        void onClose();

        /**
         * 点击弹框按钮
         */
        void onClick();
    }
}

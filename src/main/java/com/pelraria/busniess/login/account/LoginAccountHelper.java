/*
 * Asks the server whether an account name with a given user type is flagged, then either lets
 * login continue or shows a blocking dialog. checkAccountStatus wraps queryAccountStatus. The
 * decoded JSON reply picks one of two LoginStatusCallback methods. The blocked branch reports
 * show, close or click statistics events and passes the user's dialog choice to a
 * LoginActionListener. No callback runs when the reply is empty or unparsable, when its code is
 * not "0", when it has no data, or when the request fails.
 */
package com.pelraria.busniess.login.account;

import android.app.Activity;
import android.text.TextUtils;

import com.maishu.msdxg.R;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.common.view.dialog.CommonDialog;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAccountHelper {

    public interface LoginActionListener {
        /**
         * 继续登录
         */
        void onProceed();

        /**
         * 点击返回按钮
         */
        void onReturnClick();

        /**
         * 关闭弹窗
         */
        void onDialogClose();
    }

    public interface LoginStatusCallback {
        void onAccountOk();

        void onAccountBlocked();
    }

    /**
     * listener may be null; the status is still checked and the dialog still shown, but nobody is
     * told. activity is only touched in the blocked branch and must be non-null there.
     */
    public void checkAccountStatus(Activity activity, String account, int userType, LoginActionListener listener) {
        queryAccountStatus(account, userType, new LoginStatusCallback() {

            @Override
            public void onAccountOk() {
                if (listener != null) {
                    listener.onProceed();
                }
            }

            @Override
            public void onAccountBlocked() {
                // When the activity is finishing, the dialog and its show event are skipped, so
                // the listener gets no call at all.
                if (!activity.isFinishing()) {
                    StatisticsManager.report("1000294", "page", "hcdxg", "", "", "show");
                    // The cancel callback and the close icon both report close and call
                    // onDialogClose, so they end the same way. The confirm button, whose text
                    // setButtonText sets, reports click and calls onReturnClick.
                    CommonDialog.create(activity, activity.getString(R.string.is), "", new CommonDialog.DialogListener() {
                        @Override
                        public void onCancel(String type) {
                            StatisticsManager.report("1000294", "page", "hcdxg", "", "", "close");
                            if (listener != null) {
                                listener.onDialogClose();
                            }
                        }

                        @Override
                        public void onConfirm(String type) {
                            StatisticsManager.report("1000294", "page", "hcdxg", "", "", "click");
                            if (listener != null) {
                                listener.onReturnClick();
                            }
                        }
                    }).setButtonText("返回").setCloseClickListener(v -> {
                        StatisticsManager.report("1000294", "page", "hcdxg", "", "", "close");
                        if (listener != null) {
                            listener.onDialogClose();
                        }
                    }).showDialog();
                }
            }
        });
    }

    /**
     * callback is called without a null check, so it must be non-null whenever a usable reply
     * arrives.
     */
    public void queryAccountStatus(String account, int userType, LoginStatusCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("accountname", account);
        params.put("usertype", String.valueOf(userType));
        HttpRequester.request(ApiUrls.loginNameUserTypeExistUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty reply ends here silently, with no callback.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                // The raw body is decoded before parsing; if the decoded text is not valid JSON,
                // the JSONException is only printed.
                String json = ResponseDecoder.decode(response);
                try {
                    JSONObject object = new JSONObject(json);
                    if ("0".equals(object.optString("code"))) {
                        JSONObject data = object.optJSONObject("data");
                        if (data != null) {
                            // optBoolean gives false when status is missing or not a boolean, so a
                            // missing field counts as OK. For example,
                            // {"code":"0","data":{"status":true}} calls onAccountBlocked.
                            boolean status = data.optBoolean("status");
                            if (status) {
                                callback.onAccountBlocked();
                            } else {
                                callback.onAccountOk();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request is dropped, and the caller gets no callback.
            @Override
            public void onFailure(String msg) {

            }
        });
    }
}

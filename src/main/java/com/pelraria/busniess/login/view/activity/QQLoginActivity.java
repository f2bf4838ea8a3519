/*
 * Hosts the QQ SDK login, which needs an Activity. Two nested asynchronous calls run: the login,
 * then the profile request made with its token. Every outcome, success, error or cancel, ends in
 * done, which reports to QqLoginManager's current callback and finishes the activity, so the
 * screen lives for one attempt only.
 */
package com.pelraria.busniess.login.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.maishu.msdxg.R;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.bean.Oauth2AccessToken;
import com.pelraria.busniess.login.callback.LoginCallback;
import com.pelraria.busniess.login.qq.QqLoginManager;
import com.pelraria.busniess.login.store.AccessTokenStore;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ sign-in (started by QqLoginManager): the QQ SDK's login, then the user's profile; the
 * result, as a platform-3 LoginInfo, goes to the callback given to QqLoginManager.login, and the
 * screen closes.
 */
public class QQLoginActivity extends Activity {

    /**
     * Created in onCreate and used by both steps; the profile step reads its token.
     */
    private Tencent tencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK instance is made with the application context rather than this activity.
        tencent = Tencent.createInstance(getString(R.string.qq_app_id), getApplicationContext());
        tencent.login(this, "get_user_info", new Listener() {
            @Override
            public void onComplete(Object response) {
                // The cast assumes the SDK's completed login is a JSONObject carrying openid,
                // access_token and expires_in.
                JSONObject json = (JSONObject) response;
                final String openId = json.optString("openid");
                // openid and token are set on the instance before UserInfo is built, because
                // getQQToken hands them to the profile request.
                tencent.setOpenId(openId);
                tencent.setAccessToken(json.optString("access_token"), json.optString("expires_in"));
                // The token is kept under platform 3 before the profile call, so it is stored even
                // when that call fails.
                AccessTokenStore.saveToken(QQLoginActivity.this, 3,
                        new Oauth2AccessToken(openId, json.optString("access_token"), json.optString("expires_in")));
                new UserInfo(QQLoginActivity.this, tencent.getQQToken()).getUserInfo(new Listener() {
                    @Override
                    public void onComplete(Object response) {
                        JSONObject user = (JSONObject) response;
                        LoginInfo info = new LoginInfo();
                        info.setPlatform(3);
                        info.setOpenId(openId);
                        info.setAccount(openId);
                        info.setNickname(user.optString("nickname"));
                        info.setFigureurl(user.optString("figureurl_qq_2"));
                        // Only a gender of exactly 女 gives 2; any other value, including an empty
                        // one, gives 1.
                        info.setSex("女".equals(user.optString("gender")) ? 2 : 1);
                        done(info, 0, null);
                    }
                });
            }
        });
    }

    /**
     * A non-null info means success; code and msg matter only on failure. finish runs whether or
     * not a callback is set.
     */
    private void done(LoginInfo info, int code, String msg) {
        // The callback is looked up at the end rather than held, so whatever callback
        // QqLoginManager has at that moment gets the result.
        LoginCallback callback = QqLoginManager.getInstance().getCallback();
        if (callback != null) {
            if (info != null) {
                callback.onSuccess(info);
            } else {
                callback.onFailure(3, code, msg);
            }
        }
        finish();
    }

    /** Errors and cancels of either step end the sign-in. */
    private abstract class Listener implements IUiListener {
        @Override
        public void onError(UiError error) {
            done(null, error.errorCode, error.errorMessage);
        }

        @Override
        public void onCancel() {
            // A cancel uses code -2, which keeps it apart from the SDK's error codes and from the
            // -1 used for network failures.
            done(null, -2, "取消登录");
        }
    }
}

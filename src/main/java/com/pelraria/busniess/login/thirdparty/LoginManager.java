/*
 * Runs WeChat sign-in as a chain of asynchronous steps. The singleton holds one callback, replaced
 * on every login call and never cleared, so an older attempt that finishes late reports to the
 * newest caller. Failures from every step go through fail, which tags them as platform 2. The two
 * HTTP steps share the Step base, which turns WeChat's in-body errors into failures.
 */
package com.pelraria.busniess.login.thirdparty;

import android.content.Context;

import com.maishu.msdxg.R;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.busniess.login.callback.LoginCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat sign-in: WeChat is asked for the user's consent (open SDK); its answer comes back through
 * WXEntryActivity ({@link #onAuthResponse}); the code is exchanged on WeChat's API for the openid,
 * unionid and profile, and the caller gets them as a platform-2 LoginInfo.
 */
public class LoginManager {

    /**
     * Created eagerly; the consent answer must reach this same instance so that onAuthResponse
     * sees the callback set by login.
     */
    private static final LoginManager instance = new LoginManager();

    private LoginCallback callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public static IWXAPI createApi(Context context) {
        // The third argument asks the SDK to check the WeChat app's signature.
        return WXAPIFactory.createWXAPI(context, context.getString(R.string.wx_app_id), true);
    }

    public void login(LoginCallback callback) {
        this.callback = callback;
        Context context = AppContext.getContext();
        IWXAPI api = createApi(context);
        // The app id is registered before sendReq so that WeChat accepts the request from this
        // app.
        api.registerApp(context.getString(R.string.wx_app_id));
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The current time in milliseconds; WeChat returns state unchanged in its answer.
        req.state = String.valueOf(System.currentTimeMillis());
        // sendReq returns false when the request could not be handed to WeChat, and that fails at
        // once with code -1.
        if (!api.sendReq(req)) {
            fail(-1, "微信授权失败");
        }
    }

    public void onAuthResponse(BaseResp resp) {
        // A cancel or a denial arrives as a non-OK errCode and fails with WeChat's own code and
        // text; the type check also guards the cast below.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || !(resp instanceof SendAuth.Resp)) {
            fail(resp.errCode, resp.errStr);
            return;
        }
        Context context = AppContext.getContext();
        // The base address is built from the host resource and shared by both steps.
        final String api = "https://" + context.getString(R.string.wx_api_host) + "/sns";
        Map<String, String> params = new HashMap<>();
        params.put("appid", context.getString(R.string.wx_app_id));
        params.put("secret", context.getString(R.string.wx_app_secret));
        params.put("code", ((SendAuth.Resp) resp).code);
        params.put("grant_type", "authorization_code");
        // First step: exchanges the one-time code for access_token and openid.
        HttpRequester.get(api + "/oauth2/access_token", params, new Step() {
            @Override
            void onJson(JSONObject token) {
                // The second step needs both values from the first reply; optString gives an empty
                // string for a missing key.
                Map<String, String> params = new HashMap<>();
                params.put("access_token", token.optString("access_token"));
                params.put("openid", token.optString("openid"));
                HttpRequester.get(api + "/userinfo", params, new Step() {
                    @Override
                    void onJson(JSONObject user) {
                        LoginInfo info = new LoginInfo();
                        info.setPlatform(2);
                        info.setOpenId(user.optString("openid"));
                        info.setUnionid(user.optString("unionid"));
                        // The account is the unionid, whereas the QQ flow uses the openid.
                        info.setAccount(user.optString("unionid"));
                        info.setNickname(user.optString("nickname"));
                        info.setFigureurl(user.optString("headimgurl"));
                        // optInt gives 0 when sex is missing.
                        info.setSex(user.optInt("sex"));
                        if (callback != null) {
                            callback.onSuccess(info);
                        }
                    }
                });
            }
        });
    }

    /**
     * Every failure reports platform 2; nothing is reported when no callback was ever set.
     */
    private void fail(int code, String msg) {
        if (callback != null) {
            callback.onFailure(2, code, msg);
        }
    }

    /** One call to WeChat's API: a reply with "errcode" or that is not JSON fails the sign-in. */
    private abstract class Step implements HttpCallback {

        /**
         * An inner class, not a static one, so that its failure paths reach this manager's fail
         * and callback.
         */
        abstract void onJson(JSONObject json);

        @Override
        public void onSuccess(String response) {
            JSONObject json;
            try {
                json = new JSONObject(response);
            } catch (Exception e) {
                // A body that is not JSON fails with -1, and the raw body becomes the message.
                fail(-1, response);
                return;
            }
            // An error reply is recognised by the errcode field in the body, not by the HTTP
            // status.
            if (json.has("errcode")) {
                fail(json.optInt("errcode"), json.optString("errmsg"));
            } else {
                onJson(json);
            }
        }

        @Override
        public void onFailure(String error) {
            // Transport errors use -1, the same code LoginCallback gives for a network failure.
            fail(-1, error);
        }
    }
}

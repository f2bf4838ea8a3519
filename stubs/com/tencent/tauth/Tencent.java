// Stand-in for the Tencent (QQ) Open SDK's Tencent (com.tencent.tauth). Login answers, on the main
// thread, as a QQ user who agreed: the openid (32 hex digits) and token are derived from the app id
// and the scope asked for. An empty app id is refused as the SDK does.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Tencent {

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * onCancel is never called here; in the real SDK, a user who backs out of the QQ sign-in
     * reaches it.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final String appId = token.getAppId();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || appId.isEmpty()) {
                listener.onError(new UiError(-6, "appid is empty", null));
                return;
            }
            try {
                String openId = hex("qq|" + appId + "|" + scope).toUpperCase();
                listener.onComplete(new JSONObject().put("ret", 0).put("openid", openId)
                        .put("access_token", hex("token|" + openId)).put("expires_in", "7776000"));
            } catch (Exception e) {
                listener.onError(new UiError(-1, String.valueOf(e), null));
            }
        });
        return 0;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    static String hex(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}

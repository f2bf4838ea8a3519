// Stand-in for the Tencent (QQ) Open SDK's UserInfo (com.tencent.connect): the signed-in user's
// profile, derived from the token's openid (nickname "QQ用户" + its first four digits).
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * The real call fetches the profile from QQ's servers; here it is built from the token alone,
     * with a fixed gender and an empty avatar URL.
     */
    public void getUserInfo(final IUiListener listener) {
        final String openId = token.getOpenId();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (openId == null || token.getAccessToken() == null) {
                listener.onError(new UiError(100030, "not logged in", null));
                return;
            }
            try {
                listener.onComplete(new JSONObject().put("ret", 0).put("nickname", "QQ用户" + openId.substring(0, 4))
                        .put("gender", "男").put("figureurl_qq_2", ""));
            } catch (Exception e) {
                listener.onError(new UiError(-1, String.valueOf(e), null));
            }
        });
    }
}

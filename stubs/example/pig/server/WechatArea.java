// Stand-in for WeChat's OAuth API (the host in R.string.wx_api_host), as the app's WeChat sign-in
// calls it: a sign-in code exchanged for a token with the user's openid and unionid, then the
// user's profile. The user is derived from the code (the WeChat SDK stand-in derives the code from
// the app id and scope).
package example.pig.server;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WechatArea implements AppServer.Area {

    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();

    @Override
    public void register(AppServer server) {
        server.on("api.weixin.example/sns/oauth2/access_token", call -> {
            String code = call.param("code");
            // Any non-empty code, appid and secret are accepted here, and a code can be reused,
            // whereas WeChat rejects unknown or already used codes with 40029 and rejects a wrong
            // secret.
            if (code.isEmpty() || call.param("appid").isEmpty() || call.param("secret").isEmpty()) {
                return json(new JSONObject().put("errcode", 40029).put("errmsg", "invalid code"));
            }
            String openId = "o" + sha(call.param("appid") + "|" + code).substring(0, 27);
            String token = sha("token|" + openId);
            users.put(token, new JSONObject().put("openid", openId).put("unionid", "u" + sha(code).substring(0, 27))
                    .put("nickname", "微信用户" + openId.substring(1, 5)).put("sex", 1).put("headimgurl", ""));
            // Unlike WeChat's token reply, this one has no refresh_token.
            return json(new JSONObject().put("access_token", token).put("expires_in", 7200).put("openid", openId)
                    .put("scope", "snsapi_userinfo").put("unionid", users.get(token).getString("unionid")));
        });
        server.on("api.weixin.example/sns/userinfo", call -> {
            JSONObject user = users.get(call.param("access_token"));
            if (user == null || !user.getString("openid").equals(call.param("openid"))) {
                return json(new JSONObject().put("errcode", 40001).put("errmsg", "invalid credential"));
            }
            return json(user);
        });
    }

    private static Reply json(JSONObject body) {
        return Reply.file(body.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static String sha(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%040x", new BigInteger(1, digest));
    }
}

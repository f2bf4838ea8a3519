// Stand-in for the app's server, sharing: the invite link made for the invite attributes sent
// (ApiUrls.randomHostUrl) and the dialog style for the app version (ApiUrls.getStyleNewUrl).
package example.pig.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
 * The invite link's host is invite.pig.example; its query carries the attributes sent ("longattr",
 * URL-safe Base64 of "u=<invite code>&f=..&q=..&type=pig&package=.."). The dialog style is 1 unless
 * another is published for the app version sent.
 */
public class ShareArea implements AppServer.Area {

    private static final Map<String, Integer> styles = new ConcurrentHashMap<>();

    public static void publishStyle(String appVersion, int diaStyle) {
        styles.put(appVersion, diaStyle);
    }

    @Override
    public void register(AppServer server) {
        server.onAccount("/invite/randomhost2/jsonrandomhost_s", (call, account) -> {
            String attr;
            try {
                attr = new String(Base64.getUrlDecoder().decode(call.param("longattr")), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                attr = "";
            }
            if (!attr.startsWith("u=") || !attr.contains("&package=")) {
                return Reply.fail(1, "参数错误");
            }
            return Reply.ok(new JSONObject().put("invitation_hosts", new JSONArray().put("invite.pig.example"))
                    .put("secret_query_str", "s=" + URLEncoder.encode(call.param("longattr"), StandardCharsets.UTF_8)));
        });
        server.on("/get_style_new/index", call -> Reply.ok(new JSONObject()
                .put("dia_style", styles.getOrDefault(call.param("appver"), 1))));
    }
}

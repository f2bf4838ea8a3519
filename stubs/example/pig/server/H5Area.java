// Stand-in for the app's server, the H5 page's signed requests (the bridge's nativeRequest*,
// NativeH5Request): paths under /pig_h5/ on the H5 API host; the signature is checked with the app's
// SignBuilder and the request's params are answered back.
package example.pig.server;

import com.pelraria.busniess.nativeh5.signing.SignBuilder;

import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

public class H5Area implements AppServer.Area {

    /** A host of the signed requests' allow-list (NativeH5Request.isAllowedHost). */
    public static final String HOST = "api.h5-host.example";

    @Override
    public void register(AppServer server) {
        server.host(HOST);
        server.on("/pig_h5/", call -> {
            if (!signed(call.params, false) && !signed(call.params, true)) {
                return Reply.fail(403, "签名错误");
            }
            JSONObject data = new JSONObject().put("path", call.path);
            for (Map.Entry<String, String> param : call.params.entrySet()) {
                if (!param.getKey().equals("sign") && !param.getKey().equals("params") && !param.getKey().equals("rOSwHu")) {
                    data.put(param.getKey(), param.getValue());
                }
            }
            return Reply.ok(data);
        });
    }

    /** The "lt" the bridge adds after signing (nativeRequest_v2) is left out when withoutLt. */
    private static boolean signed(Map<String, String> params, boolean withoutLt) {
        TreeMap<String, String> signedParams = new TreeMap<>(params);
        String sign = signedParams.remove("sign");
        signedParams.remove("params");
        signedParams.remove("rOSwHu");
        if (withoutLt) {
            signedParams.remove("lt");
        }
        String ts = signedParams.get("ts");
        return sign != null && ts != null && sign.equals(new SignBuilder().sign(signedParams, ts));
    }
}

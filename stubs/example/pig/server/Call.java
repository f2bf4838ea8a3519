// Stand-in for the app's server: one request as an endpoint sees it.
package example.pig.server;

import com.pelraria.business.codec.ResponseDecoder;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Host, path and the params of the query and the form body; an encrypted request's
 * "params" / "rOSwHu" value is opened into the params too.
 */
public class Call {

    public final String host;
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    /** Sent in the H5 "java" form: the reply goes back the same way. */
    final boolean javaForm;

    Call(HttpExchange exchange) throws IOException {
        String hostHeader = exchange.getRequestHeaders().getFirst("Host");
        host = hostHeader == null ? "" : hostHeader.replaceAll(":\\d+$", "");
        path = exchange.getRequestURI().getPath();
        parse(exchange.getRequestURI().getRawQuery());
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        javaForm = params.containsKey("rOSwHu");
        for (String sealed : new String[]{"params", "rOSwHu"}) {
            String plain = ResponseDecoder.decode(params.get(sealed));
            if (!plain.isEmpty()) {
                try {
                    JSONObject json = new JSONObject(plain);
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        params.put(key, json.optString(key));
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void parse(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /**
     * The account the request's login token ("lt") was issued to, or null.
     */
    public String account() {
        return Accounts.accountOf(param("lt"));
    }

    /**
     * "https://" + the host the request was sent to.
     */
    public String baseUrl() {
        return "https://" + host;
    }
}

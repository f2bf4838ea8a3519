package network.http.core.request;

import com.fenvenex.shadow.base.Response;
import com.solmevik.network.core.Request;

import java.nio.charset.StandardCharsets;

/**
 * A request whose answer is read as UTF-8 text.
 */
public class StringRequest extends Request<String> {

    public StringRequest(int method, String url, Response.Listener<String> listener) {
        super(method, url, listener);
    }

    @Override
    public String parseResponse(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }
}

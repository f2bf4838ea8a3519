/*
 * Builds a request that carries its HTTP method, URL and text-result listener straight to the base
 * Request.
 */
package network.http.core.request;

import com.fenvenex.shadow.base.Response;
import com.solmevik.network.core.Request;

/**
 * A request whose answer is text; the reports read nothing of it.
 */
public class StringRequest extends Request<String> {

    public StringRequest(int method, String url, Response.Listener<String> listener) {
        super(method, url, listener);
    }
}

// Stand-in for the app's server: an answer, mostly the app's envelope {"code","message","data"}
// sent through the app's cipher.
package example.pig.server;

import com.pelraria.business.codec.ResponseDecoder;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class Reply {

    final int status;
    final String contentType;
    final byte[] body;
    private final boolean sealed;

    private Reply(int status, String contentType, byte[] body, boolean sealed) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
        this.sealed = sealed;
    }

    /**
     * A request in the H5 "java" form ("rOSwHu") gets its envelope as the value "RQXGIr" of a JSON
     * object.
     */
    Reply forCall(Call call) throws Exception {
        if (!sealed || !call.javaForm) {
            return this;
        }
        String json = new JSONObject().put("RQXGIr", new String(body, StandardCharsets.UTF_8)).toString();
        return new Reply(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8), false);
    }

    /** Code 0 with data (null: no data). */
    public static Reply ok(JSONObject data) throws Exception {
        return ok(data, "ok");
    }

    /** Code 0 with data and the message the app shows. */
    public static Reply ok(JSONObject data, String message) throws Exception {
        JSONObject envelope = new JSONObject().put("code", 0).put("message", message);
        if (data != null) {
            envelope.put("data", data);
        }
        return sealed(envelope);
    }

    /** Another code and its message, HTTP 200 as the app expects. */
    public static Reply fail(int code, String message) throws Exception {
        return sealed(new JSONObject().put("code", code).put("message", message));
    }

    public static Reply file(byte[] bytes, String contentType) {
        return new Reply(200, contentType, bytes, false);
    }

    static Reply notFound() {
        return error(404, "no such endpoint");
    }

    static Reply error(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), false);
    }

    private static Reply sealed(JSONObject envelope) {
        return new Reply(200, "text/plain; charset=utf-8", ResponseDecoder.encrypt(envelope.toString(), 0).getBytes(StandardCharsets.UTF_8), true);
    }
}

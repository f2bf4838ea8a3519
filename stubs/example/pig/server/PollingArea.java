// Stand-in for the app's server, polling (ApiUrls.indexUrl): the config the app polls, as
// published here, and polls that fail on purpose.
package example.pig.server;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PollingArea implements AppServer.Area {

    private static volatile String config = "{\"polling_interval\":\"300\"}";
    private static volatile int failing;
    /** Every poll received. */
    public static final List<Call> received = new CopyOnWriteArrayList<>();

    /** The config the next polls get (the reply's data). */
    public static void publish(JSONObject json) {
        config = json.toString();
    }

    /** The next n polls fail with HTTP 500. */
    public static void fail(int n) {
        failing = n;
    }

    @Override
    public void register(AppServer server) {
        server.on("/index", call -> {
            received.add(call);
            if (failing > 0) {
                failing--;
                return Reply.error(500, "poll failed");
            }
            return Reply.ok(new JSONObject(config));
        });
    }
}

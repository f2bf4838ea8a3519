// Stand-in for the app's server, ad reports: the ad mediation layer posts each ad request, its
// outcome, shows and clicks to the UrlProvider's URLs (branch.impl.UrlConfig) on advsdkreport.
package example.pig.server;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps every report received, in order (public for tests), and answers an empty success.
 */
public class AdReportArea implements AppServer.Area {

    public static final List<Call> received = new CopyOnWriteArrayList<>();

    @Override
    public void register(AppServer server) {
        server.host("advsdkreport.service.example");
        server.on("/apppubliclogs/", call -> {
            received.add(call);
            return Reply.ok(new JSONObject());
        });
    }
}

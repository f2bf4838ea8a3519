/*
 * Runs HttpRequester against TestServer with both encrypted request forms, and checks
 * ProxyManager's switch between a client that ignores the system proxy and one that does not.
 * Requests are asynchronous. Each callback writes into its own slot of a shared array, and
 * TestServer.await polls until both slots are filled.
 */
package com.pelraria.business.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.net.ProxyManager;

import example.pig.server.Accounts;
import example.pig.server.TestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HttpRequesterTest {

    /**
     * The H5 pages' encrypted requests, as NativeH5Request sends them: the "php" form's reply is
     * decoded whole (ParamCipher's way), the "java" form's from its "RQXGIr" value (CipherUtil's
     * way); a text not in the cipher decodes to "".
     */
    @Test
    public void encryptedRequestsReachTheServerAndBothReplyFormsDecode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.start(app);
        Map<String, String> params = new HashMap<>();
        // "lt" carries the token TestServer issues for this account name, so the request counts as
        // coming from a signed-in user.
        params.put("lt", Accounts.token("h5-user"));
        params.put("name", "王芳");
        params.put("IDcard", "11010119800101002X");

        // Slot 0 receives the php form's reply and slot 1 the java form's. A failure also writes a
        // non-null "failed: " text, so the wait still ends and the checks below see the error
        // instead of waiting on forever.
        String[] replies = new String[2];
        HttpRequester.request("POST", ApiUrls.bindIdentityUrl, params, "encrypt_type_php", 0, callback(replies, 0));
        HttpRequester.request("POST", ApiUrls.bindIdentityUrl, params, "encrypt_type_java", 0, callback(replies, 1));
        TestServer.await(() -> replies[0] != null && replies[1] != null);

        JSONObject php = new JSONObject(ResponseDecoder.decode(replies[0]));
        // The java form's reply is JSON, and its "RQXGIr" value holds the encoded body, so that
        // value is pulled out before decoding.
        JSONObject java = new JSONObject(ResponseDecoder.decode(new JSONObject(replies[1]).optString("RQXGIr")));
        for (JSONObject reply : new JSONObject[]{php, java}) {
            assertEquals("0", reply.optString("code"));
            assertEquals(0, reply.getJSONObject("data").getInt("binding_status"));
        }
        assertEquals("", ResponseDecoder.decode(replies[1]));
    }

    /** The login screen's hidden switch: the clients built after it may use the system proxy. */
    @Test
    public void antiProxyModeHoldsUntilTheHiddenSwitchTurnsItOff() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        // AllowProxy is not set yet, so this first call leaves the client on Proxy.NO_PROXY.
        ProxyManager.disableProxyMode();
        assertEquals(Proxy.NO_PROXY, ProxyManager.getClient().proxy());
        SharedPrefs.put("AllowProxy", true);
        // Setting the preference alone changes nothing. The mode is read when disableProxyMode
        // runs, not on every getClient.
        assertEquals(Proxy.NO_PROXY, ProxyManager.getClient().proxy());
        ProxyManager.disableProxyMode();
        // A null proxy, unlike NO_PROXY, means the client names no proxy of its own.
        assertNull(ProxyManager.getClient().proxy());
    }

    /**
     * Both callbacks write into the same slot, so exactly one of them is expected per request.
     */
    private static HttpCallback callback(final String[] replies, final int index) {
        return new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                replies[index] = response;
            }

            @Override
            public void onFailure(String error) {
                replies[index] = "failed: " + error;
            }
        };
    }
}

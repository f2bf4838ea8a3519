/*
 * Robolectric tests that drive the main screen's web bridge end to end. Each test starts the test
 * server, opens the main activity on a page URL and finds its web view. The tests then make bridge
 * calls through the call helper and check the resulting scripts, intents or views. The calls cover
 * the page's fade-in at full load progress, a cache round trip, a signed request answered by the
 * server, the address editor's area picker and an embedded ad placed over the page and closed
 * again.
 */
package com.pelraria.busniess.nativeh5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvenex.shadow.branch.AdBranchInitializer;
import com.fenvenex.shadow.branch.view.SettleAdLayout;
import com.maishu.msdxg.R;
import com.pelraria.Views;
import com.pelraria.busniess.nativeh5.signing.Md5Util;
import com.pelraria.busniess.nativeh5.signing.SignBuilder;
import com.pelraria.busniess.nativeh5.view.widget.CommonWebView;
import com.pelraria.busniess.pig.activity.AdressEditActivity;
import com.pelraria.busniess.pig.bean.AdressEditInfo;
import com.pelraria.busniess.watermelon.MainActivity;
import com.pelraria.lib.common.utils.DisplayUtils;

import example.pig.server.H5Area;
import example.pig.server.TestServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.TreeMap;

/**
 * The main screen's JS bridge, called as the page's script calls it: _dsbridge.call(method, args)
 * on the web view's JavaScript interface; the page's answers are the scripts the web view runs.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJsApiTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private CommonWebView webView;

    @Before
    public void setUp() throws Exception {
        // The server is started before the activity is built, so the page load and any later
        // request have something to answer them.
        TestServer.start(app);
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("url", "https://h5.pig.example/pig_v1/index.html")).setup().get();
        // The web view is looked up in the decor view instead of by id; every call() goes to this
        // instance.
        webView = Views.find(main.getWindow().getDecorView(), CommonWebView.class);
    }

    /** The page's call; returns the bridge's last script run in the page. */
    private String call(String method, String msg) {
        CommonWebView.Entry entry = (CommonWebView.Entry) shadowOf(webView).getJavascriptInterface("_dsbridge");
        // The page's payload goes under "data" beside a callback stub. The bridge must answer
        // {"code":0} at once, even for a request it later refuses.
        assertEquals("{\"code\":0}", entry.call(method, "{\"data\":" + msg + ",\"_dscbstub\":\"dscb1\"}"));
        // Running the main looper's queued tasks lets the bridge load its answer script before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // If this call loaded no script, the shadow still holds the last earlier one.
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void pageShowsAtLoadProgress100AndItsCacheRoundTrips() {
        // The page stays fully transparent until progress 100 is reported.
        assertEquals(0f, webView.getAlpha(), 0);
        call("loadProgress", "{\"progress\":100}");
        assertEquals(1f, webView.getAlpha(), 0);

        // The cached value is itself a JSON string. It comes back unchanged as the callback's
        // argument.
        call("setCache", "{\"key\":\"Max_Score\",\"value\":\"{\\\"value\\\":\\\"128\\\"}\"}");
        assertEquals("javascript:onCache({\"value\":\"128\"})", call("getCache", "{\"key\":\"Max_Score\",\"callback\":\"onCache\"}"));
        call("removeCache", "{\"key\":\"Max_Score\"}");
        // After removal the callback is still run, but with no argument.
        assertEquals("javascript:onCache()", call("getCache", "{\"key\":\"Max_Score\",\"callback\":\"onCache\"}"));
    }

    @Test
    public void signedRequestIsAnsweredThroughTheServer() throws Exception {
        call("nativeRequest_v2", "{\"callback\":\"onUser\",\"url\":\"https://" + H5Area.HOST + "/pig_h5/user\","
                + "\"params\":\"{\\\"uid\\\":\\\"7\\\"}\",\"needEncryptRequest\":true,\"extraEncryptType\":1,\"needDecryptResult\":true}");
        // The answer arrives later, after the server round trip, so the test waits until the
        // onUser script shows up.
        TestServer.await(() -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:onUser("));
        String script = shadowOf(webView).getLastLoadedUrl();
        // Cutting off the "javascript:onUser(" prefix and the closing parenthesis leaves the JSON
        // reply.
        JSONObject reply = new JSONObject(script.substring("javascript:onUser(".length(), script.length() - 1));
        // code 0: the server found the signature good
        assertEquals(0, reply.getInt("code"));
        assertEquals("7", reply.getJSONObject("data").getString("uid"));

        // each key is signed with its own value, in key order
        TreeMap<String, String> params = new TreeMap<>();
        params.put("a", "1");
        params.put("b", "2");
        // The suffix index is the last two hex digits of md5 of the timestamp, so it lies in
        // 0..255. Digits "1f", for example, would pick entry 31.
        String suffix = app.getResources().getStringArray(R.array.sign_suffixes)[Integer.parseInt(Md5Util.md5("100").substring(30), 16)];
        // The signed string is prefix, then each key and value joined, then "ts" with the
        // timestamp, then the suffix: prefix + "a1b2" + "ts100" + suffix.
        assertEquals(Md5Util.md5(app.getString(R.string.sign_prefix) + "a1b2ts100" + suffix), new SignBuilder().sign(params, "100"));

        // a host that only ends with the allowed name is refused at once, unsigned
        assertEquals("javascript:onUser()", call("nativeRequest_v2", "{\"callback\":\"onUser\",\"url\":\"https://x"
                + H5Area.HOST.substring(H5Area.HOST.indexOf('.') + 1) + "/pig_h5/user\",\"params\":\"{}\"}"));
    }

    @Test
    public void addressEditOpensWithItsOrderAndPicksAnAreaLevelByLevel() {
        // The order arrives as a JSON string nested inside params. The numeric type 1 shows up in
        // the info as the string "1".
        call("goToViewAdressEdit", "{\"params\":{\"type\":1,\"tips\":\"请填写地址\",\"order\":\"{\\\"id\\\":9,\\\"real_name\\\":\\\"张三\\\"}\"}}");
        Intent intent = shadowOf(app).getNextStartedActivity();
        AdressEditInfo info = (AdressEditInfo) intent.getSerializableExtra("info");
        assertEquals("1", info.type);
        assertEquals(9, info.bean.id);

        AdressEditActivity edit = Robolectric.buildActivity(AdressEditActivity.class, intent).setup().get();
        assertEquals("张三", ((TextView) edit.findViewById(R.id.adress_name)).getText().toString());
        edit.findViewById(R.id.adress_region).performClick();
        ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_area);
        // Each click replaces the list with the next level, so every pass first runs pending
        // tasks. It then measures and lays the list out at 1080x2000 so the new rows exist before
        // the name is searched.
        for (String name : new String[]{"广东省", "广州市", "天河区"}) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 2000);
            Views.withText(list, name).performClick();
        }
        // The picked levels are joined with single spaces.
        assertEquals("广东省 广州市 天河区", ((TextView) edit.findViewById(R.id.adress_region)).getText().toString());
    }

    @Test
    public void embeddedAdIsPutOverThePageAtTheMarginsAndRemovedOnClose() {
        // The ad branch is set up before showEmbedded is called.
        AdBranchInitializer.init(app);
        call("showEmbedded", "{\"params\":{\"type\":\"farm\",\"percentX\":0.05,\"percentY\":0.3}}");
        SettleAdLayout layout = Views.find(main.getWindow().getDecorView(), SettleAdLayout.class);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout.getLayoutParams();
        // Margins are screen fractions truncated by the int cast. A 1080-pixel width gives 54
        // here.
        assertEquals((int) (DisplayUtils.getScreenWidth(main) * 0.05), lp.leftMargin);
        assertEquals((int) (DisplayUtils.getScreenHeight(main) * 0.3), lp.topMargin);
        assertTrue(((TextView) layout.findViewById(R.id.adv_title)).getText().toString().startsWith("广告 YOUR_"));

        layout.findViewById(R.id.settle_ad_close).performClick();
        // Removal is posted, so the looper is run before checking that the layout is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Views.find(main.getWindow().getDecorView(), SettleAdLayout.class));
    }
}

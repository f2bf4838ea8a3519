package com.ellefen.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellefen.android.core.scene.dialog.AdDialogListener;
import com.ellefen.android.core.scene.wifi.info.WifiInfo;
import com.ellefen.android.model.AdInfo;
import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.ImageLoader;
import com.fenvenex.shadow.base.ShadowManager;
import com.fenvenex.shadow.mediation.display.AdDisplayConfig;
import com.fenvenex.shadow.mediation.listener.AdViewListener;
import com.fenvenex.shadow.mediation.source.AdMaterial;
import com.xm.xmlog.XMLogAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdDialogsTest {

    private final List<String> heard = new ArrayList<>();
    private final AdDialogListener listener = new AdDialogListener() {
        @Override
        public void onClose() {
            heard.add("close");
        }

        @Override
        public void onBack() {
            heard.add("back");
        }
    };
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void wifiDialogShowsTheNetworkAndReportsItsAdByVariant() {
        AdMaterial material = (AdMaterial) Proxy.newProxyInstance(AdMaterial.class.getClassLoader(),
                new Class<?>[]{AdMaterial.class}, (p, m, args) -> {
                    if (m.getName().equals("bindView") && args[0] instanceof WifiMateralView) {
                        ((AdViewListener) args[2]).onAdShow();
                        ((AdViewListener) args[2]).onAdClick();
                    }
                    return null;
                });
        WifiInfo wifi = new WifiInfo();
        wifi.ssid = "\"Home\"";
        wifi.connectCount = 5;
        WifiAdDialogAlt dialog = new WifiAdDialogAlt(activity, listener);

        dialog.bindAd(material, new AdDisplayConfig(), wifi);

        assertTrue(dialog.isShowing());
        assertEquals("Home", ((TextView) dialog.findViewById(R.id.tv_wifi_name)).getText().toString());
        assertEquals("5次", ((TextView) dialog.findViewById(R.id.tv_wifi_connect_count_desc)).getText().toString());
        List<Map<String, String>> events = XMLogAgent.getEvents();
        assertEquals(Arrays.asList("2show", "2click"), Arrays.asList(
                events.get(events.size() - 2).get("materialid") + events.get(events.size() - 2).get("type"),
                events.get(events.size() - 1).get("materialid") + events.get(events.size() - 1).get("type")));
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("close"), heard);
    }

    @Test
    public void imageAdTapOpensItsPageAndClosesFiveSecondsLater() {
        ColorDrawable picture = new ColorDrawable();
        ShadowManager.getInstance().init(null, null, null, (ImageLoader) Proxy.newProxyInstance(
                ImageLoader.class.getClassLoader(), new Class<?>[]{ImageLoader.class}, (p, m, args) -> {
                    if (m.getName().equals("loadDrawable") && "https://img.example/a.png".equals(args[1])) {
                        ((ImageLoader.Callback) args[2]).onSuccess(picture);
                    }
                    return null;
                }));
        AdInfo ad = new AdInfo();
        ad.adId = "ad7";
        ad.imageUrl = "https://img.example/a.png";
        ad.targetUrl = "https://land.example/p";
        CleanImageAdDialog dialog = new CleanImageAdDialog(activity, listener);

        dialog.bindAd(ad);
        ImageView image = dialog.findViewById(R.id.iv_image);
        assertEquals(picture, image.getDrawable());
        WebView web = dialog.findViewById(R.id.webview);
        image.performClick();
        image.performClick();

        assertEquals("https://land.example/p", shadowOf(web).getLastLoadedUrl());
        assertEquals("ad7", XMLogAgent.getEvents().get(XMLogAgent.getEvents().size() - 1).get("materialid"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(dialog.isShowing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("close"), heard);
    }
}

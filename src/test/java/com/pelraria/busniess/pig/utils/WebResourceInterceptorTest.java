/*
 * Checks which web URLs the interceptor answers from the app's bundled assets: an image under the
 * game address's resource folder is served from assets with its MIME type and the asset's exact
 * bytes. A JSON file on the same path and the same image on another host are not treated as local,
 * and a local-looking URL whose asset does not exist yields no response. The game address is built
 * from two string resources, so it follows whatever they hold.
 */
package com.pelraria.busniess.pig.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.maishu.msdxg.R;
import com.pelraria.business.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WebResourceInterceptorTest {

    @Test
    public void servesLocalAssetForGameResourceOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContext.setContext(context);
        WebResourceInterceptor interceptor = new WebResourceInterceptor();
        String game = "https://" + context.getString(R.string.dr) + "/" + context.getString(R.string.gd);

        String asset = game + "/resource/placeholder.png";
        assertTrue(interceptor.isLocalResourceUrl(asset));
        WebResourceResponse response = interceptor.buildResponse(context, asset);
        assertEquals("image/png", response.getMimeType());
        try (InputStream expected = context.getAssets().open("resource/placeholder.png")) {
            // Compares the full contents, so a truncated or different stream fails.
            assertArrayEquals(readAll(expected), readAll(response.getData()));
        }

        assertFalse(interceptor.isLocalResourceUrl(game + "/resource/manifest.json"));
        assertFalse(interceptor.isLocalResourceUrl("https://cdn.example/resource/placeholder.png"));
        assertNull(interceptor.buildResponse(context, game + "/resource/missing.png"));
    }

    private static byte[] readAll(InputStream in) throws Exception {
        return in.readAllBytes();
    }
}

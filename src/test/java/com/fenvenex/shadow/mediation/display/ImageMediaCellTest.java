/*
 * Checks how ImageMediaCell lays out a material's images for each display type. A proxy
 * ImageLoader records the URL argument of every call, and it is the only loader given to
 * ShadowManager. The same four-image material is then bound with types 1, 4 and 2. After each
 * bind, the test checks the growing URL list. After the last bind, it checks which image
 * containers are visible.
 */
package com.fenvenex.shadow.mediation.display;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.ImageLoader;
import com.fenvenex.shadow.base.ShadowManager;
import com.fenvenex.shadow.mediation.display.image.ImageMediaCell;
import com.fenvenex.shadow.mediation.listener.AdViewListener;
import com.fenvenex.shadow.mediation.source.AdMaterial;
import com.fenvenex.shadow.mediation.source.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageMediaCellTest {

    @Test
    public void cellShowsTheMaterialsImagesByType() {
        final List<String> urls = new ArrayList<>();
        ImageLoader loader = (ImageLoader) Proxy.newProxyInstance(ImageLoader.class.getClassLoader(),
                new Class<?>[]{ImageLoader.class}, (p, m, args) -> urls.add((String) args[2]));
        // Only the image loader is supplied; the other three arguments are null.
        ShadowManager.getInstance().init(null, null, null, loader);
        AdMaterial material = new AdMaterial() {
            @Override
            public List<MediaItem> getMediaItems() {
                // Four items, of which only the first has a size, 1280 by 720.
                return Arrays.asList(new MediaItem("u1", 1280, 720), new MediaItem("u2", 0, 0),
                        new MediaItem("u3", 0, 0), new MediaItem("u4", 0, 0));
            }

            @Override
            public void bindView(BaseMaterialView view, AdDisplayConfig config, AdViewListener listener) {
            }

            @Override
            public void setExtra(String key, String value) {
            }

            @Override
            public void onWindowFocus() {
            }

            @Override
            public void destroy() {
            }
        };
        ImageMediaCell cell = new ImageMediaCell(RuntimeEnvironment.getApplication());

        cell.bind(1, new AdDisplayConfig(), material);
        // Type 1 loads just the first image.
        assertEquals(Arrays.asList("u1"), urls);
        cell.bind(4, new AdDisplayConfig(), material);
        // Type 4 loads the first three images (u1, u2, u3), added after the earlier u1; the fourth
        // item is never loaded.
        assertEquals(Arrays.asList("u1", "u1", "u2", "u3"), urls);
        cell.bind(2, new AdDisplayConfig(), material);

        // Type 2 again loads just the first image.
        assertEquals(Arrays.asList("u1", "u1", "u2", "u3", "u1"), urls);
        // After type 2, the large and group containers are hidden and the small one is shown.
        assertEquals(View.GONE, visibility(cell, R.id.adv_iv_image_media_cell_large));
        assertEquals(View.GONE, visibility(cell, R.id.adv_image_media_cell_group));
        assertEquals(View.VISIBLE, visibility(cell, R.id.adv_iv_image_media_cell_small));
    }

    private static int visibility(View cell, int id) {
        // Reads the visibility of the view's parent, so each check is about the container around
        // an image view.
        return ((View) cell.findViewById(id).getParent()).getVisibility();
    }
}

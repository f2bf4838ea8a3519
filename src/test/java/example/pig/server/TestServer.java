package example.pig.server;

import static org.junit.Assert.fail;

import android.app.Application;

import androidx.core.content.FileProvider;

import com.pelraria.business.AppContext;
import com.pelraria.business.app.config.UrlConfig;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * For tests against the server stand-in: {@link #start} sets the app's context and addresses (before
 * ApiUrls is first read), forgets the last test's FileProvider roots and starts the stand-in;
 * {@link #await} runs the main looper until a reply has been handled.
 */
public class TestServer {

    public static void start(Application app) throws Exception {
        AppContext.setContext(app);
        UrlConfig.init(app, false);
        // FileProvider keeps each authority's roots (the app's directories, new for each test) in a static cache.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        AppServer.start();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no reply from the server stand-in");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }
}

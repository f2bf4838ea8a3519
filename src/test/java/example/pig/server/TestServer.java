package example.pig.server;

import static org.junit.Assert.fail;

import android.app.Application;

import com.pelraria.business.AppContext;
import com.pelraria.business.app.config.UrlConfig;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * For tests against the server stand-in: {@link #start} sets the app's context and addresses (before
 * ApiUrls is first read) and starts the stand-in; {@link #await} runs the main looper until a
 * reply has been handled.
 */
public class TestServer {

    public static void start(Application app) throws Exception {
        AppContext.setContext(app);
        UrlConfig.init(app, false);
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

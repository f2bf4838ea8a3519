package android.support.shadow.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CountCloseViewTest {

    /** The close button takes no touches until its seconds have run out. */
    @Test
    public void closesOnlyAfterTheCountDown() {
        CountCloseView view = new CountCloseView(RuntimeEnvironment.getApplication());

        view.startCountDown(3);
        assertFalse(view.isEnabled());
        ShadowLooper.idleMainLooper(2999, TimeUnit.MILLISECONDS);
        assertFalse(view.isEnabled());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(view.isEnabled());

        view.startCountDown(0);
        assertTrue(view.isEnabled());
    }
}

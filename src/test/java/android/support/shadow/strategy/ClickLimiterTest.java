/*
 * Checks the daily DSP click cap that ClickLimiter keeps in AdContext storage under one key. The
 * test seeds that key with today's date, a count and a cap. It then records DSP and non-DSP clicks
 * and checks which ones are accepted. It also checks the toast shown once the cap is reached, and
 * finally checks the stored value after the cap is raised.
 */
package android.support.shadow.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.shadow.AdContext;

import com.google.gson.Gson;
import com.maishu.msdxg.R;
import com.pelraria.business.AppContext;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ClickLimiterTest {

    private static final String KEY = "cash_strategy_dsp_feed_click_count_maximum";

    /** DSP clicks count against the stored daily cap; other ads are not counted. */
    @Test
    public void dspClicksStopAtTheDailyCap() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, so the month gets 1 added to match the stored date, for
        // example 2024-3-5.
        String today = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
        // The stored form is date,count,cap, so this is one click already made today against a cap
        // of 2.
        AdContext.putString(KEY, today + ",1,2");
        NewsEntity dsp = new Gson().fromJson("{\"localAdType\":1}", NewsEntity.class);
        NewsEntity union = new Gson().fromJson("{\"localAdType\":2}", NewsEntity.class);
        ClickLimiter limiter = ClickLimiter.getInstance();

        // The count goes from 1 to 2, and the next DSP click is then refused at the cap.
        assertTrue(limiter.tryRecordClick(dsp));
        assertFalse(limiter.tryRecordClick(dsp));
        // Queued main-looper work is run before the toast text is read.
        ShadowLooper.idleMainLooper();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ad_click_limit_reached),
                ShadowToast.getTextOfLatestToast());
        // A localAdType 2 entity is accepted even though DSP clicks are at the cap.
        assertTrue(limiter.tryRecordClick(union));

        limiter.setMaxClicks(3);
        assertTrue(limiter.tryRecordClick(dsp));
        assertFalse(limiter.tryRecordClick(dsp));
        // The raised cap is stored with the new count, 3 of 3.
        assertEquals(today + ",3,3", AdContext.getString(KEY, null));
    }
}

/*
 * Caps how many clicks of one ad kind count per calendar day, in a single process-wide instance.
 * The state is persisted as one "date,count,max" string through AdContext. The count goes back to
 * 0 when the stored date differs from today, and the cap defaults to 10. Only entities that pass
 * isLocalAdType1 and have no adsObject are counted; every other click goes through.
 */
package android.support.shadow.strategy;

import android.support.shadow.AdContext;
import android.support.shadow.utils.AdUtils;
import android.text.TextUtils;

import com.maishu.msdxg.R;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.util.Calendar;

public class ClickLimiter {
    private String savedDate;
    private int clickCount;
    private volatile int maxClicks;

    private ClickLimiter() {
        init();
    }

    private void init() {
        load();
    }

    // 保存格式：日期,点击次数,点击上限
    private void save() {
        // Reads into locals first, so the saved string pairs one count with one cap.
        int count = clickCount;
        int max = maxClicks;
        AdContext.putString("cash_strategy_dsp_feed_click_count_maximum", savedDate + "," + count + "," + max);
    }

    private void load() {
        String value = AdContext.getString("cash_strategy_dsp_feed_click_count_maximum", null);
        // A missing or malformed value starts fresh with a cap of 10 and today's date; clickCount
        // keeps its default of 0.
        if (TextUtils.isEmpty(value)) {
            maxClicks = 10;
            savedDate = today();
            return;
        }

        String[] split = value.split(",");
        if (split.length != 3) {
            maxClicks = 10;
            savedDate = today();
            return;
        }

        savedDate = split[0];
        clickCount = parseIntOrDefault(split[1], 0);
        // A non-numeric part falls back to its default (count 0, cap 10) instead of rejecting the
        // whole record.
        maxClicks = parseIntOrDefault(split[2], 10);

        // A record from an earlier day, say with count 4 and cap 10, loads and then drops to count
        // 0. This reset is written only on the next save.
        resetIfNewDay();
    }

    private int parseIntOrDefault(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException ignore) {
            return def;
        }
    }

    public final boolean tryRecordClick(NewsEntity entity) {
        if (AdUtils.isLocalAdType1(entity) && entity.adsObject == null) {
            resetIfNewDay();
            // With a cap of 10, clicks one through ten are allowed as the count goes from 0 to 10,
            // and the eleventh is refused with a toast.
            if (clickCount >= maxClicks) {
                ToastUtils.show(R.string.ad_click_limit_reached);
                return false;
            } else {
                clickCount++;
                save();
            }
        }
        return true;
    }

    /**
     * Returns false when it has just reset, but the callers shown ignore the result.
     */
    private boolean resetIfNewDay() {
        String today = today();
        if (!today.equals(savedDate)) {
            savedDate = today;
            clickCount = 0;
            return false;
        }
        return true;
    }

    private String today() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, hence the +1. There is no zero padding, and since dates are
        // compared as strings, this format must match what was saved.
        return calendar.get(Calendar.YEAR) + "-" +
                (calendar.get(Calendar.MONTH) + 1) + "-" +
                calendar.get(Calendar.DAY_OF_MONTH);
    }

    public final void setMaxClicks(int max) {
        // Skips the write when the cap has not changed.
        if (maxClicks == max) return;
        maxClicks = max;
        save();
    }

    private static class SingletonHolder {
        /**
         * Created on the first getInstance call; class initialization runs once, so every caller
         * gets the same instance.
         */
        private static ClickLimiter instance = new ClickLimiter();
    }

    public static ClickLimiter getInstance() {
        return SingletonHolder.instance;
    }
}

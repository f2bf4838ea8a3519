package android.support.shadow.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.shadow.model.AdPosition;
import android.support.shadow.model.AdStrategy;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class AdStrategyFilterTest {

    private static AdPosition position(String mode, String channel) {
        AdPosition p = new AdPosition();
        p.mode = mode;
        p.channel = channel;
        return p;
    }

    /** Only positions this build can request stay, each with its own ratio; zero ratios are never drawn. */
    @Test
    public void keepsAvailablePositionsWithTheirRatios() {
        AdPosition csj = position("SDK", "toutiaosdk");
        AdPosition gdt = position("SDK", "gdtsdk");
        AdPosition union = position("API", "union");
        AdPosition dsp = position("API", "xmdsp");
        AdPosition jiuyou = position("SDK", "jiuyou");
        AdPosition unknown = position("API", "other");
        AdStrategy strategy = new AdStrategy("feed");
        strategy.adPositions.addAll(Arrays.asList(csj, gdt, union, dsp, jiuyou, unknown));
        strategy.ratios.addAll(Arrays.asList(1, 9, 2, 0, 9, 9));

        AdStrategy filtered = AdStrategyFilter.filterStrategy(strategy, "feed", false, false, 1);

        assertEquals(Arrays.asList(csj, union, dsp), filtered.adPositions);
        assertEquals(Arrays.asList(1, 2, 0), filtered.ratios);
        List<?> order = strategy.calc(false, 1);
        assertEquals(2, order.size());
        assertEquals(true, order.containsAll(Arrays.asList(csj, union)));

        strategy.ratios.remove(0);
        assertNull(AdStrategyFilter.filterStrategy(strategy, "feed", false, false, 1));
        assertNull(strategy.calc(false, 1));
    }
}

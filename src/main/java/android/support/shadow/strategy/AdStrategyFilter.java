/*
 * Reduces a server ad strategy to the positions this build can serve and returns a new AdStrategy
 * for the given app. It keeps each kept position paired with its ratio by index and carries over
 * the on/off flag. A position passes only if its mode and channel match a known pair whose clicker
 * or flavor flag is enabled; anything unrecognised is dropped.
 */
package android.support.shadow.strategy;

import android.support.shadow.AdContext;
import android.support.shadow.model.AdPosition;
import android.support.shadow.model.AdStrategy;

import com.android.ots.flavor.FlavorConfig;
import com.android.ots.flavor.csj.CsjAdClicker;
import com.android.ots.flavor.gdt.GdtAdClicker;
import com.android.ots.flavor.jiuyou.JiuyouAdClicker;

import java.util.List;

public class AdStrategyFilter {
    private static final boolean debugMode = AdContext.isDebug();

    public static AdStrategy filterStrategy(
            AdStrategy strategy,
            String app,
            boolean noToutiaoRequest,
            boolean noTencentRequest,
            int userGroup
    ) {
        // Null is returned, rather than a partial strategy, when either list is missing or the
        // lists differ in length, because ratios are matched to positions by index.
        if (strategy == null) return null;
        if (strategy.adPositions == null || strategy.ratios == null) return null;
        if (strategy.adPositions.size() != strategy.ratios.size()) return null;

        AdStrategy result = new AdStrategy(app);

        List<AdPosition> adPositions = strategy.adPositions;
        List<Integer> ratios = strategy.ratios;

        int pos, size = adPositions.size();
        // Example: positions [A, B, C] with ratios [5, 3, 2], where B is rejected, give [A, C]
        // with [5, 2].
        for (pos = 0; pos < size; pos++) {
            AdPosition position = adPositions.get(pos);
            // 移除不可启用的广告位置
            if (isPositionAllowed(
                    position,
                    app,
                    noToutiaoRequest,
                    noTencentRequest,
                    userGroup
            )) {
                result.adPositions.add(position);
                Integer ratio = ratios.get(pos);
                result.ratios.add(ratio);
            }
        }
        result.onoff = strategy.onoff;
        return result;
    }

    private static boolean isPositionAllowed(
            AdPosition position,
            String app,
            boolean noToutiaoRequest,
            boolean noTencentRequest,
            int userGroup
    ) {
        // Mode and channel are compared with the literal first, so a null mode or channel is
        // simply rejected.
        if ("SDK".equals(position.mode)) {
            if (("toutiaosdk".equals(position.channel) && CsjAdClicker.isAvailable()) ||
                    ("gdtsdk".equals(position.channel) && GdtAdClicker.isAvailable())
            ) {
                return true;
            }
            if ("jinriverticalvideo".equals(position.channel) && CsjAdClicker.isAvailable()) {
                return true;
            }
            if ("toutiaosdkmb".equals(position.channel) && CsjAdClicker.isAvailable()) {
                return true;
            }
            if ("jiuyou".equals(position.channel) && JiuyouAdClicker.isAvailable()) {
                // A jiuyou position also needs a non-zero user group, even when its clicker is
                // available.
                if (userGroup != 0) {
                    return true;
                }
            }
        } else if ("API".equals(position.mode)) {
            if ("union".equals(position.channel) && FlavorConfig.isUnionEnabled()) {
                return true;
            }
            // xmdsp and dsp2 share the single DSP flag.
            if (("xmdsp".equals(position.channel) || "dsp2".equals(position.channel)) && FlavorConfig.isDspEnabled()) {
                return true;
            }
        }
        // 未定义的广告，一律不允许请求
        return false;
    }
}

/*
 * Two unsynchronized maps, filled by the host and read by AdManager and AdLoader2. Registering
 * again under the same key or id replaces the earlier entry, and a missing entry returns null,
 * which makes the waterfall skip that source.
 */
package com.fenvenex.shadow.mediation.client;

import com.fenvenex.shadow.mediation.api.AdPlatform;
import com.fenvenex.shadow.mediation.api.MaterialLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry of source loaders (by ShadowManager.buildLoaderKey) and of splash platforms (by
 * platform id).
 */
public class AdMediationClient {

    private final Map<String, MaterialLoader<?>> loaders = new HashMap<>();
    private final Map<Integer, AdPlatform> platforms = new HashMap<>();

    public void registerLoader(String key, MaterialLoader<?> loader) {
        loaders.put(key, loader);
    }

    public void registerPlatform(int platformId, AdPlatform platform) {
        platforms.put(platformId, platform);
    }

    public MaterialLoader<?> getLoader(String key) {
        return loaders.get(key);
    }

    public AdPlatform getPlatform(int platformId) {
        return platforms.get(platformId);
    }
}

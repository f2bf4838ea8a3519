/*
 * Supplied through the config; AdManager asks it on every load, passing the cached count, and
 * treats a null answer as having no sources.
 */
package com.fenvenex.shadow.mediation.api;

import com.fenvenex.shadow.mediation.strategy.AdStrategyList;

public interface AdStrategySource {

    /**
     * The sources configured for a place id; cacheNum is how many materials are cached for it.
     */
    AdStrategyList getStrategy(String placeId, int cacheNum);
}

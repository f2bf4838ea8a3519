/*
 * Single-field parameter object handed to a source loader; the placement id is public and may be
 * reassigned.
 */
package com.fenvenex.shadow.mediation.source;

/**
 * What a source loader gets: the source's own placement id from the strategy.
 */
public class AdRequestParams {

    public String placementId;

    public AdRequestParams(String placementId) {
        this.placementId = placementId;
    }
}

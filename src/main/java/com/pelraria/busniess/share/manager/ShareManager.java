/*
 * An eager singleton. Each share() starts a new LinkShare and passes it null, so no share state
 * carries over between calls.
 */
package com.pelraria.busniess.share.manager;

import com.pelraria.busniess.share.provider.LinkShare;

/**
 * The invite share of the native screens: the invite link with the fixed f and q values.
 */
public class ShareManager {

    private static final ShareManager instance = new ShareManager();

    public static ShareManager getInstance() {
        return instance;
    }

    public void share() {
        new LinkShare().share(null);
    }
}

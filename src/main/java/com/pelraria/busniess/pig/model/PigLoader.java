/*
 * Wraps the invite-link requester for the pig screens. load passes the attributes and callback to
 * fetchLink, and release forwards to detach for the owner to call when done.
 */
package com.pelraria.busniess.pig.model;

import com.pelraria.busniess.pig.request.InviteLinkRequester;

/**
 * The invite-link load (request.InviteLinkRequester): hands the link the server makes for the
 * given invite attributes to the callback.
 */
public class PigLoader extends InviteLinkRequester {

    /**
     * Adapts InviteLinkCallback: success is routed to onResult, so an implementer writes only
     * onResult and receives the link unchanged.
     */
    public interface QrCodeCallback extends InviteLinkCallback {
        void onResult(String url);

        @Override
        default void success(String link) {
            onResult(link);
        }
    }

    public void load(String longAttr, QrCodeCallback callback) {
        fetchLink(longAttr, callback);
    }

    public void release() {
        detach();
    }
}

/*
 * Supplies ShareBase with an invite query string and poster images: getShareUrl joins the
 * account's invite code, a feature and query pair, and the package name, while shareBitmap hands
 * the QR code to ShareImageBuilder along with the current activity.
 */
package com.pelraria.busniess.share.provider;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.session.AccountManager;
import com.pelraria.business.app.manager.ActivityTracker;
import com.pelraria.business.share.ShareImage;
import com.pelraria.busniess.share.ShareImageBuilder;
import com.pelraria.busniess.share.callback.ImagesCallback;

import java.util.List;

public class LinkShare extends ShareBase {

    private String feature;
    private String query;

    /**
     * Leaves feature null, so getShareUrl takes the fixed-value branch.
     */
    public LinkShare() {

    }

    public LinkShare(String feature, String query) {
        this.feature = feature;
        this.query = query;
    }

    public static ShareBase create(String feature, String query) {
        return new LinkShare(feature, query);
    }

    @Override
    public String getShareUrl() {
        // Without a feature, fixed f and q values are used; query is not checked on its own, so a
        // set feature with a null query yields q=null through string concatenation.
        if (TextUtils.isEmpty(feature)) {
            return "u=" + AccountManager.getInstance(AppContext.getContext()).getInviteCode()
                    + "&f=116&q=lbyqhy_yz"
                    + "&type=pig"
                    + "&package=" + AppContext.getContext().getPackageName();
        }
        return "u=" + AccountManager.getInstance(AppContext.getContext()).getInviteCode()
                + "&f=" + feature
                + "&q=" + query
                + "&type=pig"
                + "&package=" + AppContext.getContext().getPackageName();
    }

    @Override
    public void shareBitmap(Bitmap qrCode, final ImagesCallback callback) {
        ShareImageBuilder.loadAvatarAndGenerate(ActivityTracker.getCurrentActivity(), qrCode, new ShareImageBuilder.ShareCallback() {
            @Override
            public void onImagesReady(List<ShareImage> images) {
                // With no callback the generated images are dropped.
                if (callback != null) {
                    callback.onImagesLoaded(images);
                }
            }
        });
    }
}

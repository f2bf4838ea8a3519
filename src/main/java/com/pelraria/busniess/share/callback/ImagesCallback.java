package com.pelraria.busniess.share.callback;

import com.pelraria.business.share.ShareImage;

import java.util.List;

/**
 * Hands over a loaded list of share images in a single call.
 */
public interface ImagesCallback {

    void onImagesLoaded(List<ShareImage> images);
}

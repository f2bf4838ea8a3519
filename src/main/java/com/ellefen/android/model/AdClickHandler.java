/*
 * Implemented by the host app and reached through AdConfig.getClickHandler.
 */
package com.ellefen.android.model;

/**
 * Handles the tap on an image ad that has no page of its own.
 */
public interface AdClickHandler {

    void handleClick(AdInfo adInfo);
}

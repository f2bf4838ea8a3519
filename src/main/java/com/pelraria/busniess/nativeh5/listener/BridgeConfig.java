package com.pelraria.busniess.nativeh5.listener;

/**
 * What a screen hands its CustomWebViewClient (MainPigH5Activity.createWebClientHandler; none by
 * default).
 */
public interface BridgeConfig {
}

package com.pelraria.lib.common.utils;

import java.util.Collections;

/**
 * Start-up warm-up run on a background thread, so the first screen does not pay for it.
 */
public class Preloader {

    public static void preload() {
        // Builds Gson's type adapters once.
        JsonUtils.toJson(Collections.emptyMap());
    }
}

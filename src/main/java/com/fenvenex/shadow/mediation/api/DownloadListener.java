package com.fenvenex.shadow.mediation.api;

/**
 * Hears the download state of an app ad; no source in the build downloads one.
 */
public interface DownloadListener {
}

package com.fenvenex.shadow.mediation.api;

/**
 * Download state of an app ad.
 */
public interface DownloadListener {

    void onIdle();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onInstalled();
}

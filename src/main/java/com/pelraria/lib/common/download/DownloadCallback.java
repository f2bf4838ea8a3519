/*
 * Every step is an empty no-op, so a caller subclasses and overrides only the steps it needs;
 * onProgress is only reported when the response declares its length.
 */
package com.pelraria.lib.common.download;

/**
 * Steps of a {@link FileDownloader} download, reported on its worker thread: start, progress
 * (percent and the file's full length), then success or failure.
 */
public class DownloadCallback {

    public void onStart() {
    }

    public void onProgress(int progress, long total) {
    }

    public void onSuccess() {
    }

    public void onFailure() {
    }
}

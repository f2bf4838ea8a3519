/*
 * Callback interface for download state updates. DownloadTask calls it on the main thread.
 */
package android.support.shadow.download.listener;

import android.support.shadow.download.bean.DownloadInfo;

/**
 * Hears a download's state; it receives a copy of the info.
 */
public interface DownloadListener2 {

    void onInfoChanged(DownloadInfo info);
}

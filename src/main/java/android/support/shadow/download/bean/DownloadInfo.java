/*
 * Mutable download state shared between the download task and its listeners. Listeners are kept
 * per owner in a synchronized weak map, and clone produces a listener-free snapshot for delivery
 * to them.
 */
package android.support.shadow.download.bean;

import android.support.shadow.download.listener.DownloadListener2;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One app download: its URL, package and app name, the file it is saved to, and its state
 * (status 0 not started, 1 downloading, 2 downloaded, 3 failed, 6 installed; progress in percent).
 */
public class DownloadInfo {

    public String rawurl;
    public String pkgname;
    public String appname;
    public String dir;
    public String filename;
    /**
     * Volatile so a status or progress write on one thread is seen by the next read on another.
     */
    public volatile int status;
    public volatile int progress;
    public volatile boolean initialized;
    /** Listeners by the object they belong to; neither keeps the other alive. */
    public final Map<Object, WeakReference<DownloadListener2>> downloadListeners =
            Collections.synchronizedMap(new WeakHashMap<Object, WeakReference<DownloadListener2>>());

    public void putDownloadListener(Object owner, DownloadListener2 listener) {
        // A later call with the same owner replaces that owner's earlier listener.
        downloadListeners.put(owner, new WeakReference<>(listener));
    }

    public void removeDownloadListener(Object owner) {
        downloadListeners.remove(owner);
    }

    /**
     * A copy of the values, without the listeners.
     */
    public static DownloadInfo clone(DownloadInfo info) {
        // The copy gets its own empty listener map, so listeners receiving it cannot reach or
        // change the live listener set.
        DownloadInfo copy = new DownloadInfo();
        copy.rawurl = info.rawurl;
        copy.pkgname = info.pkgname;
        copy.appname = info.appname;
        copy.dir = info.dir;
        copy.filename = info.filename;
        copy.status = info.status;
        copy.progress = info.progress;
        copy.initialized = info.initialized;
        return copy;
    }
}

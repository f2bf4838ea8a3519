package android.support.shadow.download;

/**
 * Key of DownloadHandler's weak cache of download infos.
 */
public class DownloadKey {
}

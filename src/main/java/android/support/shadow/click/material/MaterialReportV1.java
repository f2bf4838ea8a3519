/*
 * Fixes the event code to "1" and adds the click count as one more parameter after the shared
 * ones.
 */
package android.support.shadow.click.material;

/**
 * Material report of event 1, keyed by the session id and carrying the click count.
 */
public class MaterialReportV1 extends MaterialReportBase {

    public MaterialReportV1(String sessionId, String adPosition, String landingUrl, String logo,
            String dspLandingUrl, String title, int clickCount, String packageName, boolean isQueue,
            String adId, int style, String desc, String mainUrl, String iconUrl, String videoUrl,
            String endCardUrl, String appName, String dspPackageName, String downloadUrl, int dialogType) {
        // Event "1"; the session id goes into the shared "sessionid" key.
        super("1", sessionId, adPosition, landingUrl, logo, dspLandingUrl, title, packageName, isQueue, adId,
                style, desc, mainUrl, iconUrl, videoUrl, endCardUrl, appName, dspPackageName, downloadUrl,
                dialogType);
        // Added after the base constructor through put, so it is encoded like the rest; e.g. 3
        // clicks gives "3".
        put("clickcnt", String.valueOf(clickCount));
    }
}

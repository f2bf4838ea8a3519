/*
 * Fixes the event code to "2" and reuses the base parameters with no additions.
 */
package android.support.shadow.click.material;

/**
 * Material report of event 2, keyed by the user id.
 */
public class MaterialReportV2 extends MaterialReportBase {

    public MaterialReportV2(String userId, String adPosition, String landingUrl, String logo,
            String dspLandingUrl, String title, String packageName, boolean isQueue, String adId, int style,
            String desc, String mainUrl, String iconUrl, String videoUrl, String endCardUrl, String appName,
            String dspPackageName, String downloadUrl, int dialogType) {
        // The user id is stored under the base's "sessionid" key, because the base has only that
        // one slot for it.
        super("2", userId, adPosition, landingUrl, logo, dspLandingUrl, title, packageName, isQueue, adId,
                style, desc, mainUrl, iconUrl, videoUrl, endCardUrl, appName, dspPackageName, downloadUrl,
                dialogType);
    }
}

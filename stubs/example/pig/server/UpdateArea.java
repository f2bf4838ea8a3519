// Stand-in for the app's server, self-update (ApiUrls.androidUpdateUrl): the releases published on
// it, the check against the version the app sends, and the APK download.
package example.pig.server;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UpdateArea implements AppServer.Area {

    private static volatile JSONObject latest;

    /**
     * Publishes a release (update_type 1 daily prompt, 2 and 3 Wi-Fi download, 4 forced); until one
     * is published every check finds none.
     */
    public static void publish(String versionName, int updateType, String description) throws Exception {
        latest = new JSONObject().put("versionName", versionName).put("update_type", String.valueOf(updateType))
                .put("description", description).put("title", "养猪 " + versionName).put("imgUrl", "");
    }

    @Override
    public void register(AppServer server) {
        server.on("/androidupdate/android", call -> {
            JSONObject release = latest;
            if (release == null || compare(release.getString("versionName"), call.param("appver")) <= 0) {
                return Reply.ok(null);
            }
            JSONObject data = new JSONObject(release.toString())
                    .put("downloadUrl", call.baseUrl() + "/apk/pig-" + release.getString("versionName") + ".apk");
            return Reply.ok(data);
        });
        server.on("/apk/", call -> Reply.file(apk(call.path), "application/vnd.android.package-archive"));
    }

    /** The package served: a zip naming the release it stands for. */
    private static byte[] apk(String path) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("release.txt"));
            zip.write(path.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** Dotted versions compared number by number; a missing version is the oldest. */
    static int compare(String a, String b) {
        String[] x = a == null || a.isEmpty() ? new String[0] : a.split("\\.");
        String[] y = b == null || b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return x.length == 0 && y.length != 0 ? -1 : y.length == 0 && x.length != 0 ? 1 : 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

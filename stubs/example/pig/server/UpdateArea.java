// Stand-in for the app's server, self-update (ApiUrls.androidUpdateUrl): the releases published on
// it, the check against the version the app sends, and the APK download.
package example.pig.server;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UpdateArea implements AppServer.Area {

    private static volatile JSONObject latest;
    /** The packages of the releases published, by version name. */
    private static final Map<String, byte[]> packages = new ConcurrentHashMap<>();

    /**
     * Publishes a release (update_type 1 daily prompt, 2 and 3 Wi-Fi download, 4 forced); until one
     * is published every check finds none.
     */
    public static void publish(String versionName, int updateType, String description) throws Exception {
        if (!packages.containsKey(versionName)) {
            packages.put(versionName, apk(versionName));
        }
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
        server.on("/apk/", call -> {
            byte[] apk = packages.get(call.path.replaceAll(".*/pig-(.*)\\.apk$", "$1"));
            return apk == null ? Reply.notFound() : Reply.file(apk, "application/vnd.android.package-archive");
        });
    }

    /**
     * The package served: an APK holding only a manifest with the app's package name and the
     * release's version name (code from its numbers), packaged by Debian's aapt when it is published.
     */
    private static byte[] apk(String version) throws Exception {
        File dir = Files.createTempDirectory("release").toFile();
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
        String packageName = manifest.replaceAll("(?s).*?package=\"([^\"]+)\".*", "$1");
        File manifestFile = new File(dir, "AndroidManifest.xml");
        Files.write(manifestFile.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"" + packageName + "\" android:versionCode=\"" + versionCode(version)
                + "\" android:versionName=\"" + version + "\"><application /></manifest>").getBytes(StandardCharsets.UTF_8));
        File apk = new File(dir, "release.apk");
        AppServer.run(Arrays.asList("aapt", "package", "-f", "-M", manifestFile.getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()));
        return Files.readAllBytes(apk.toPath());
    }

    /** 1.2.3 is 10203. */
    private static int versionCode(String version) {
        int code = 0;
        for (String part : version.split("\\.")) {
            code = code * 100 + parse(part);
        }
        return code;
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

/*
 * Starts the app in Robolectric and walks through every Activity and dialog it opens, printing
 * their visible texts and saving screenshots. The loop alternates three steps. It builds each
 * newly started Activity, answers permission requests, and prints each newly shown dialog. It then
 * advances the main looper by 500 ms. For the first main H5 screen, the JS-bridge calls from the
 * system properties run once; the calls field counts them and guards the run.
 */
package com.pelraria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.busniess.nativeh5.view.widget.CommonWebView;
import com.pelraria.busniess.pig.activity.MainPigH5Activity;

import example.pig.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's start in Robolectric, its host here (not a test; README, "Running the app"). The server
 * stand-in starts; Robolectric creates the manifest's Application with the privacy agreement not yet
 * given, or, with -Dstart.agreed=true, the agreement is stored and the Application starts again (as
 * on the launch after agreeing). The launcher Activity starts (or -Dstart.activity=class, with
 * -Dstart.extras=k=v,...), the main looper runs for -Dstart.seconds (10) of app time, and each
 * Activity started and each dialog shown is printed with its visible texts and saved as
 * target/screens/NN-Name.png; a permission request is answered as allowed. -Dstart.js="method:{json};..."
 * lists JS-bridge calls made on the main screen (see callBridge).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Counts saved pictures, giving the two-digit NN in each file name.
     */
    private int screens;
    /**
     * Number of bridge calls made; it also names each callback stub, dscb1, dscb2 and so on.
     */
    private int calls;
    /**
     * The last answered request for each Activity, keyed by identity, so the same request is never
     * answered twice.
     */
    private final Map<Activity, ShadowActivity.PermissionsRequest> answered = new IdentityHashMap<>();

    @Test
    public void start() throws Exception {
        AppServer.start();
        Application app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("start.agreed")) {
            SharedPrefs.put("key_show_bdd_privacy_policy", false);
            // onCreate runs again so the Application starts as it would after the agreement has
            // been stored.
            app.onCreate();
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String name = System.getProperty("start.activity", "");
        if (!name.isEmpty()) {
            intent = new Intent().setClassName(app, name);
            // An extra is split at its first '=', so a value may itself contain '='. Entries
            // without '=' are skipped, and so is the single empty entry when the property is
            // unset. All values are strings.
            for (String extra : System.getProperty("start.extras", "").split(",")) {
                if (extra.contains("=")) {
                    intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
                }
            }
        }
        // The package manager gives null when the manifest has no launcher Activity.
        if (intent == null) {
            System.out.println("no launcher Activity in the manifest: name one with -Dstart.activity=");
            return;
        }
        Set<Dialog> dialogs = new HashSet<>();
        List<Activity> started = new ArrayList<>();
        // Each step idles 500 ms, so the seconds are doubled: the default 10 gives 20 steps.
        long steps = Long.getLong("start.seconds", 10) * 2;
        for (long step = 0; step < steps; step++) {
            // Drains every pending start, including any started while the previous Activity was
            // being set up.
            for (; intent != null; intent = shadowOf(app).getNextStartedActivity()) {
                // An intent without a component is printed and skipped.
                if (intent.getComponent() == null) {
                    System.out.println("-> outside the app: " + intent);
                    continue;
                }
                // Fails with an exception if the named class is not an Activity.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                started.add(activity);
                // Posted work runs before the screen is captured.
                ShadowLooper.idleMainLooper();
                show("screen " + type.getName(), activity.getWindow().getDecorView());
                // Once calls is above 0 no later main screen repeats the bridge calls; with no
                // calls configured, the check is simply made again.
                if (MainPigH5Activity.class.isAssignableFrom(type) && calls == 0) {
                    // Splits only at a ';' that is followed by a method name and ':', so JSON with
                    // ';' inside stays whole. For example, a:{};b:{"s":"x;y"} gives two calls.
                    for (String call : System.getProperty("start.js", "").split(";(?=\\w+:)")) {
                        if (call.contains(":")) {
                            callBridge(activity, call.substring(0, call.indexOf(':')), call.substring(call.indexOf(':') + 1));
                        }
                    }
                    if (calls > 0) {
                        show("screen " + type.getName() + " after the bridge calls", activity.getWindow().getDecorView());
                    }
                }
            }
            // Every Activity started so far gets its pending permission request answered on each
            // step.
            for (Activity activity : started) {
                answerPermissions(activity, app);
            }
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // A dialog is printed once, the first time it is seen showing.
                if (dialog.isShowing() && dialogs.add(dialog)) {
                    show("dialog " + dialog.getClass().getName(), dialog.getWindow().getDecorView());
                }
            }
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            // The next step begins with whatever was started during the idle.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    /**
     * -Dstart.js, once the main screen is up: each call goes through the bridge's JavaScript entry
     * (CommonWebView's "_dsbridge" interface) as the page's script would, with a callback stub; the
     * entry's return and each script the bridge then runs in the page (its answers, up to
     * -Dstart.jswait seconds, 3) are printed.
     */
    private void callBridge(Activity main, String method, String json) throws Exception {
        CommonWebView webView = Views.find(main.getWindow().getDecorView(), CommonWebView.class);
        CommonWebView.Entry entry = (CommonWebView.Entry) shadowOf(webView).getJavascriptInterface(CommonWebView.BRIDGE_NAME);
        // The page's JSON is wrapped as data with a stub name; the first call sends
        // {"data":...,"_dscbstub":"dscb1"}.
        String args = "{\"data\":" + json + ",\"_dscbstub\":\"dscb" + (++calls) + "\"}";
        System.out.println("  js _dsbridge.call(\"" + method + "\", '" + args + "') returns " + entry.call(method, args));
        String last = shadowOf(webView).getLastLoadedUrl();
        // The wait uses wall-clock time; the default is 3 s.
        long end = System.currentTimeMillis() + Long.getLong("start.jswait", 3) * 1000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            String now = shadowOf(webView).getLastLoadedUrl();
            // A new loaded URL is printed each time the web view's last URL changes.
            if (now != last) {
                System.out.println("    -> page: " + now);
                last = now;
            }
            // Brief real-time pauses let work from other threads reach the main looper.
            Thread.sleep(20);
        }
    }

    /**
     * A run-time permission request is answered as a user allowing it.
     */
    private void answerPermissions(Activity activity, Application app) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // put returns the request stored before for this Activity; only a different one counts as
        // new.
        if (request != null && answered.put(activity, request) != request) {
            // The permissions are granted in the shadow application, so later permission checks
            // pass.
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // All zeros, which is PERMISSION_GRANTED, for every permission.
            int[] results = new int[request.requestedPermissions.length];
            System.out.println("  permissions " + String.join(",", request.requestedPermissions) + " asked: allowed");
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    private void show(String title, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        // Uses the text after the title's last '.', with spaces turned into '-'. For example, the
        // third picture titled "screen a.b.Main after the bridge calls" is saved as
        // 03-Main-after-the-bridge-calls.png.
        String file = String.format("target/screens/%02d-%s.png", ++screens, title.substring(title.lastIndexOf('.') + 1).replace(' ', '-'));
        System.out.println(title + "  (" + file + ")");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // Each side is at least 1 pixel, because Bitmap.createBitmap rejects a zero width or
        // height on a view that has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown also takes ancestors into account, so a hidden subtree contributes no text.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are replaced so each text prints on one line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

/*
 * Reads a share request from a bridge JSON message and shares either a base64 image or text,
 * reporting the result through a JavaScript callback. The constructor reads callback,
 * params.content and params.type. share checks that the target app is installed and that external
 * storage is mounted, then sends types 0–2 to shareImage and types 3–4 to shareText. shareImage
 * decodes the bitmap and saves it as a JPEG through saveAndShare; on the main thread it then sends
 * the image and calls back 0, or calls back 1 and shows a toast on failure.
 */
package com.pelraria.busniess.walk.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.maishu.msdxg.R;
import com.pelraria.business.AppContext;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.share.ShareImage;
import com.pelraria.business.share.ShareSender;
import com.pelraria.busniess.nativeh5.dsbridge.DsCallback;
import com.pelraria.lib.common.utils.BitmapUtil;
import com.pelraria.lib.common.utils.MainThreadHandler;
import com.pelraria.lib.common.utils.NetworkCallbacks;
import com.pelraria.lib.common.utils.ParseUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class StepShareHelper {
    private Activity activity;
    private int shareType;
    private String callbackName;
    private String content;
    private DsCallback bridge;
    /**
     * saveBitmap writes this name under the bdd_invite_code folder in the files directory, and
     * getInviteFile rebuilds the same path, so the two must stay in step.
     */
    private String shareFileName = "bdd_share_step_pic.jpg";


    public StepShareHelper(JSONObject jsonObject, Activity activity, DsCallback bridge) {
        this.bridge = bridge;
        this.activity = activity;
        // If params is missing, get throws and shareType keeps its default 0, so the request is
        // treated as a WeChat image share; content then stays null and image decoding reports 1.
        try {
            callbackName = jsonObject.optString("callback");
            JSONObject params = (JSONObject) jsonObject.get("params");
            content = params.optString("content");
            // A non-numeric type becomes −1, which passes through the QQ check in
            // isAppAvailableFor and then matches no case in share, so nothing is sent and no
            // callback fires.
            shareType = ParseUtil.parseInt(params.optString("type"), -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void share() {
        if (!isAppAvailableFor(shareType)) {
            invokeCallback(1);
            return;
        }
        // Types outside 0–4 do nothing here and send no callback.
        switch (shareType) {
            case 0:
            case 1:
            case 2:
                shareImage();
                break;
            case 3:
            case 4:
                shareText();
                break;
        }
    }

    /**
     * Text shares never call invokeCallback, so the page gets no result for types 3 and 4.
     */
    public void shareText() {
        final ShareImage shareBean = new ShareImage();
        shareBean.setType(1);
        shareBean.setContent(content);
        final ShareSender sender = new ShareSender();
        switch (shareType) {
            case 3:
                sender.send(activity, shareBean, "weChat");
                break;
            case 4:
                ShareSender.sendText(activity, content);
                break;
            case 5:
                sender.send(activity, shareBean, "weChatZone");
                break;
        }
    }

    public void shareImage() {
        final Bitmap bitmap = decodeContentBitmap();
        if (bitmap == null) {
            invokeCallback(1);
            ToastUtils.show(R.string.in);
            return;
        }
        // The folder and file name passed here must match getInviteFile, because buildShareBean
        // points the share at that path after the write.
        saveAndShare(bitmap, activity, "bdd_invite_code", shareFileName, new ShareCallback() {
            @Override
            public void onSuccess() {
                shareBitmap(bitmap);
                invokeCallback(0);
            }

            @Override
            public void onFailure() {
                invokeCallback(1);
                ToastUtils.show(R.string.in);
            }
        });
    }

    private void shareBitmap(final Bitmap bitmap) {
        ShareImage imageBean = buildShareBean(bitmap);
        ShareSender sender = new ShareSender();
        switch (shareType) {
            case 0:
                imageBean.setAutoSave(true);
                sender.send(activity, imageBean, "weChat");
                break;
            case 1:
                imageBean.setAutoSave(true);
                sender.send(activity, imageBean, "weChatZone");
                break;
            case 2:
                // Type 2 hands over only the bean's URI, while types 0 and 1 send the full bean
                // with auto-save turned on.
                ShareSender.sendImage(activity, imageBean.getUri());
                break;
        }
    }

    private void invokeCallback(int result) {
        // The name is placed directly into a javascript: URL, so it must be a dotted chain of Java
        // identifiers. For example, "app.onShare" passes, while "a..b" and "x();y" are rejected
        // and no call is made.
        if (bridge == null || !isCallbackName(callbackName)) {
            return;
        }
        // For example, "app.onShare" with result 0 becomes "javascript:app.onShare(0)".
        String call = "javascript:" + callbackName + "(" + result + ")";
        bridge.callJs(call);
    }

    private static boolean isCallbackName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // Limit −1 keeps trailing empty segments, so "a." fails the empty-part check.
        for (String part : name.split("\\.", -1)) {
            if (part.isEmpty() || !Character.isJavaIdentifierStart(part.charAt(0))) {
                return false;
            }
            for (int i = 1; i < part.length(); i++) {
                if (!Character.isJavaIdentifierPart(part.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    private File getInviteFile() {
        File root = new File(AppContext.getContext().getFilesDir(), "bdd_invite_code");
        File picFile = new File(root, shareFileName);
        return picFile;
    }

    private ShareImage buildShareBean(Bitmap bitmap) {
        File shareImage = getInviteFile();
        ShareImage shareBean = new ShareImage();
        shareBean.setFile(shareImage);
        shareBean.setBitmap(bitmap);
        shareBean.setType(2);
        return shareBean;
    }

    /**
     * Types 0, 1 and 3 need the WeChat package; every other type, including 2, 4 and −1, needs the
     * QQ package. A missing app shows its toast. The mounted-storage check applies to every type,
     * and failing it returns false without a toast.
     */
    private static boolean isAppAvailableFor(int shareType) {
        boolean pass = true;
        switch (shareType) {
            case 0:
            case 1:
            case 3:
                if (!ShareSender.isAppInstalled(AppContext.getContext(), "com.tencent.mm")) {
                    pass = false;
                    ToastUtils.show(R.string.gn);
                }
                break;
            default:
                if (!ShareSender.isAppInstalled(AppContext.getContext(), "com.tencent.mobileqq")) {
                    pass = false;
                    ToastUtils.show(R.string.gm);
                }
        }
        return pass && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public Bitmap decodeContentBitmap() {
        String base64 = stripBase64Prefix(content);
        return !TextUtils.isEmpty(base64) ? BitmapUtil.decodeBase64(base64) : null;
    }

    private String stripBase64Prefix(String s) {
        // Drops everything up to and including "base64,", so "data:image/png;base64,XYZ" becomes
        // "XYZ"; input without that marker is returned unchanged.
        return !TextUtils.isEmpty(s) && s.contains("base64,") ? s.substring(s.indexOf("base64,") + "base64,".length()) : s;
    }

    private void saveAndShare(final Bitmap bitmap, final Context context, final String rootDir, final String fileName, final ShareCallback callback) {
        // The write is handed to NetworkCallbacks.execute; saveBitmap posts its result to the main
        // thread, so ShareCallback always runs there.
        NetworkCallbacks.execute(new Runnable() {
            @Override
            public void run() {
                saveBitmap(bitmap, context, rootDir, fileName, callback);
            }
        });
    }

    private void saveBitmap(Bitmap bitmap, Context context, String rootDir, String fileName, ShareCallback callback) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The whole bitmap is compressed in memory as a full-quality JPEG before the file is
        // opened.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);

        File root = new File(AppContext.getContext().getFilesDir(), rootDir);
        if (!root.exists()) {
            // mkdir creates only this last folder level under the files directory.
            root.mkdir();
        }
        File file = new File(root, fileName);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(output.toByteArray());
            if (callback != null) {
                MainThreadHandler.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                MainThreadHandler.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure();
                    }
                });
            }
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Both methods are invoked on the main thread through MainThreadHandler, and only one of them
     * runs per save.
     */
    public interface ShareCallback {
        void onSuccess();

        void onFailure();
    }
}

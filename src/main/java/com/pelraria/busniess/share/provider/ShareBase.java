/*
 * Drives a share from the current activity: share shows loading, asks PigLoader for a result for
 * the subclass's getShareUrl, and passes it to showShareDialog. That result is encoded as a 200 by
 * 200 QR code and handed to the subclass's shareBitmap. When images come back, a ShareDialog
 * offers them, and its moments and WeChat listeners send the chosen image through ShareSender
 * inside a NetworkCallbacks task. ShareListener hears error strings, platform codes 1, 2 and 3,
 * and success. qrCodeTask is the only shared state, and it is cleared once images or a QR failure
 * arrive.
 */
package com.pelraria.busniess.share.provider;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.manager.ActivityTracker;
import com.pelraria.business.share.ShareImage;
import com.pelraria.business.share.ShareSender;
import com.pelraria.busniess.pig.model.PigLoader;
import com.pelraria.busniess.pig.utils.QrCodeUtils;
import com.pelraria.busniess.share.callback.ImagesCallback;
import com.pelraria.busniess.share.listener.ShareListener;
import com.pelraria.common.view.widget.dialog.ShareDialog;
import com.pelraria.lib.common.utils.MainThreadHandler;
import com.pelraria.lib.common.utils.NetworkCallbacks;

import java.util.List;

public abstract class ShareBase {
    /**
     * Created lazily and reused across share calls until a result resets it to null; a Throwable
     * in the dialog step leaves it set.
     */
    private PigLoader qrCodeTask;

    public void share(final ShareListener listener) {
        final BaseActivity baseActivity = (BaseActivity) ActivityTracker.getCurrentActivity();
        // With no live BaseActivity the share stops before loading is shown, and the listener
        // hears nothing.
        if (baseActivity == null || baseActivity.isActivityGone()) {
            return;
        }
        baseActivity.showLoading();
        if (qrCodeTask == null) {
            qrCodeTask = new PigLoader();
        }
        qrCodeTask.load(getShareUrl(), new PigLoader.QrCodeCallback() {
            @Override
            public void onResult(String bitmap) {
                // The String result is passed on as the text to encode.
                showShareDialog(bitmap, baseActivity, listener);
            }
        });
    }

    private void showShareDialog(String url, final BaseActivity baseActivity, final ShareListener listener) {
        NetworkCallbacks.execute(new Runnable() {
            @Override
            public void run() {
                // The NetworkCallbacks task only reposts through
                // MainThreadHandler.runOnMainThread, so QR encoding, shareBitmap and all dialog
                // work run inside this inner Runnable.
                MainThreadHandler.runOnMainThread(new Runnable() {
                    public void run() {
                        try {
                            // The invite link as a QR code; null (the failure branch) when it cannot be made
                            final Bitmap qrCode = QrCodeUtils.encodeQrCode(url, 200, 200);
                            if (qrCode != null) {
                                shareBitmap(qrCode, new ImagesCallback() {
                                    @Override
                                    public void onImagesLoaded(final List<ShareImage> images) {
                                        // Cleared first so that the next share builds a fresh
                                        // PigLoader even if the activity check below returns
                                        // early.
                                        qrCodeTask = null;
                                        // If the activity is gone, loading is not hidden and no
                                        // listener call is made.
                                        if (baseActivity == null || baseActivity.isActivityGone()) {
                                            return;
                                        }
                                        baseActivity.hideLoading();
                                        // A null or empty list reports an error string and shows
                                        // no dialog.
                                        if (images == null || images.size() == 0) {
                                            if (listener != null) {
                                                listener.onError("海报生成失败");
                                            }
                                            return;
                                        }
                                        // Dismissal reports platform code 3, and the dialog's
                                        // callback listener calls onSuccess.
                                        new ShareDialog.Builder(baseActivity)
                                                .setImages(images)
                                                .setMomentsListener((dg, item) -> shareToZone(images, baseActivity, listener, dg, item))
                                                .setWeChatListener((dg, item) -> shareToWeChat(images, baseActivity, listener, dg, item))
                                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                        if (listener != null) {
                                                            listener.onPlatformClick(3);
                                                        }
                                                    }
                                                }).setCallbackListener(dg -> onCancel(listener, dg)).show();
                                    }

                                    // Hands the chosen index to the four-argument overload inside
                                    // a NetworkCallbacks task; dg is unused.
                                    private  void shareToZone(final List<ShareImage> images, BaseActivity baseActivity, ShareListener listener, DialogInterface dg, final int item) {
                                        NetworkCallbacks.execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                shareToZone(item, images, baseActivity, listener);
                                            }
                                        });
                                    }

                                    private  void shareToZone(int item, List<ShareImage> images, BaseActivity baseActivity, ShareListener listener) {
                                        // An index outside the list does nothing and reports no
                                        // code; a valid one sends that image to weChatZone and
                                        // reports code 1.
                                        if (item >= 0 && item < images.size()) {
                                            new ShareSender().share(baseActivity, images.get(item), "weChatZone");
                                            if (listener != null) {
                                                listener.onPlatformClick(1);
                                            }
                                        }
                                    }

                                    // Same pattern as shareToZone, but for the weChat target.
                                    private  void shareToWeChat(final List<ShareImage> posters, BaseActivity baseActivity, ShareListener listener, DialogInterface dg, final int item) {
                                        NetworkCallbacks.execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                shareToWeChat(item, posters, baseActivity, listener);
                                            }
                                        });
                                    }

                                    private  void shareToWeChat(int item, List<ShareImage> posters, BaseActivity baseActivity, ShareListener listener) {
                                        // Out-of-range items are ignored, and a sent image reports
                                        // code 2.
                                        if (item >= 0 && item < posters.size()) {
                                            new ShareSender().share(baseActivity, posters.get(item), "weChat");
                                            if (listener != null) {
                                                listener.onPlatformClick(2);
                                            }
                                        }
                                    }

                                    // A cancel from the dialog's callback listener is reported as
                                    // onSuccess, and the dialog argument is unused.
                                    private  void onCancel(ShareListener listener, DialogInterface dialog) {
                                        if (listener != null) {
                                            listener.onSuccess();
                                        }
                                    }
                                });
                            } else {
                                // On QR failure, loading is hidden, an error string is reported
                                // and qrCodeTask is cleared so the next share starts afresh.
                                if (baseActivity != null) {
                                    baseActivity.hideLoading();
                                }
                                if (listener != null) {
                                    listener.onError("二维码生成失败");
                                }
                                qrCodeTask = null;
                            }
                        } catch (final Throwable t) {
                            // Any Throwable only hides loading; the listener is not told and
                            // qrCodeTask keeps its old value.
                            baseActivity.hideLoading();
                        }
                    }
                });
            }
        });
    }

    /**
     * Implementations turn the QR bitmap into share images and call back with them; null or an
     * empty list takes the error path, and loading stays shown until the callback fires.
     */
    public abstract void shareBitmap(Bitmap qrCode, ImagesCallback callback);

    /**
     * The text handed to PigLoader.load at the start of every share.
     */
    public abstract String getShareUrl();

}

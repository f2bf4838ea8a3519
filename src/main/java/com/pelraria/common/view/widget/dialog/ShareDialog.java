/*
 * Builder collects the posters and listeners, then show() builds a fresh dialog each time. A
 * horizontal list with a CarouselScaler tracks which poster is centred. Each target dismisses the
 * dialog and hands its listener that poster's index; the close button cancels, which alone reaches
 * CallbackListener.
 */
package com.pelraria.common.view.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.maishu.msdxg.R;
import com.pelraria.business.share.ShareImage;
import com.pelraria.busniess.share.view.CarouselScaler;
import com.pelraria.busniess.share.view.ShareAdapter;

import java.util.List;

/**
 * The share dialog: the posters in a carousel and the targets (WeChat friend, Moments). A target
 * closes the dialog and gets the poster shown; the close button and back cancel it.
 */
public class ShareDialog extends Dialog {

    public ShareDialog(Activity activity) {
        super(activity);
    }

    /**
     * Receives the dialog when it is cancelled; set through Builder.setCallbackListener.
     */
    public interface CallbackListener {
        void onCallback(DialogInterface dialog);
    }

    public static class Builder {
        private final Activity activity;
        private List<ShareImage> images;
        private DialogInterface.OnClickListener momentsListener;
        private DialogInterface.OnClickListener weChatListener;
        private DialogInterface.OnDismissListener dismissListener;
        private CallbackListener callbackListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setImages(List<ShareImage> images) {
            this.images = images;
            return this;
        }

        public Builder setMomentsListener(DialogInterface.OnClickListener listener) {
            this.momentsListener = listener;
            return this;
        }

        public Builder setWeChatListener(DialogInterface.OnClickListener listener) {
            this.weChatListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setCallbackListener(CallbackListener listener) {
            this.callbackListener = listener;
            return this;
        }

        public ShareDialog show() {
            // A new dialog, list and scaler on every call, so showing twice gives two independent
            // dialogs.
            final ShareDialog dialog = new ShareDialog(activity);
            View root = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
            RecyclerView posters = root.findViewById(R.id.share_posters);
            posters.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            posters.setAdapter(new ShareAdapter(images));
            final CarouselScaler scaler = new CarouselScaler();
            // The scaler must be attached before the targets are bound, because their clicks ask
            // it for the current page.
            scaler.attachToRecyclerView(posters);
            bindTarget(dialog, root.findViewById(R.id.share_wechat), weChatListener, scaler);
            bindTarget(dialog, root.findViewById(R.id.share_zone), momentsListener, scaler);
            root.findViewById(R.id.share_cancel).setOnClickListener(v -> dialog.cancel());
            dialog.setContentView(root);
            // The window is sized after setContentView, full width and as tall as its content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setOnDismissListener(dismissListener);
            if (callbackListener != null) {
                // Only cancel reaches the callback: the close button and back cancel, while
                // targets merely dismiss, so a chosen target never triggers it.
                dialog.setOnCancelListener(callbackListener::onCallback);
            }
            dialog.show();
            return dialog;
        }

        private static void bindTarget(final ShareDialog dialog, View target, final DialogInterface.OnClickListener listener,
                                       final CarouselScaler scaler) {
            // Dismisses first, then passes the centred poster's index in the which argument, so a
            // listener reads which as a page number rather than a button id.
            target.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, scaler.getCurrentPage());
                }
            });
        }
    }
}

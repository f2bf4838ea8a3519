/*
 * Builds the notice layout in code. The Builder creates the dialog in its constructor, so every
 * setter changes that one instance, and show, isShowing and dismiss act on it. The message scrolls
 * between the fixed title and button. The × does nothing until a close listener is set, and
 * confirm never closes the dialog by itself. Some setters return the Builder for chaining; the
 * listener setters and hideCloseButton return nothing.
 */
package com.pelraria.business.indulge.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.indulge.SizeTagHandler;

/**
 * The play-time notices: a title, an HTML message (its &lt;size&gt; text at the given dp), a close
 * mark and a confirm button. Confirm only calls its listener (the caller dismisses); close calls
 * its listener and dismisses. The Builder stands for the dialog it shows.
 */
public class TipsDialog extends BaseDialog {

    final TextView titleView;
    final TextView messageView;
    final TextView closeView;
    final Button confirmButton;

    TipsDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels. The top padding uses half of it so the × sits close to the
        // edge.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFF6E0);
        root.setPadding(pad, pad / 2, pad, pad);
        closeView = new TextView(activity);
        closeView.setText("×");
        closeView.setTextSize(20);
        closeView.setGravity(Gravity.END);
        root.addView(closeView);
        titleView = new TextView(activity);
        titleView.setTextColor(0xFF914E00);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        ScrollView scroll = new ScrollView(activity);
        messageView = new TextView(activity);
        messageView.setTextColor(0xFF683800);
        messageView.setTextSize(14);
        messageView.setPadding(0, pad, 0, pad);
        scroll.addView(messageView);
        // Width -1 (MATCH_PARENT), height 0 and weight 1 let the scroll view take the height the
        // ×, title and button leave, so a long message scrolls within it.
        root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1));
        confirmButton = new Button(activity);
        confirmButton.setText("确定");
        root.addView(confirmButton);
        setContentView(root);
        if (getWindow() != null) {
            // Only the root's colour box shows, not the window's own background.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static class Builder {

        private final TipsDialog dialog;

        public Builder(Activity activity) {
            dialog = new TipsDialog(activity);
        }

        /**
         * With false, back presses and outside touches do not close the dialog; it closes only
         * through its buttons' listeners or a dismiss call.
         */
        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setTitle(String title) {
            dialog.titleView.setText(title);
            return this;
        }

        public Builder setMessage(String html, int sizeDp) {
            // Html.fromHtml passes tags it does not know, such as size, to the SizeTagHandler
            // built with sizeDp. The result replaces any earlier message.
            dialog.messageView.setText(Html.fromHtml(html, null, new SizeTagHandler(sizeDp)));
            return this;
        }

        public Builder setConfirmText(String text) {
            dialog.confirmButton.setText(text);
            return this;
        }

        /**
         * GONE also removes the ×'s space from the layout.
         */
        public void hideCloseButton() {
            dialog.closeView.setVisibility(View.GONE);
        }

        /**
         * The listener covers the whole message view.
         */
        public void setOnMessageClickListener(View.OnClickListener listener) {
            dialog.messageView.setOnClickListener(listener);
        }

        public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dialog.setOnDismissListener(listener);
        }

        public void setOnCloseClickListener(final DialogInterface.OnClickListener listener) {
            dialog.closeView.setOnClickListener(v -> {
                // The listener runs first, with BUTTON_NEGATIVE as the button id, and the dialog
                // is dismissed after it.
                listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                dialog.dismiss();
            });
        }

        public Builder setOnConfirmClickListener(final DialogInterface.OnClickListener listener) {
            // Nothing dismisses the dialog here, so the listener has to close it, for example
            // through the DialogInterface it receives.
            dialog.confirmButton.setOnClickListener(v -> listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
            return this;
        }

        public void show() {
            dialog.show();
        }

        public boolean isShowing() {
            return dialog.isShowing();
        }

        public void dismiss() {
            dialog.dismiss();
        }
    }
}

/*
 * Builds its whole layout in code in the constructor: a hidden close label, a centred message and
 * a row of two equal-width buttons on a white panel in a transparent window. Instances come from
 * create, are configured with chained setters that return this, and are shown with showDialog.
 * Button taps dismiss first and then notify the listener; backing out or touching outside goes
 * through the cancel listener instead.
 */
package com.pelraria.business.common.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with a cancel and a confirm button (or one button, see setButtonText) and an optional
 * close button. The listener hears which was chosen, with the "from" tag the dialog was made with;
 * backing out counts as cancel.
 */
public class CommonDialog extends BaseDialog {

    private final Button cancelButton;
    private final Button confirmButton;
    private final TextView closeButton;

    private CommonDialog(Context context, String message, final String from, final DialogListener listener) {
        super(context);
        // Must come before setContentView, because the platform rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp converted to pixels; for example, density 2.0 gives 32 px at the sides and bottom
        // and 16 px at the top.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad / 2, pad, pad);

        closeButton = new TextView(context);
        closeButton.setText("×");
        closeButton.setTextSize(20);
        closeButton.setGravity(Gravity.END);
        // Stays hidden until setCloseClickListener shows it, so plain dialogs have no close mark.
        closeButton.setVisibility(View.GONE);
        root.addView(closeButton);

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(Color.BLACK);
        messageView.setTextSize(16);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad, 0, pad);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        cancelButton = new Button(context);
        cancelButton.setText("取消");
        confirmButton = new Button(context);
        confirmButton.setText("确定");
        // Width 0 with weight 1 splits the row evenly between the buttons, and -2 is WRAP_CONTENT
        // height. When cancel is GONE, confirm takes the whole row.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(buttons);
        setContentView(root);
        if (getWindow() != null) {
            // The transparent window background leaves only the white panel visible, without the
            // default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // dismiss runs before the listener, so a listener that opens another dialog or finishes
        // the screen does so after this one is gone. dismiss does not fire the cancel listener, so
        // a tap reports onCancel once.
        cancelButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel(from);
            }
        });
        confirmButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm(from);
            }
        });
        // Fired by back or an outside touch, which go through Dialog.cancel, and not by the button
        // taps, which only dismiss; each path reports once.
        setOnCancelListener((DialogInterface d) -> {
            if (listener != null) {
                listener.onCancel(from);
            }
        });
    }

    public static CommonDialog create(Context context, String message, String from, DialogListener listener) {
        return new CommonDialog(context, message, from, listener);
    }

    public CommonDialog setCancelText(String text) {
        cancelButton.setText(text);
        return this;
    }

    public CommonDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    /**
     * One button only, with this text; it confirms.
     */
    public CommonDialog setButtonText(String text) {
        cancelButton.setVisibility(View.GONE);
        confirmButton.setText(text);
        return this;
    }

    /**
     * The button's tap dismisses the dialog and calls this listener instead of onConfirm.
     */
    public CommonDialog setButtonClickListener(final View.OnClickListener listener) {
        // Replaces the handler set in the constructor, so onConfirm is no longer called for this
        // button; listener must not be null.
        confirmButton.setOnClickListener(v -> {
            dismiss();
            listener.onClick(v);
        });
        return this;
    }

    public CommonDialog setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public CommonDialog setOutsideCancelable(boolean cancelable) {
        // setCanceledOnTouchOutside(true) also makes the dialog cancelable, so calling it after
        // setDialogCancelable(false) undoes that call.
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * Shows the close button; a tap dismisses the dialog and calls this listener.
     */
    public CommonDialog setCloseClickListener(final View.OnClickListener listener) {
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return this;
    }

    /**
     * Shows the dialog unless its activity is finishing or gone.
     */
    public void showDialog() {
        Context context = getContext();
        // Unwraps ContextWrapper layers, such as a themed wrapper, until it reaches an Activity or
        // a context that is not a wrapper.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        // Showing over a finishing or destroyed activity would fail on its dead window token, so
        // this returns silently; a non-activity context skips the check.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        show();
    }

    /**
     * Each choice does nothing unless overridden.
     */
    public abstract static class DialogListener {

        /**
         * Called for the cancel button and for back or outside dismissal alike, with the same from
         * tag.
         */
        public void onCancel(String from) {
        }

        public void onConfirm(String from) {
        }
    }
}

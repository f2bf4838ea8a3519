/*
 * Builds its whole UI in code: title, phone field, code field with send button, and confirm
 * button, with titles chosen by bind. Clicks go to the listener only once setListener has run. A
 * 60-second CountDownTimer locks the send button and is stopped on dismiss or by Builder.reset.
 * The Builder keeps the dialog it created, so its dismiss and reset act on that instance.
 */
package com.pelraria.common.view.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelraria.business.common.view.dialog.BaseDialog;

/**
 * The phone + SMS code dialog, to log in with a phone or (bind) to bind one to the account: "获取验证码"
 * asks for a code (then waits 60 s before it may ask again), the confirm button sends phone and
 * code. The listener answers; the Builder closes the dialog or resets it after a failure.
 */
public class LoginDialog extends BaseDialog {

    public interface LoginDialogListener {
        void onConfirm(String phone, String code);

        void onSendCode(String phone);
    }

    private final EditText phoneInput;
    private final EditText codeInput;
    private final Button sendButton;
    private LoginDialogListener listener;
    private CountDownTimer countDown;

    /**
     * Private, so the only way to make one is Builder.create().
     */
    private LoginDialog(Context context, boolean bind) {
        super(context);
        // 16 dp of padding converted to pixels and truncated; at density 2.75 this gives 44 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText(bind ? "绑定手机号" : "手机号登录");
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        phoneInput = new EditText(context);
        phoneInput.setHint("请输入手机号");
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        root.addView(phoneInput);
        LinearLayout codeRow = new LinearLayout(context);
        codeInput = new EditText(context);
        codeInput.setHint("请输入验证码");
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Width 0 with weight 1 lets the code field take all the row's width the send button
        // leaves.
        codeRow.addView(codeInput, new LinearLayout.LayoutParams(0, -2, 1));
        sendButton = new Button(context);
        sendButton.setText("获取验证码");
        codeRow.addView(sendButton);
        root.addView(codeRow);
        Button confirmButton = new Button(context);
        confirmButton.setText(bind ? "绑定" : "登录");
        root.addView(confirmButton);
        setContentView(root);

        // With no listener the button does nothing and no countdown starts. Otherwise the lock
        // starts before the request, so a second tap cannot send twice.
        sendButton.setOnClickListener(v -> {
            if (listener != null) {
                startCountDown();
                // Both fields are trimmed, so " 138 " arrives as "138"; empty text is passed on as
                // "" without any check here.
                listener.onSendCode(phoneInput.getText().toString().trim());
            }
        });
        confirmButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(phoneInput.getText().toString().trim(), codeInput.getText().toString().trim());
            }
        });
        // Dismissing cancels the timer, so no tick touches the button after the dialog closes.
        setOnDismissListener(d -> stopCountDown());
    }

    public LoginDialog setListener(LoginDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Only reachable while the button is enabled, which means stopCountDown has already run and no
     * older timer is live to overwrite.
     */
    private void startCountDown() {
        sendButton.setEnabled(false);
        countDown = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long left) {
                // Rounds the remaining milliseconds up to whole seconds, so 59,990 ms shows "60s"
                // and 1,200 ms shows "2s".
                sendButton.setText((left + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Re-enables the button and restores its text when the minute ends.
                stopCountDown();
            }
        }.start();
    }

    private void stopCountDown() {
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
        sendButton.setEnabled(true);
        sendButton.setText("获取验证码");
    }

    /**
     * Remembers the last dialog create() made. Calling create again replaces it, and dismiss and
     * reset then act only on the new one.
     */
    public static class Builder {

        private final Context context;
        private final boolean bind;
        private LoginDialog dialog;

        public Builder(Context context, boolean bind) {
            this.context = context;
            this.bind = bind;
        }

        public LoginDialog create() {
            dialog = new LoginDialog(context, bind);
            return dialog;
        }

        public void dismiss() {
            // Does nothing before create() or when the dialog is not showing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        /** After a failure: the code may be asked for again and the typed code is cleared. */
        public void reset() {
            if (dialog != null) {
                dialog.stopCountDown();
                dialog.codeInput.setText("");
            }
        }
    }
}

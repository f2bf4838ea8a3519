/*
 * Builds a small form in code, checks that both fields are filled, and passes them to
 * IdentityBinder, whose callback decides whether the dialog closes. Callers go through Builder,
 * which attaches its dismiss listener to each dialog it creates. That listener then fires after a
 * successful binding as well as after any other dismissal.
 */
package com.pelraria.business.indulge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.indulge.request.IdentityBinder;

/**
 * Real-name binding: name and identity number go to the server ({@link IdentityBinder}); on
 * success the dialog closes, else the server's message shows and it stays.
 */
public class IndulgeIdentityDialog extends BaseDialog {

    final EditText nameInput;
    final EditText idInput;
    final Button submitButton;

    IndulgeIdentityDialog(Activity activity) {
        super(activity);
        // This comes before setContentView because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels, e.g. 32 px at a density of 2.0.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFF6E0);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(activity);
        title.setText("实名认证");
        title.setTextColor(0xFF914E00);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        nameInput = new EditText(activity);
        nameInput.setHint("请输入真实姓名");
        root.addView(nameInput);
        idInput = new EditText(activity);
        idInput.setHint("请输入身份证号");
        root.addView(idInput);
        submitButton = new Button(activity);
        submitButton.setText("提交认证");
        root.addView(submitButton);
        setContentView(root);
        if (getWindow() != null) {
            // A transparent window background leaves only the root's own coloured box visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        submitButton.setOnClickListener(v -> submit());
    }

    private void submit() {
        // Both values are trimmed, so input made only of spaces counts as empty and is rejected
        // before any request is sent.
        String name = nameInput.getText().toString().trim();
        String id = idInput.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id)) {
            ToastUtils.show("请填写姓名和身份证号");
            return;
        }
        // The dialog stays open while the request runs. On error, the inputs keep their text so
        // the user can correct them.
        new IdentityBinder().bind(name, id, new IdentityBinder.BindingCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.show("认证成功");
                // Dismissing here triggers the listener that the Builder set.
                dismiss();
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }
        });
    }

    public static class Builder {

        private final Activity activity;
        private DialogInterface.OnDismissListener onDismissListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * The listener is only read in create, so it must be set before create for the dialog to
         * get it.
         */
        public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
            onDismissListener = listener;
        }

        public Dialog create() {
            // Each create call makes a separate dialog.
            IndulgeIdentityDialog dialog = new IndulgeIdentityDialog(activity);
            dialog.setOnDismissListener(onDismissListener);
            return dialog;
        }
    }
}

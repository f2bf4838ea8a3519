/*
 * Opens a TaskAndSignDialog for the activity with the JS bridge attached, reusing one builder
 * while the dialog is showing.
 */
package com.pelraria.busniess.pig.presenter;

import android.content.DialogInterface;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.nativeh5.dsbridge.DsCallback;
import com.pelraria.common.view.widget.dialog.TaskAndSignDialog;

public class TaskSignDialogPresenter {
    private BaseActivity activity;
    private DsCallback jsBridge;
    TaskAndSignDialog.Builder dialogBuilder;

    public TaskSignDialogPresenter(BaseActivity activity, DsCallback jsBridge) {
        this.activity = activity;
        this.jsBridge = jsBridge;
    }

    public void show() {
        if (dialogBuilder == null) {
            dialogBuilder = new TaskAndSignDialog.Builder(activity).setJsBridge(jsBridge);
        }
        // The dismiss listener is set on every show; clearing dialogBuilder on dismiss makes the
        // next show build a new dialog.
        dialogBuilder.setOnDismissListener((dialog) -> onDialogDismiss(dialog));
        dialogBuilder.show();
    }

    private void onDialogDismiss(DialogInterface dialog) {
        dialogBuilder = null;
    }
}

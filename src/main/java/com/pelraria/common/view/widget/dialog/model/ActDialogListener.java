/*
 * Callback pair for a dialog's outcome: the two click defaults send the action button to onSuccess
 * and the close button to onFail, and an implementer can override either click to do something
 * else.
 */
package com.pelraria.common.view.widget.dialog.model;

/**
 * Hears how a popup dialog ended: its action (reward) button leads to onSuccess, its close to
 * onFail.
 */
public interface ActDialogListener {

    void onSuccess();

    void onFail();

    default void onActionClick() {
        onSuccess();
    }

    default void onCloseClick() {
        onFail();
    }
}

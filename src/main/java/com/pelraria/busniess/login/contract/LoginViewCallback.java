/*
 * The view contract of SMS login. Implementers supply three hooks, and the defaults map the
 * model's success and failure calls onto them.
 */
package com.pelraria.busniess.login.contract;

/**
 * The screen that asked SmsLoginModel for a code or a login (the login screen, the personal
 * centre). The model's own calls (onSuccess / onFailure) are answered by the defaults below.
 */
public interface LoginViewCallback {

    /** Logged in, or the phone bound: the dialog can close. */
    void onLoginFinished();

    void onLoginError(String msg);

    /** A message to show (null: none); the request is over. */
    void onLoginMessage(String title, String msg);

    /** The SMS code was sent (the model shows the server's message itself). */
    default void onSuccess() {
        // Passing two nulls only ends the request; the model has already shown the server's text.
        onLoginMessage(null, null);
    }

    /** Logged in or bound; msg is the sign-up bonus text, or null. */
    default void onSuccess(String msg) {
        // onLoginFinished runs before the message, so the close happens even when msg is null.
        onLoginFinished();
        onLoginMessage(null, msg);
    }

    default void onFailure(String code, String msg) {
        // The code is dropped here; an implementer that needs it must override this method.
        onLoginError(msg);
    }
}

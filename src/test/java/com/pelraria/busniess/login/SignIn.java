/*
 * Shared steps for the login tests. signedOut starts TestServer and drops the AccountManager
 * singleton so the session is read again. withPhone runs a full SMS sign-in through SmsLoginModel,
 * using the code TestServer recorded for that phone. type fills a dialog input chosen by its
 * position.
 */
package com.pelraria.busniess.login;

import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;

import com.pelraria.Views;
import com.pelraria.business.app.account.session.AccountManager;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.busniess.login.contract.LoginViewCallback;
import com.pelraria.busniess.login.model.SmsLoginModel;

import example.pig.server.LoginArea;
import example.pig.server.TestServer;

import java.lang.reflect.Field;

/** For the login tests: a fresh (signed-out) account session, a phone sign-in, dialog input. */
public class SignIn {

    public static void signedOut(Application app) throws Exception {
        TestServer.start(app);
        Field instance = AccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Makes AppUtil take its account state again after the singleton reset.
        AppUtil.refreshAccountState();
    }

    /** Signs in with the phone through SmsLoginModel and the server stand-in. */
    public static void withPhone(Application app, String phone) throws Exception {
        // The callbacks do nothing, so the result is seen only through AccountManager.isOnLine
        // below. A login error does not fail at once; it leaves the final await unmet.
        SmsLoginModel model = new SmsLoginModel(app, new LoginViewCallback() {
            public void onLoginFinished() {
            }

            public void onLoginError(String msg) {
            }

            public void onLoginMessage(String title, String msg) {
            }
        });
        model.sendSmsCode(phone, "login");
        // The code is read from LoginArea once TestServer has recorded it, so this must follow
        // sendSmsCode.
        TestServer.await(() -> LoginArea.smsCode(phone) != null);
        model.verifySmsCode(phone, LoginArea.smsCode(phone), null, "0");
        TestServer.await(() -> AccountManager.getInstance(app).isOnLine());
    }

    /** Types into the dialog's n-th input. */
    public static void type(Dialog dialog, int n, String text) {
        // n counts EditTexts in the walk's pre-order. An index past the last one throws
        // IndexOutOfBoundsException.
        Views.all(dialog.getWindow().getDecorView(), EditText.class).get(n).setText(text);
    }
}

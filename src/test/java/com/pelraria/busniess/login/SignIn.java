package com.pelraria.busniess.login;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelraria.business.app.account.session.AccountManager;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.busniess.login.contract.LoginViewCallback;
import com.pelraria.busniess.login.model.SmsLoginModel;

import example.pig.server.LoginArea;
import example.pig.server.TestServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** For the login tests: a fresh (signed-out) account session, a phone sign-in, dialog input. */
public class SignIn {

    public static void signedOut(Application app) throws Exception {
        TestServer.start(app);
        Field instance = AccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppUtil.refreshAccountState();
    }

    /** Signs in with the phone through SmsLoginModel and the server stand-in. */
    public static void withPhone(Application app, String phone) throws Exception {
        SmsLoginModel model = new SmsLoginModel(app, new LoginViewCallback() {
            public void onLoginFinished() {
            }

            public void onLoginError(String msg) {
            }

            public void onLoginMessage(String title, String msg) {
            }
        });
        model.sendSmsCode(phone, "login");
        TestServer.await(() -> LoginArea.smsCode(phone) != null);
        model.verifySmsCode(phone, LoginArea.smsCode(phone), null, "0");
        TestServer.await(() -> AccountManager.getInstance(app).isOnLine());
    }

    /** Types into the dialog's n-th input. */
    public static void type(Dialog dialog, int n, String text) {
        views(dialog.getWindow().getDecorView(), EditText.class).get(n).setText(text);
    }

    /** Clicks the dialog's view showing the text. */
    public static void click(Dialog dialog, String text) {
        for (TextView view : views(dialog.getWindow().getDecorView(), TextView.class)) {
            if (text.contentEquals(view.getText())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\"");
    }

    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return out;
    }
}

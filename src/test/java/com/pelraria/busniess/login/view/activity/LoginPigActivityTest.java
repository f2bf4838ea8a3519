/*
 * Tests the phone login dialog on LoginPigActivity from start to finish. setUp signs out,
 * registers an AppEvent observer, starts the activity, clicks R.id.nz and takes the latest dialog.
 * The tests type a number and a code and then check account state, toasts and the recorded events.
 * tearDown removes the observer so no other test's events reach this list.
 */
package com.pelraria.busniess.login.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.maishu.msdxg.R;
import com.pelraria.Views;
import com.pelraria.business.app.account.session.AccountManager;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.busniess.login.SignIn;

import example.pig.server.LoginArea;
import example.pig.server.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginPigActivityTest {

    private Application app;
    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private final List<Integer> events = new ArrayList<>();
    private final Observer observer = (o, arg) -> events.add(((AppEvent) arg).getType());
    private LoginPigActivity activity;
    private Dialog dialog;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignIn.signedOut(app);
        AppObservable.getInstance().addObserver(observer);
        activity = Robolectric.buildActivity(LoginPigActivity.class, new Intent(app, LoginPigActivity.class)).setup().get();
        activity.findViewById(R.id.nz).performClick();
        // The dialog under test is simply whichever was shown last after that click.
        dialog = ShadowDialog.getLatestDialog();
    }

    @After
    public void tearDown() {
        AppObservable.getInstance().deleteObserver(observer);
    }

    @Test
    public void codeAskedThenLoginSavesTheAccountAndCloses() throws Exception {
        String phone = "13800000001";
        SignIn.type(dialog, 0, phone);
        Views.click(dialog, "获取验证码");
        TestServer.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        SignIn.type(dialog, 1, LoginArea.smsCode(phone));
        Views.click(dialog, "登录");
        // A finishing activity is taken as the sign that the login completed.
        TestServer.await(activity::isFinishing);

        AccountManager account = AccountManager.getInstance(app);
        assertTrue(account.isOnLine());
        // The login info with key 1 holds the phone number that was typed.
        assertEquals(phone, account.getLoginInfo(1).getAccount());
        assertEquals(account.getLoginToken(), AppUtil.getLt());
        // A successful login must raise exactly one event, of type 2.
        assertEquals(List.of(2), events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void malformedNumberAndWrongCodeAreRefused() throws Exception {
        SignIn.type(dialog, 0, "1380000");
        Views.click(dialog, "获取验证码");
        TestServer.await(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));

        String phone = "13800000002";
        SignIn.type(dialog, 0, phone);
        Views.click(dialog, "获取验证码");
        TestServer.await(() -> LoginArea.smsCode(phone) != null);
        // The wrong code is the right one plus one as an integer: for example "123456" becomes
        // "123457". parseInt assumes the code is all digits.
        String wrong = String.valueOf(Integer.parseInt(LoginArea.smsCode(phone)) + 1);
        SignIn.type(dialog, 1, wrong);
        Views.click(dialog, "登录");
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Runs any queued main-thread work, so a posted finish or dismiss would already have
        // happened before the negative checks below.
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        assertTrue(dialog.isShowing());
        assertFalse(AccountManager.getInstance(app).isOnLine());
        // A refused login must raise no events at all.
        assertEquals(List.of(), events);
    }
}

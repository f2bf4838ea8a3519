/*
 * Drives the personal-center screen through binding two third-party sign-ins and unbinding one,
 * checking both the rows' labels and the account store behind them. Each tap starts a sign-in
 * activity that Robolectric only records, so the test builds that activity from the recorded
 * intent to run it, then waits for the screen's row to change. The app-wide observable and the
 * static click timestamp are shared between tests, so setUp and tearDown reset them.
 */
package com.pelraria.busniess.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.maishu.msdxg.R;
import com.pelraria.Views;
import com.maishu.msdxg.wxapi.WXEntryActivity;
import com.pelraria.business.app.account.session.AccountManager;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.busniess.login.SignIn;
import com.pelraria.busniess.login.view.activity.QQLoginActivity;
import com.pelraria.lib.common.utils.ClickUtils;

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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PersonalCenterActivityTest {

    private Application app;
    private final List<Integer> events = new ArrayList<>();
    /**
     * Records only the type of each dispatched event; the cast assumes everything sent on the
     * observable is an AppEvent.
     */
    private final Observer observer = (o, arg) -> events.add(((AppEvent) arg).getType());

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Starts each test from a signed-out account, so nothing bound in an earlier test shows
        // up.
        SignIn.signedOut(app);
        // lastClickTime is static in ClickUtils, so a tap made in an earlier test would still
        // count against the debounce; setting it to 0 through reflection clears that.
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
    }

    @After
    public void tearDown() {
        // The observable is an app-wide singleton that outlives this test instance, so the
        // observer must be removed or later tests would keep appending to this list.
        AppObservable.getInstance().deleteObserver(observer);
    }

    /** WeChat and QQ are bound through their sign-ins (stand-ins), then WeChat is unbound. */
    @Test
    public void bindsWechatAndQqThenUnbindsWechat() throws Exception {
        SignIn.withPhone(app, "13800000011");
        // Added after the phone sign-in, so events from signing in are not recorded and the list
        // holds only what the binds and the unbind dispatch.
        AppObservable.getInstance().addObserver(observer);
        PersonalCenterActivity screen = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent(app, PersonalCenterActivity.class)).setup().get();
        TextView nickname = screen.findViewById(R.id.oa);
        TextView wechat = screen.findViewById(R.id.pb);
        TextView qq = screen.findViewById(R.id.pc);
        // For phone 13800000011 the default nickname is 用户 followed by the last four digits, 0011.
        assertEquals("用户0011", nickname.getText().toString());
        assertEquals(AccountManager.getInstance(app).getInviteCode(), ((TextView) screen.findViewById(R.id.o_)).getText().toString());
        assertEquals("已绑定", ((TextView) screen.findViewById(R.id.ob)).getText().toString());
        assertEquals("未绑定", wechat.getText().toString());

        tap(screen, R.id.k9);
        // getNextStartedActivity pops the intent the tap just started; building WXEntryActivity
        // from it runs the WeChat sign-in that binds the account.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        TestServer.await(() -> "已绑定".contentEquals(wechat.getText()));
        // Once WeChat is bound, the nickname row shows the nickname of the login stored under key
        // 2.
        assertEquals(AccountManager.getInstance(app).getLoginInfo(2).getNickname(), nickname.getText().toString());

        tap(screen, R.id.k_);
        Robolectric.buildActivity(QQLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        TestServer.await(() -> "已绑定".contentEquals(qq.getText()));

        tap(screen, R.id.k9);
        // Tapping a bound row only asks first; the unbind happens once the dialog's 确认解绑 button is
        // clicked.
        Views.click(ShadowDialog.getLatestDialog(), "确认解绑");
        TestServer.await(() -> "未绑定".contentEquals(wechat.getText()));
        // Unbinding removes the key 2 login while the QQ login under key 3 stays.
        assertNull(AccountManager.getInstance(app).getLoginInfo(2));
        assertEquals("QQ用户", AccountManager.getInstance(app).getLoginInfo(3).getNickname().substring(0, 4));
        // Exactly three events, in dispatch order, across the two binds and the unbind.
        assertEquals(List.of(16, 16, 20), events);
    }

    /** Row taps are debounced (ClickUtils, reset above): each comes a second after the last. */
    private static void tap(PersonalCenterActivity screen, int row) {
        // idleFor moves the main looper's clock on one second and runs whatever was posted
        // meanwhile, so the tap lands outside the debounce window and earlier UI work has
        // finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(row).performClick();
    }
}

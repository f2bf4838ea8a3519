/*
 * Tests IndulgeManager's play-time control against TestServer. Logging in loads the day's config
 * into SharedPrefs, each run of the private timer task counts one minute, and reaching a limit
 * brings up the real-name and logout dialogs. Both singletons are reset and a new account is saved
 * for each scenario. The timer task is run by reflection instead of waiting a real minute, and
 * counters are seeded straight into SharedPrefs so that one tick crosses a threshold.
 */
package com.pelraria.business.indulge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.pelraria.Views;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.session.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.common.storage.prefs.SharedPrefs;

import example.pig.server.Accounts;
import example.pig.server.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class IndulgeManagerTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestServer.start(app);
        Robolectric.buildActivity(BaseActivity.class).setup();
    }

    @Test
    public void loadsTodaysConfigThenCountsAMinuteAndReportsIt() throws Exception {
        IndulgeManager manager = loginAndLoad("kid-1");
        // A default of -1 makes a missing key fail. The expected values are the config TestServer
        // returns for this account.
        assertEquals(1, SharedPrefs.getInt("city_status", -1));
        assertEquals(2, SharedPrefs.getInt("binding_status", -1));
        assertEquals(60, SharedPrefs.getInt("duration_limit", -1));

        manager.startUsageTimer();
        // Seeded after the timer starts, so one tick takes 4 to 5. The reported total then shows
        // up as game_minute 5, and the local count goes back to 0 once it has been sent.
        SharedPrefs.put(IndulgeManager.indulgeCountKey, 4);
        tick(manager);
        TestServer.await(() -> SharedPrefs.getInt("game_minute", 0) == 5);
        assertEquals(0, SharedPrefs.getInt(IndulgeManager.indulgeCountKey, -1));
    }

    /** At the limit: the real-name notice, a minor's identity bound, then at the minor's limit the user is logged out. */
    @Test
    public void limitReachedAsksForIdentityThenLogsTheMinorOut() throws Exception {
        IndulgeManager manager = loginAndLoad("kid-2");
        manager.startUsageTimer();
        // 59 plus one tick is 60, equal to the duration_limit loaded during login.
        SharedPrefs.put(IndulgeManager.indulgeCountKey, 59);
        tick(manager);
        TestServer.await(() -> texts(ShadowDialog.getLatestDialog()).contains("实名认证通知"));
        Dialog notice = ShadowDialog.getLatestDialog();

        Views.click(notice, "确定");
        Dialog identity = ShadowDialog.getLatestDialog();
        List<EditText> inputs = Views.all(identity.getWindow().getDecorView(), EditText.class);
        inputs.get(0).setText("小明");
        // The year written after the six-digit prefix is ten years before the current one, which
        // makes this the minor's identity the test's comment describes.
        inputs.get(1).setText("110101" + (LocalDate.now().getYear() - 10) + "01010012");
        Views.click(identity, "提交认证");
        // The identity dialog closes only after the submission has been handled, and
        // binding_status then changes from 2 to 1.
        TestServer.await(() -> !identity.isShowing());
        assertEquals(1, SharedPrefs.getInt("binding_status", -1));
        assertFalse(notice.isShowing());

        manager.startUsageTimer();
        // After binding, the count is kept under the key with the account id appended, so the
        // plain key would have no effect here. 29 plus one tick gives 30.
        SharedPrefs.put(IndulgeManager.indulgeCountKey + "kid-2", 29);
        tick(manager);
        TestServer.await(() -> texts(ShadowDialog.getLatestDialog()).contains("1.5小时"));
        // The user is still signed in while the dialog is showing; only the 确认 click logs them
        // out.
        assertTrue(AppUtil.isLogin());
        Views.click(ShadowDialog.getLatestDialog(), "确认");
        assertFalse(AppUtil.isLogin());
    }

    private IndulgeManager loginAndLoad(String account) throws Exception {
        // AccountManager is reset first so it reads the new account from storage. IndulgeManager
        // is rebuilt so its state belongs to that account.
        for (Class<?> type : new Class<?>[]{AccountManager.class, IndulgeManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        LoginInfo phone = new LoginInfo();
        phone.setPlatform(1);
        Map<Integer, LoginInfo> logins = new HashMap<>();
        logins.put(1, phone);
        AccountInfo info = new AccountInfo(logins, true, 1);
        info.setAccid(account);
        info.setLoginToken(Accounts.token(account));
        AccountManager.getInstance(app).saveAccountWithType(info, 3);
        IndulgeManager manager = IndulgeManager.getInstance();
        // getInstance starts loading the config. Waiting for its status flag makes sure the
        // preferences asserted later have been written.
        TestServer.await(() -> SharedPrefs.getBoolean("IndulgeConfigModel_getConfig_status", false));
        return manager;
    }

    /** One minute of the usage timer. */
    private static void tick(IndulgeManager manager) throws Exception {
        // Every caller runs startUsageTimer before this. The task runs on the calling thread, so
        // its synchronous part has finished when tick returns.
        Field task = IndulgeManager.class.getDeclaredField("timerTask");
        task.setAccessible(true);
        ((TimerTask) task.get(manager)).run();
    }

    /**
     * Gives an empty string for a missing or hidden dialog, so await conditions can poll before
     * any dialog exists.
     */
    private static String texts(Dialog dialog) {
        StringBuilder all = new StringBuilder();
        if (dialog != null && dialog.isShowing()) {
            for (TextView view : Views.all(dialog.getWindow().getDecorView(), TextView.class)) {
                all.append(view.getText()).append('\n');
            }
        }
        return all.toString();
    }
}

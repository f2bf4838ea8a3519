package com.pelraria.busniess.pig.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.maishu.msdxg.R;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.session.AccountManager;

import example.pig.server.Accounts;
import example.pig.server.PigArea;
import example.pig.server.TestServer;

import org.json.JSONObject;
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

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * The native pig screens, each started from an intent with a signed-in account on the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PigScreensTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestServer.start(app);
    }

    /** Signs in the account on phone (platform 1) with a nickname and invite code. */
    private void login(String account) throws Exception {
        Field instance = AccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        LoginInfo phone = new LoginInfo();
        phone.setPlatform(1);
        phone.setAccount("138" + account.hashCode());
        phone.setNickname("猪倌" + account);
        Map<Integer, LoginInfo> logins = new HashMap<>();
        logins.put(1, phone);
        AccountInfo info = new AccountInfo(logins, true, 1);
        info.setAccid(account);
        info.setInviteCode("INV" + account);
        info.setLoginToken(Accounts.token(account));
        AccountManager.getInstance(app).saveAccountWithType(info, 3);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void feedbackSendsTheTickedReasonsAndTextThenCloses() throws Exception {
        login("fb-1");
        FeedbackActivity feedback = start(FeedbackActivity.class, new Intent(app, FeedbackActivity.class));
        RecyclerView list = feedback.findViewById(R.id.jx);
        row(list, 2).itemView.performClick();
        row(list, 8).itemView.performClick();
        ((EditText) row(list, list.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.ee)).setText("猪不长了");

        feedback.findViewById(R.id.ci).performClick();
        TestServer.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        String[] sent = PigArea.farm("fb-1").feedback.get(0);
        assertEquals("2,5,", sent[0]);
        assertEquals("猪不长了", sent[1]);
        assertFalse(feedback.isFinishing());
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackWithoutAReasonIsRefused() throws Exception {
        login("fb-2");
        FeedbackActivity feedback = start(FeedbackActivity.class, new Intent(app, FeedbackActivity.class));
        RecyclerView list = feedback.findViewById(R.id.jx);
        ((EditText) row(list, list.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.ee)).setText("只写了字");

        feedback.findViewById(R.id.ci).performClick();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        assertTrue(PigArea.farm("fb-2").feedback.isEmpty());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void profitPigShowsItsStatsAndPagesThroughItsReceivers() throws Exception {
        login("pp-1");
        PigArea.Farm farm = PigArea.farm("pp-1");
        farm.profitPigs = 3;
        farm.schedule = 45;
        farm.scheduleTotal = 60;
        farm.todayBonus = 12345;
        farm.totalBonus = 250000;
        farm.poolLeft = 7;
        for (int i = 0; i < 17; i++) {
            farm.receivers.add(new JSONObject().put("nick_name", "邻居" + i).put("count", 1).put("time", 1600000000L + i));
        }
        ProfitPigActivity profit = start(ProfitPigActivity.class, new Intent(app, ProfitPigActivity.class).putExtra("pigIndex", 2));
        RecyclerView list = profit.findViewById(R.id.ln);
        TestServer.await(() -> list.getAdapter().getItemCount() == 15 && "3只".contentEquals(((TextView) profit.findViewById(R.id.rr)).getText()));

        assertEquals("1.23元", text(profit, R.id.pt));
        assertEquals("25.00元", text(profit, R.id.t0));
        assertTrue(text(profit, R.id.si).contains("75%"));
        assertEquals("17", text(profit, R.id.sz));
        assertEquals("7", text(profit, R.id.sb));
        assertEquals("邻居0", ((TextView) row(list, 0).itemView.findViewById(R.id.rd)).getText().toString());

        row(list, 14);
        list.scrollBy(0, 50);
        TestServer.await(() -> list.getAdapter().getItemCount() == 17);
        assertEquals("邻居16", ((TextView) row(list, 16).itemView.findViewById(R.id.rd)).getText().toString());

        profit.findViewById(R.id.ht).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

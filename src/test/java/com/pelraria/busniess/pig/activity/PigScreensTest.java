/*
 * Each test signs an account in by writing it straight into AccountManager, seeds that account's
 * data on the server side through the PigArea or OrderArea helpers, starts one screen from an
 * intent and then acts on its views. Work that goes to the server finishes later, so results are
 * read through TestServer.await instead of right after the click, while purely local effects are
 * checked after draining the main looper. List rows are read through row(), which scrolls and lays
 * out first, because a RecyclerView only has holders for laid-out positions.
 */
package com.pelraria.busniess.pig.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.maishu.msdxg.R;
import com.pelraria.Views;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.session.AccountManager;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.busniess.personalcenter.PersonalCenterActivity;
import com.pelraria.busniess.pig.adapter.CommonSettingAdapter;
import com.pelraria.busniess.pig.bean.AdressEditInfo;

import example.pig.server.Accounts;
import example.pig.server.OrderArea;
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
import java.util.LinkedHashMap;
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
        // Started before each test so every screen's requests have a server to reach.
        TestServer.start(app);
    }

    /** Signs in the account on phone (platform 1) with a nickname and invite code. */
    private void login(String account) throws Exception {
        // AccountManager keeps a static instance; clearing it makes getInstance build a fresh one,
        // so an account saved by an earlier test or login call is not reused.
        Field instance = AccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        LoginInfo phone = new LoginInfo();
        phone.setPlatform(1);
        // The phone account is derived from the name so each test's account differs.
        phone.setAccount("138" + account.hashCode());
        // Nickname and invite code follow the name: uc-1 gives 猪倌uc-1 and INVuc-1, which the
        // user-center and settings tests assert.
        phone.setNickname("猪倌" + account);
        Map<Integer, LoginInfo> logins = new HashMap<>();
        logins.put(1, phone);
        AccountInfo info = new AccountInfo(logins, true, 1);
        info.setAccid(account);
        info.setInviteCode("INV" + account);
        // The token comes from Accounts.token for the same name the server-side farms and orders
        // are keyed by.
        info.setLoginToken(Accounts.token(account));
        AccountManager.getInstance(app).saveAccountWithType(info, 3);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume, so its views exist when this
        // returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // the list is scrolled there and 20 ms of main looper time is run to let the layout pass
        // bind the row.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** AdressEditActivity's save: a new address makes an order, an order's address is edited, an unknown order is refused. */
    @Test
    public void addressSaveMakesAnOrderThenEditsItAndAnUnknownOrderShowsTheServersMessage() throws Exception {
        login("ad-1");
        AdressEditInfo info = new AdressEditInfo();
        // The type set here reaches the server unchanged as the order's type.
        info.type = "2";
        // With no bean the info describes a new address, so this save creates an order instead of
        // editing one.
        AdressEditActivity edit = saveAddress(info, "体育西路1号");
        // The screen closes itself after a successful save, so isFinishing marks that the reply
        // was handled.
        TestServer.await(edit::isFinishing);
        JSONObject order = OrderArea.latest("ad-1");
        assertEquals("2", order.getString("type"));
        assertEquals("张三", order.getString("real_name"));
        assertEquals("体育西路1号", order.getString("address"));

        // Giving the bean the order's id turns the next save into an edit of that order.
        info.bean = new AdressEditInfo.DataBean();
        info.bean.id = order.getInt("id");
        edit = saveAddress(info, "体育东路2号");
        TestServer.await(edit::isFinishing);
        assertEquals("体育东路2号", OrderArea.latest("ad-1").getString("address"));

        // An id 1000 past the real one names no order, and the server's refusal text 订单不存在 is
        // shown as a toast.
        info.bean.id = order.getInt("id") + 1000;
        edit = saveAddress(info, "体育东路3号");
        TestServer.await(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save leaves the screen open and the stored address as it was.
        assertFalse(edit.isFinishing());
        assertEquals("体育东路2号", OrderArea.latest("ad-1").getString("address"));
    }

    private AdressEditActivity saveAddress(AdressEditInfo info, String address) {
        // The same info object goes into each new screen's intent, so what is changed between
        // calls decides whether the save creates or edits.
        AdressEditActivity edit = start(AdressEditActivity.class, new Intent(app, AdressEditActivity.class).putExtra("info", info));
        ((EditText) edit.findViewById(R.id.adress_name)).setText("张三");
        ((EditText) edit.findViewById(R.id.adress_mobile)).setText("13800000000");
        ((TextView) edit.findViewById(R.id.adress_region)).setText("广东省 广州市 天河区");
        ((EditText) edit.findViewById(R.id.adress_detail)).setText(address);
        // Returns without waiting; the caller picks what to wait for, since success closes the
        // screen and a refusal shows a toast.
        edit.findViewById(R.id.adress_submit).performClick();
        return edit;
    }

    @Test
    public void feedbackSendsTheTickedReasonsAndTextThenCloses() throws Exception {
        login("fb-1");
        FeedbackActivity feedback = start(FeedbackActivity.class, new Intent(app, FeedbackActivity.class));
        RecyclerView list = feedback.findViewById(R.id.jx);
        // Rows 2 and 8 are ticked; the server receives them as 2,5, with a trailing comma, so list
        // positions are not the values sent.
        row(list, 2).itemView.performClick();
        row(list, 8).itemView.performClick();
        ((EditText) row(list, list.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.ee)).setText("猪不长了");

        // Submitting sends the ticked reasons together with the text typed into the last row's
        // field.
        feedback.findViewById(R.id.ci).performClick();
        TestServer.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        // Each feedback entry on the server keeps the reasons string first and the text second.
        String[] sent = PigArea.farm("fb-1").feedback.get(0);
        assertEquals("2,5,", sent[0]);
        assertEquals("猪不长了", sent[1]);
        // The screen is still open right after the toast and finishes only once 1.5 s of looper
        // time has run.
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
        // The refusal comes from the screen itself; the short sleep and the drain give work
        // started by the click time to post back before the toast is read.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        // Nothing reached the server for this account.
        assertTrue(PigArea.farm("fb-2").feedback.isEmpty());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void profitPigShowsItsStatsAndPagesThroughItsReceivers() throws Exception {
        login("pp-1");
        PigArea.Farm farm = PigArea.farm("pp-1");
        // The farm is seeded before the screen starts, so its first load returns these values.
        farm.profitPigs = 3;
        farm.schedule = 45;
        farm.scheduleTotal = 60;
        farm.todayBonus = 12345;
        farm.totalBonus = 250000;
        farm.poolLeft = 7;
        // 17 receivers are more than one page: the list shows 15 first and needs a second load for
        // the last 2.
        for (int i = 0; i < 17; i++) {
            farm.receivers.add(new JSONObject().put("nick_name", "邻居" + i).put("count", 1).put("time", 1600000000L + i));
        }
        ProfitPigActivity profit = start(ProfitPigActivity.class, new Intent(app, ProfitPigActivity.class).putExtra("pigIndex", 2));
        RecyclerView list = profit.findViewById(R.id.ln);
        // Waits for both the first page of 15 rows and the pig count 3只 before reading any field.
        TestServer.await(() -> list.getAdapter().getItemCount() == 15 && "3只".contentEquals(((TextView) profit.findViewById(R.id.rr)).getText()));

        // Bonuses appear divided by 10000 with two decimals: 12345 shows as 1.23元 and 250000 as
        // 25.00元.
        assertEquals("1.23元", text(profit, R.id.pt));
        assertEquals("25.00元", text(profit, R.id.t0));
        // A schedule of 45 out of a total of 60 is shown as 75%.
        assertTrue(text(profit, R.id.si).contains("75%"));
        // 17 is the receiver total, not the 15 rows loaded so far.
        assertEquals("17", text(profit, R.id.sz));
        assertEquals("7", text(profit, R.id.sb));
        assertEquals("邻居0", ((TextView) row(list, 0).itemView.findViewById(R.id.rd)).getText().toString());

        // Scrolling to row 14, the last one loaded, then 50 px further makes the list ask for the
        // next page.
        row(list, 14);
        list.scrollBy(0, 50);
        TestServer.await(() -> list.getAdapter().getItemCount() == 17);
        assertEquals("邻居16", ((TextView) row(list, 16).itemView.findViewById(R.id.rd)).getText().toString());

        profit.findViewById(R.id.ht).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void profitPigOfferedByTheServerIsReceivedThroughTheButton() throws Exception {
        login("pp-2");
        PigArea.Farm farm = PigArea.farm("pp-2");
        // With receivable set the server offers a pig, so the screen shows the receive button.
        farm.receivable = true;
        ProfitPigActivity profit = start(ProfitPigActivity.class, new Intent(app, ProfitPigActivity.class).putExtra("pigIndex", 2));
        View button = profit.findViewById(R.id.qo);
        TestServer.await(() -> button.getVisibility() == View.VISIBLE);
        assertEquals("领取", text(profit, R.id.qo));

        // Receiving opens a dialog holding the i9 view and leaves the server-side farm with
        // profitPigs at 1.
        button.performClick();
        // the receive dialog shows the new pig
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.i9) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, farm.profitPigs);
    }

    @Test
    public void userCenterShowsTheServersValuesAndReloadsOnRefresh() throws Exception {
        login("uc-1");
        PigArea.Farm farm = PigArea.farm("uc-1");
        farm.coins = 1200;
        // Money 3.5 is shown with two decimals as 3.50, and level 3 as LV.3.
        farm.money = 3.5;
        farm.level = 3;
        // A progress of 0.456 shows as 45 on the bar: the fraction times 100 with the decimals
        // dropped.
        farm.progress = 0.456;
        // One unclaimed mail makes the mailbox entry read 1封未领取 and shows its g3 marker.
        farm.mails.add(new JSONObject().put("mail_id", "m1").put("title", "开业大礼").put("coin", 100).put("desc", "获得100猪币"));
        UserCenterActivity center = start(UserCenterActivity.class, new Intent(app, UserCenterActivity.class));
        // Waits until both the coin count and the entry label are filled before reading the other
        // fields.
        TestServer.await(() -> text(center, R.id.nc).contains("1200") && text(center, R.id.n7).equals("精彩活动"));

        assertEquals("红包券(元) 3.50", text(center, R.id.o3));
        assertEquals("LV.3", text(center, R.id.p5));
        assertEquals(45, ((ProgressBar) center.findViewById(R.id.jo)).getProgress());
        assertEquals("hi，猪倌uc-1", text(center, R.id.o8));
        assertEquals("邀请码:INVuc-1", text(center, R.id.nt));
        ViewGroup entries = center.findViewById(R.id.hh);
        assertEquals("邮箱\n1封未领取", ((TextView) entries.getChildAt(0).findViewById(R.id.n6)).getText().toString());
        assertEquals(View.VISIBLE, entries.getChildAt(0).findViewById(R.id.g3).getVisibility());

        // Tapping the invite code copies only the code, without its 邀请码: label, to the clipboard.
        center.findViewById(R.id.nt).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INVuc-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Opening the mailbox starts EmailActivity and hides the entry's marker at once.
        entries.getChildAt(0).performClick();
        assertEquals(EmailActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, entries.getChildAt(0).findViewById(R.id.g3).getVisibility());
        center.findViewById(R.id.gv).performClick();
        assertEquals(SettingPigActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());

        // The server value is changed first, so the reload after the type 21 event has a new
        // number to show.
        farm.coins = 1500;
        AppEvent refresh = new AppEvent();
        refresh.setType(21);
        AppObservable.getInstance().dispatch(refresh);
        TestServer.await(() -> text(center, R.id.nc).contains("1500"));
        // Logging out finishes the screen while it is open.
        AccountManager.getInstance(app).logout();
        assertTrue(center.isFinishing());
    }

    @Test
    public void settingsRowsOpenTheirPagesAndLogoutAsksFirst() throws Exception {
        login("st-1");
        // Both flags are stored before the screen starts, so its rows are built with them.
        SharedPrefs.put("city_status", 1);
        SharedPrefs.put("binding_status", 0);
        SettingPigActivity settings = start(SettingPigActivity.class, new Intent(app, SettingPigActivity.class));
        RecyclerView list = settings.findViewById(R.id.jx);
        CommonSettingAdapter rows = (CommonSettingAdapter) list.getAdapter();
        // Rows are looked up by tag instead of position so the test does not depend on row order.
        Map<String, Integer> byTag = new HashMap<>();
        for (int i = 0; i < rows.getItemCount(); i++) {
            byTag.put(rows.getSettingBean(i).getTag(), i);
        }
        assertEquals("成年人用户", rows.getSettingBean(byTag.get("tag_setting_indulge")).getTips());
        assertTrue(((TextView) row(list, 0).itemView.findViewById(R.id.ow)).getText().toString().startsWith("猪倌st-1"));

        // LinkedHashMap keeps the rows clicked in the order they are listed.
        Map<String, String> pages = new LinkedHashMap<>();
        pages.put("tag_setting_complaint", ApiUrls.problemUrl);
        pages.put("tag_setting_about", ApiUrls.aboutUrl);
        pages.put("tag_setting_server", ApiUrls.customerServiceUrl);
        pages.put("tag_setting_logout", ApiUrls.cancellationUrl);
        for (Map.Entry<String, String> page : pages.entrySet()) {
            row(list, byTag.get(page.getKey())).itemView.performClick();
            // Each page row starts an activity carrying its ApiUrls address in the url extra.
            String url = shadowOf(settings).getNextStartedActivity().getStringExtra("url");
            assertEquals(page.getValue(), url);
            // Every page address must be an http or https host followed by /public_pig/ and an
            // html page name.
            assertTrue(url, url.matches("https?://[^/]+/public_pig/\\w+\\.html"));
        }
        row(list, byTag.get("tag_setting_feedback")).itemView.performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The head and bind rows both open PersonalCenterActivity; only the bind row sets
        // isBindAccount to true.
        row(list, byTag.get("tag_setting_head")).itemView.performClick();
        Intent head = shadowOf(settings).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), head.getComponent().getClassName());
        assertFalse(head.getBooleanExtra("isBindAccount", false));
        row(list, byTag.get("tag_setting_bind")).itemView.performClick();
        assertTrue(shadowOf(settings).getNextStartedActivity().getBooleanExtra("isBindAccount", false));

        // Clearing the cache asks first and shows 缓存已清理 only after 确定 is clicked.
        row(list, byTag.get("tag_setting_clear")).itemView.performClick();
        click(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("缓存已清理", ShadowToast.getTextOfLatestToast());
        // The update check goes to the server; with no newer version it shows 当前已是最新版本.
        row(list, byTag.get("tag_setting_update")).itemView.performClick();
        TestServer.await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("退出登录", text(settings, R.id.ci));
        // The logout button only opens a dialog; the account stays online until 确定 is clicked,
        // which also closes the screen.
        settings.findViewById(R.id.ci).performClick();
        assertTrue(AccountManager.getInstance(app).isOnLine());
        click(ShadowDialog.getLatestDialog(), "确定");
        assertFalse(AccountManager.getInstance(app).isOnLine());
        assertTrue(settings.isFinishing());
    }

    private static void click(Dialog dialog, String text) {
        Views.click(dialog, text);
        // Drains the main looper so handlers the button posted have run before the caller checks
        // results.
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

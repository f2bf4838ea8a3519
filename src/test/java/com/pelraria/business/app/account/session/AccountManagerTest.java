/*
 * Checks that an account saved through AccountManager is read back by a new manager. It also
 * checks that logout raises exactly one AppEvent and clears the stored session. Resetting the
 * singleton by reflection stands for a restart, so every assertion after a reload can only see
 * what was persisted, not leftover in-memory fields.
 */
package com.pelraria.business.app.account.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.observer.AppObservable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AccountManagerTest {

    /** A new process: the singleton is dropped and the account is read from storage again. */
    private static AccountManager reload(Application app) throws Exception {
        // Clearing the private static "instance" field makes the next getInstance build a new
        // manager. This depends on that exact field name, and getDeclaredField throws
        // NoSuchFieldException if it changes.
        Field f = AccountManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        return AccountManager.getInstance(app);
    }

    @Test
    public void savedAccountSurvivesReloadAndLogoutTakesItOffline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setContext(app);
        LoginInfo wechat = new LoginInfo();
        wechat.setPlatform(2);
        wechat.setNickname("小猪");
        Map<Integer, LoginInfo> logins = new HashMap<>();
        logins.put(2, wechat);
        // The map key, the LoginInfo platform and the last constructor argument are all 2. After
        // the reload, getLoginType is expected to give back that same 2.
        AccountInfo info = new AccountInfo(logins, true, 2);
        info.setOnLine(true);
        info.setAccid("acc-7");
        info.setLoginToken("lt-7");

        // One manager does the save and a different one does the reads, so the values asserted
        // below must have come from storage.
        reload(app).saveAccountWithType(info, 3);

        AccountManager loaded = reload(app);
        assertTrue(loaded.isOnLine());
        assertEquals("acc-7", loaded.getAccountId());
        assertEquals("lt-7", loaded.getLoginToken());
        assertEquals("小猪", loaded.getNickname());
        assertEquals(2, loaded.getLoginType());

        List<Integer> events = new ArrayList<>();
        // Records only the event types, in arrival order. The cast assumes every notification
        // argument is an AppEvent, and any other argument would throw ClassCastException inside
        // notifyObservers.
        Observer observer = (o, arg) -> events.add(((AppEvent) arg).getType());
        AppObservable.getInstance().addObserver(observer);
        loaded.logout();
        // Removed right after logout, so the list is fixed before the assertion and no later
        // notifications reach it.
        AppObservable.getInstance().deleteObserver(observer);

        // The list must hold exactly one event of type 6. A repeated or extra event makes the
        // comparison fail.
        assertEquals(List.of(6), events);
        AccountManager afterLogout = reload(app);
        assertFalse(afterLogout.isOnLine());
        // Once logged out, the stored id and token read back as empty strings, not null.
        assertEquals("", afterLogout.getAccountId());
        assertEquals("", afterLogout.getLoginToken());
    }
}

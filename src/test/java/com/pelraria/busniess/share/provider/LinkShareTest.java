/*
 * Runs an invite share end to end: the signed-in account's data feeds the share, the share dialog
 * shows a poster list, and picking the share target sends the poster file to WeChat's timeline
 * screen. WeChat is marked installed on the package manager and a BaseActivity is started, so
 * there is an app to target and a foreground screen for the dialog. The listener turns each
 * callback into a string in one list, which the waits and asserts read.
 */
package com.pelraria.busniess.share.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.maishu.msdxg.R;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.session.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.share.listener.ShareListener;
import com.pelraria.common.view.widget.dialog.ShareDialog;

import example.pig.server.Accounts;
import example.pig.server.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LinkShareTest {

    /** As WebJsApi.inviteFriend: link, QR code, posters, dialog, then Moments gets the first poster. */
    @Test
    public void inviteShareSendsTheQrPosterToTheChosenTarget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.start(app);
        login(app, "inviter-1", "AB12", "小猪");
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installs a package named com.tencent.mm so the share finds WeChat present.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<String> events = new CopyOnWriteArrayList<>();

        LinkShare.create("116", "lbyqhy_yz").share(new ShareListener() {
            @Override
            public void onError(String error) {
                events.add(error);
            }

            @Override
            public void onPlatformClick(int type) {
                events.add("click " + type);
            }

            @Override
            public void onSuccess() {
                events.add("cancel");
            }
        });
        // Stops waiting when the dialog is up or when any callback, such as an error, fires first;
        // the recorded events then appear in the assert's message.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog || !events.isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(events.toString(), dialog.isShowing());
        // The first poster is written to the files directory as bg_pig_share_1.png, the same name
        // that later reaches WeChat.
        File poster = new File(app.getFilesDir(), "bg_pig_share_1.png");
        assertTrue(poster.length() > 0);
        // The 200 px QR code sits in the poster's QR box, the avatar in its own.
        String drawn = shadowOf(firstPoster(dialog)).getDescription();
        // The 200 × 200 QR bitmap is drawn scaled down to 155 × 155 with its corner at (554,1059).
        assertTrue(drawn, drawn.contains("Bitmap (200 x 200) at (554,1059) with height=155 and width=155"));
        // Only the target box is checked here, 130 × 130 at (73,1082), not the source bitmap's
        // size.
        assertTrue(drawn, drawn.contains("at (73,1082) with height=130 and width=130"));

        // Tapping share_zone picks the target, and the listener then reports click 1.
        dialog.findViewById(R.id.share_zone).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it.
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null && events.contains("click 1"));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", sent.getComponent().getClassName());
        // The picture travels as EXTRA_STREAM, whose last path segment is the poster's file name.
        Uri picture = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("bg_pig_share_1.png", picture.getLastPathSegment());
        assertTrue(events.contains("click 3"));
    }

    private static Bitmap firstPoster(Dialog dialog) {
        RecyclerView posters = dialog.findViewById(R.id.share_posters);
        // Reads the first laid-out poster item, so the list must already have at least one child.
        ImageView image = posters.getChildAt(0).findViewById(R.id.fn);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private static void login(Application app, String account, String inviteCode, String nickname) throws Exception {
        Field instance = AccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clears AccountManager's static instance so getInstance builds a fresh one that takes
        // this account.
        instance.set(null, null);
        LoginInfo phone = new LoginInfo();
        phone.setPlatform(1);
        phone.setNickname(nickname);
        Map<Integer, LoginInfo> logins = new HashMap<>();
        logins.put(1, phone);
        AccountInfo info = new AccountInfo(logins, true, 1);
        info.setAccid(account);
        info.setInviteCode(inviteCode);
        info.setLoginToken(Accounts.token(account));
        AccountManager.getInstance(app).saveAccountWithType(info, 3);
    }
}

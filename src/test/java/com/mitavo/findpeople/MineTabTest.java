/*
 * Exercises the mine tab. It covers the logged-out label and the logged-in phone. It also covers
 * the VIP labels before and after the server marks the user, nickname editing, the screen each
 * entry opens, and sharing to both WeChat targets. mineTab returns the controller so a test can
 * pause and resume the screen. startedBy drains old intents, clicks, and waits for the next start.
 * wechatLogs collects the messages logged under tags that begin with MicroMsg.
 */
package com.mitavo.findpeople;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meiqia.meiqiasdk.util.ChatStandInActivity;
import com.mitavo.findpeople.greendao.DbController;
import com.mitavo.findpeople.mvp.ui.activity.ContactsListActivity;
import com.mitavo.findpeople.mvp.ui.activity.CourseLocationActivity;
import com.mitavo.findpeople.mvp.ui.activity.CourseUseActivity;
import com.mitavo.findpeople.mvp.ui.activity.LoginActivity;
import com.mitavo.findpeople.mvp.ui.activity.MainActivity;
import com.mitavo.findpeople.mvp.ui.activity.PayInfoActivity;
import com.mitavo.findpeople.mvp.ui.activity.SettingActivity;
import com.mitavo.findpeople.mvp.ui.activity.TrajectoryActivity;
import com.mitavo.findpeople.utils.PreferenceUUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTabTest extends AppTest {

    /**
     * The controller is returned rather than the activity, so a test can drive lifecycle steps
     * such as pause and resume.
     */
    private static ActivityController<MainActivity> mineTab() throws Exception {
        PreferenceUUID.getInstence().changePrivacyState();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_tv_mine).performClick();
        settle();
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Old intents are drained first, and the wait only peeks, so the new intent is still there for
     * nextStarted to take and return.
     */
    private static Intent startedBy(Activity activity, int id) throws Exception {
        while (nextStarted(activity) != null) {
        }
        activity.findViewById(id).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return nextStarted(activity);
    }

    private static void assertOpens(Activity activity, int id, Class<?> screen) throws Exception {
        assertEquals(screen.getName(), startedBy(activity, id).getComponent().getClassName());
    }

    /**
     * Entries are kept in log order, so index 0 is the first matching message.
     */
    private static List<String> wechatLogs() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.startsWith("MicroMsg.")) {
                out.add(item.msg);
            }
        }
        return out;
    }

    @Test
    public void loggedOutShowsLoginLabel() throws Exception {
        MainActivity main = mineTab().get();
        assertEquals("点击登录", text(main, R.id.mine_tv_phone));
        assertOpens(main, R.id.mine_tv_phone, LoginActivity.class);
    }

    @Test
    public void showsPhoneVipStateNicknameAndOpensEntries() throws Exception {
        String me = login();
        ActivityController<MainActivity> controller = mineTab();
        MainActivity main = controller.get();
        assertEquals(me, text(main, R.id.mine_tv_phone));
        assertEquals("功能未解锁", text(main, R.id.mine_tv_vip_text));
        assertEquals("解锁使用更多功能", text(main, R.id.mine_tv_vip_tip));
        assertOpens(main, R.id.mine_tv_vip_status, PayInfoActivity.class);
        // After the server marks the user VIP, pausing and resuming makes the tab show the
        // unlocked labels and hide the status entry.
        server().setVip(me, 1);
        controller.pause().resume();
        waitUntil(() -> "功能已解锁".equals(text(main, R.id.mine_tv_vip_text)));
        assertEquals("终身免费使用", text(main, R.id.mine_tv_vip_tip));
        assertEquals(View.GONE, main.findViewById(R.id.mine_tv_vip_status).getVisibility());

        main.findViewById(R.id.mine_tv_username).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText name = sheet.findViewById(R.id.nick_et_name);
        // A name of only spaces is refused with a toast and the sheet stays open. The padded name
        // below is stored trimmed, both on screen and in the database.
        name.setText("  ");
        sheet.findViewById(R.id.nick_btn_confirm).performClick();
        assertEquals("请输入您的昵称", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        name.setText(" 老王 ");
        sheet.findViewById(R.id.nick_btn_confirm).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("老王", text(main, R.id.mine_tv_username));
        assertEquals("老王", DbController.getInstance(main).searchByWhere(me).getNickName());

        // The trajectory entry passes the user's own phone as queryPhone.
        Intent trajectory = startedBy(main, R.id.mine_linear_guiji);
        assertEquals(TrajectoryActivity.class.getName(), trajectory.getComponent().getClassName());
        assertEquals(me, trajectory.getStringExtra("queryPhone"));
        assertOpens(main, R.id.mine_linear_contacts, ContactsListActivity.class);
        assertOpens(main, R.id.mine_linear_course, CourseUseActivity.class);
        assertOpens(main, R.id.mine_linear_location, CourseLocationActivity.class);
        assertOpens(main, R.id.mine_iv_set, SettingActivity.class);
        // Storage permissions are granted just before the service entry is tried, and the chat
        // screen is expected to open after that.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertOpens(main, R.id.mine_linear_service, ChatStandInActivity.class);
    }

    @Test
    public void sharesToFriendAndMomentsThroughWechat() throws Exception {
        login();
        MainActivity main = mineTab().get();
        // Each share target is tried in turn. The sheet is reopened every time, and the log is
        // cleared before the click so that older messages cannot match.
        for (int scene : new int[]{R.id.share_linear_weixin, R.id.share_linear_quan}) {
            main.findViewById(R.id.mine_linear_share).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            ShadowLog.clear();
            sheet.findViewById(scene).performClick();
            assertFalse(sheet.isShowing());
            // The test waits for the signature-check failure. The first message must show the API
            // created with this app id and with signature checking on.
            waitUntil(() -> wechatLogs().contains("sendReq failed for wechat app signature check failed"));
            assertTrue(wechatLogs().get(0).startsWith("createWXAPI, appId = wx0000000000000000, checkSignature = true"));
        }
    }
}

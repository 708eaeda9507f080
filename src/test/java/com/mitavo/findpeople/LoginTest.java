/*
 * Drives the login screen under Robolectric. A valid phone with the agreement ticked stores the
 * user in preferences and the database and opens the main screen. Bad input is rejected with a
 * toast before any request, and a refused login shows the server's message in a dialog. The
 * agreement and privacy links open the HTML page. open and submit are the shared setup; login,
 * settle, waitUntil, nextStarted and server come from AppTest.
 */
package com.mitavo.findpeople;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mitavo.findpeople.base.BaseActivity;
import com.mitavo.findpeople.customview.DialogAttention;
import com.mitavo.findpeople.greendao.DbController;
import com.mitavo.findpeople.mvp.entity.UserDaoEntity;
import com.mitavo.findpeople.mvp.presenter.login.LoginPresenter;
import com.mitavo.findpeople.mvp.ui.activity.HtmlActivity;
import com.mitavo.findpeople.mvp.ui.activity.LoginActivity;
import com.mitavo.findpeople.mvp.ui.activity.MainActivity;
import com.mitavo.findpeople.utils.PreferenceUUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {
    /**
     * Both links are expected to carry this one address, both in the intent extra and in the web
     * view.
     */
    private static final String AGREEMENT = "http://app.example/index/Agreement/index";

    /**
     * setup takes the activity through its create, start and resume steps, so each test begins
     * with a visible login screen.
     */
    private static LoginActivity open() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle();
        return activity;
    }

    /**
     * The checkbox is set to the given value every time, so a tick from an earlier case never
     * carries over to the next case.
     */
    private static void submit(LoginActivity activity, String phone, boolean agreed) {
        ((EditText) activity.findViewById(R.id.login_input_phone)).setText(phone);
        ((CheckBox) activity.findViewById(R.id.login_ck_agreement)).setChecked(agreed);
        activity.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void goodPhoneStoresUserAndOwnRowThenOpensMain() throws Exception {
        // The first login creates the user and its id, and logging out lets the same phone log in
        // again, which must return that same id.
        String phone = login();
        String userId = PreferenceUUID.getInstence().getUserId();
        PreferenceUUID.getInstence().loginOut();
        // The phone is marked VIP before the second login, so the flag read from preferences
        // afterwards must have come from the login reply.
        server().setVip(phone, 1);

        LoginActivity activity = open();
        // While logged out the stored id differs from the saved one, so the later equality shows
        // that login restored it.
        assertNotEquals(userId, PreferenceUUID.getInstence().getUserId());
        submit(activity, phone, true);
        // The login reply arrives asynchronously, and waiting for the activity to finish orders
        // the checks after it is handled.
        waitUntil(activity::isFinishing);
        assertEquals(userId, PreferenceUUID.getInstence().getUserId());
        assertEquals(phone, PreferenceUUID.getInstence().getUserPhone());
        assertEquals(1, PreferenceUUID.getInstence().getIsVip());
        assertTrue(PreferenceUUID.getInstence().isUserLogin());
        UserDaoEntity own = DbController.getInstance(activity).searchByWhere(phone);
        assertEquals("我自己", own.getNickName());
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void badInputShowsItsToastAndSendsNothing() throws Exception {
        LoginActivity activity = open();
        // 12345678901 fails the app's rule but passes the stand-in's, so a login sent would succeed
        String[][] cases = {{"", "true", "请输入您的手机号"}, {"12345678901", "true", "请输入正确的手机号"},
                {newPhone(), "false", "请阅读并同意协议"}};
        // Each case must add exactly one toast, so after case i the count is i + 1; for the third
        // case that is 3. An extra toast or a missing one fails before the text is compared.
        for (int i = 0; i < cases.length; i++) {
            submit(activity, cases[i][0], Boolean.parseBoolean(cases[i][1]));
            settle();
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals(cases[i][2], ShadowToast.getTextOfLatestToast());
        }
        // Nothing was stored and no screen was started after all three cases, so no login went
        // through.
        assertFalse(PreferenceUUID.getInstence().isUserLogin());
        assertNull(PreferenceUUID.getInstence().getUserPhone());
        assertNull(nextStarted(activity));
    }

    @Test
    public void refusedLoginShowsTheServerMessage() throws Exception {
        LoginActivity activity = open();
        // Every number the app accepts (1[3-9] + 9 digits) the stand-in accepts too: send a refused one past the form.
        Field presenter = BaseActivity.class.getDeclaredField("mPresenter");
        // mPresenter is not public, so setAccessible is needed before it can be read from the
        // activity.
        presenter.setAccessible(true);
        ((LoginPresenter) presenter.get(activity)).login("1234567");
        // A dialog appearing marks that the asynchronous refusal was handled.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertNull(PreferenceUUID.getInstence().getUserPhone());
        assertNull(nextStarted(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be the attention dialog and show the server's text, and the login screen
        // must stay open.
        assertTrue(dialog instanceof DialogAttention && dialog.isShowing());
        assertEquals("请输入正确的手机号", ((TextView) dialog.findViewById(R.id.dialog_attention_msg)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPage() throws Exception {
        LoginActivity activity = open();
        // Both links get the same check: the started intent names HtmlActivity with the agreement
        // url, and building that activity shows its web view loading the url.
        for (int link : new int[]{R.id.login_tv_agreement, R.id.login_tv_privacy}) {
            activity.findViewById(link).performClick();
            Intent intent = nextStarted(activity);
            assertEquals(HtmlActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(AGREEMENT, intent.getStringExtra("url"));
            HtmlActivity page = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
            assertEquals(AGREEMENT, shadowOf((WebView) page.findViewById(R.id.html_webView)).getLastLoadedUrl());
        }
    }
}

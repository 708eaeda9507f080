/*
 * Covers the main screen. The tests check its three tabs, that the user id and HttpAPI.ip get
 * filled after start, logout from settings, and a statistics record sent for an entry point. A
 * last test checks that a presenter whose view is gone drops a refused reply. openTab builds
 * MainActivity after changing the privacy state, then clicks one tab, settling before and after
 * the click.
 */
package com.mitavo.findpeople;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.mitavo.findpeople.http.HttpAPI;
import com.mitavo.findpeople.mvp.contract.MainContract;
import com.mitavo.findpeople.mvp.presenter.MainPresenter;
import com.mitavo.findpeople.mvp.ui.activity.LoginActivity;
import com.mitavo.findpeople.mvp.ui.activity.MainActivity;
import com.mitavo.findpeople.mvp.ui.activity.SettingActivity;
import com.mitavo.findpeople.utils.PreferenceUUID;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainScreenTest extends AppTest {
    private static MainActivity openTab(int tab) throws Exception {
        // Changed before the activity is built, so the screen reads the new state when it is
        // created.
        PreferenceUUID.getInstence().changePrivacyState();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(tab).performClick();
        settle();
        return main;
    }

    @Test
    public void tabsShowDeviceIsRegisteredAndIpRefreshed() throws Exception {
        MainActivity main = openTab(R.id.main_tv_mine);
        assertTrue(texts(main.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("守护", "位置", "我的")));
        // The mine tab is the third page, which is index 2 in the pager.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem());
        // Both values are filled by replies after start, so the test waits until the id is
        // non-empty and the address equals the loopback address.
        waitUntil(() -> !PreferenceUUID.getInstence().getUserId().isEmpty() && "127.0.0.1".equals(HttpAPI.ip));
    }

    @Test
    public void settingsLogoutClearsLoginAndOpensLogin() throws Exception {
        login();
        MainActivity main = openTab(R.id.main_tv_mine);
        main.findViewById(R.id.mine_iv_set).performClick();
        Intent intent = nextStarted(main);
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertTrue(texts(settings.getWindow().getDecorView()).contains("设置"));
        settings.findViewById(R.id.setting_tv_logout).performClick();
        assertFalse(PreferenceUUID.getInstence().isUserLogin());
        // Logout leaves an empty user id, not null.
        assertEquals("", PreferenceUUID.getInstence().getUserId());
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        // Settings finishes itself after starting the login screen.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void entryPointRecordsItsSourceForTheUser() throws Exception {
        login();
        // The statistics entries are compared as ints, so the stored id string is parsed first.
        int userId = Integer.parseInt(PreferenceUUID.getInstence().getUserId());
        MainActivity main = openTab(R.id.main_tv_mine);
        main.findViewById(R.id.mine_linear_contacts).performClick();
        // Clicking the contacts entry must lead to an entry on the server with code 15 and this
        // user's id.
        waitUntil(() -> server().statistics().stream().anyMatch(s -> s[0] == 15 && s[1] == userId));
    }

    @Test
    public void refusedCallQueryAfterTheScreenIsGoneReachesNoView() throws Exception {
        // The presenter is built on goneView's view, and the helper runs getCallquery, passing
        // only if the refused reply reaches no view method.
        MainPresenter presenter = new MainPresenter(goneView(MainContract.IMainView.class));
        assertRepliesDroppedWithoutView(presenter, () -> presenter.getCallquery(1, 10, 1, "0"));
    }
}

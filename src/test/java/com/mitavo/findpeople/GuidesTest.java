/*
 * Checks the two guide screens. The usage guide's tabs load their page types into the web view,
 * and its share button needs a login, then shares and records a statistic. The location guide's
 * entries open the battery whitelist, the app settings and a help page chosen by device.
 */
package com.mitavo.findpeople;

import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;

import com.mitavo.findpeople.mvp.ui.activity.CourseLocationActivity;
import com.mitavo.findpeople.mvp.ui.activity.CourseUseActivity;
import com.mitavo.findpeople.mvp.ui.activity.HtmlActivity;
import com.mitavo.findpeople.mvp.ui.activity.LoginActivity;
import com.mitavo.findpeople.utils.PreferenceUUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuidesTest extends AppTest {

    @Test
    public void usageGuideTabsAndShare() throws Exception {
        CourseUseActivity use = Robolectric.buildActivity(CourseUseActivity.class).setup().get();
        WebView web = use.findViewById(R.id.html_webView);
        // The first tab is loaded on open, as type 1 with a timestamp.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://app.example/api/vest?type=1&timestamp="));
        int[] tabs = {R.id.use_tv_add, R.id.use_tv_see, R.id.use_tv_sos};
        // Runs from the last tab down so every click moves the selection. Tab i loads type i + 1;
        // for example the sos tab at index 2 loads type=3.
        for (int i = 2; i >= 0; i--) {
            use.findViewById(tabs[i]).performClick();
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://app.example/api/vest?type=" + (i + 1) + "&"));
            for (int j = 0; j < 3; j++) {
                // Only the clicked tab is selected.
                assertEquals(i == j, use.findViewById(tabs[j]).isSelected());
            }
        }

        // Sharing without a login sends the user to login and closes the guide.
        use.findViewById(R.id.use_tv_share).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(use).getComponent().getClassName());
        assertTrue(use.isFinishing());

        login();
        int userId = Integer.parseInt(PreferenceUUID.getInstence().getUserId());
        CourseUseActivity again = Robolectric.buildActivity(CourseUseActivity.class).setup().get();
        again.findViewById(R.id.use_tv_share).performClick();
        waitUntil(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.startsWith("sendReq")));
        // The server has recorded a statistic whose first value is 13 and whose second is this
        // user's id.
        assertTrue(server().statistics().stream().anyMatch(s -> s[0] == 13 && s[1] == userId));
    }

    @Test
    public void locationGuideEntries() {
        ShadowBuild.setManufacturer("Xiaomi");
        // Only the major part of the release reaches the URL: 10.0.1 becomes pv=10.
        ShadowBuild.setVersionRelease("10.0.1");
        CourseLocationActivity guide = Robolectric.buildActivity(CourseLocationActivity.class).setup().get();
        guide.findViewById(R.id.course_dianchi).performClick();
        Intent whitelist = nextStarted(guide);
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, whitelist.getAction());
        // Both settings intents name the app's own package.
        assertEquals("package:com.mitavo.findpeople", whitelist.getDataString());
        guide.findViewById(R.id.course_yunxing).performClick();
        Intent settings = nextStarted(guide);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.mitavo.findpeople", settings.getDataString());
        guide.findViewById(R.id.course_detail).performClick();
        Intent page = nextStarted(guide);
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://app.example/gl/index/index?pe=Xiaomi&pv=10", page.getStringExtra("url"));
    }
}

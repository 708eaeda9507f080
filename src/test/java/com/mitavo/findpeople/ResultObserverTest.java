/*
 * Checks the network toast: a login screen opened while a network is active shows no toast, and
 * after the connectivity shadow reports no active network, a second login screen shows the
 * "network unavailable" toast.
 */
package com.mitavo.findpeople;

import android.content.Context;
import android.net.ConnectivityManager;

import com.mitavo.findpeople.mvp.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ResultObserverTest extends AppTest {
    @Test
    public void completedCallShowsNetworkToastOnlyWhenNetworkIsDown() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup();
        settle();
        assertEquals(0, ShadowToast.shownToastCount());
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's shadow treats a null active NetworkInfo as no connection. The first
        // activity was set up before this, so only the second one sees the missing network.
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.buildActivity(LoginActivity.class).setup();
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("当前网络不可用，请检查网络状态", ShadowToast.getTextOfLatestToast());
    }
}

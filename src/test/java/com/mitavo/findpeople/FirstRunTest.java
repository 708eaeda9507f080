/*
 * Follows a fresh install from the launcher through the guide to login. It then launches again and
 * checks that the main screen stays open and shows its three tabs.
 */
package com.mitavo.findpeople;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mitavo.findpeople.mvp.ui.activity.GuideActivity;
import com.mitavo.findpeople.mvp.ui.activity.LoginActivity;
import com.mitavo.findpeople.mvp.ui.activity.MainActivity;
import com.mitavo.findpeople.mvp.ui.fragment.GuardFamilyFragment;
import com.mitavo.findpeople.mvp.ui.fragment.LocationFragment;
import com.mitavo.findpeople.mvp.ui.fragment.MineFragment;
import com.mitavo.findpeople.utils.PreferenceUUID;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FirstRunTest extends AppTest {
    @Test
    public void launcherOpensGuideWhoseLastPageLeadsToLoginThenTabs() throws Exception {
        // With nothing stored, the launcher starts the guide and finishes itself.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent guide = nextStarted(first);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(first.isFinishing());

        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        settle();
        ViewPager pager = activity.findViewById(R.id.guide_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Pages are found by the drawable they show, not by child index, so the order of the
        // pager's child views does not matter.
        int[] pages = {R.drawable.yindao1, R.drawable.yindao2, R.drawable.yindao3};
        for (int page : pages) {
            // Checked before each click: clicking the first two pages starts nothing and leaves
            // the privacy state off. Only the last page's click turns it on and starts login.
            assertFalse(PreferenceUUID.getInstence().getPrivacyState());
            assertNull(nextStarted(activity));
            page(pager, page).performClick();
        }
        assertTrue(PreferenceUUID.getInstence().getPrivacyState());
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // resetApp only clears the in-memory singletons, so what the guide stored survives, as on
        // a real relaunch.
        resetApp();
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(nextStarted(second));
        assertFalse(second.isFinishing());
        List<Fragment> tabs = second.getSupportFragmentManager().getFragments();
        assertEquals(3, tabs.size());
        assertTrue(tabs.get(0) instanceof GuardFamilyFragment);
        assertTrue(tabs.get(1) instanceof LocationFragment);
        assertTrue(tabs.get(2) instanceof MineFragment);
    }

    /**
     * Throws AssertionError when no page shows the drawable; each child is assumed to be an
     * ImageView.
     */
    private static View page(ViewPager pager, int drawable) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (shadowOf(((android.widget.ImageView) child).getDrawable()).getCreatedFromResId() == drawable) {
                return child;
            }
        }
        throw new AssertionError("no page " + drawable);
    }
}

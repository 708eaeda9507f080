/*
 * Edits a cared-for person's entry in the main screen's care list. A blank name is refused, a new
 * name reaches both the server and the row, and removing the care drops the row.
 */
package com.mitavo.findpeople;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavo.findpeople.http.HttpAPI;
import com.mitavo.findpeople.http.ServiceApi;
import com.mitavo.findpeople.mvp.ui.activity.MainActivity;
import com.mitavo.findpeople.utils.PreferenceUUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CareEditTest extends AppTest {

    /**
     * Row 0 is the user's own row and row 1 the cared-for person, so the list must show both
     * before the set button is clicked.
     */
    private static Dialog openSet(RecyclerView list) throws Exception {
        waitUntil(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.guard_tv_set).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void renameRefusesBlankThenReloadsAndRemoveDropsTheRow() throws Exception {
        ServiceApi api = HttpAPI.getInstence().getServiceApi();
        String other = login();
        login();
        // The second login is current: it asks to care for the first user, who then accepts the
        // notice.
        api.addCareFor(PreferenceUUID.getInstence().getUserId(), other).blockingFirst();
        api.agreeCareFor(String.valueOf(api.getNotice(other).blockingFirst().getData().get(0).getId())).blockingFirst();
        // Changes the privacy state from its fresh-install value, so MainActivity shows its tabs
        // rather than starting the guide.
        PreferenceUUID.getInstence().changePrivacyState();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.guard_recycle);

        Dialog set = openSet(list);
        // The own row offers no set button.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.guard_tv_set).getVisibility());
        ((EditText) set.findViewById(R.id.set_et_name)).setText("  ");
        set.findViewById(R.id.set_btn_confirm).performClick();
        assertEquals("请输入你对他的称呼", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isShowing());
        ((EditText) set.findViewById(R.id.set_et_name)).setText("妈妈");
        set.findViewById(R.id.set_btn_confirm).performClick();
        waitUntil(() -> texts(list.getChildAt(1)).contains("妈妈"));
        // The server's care list holds the new description too, not just the row.
        assertEquals("妈妈", api.getCareList(PreferenceUUID.getInstence().getUserId()).blockingFirst().getData().get(0).getDescribe());

        openSet(list).findViewById(R.id.set_btn_relieve).performClick();
        // Removing asks for confirmation in a second dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.re_tv_confirm).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(api.getCareList(PreferenceUUID.getInstence().getUserId()).blockingFirst().getData().isEmpty());
    }
}

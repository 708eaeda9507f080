/*
 * Checks the contacts list screen. Entries added through the API are listed in order, and the
 * delete buttons remove them one by one with a toast. The add button leads to the pay screen until
 * the user is a VIP; after that it opens a sheet whose number gets added.
 */
package com.mitavo.findpeople;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavo.findpeople.http.HttpAPI;
import com.mitavo.findpeople.http.ServiceApi;
import com.mitavo.findpeople.mvp.ui.activity.ContactsListActivity;
import com.mitavo.findpeople.mvp.ui.activity.PayInfoActivity;
import com.mitavo.findpeople.utils.PreferenceUUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ContactsListTest extends AppTest {

    /**
     * Takes the first visible text of each row, which is its phone number, in row order.
     */
    private static List<String> phones(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(texts(list.getChildAt(i)).get(0));
        }
        return out;
    }

    @Test
    public void listsDeletesAndAddsWhenVip() throws Exception {
        String me = login();
        String userId = PreferenceUUID.getInstence().getUserId();
        ServiceApi api = HttpAPI.getInstence().getServiceApi();
        String first = newPhone();
        String second = newPhone();
        // Added straight through the API, so the screen only has to load them.
        api.addContacts(userId, first).blockingFirst();
        api.addContacts(userId, second).blockingFirst();

        ContactsListActivity activity = Robolectric.buildActivity(ContactsListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.con_recycle);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList(first, second), phones(list));

        // Deleting the first row leaves only the second.
        list.getChildAt(0).findViewById(R.id.con_btn_del).performClick();
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(second), phones(list));
        list.getChildAt(0).findViewById(R.id.con_btn_del).performClick();
        waitUntil(() -> list.getChildCount() == 0);

        // Empties the queue of started intents, so the next one read is the add button's.
        while (nextStarted(activity) != null) {
        }
        activity.findViewById(R.id.con_btn_add).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PayInfoActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // Marks the user as VIP on the server; the same button now opens the add sheet.
        server().setVip(me, 1);
        activity.findViewById(R.id.con_btn_add).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        String third = newPhone();
        ((EditText) sheet.findViewById(R.id.se_et_phone)).setText(third);
        sheet.findViewById(R.id.se_btn_confirm).performClick();
        // The list shows only the new number, because both earlier entries were deleted.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(third), phones(list));
    }
}

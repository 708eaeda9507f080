/*
 * Follows a care invitation from the invited user back to the inviter. The inviter adds the
 * current user, and the message screen lists that invitation. Accepting it changes its status.
 * Once the inviter is written back into preferences, a new main screen's list shows the current
 * user. main() builds MainActivity with the privacy state changed and drains the intents it starts
 * on its own.
 */
package com.mitavo.findpeople;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavo.findpeople.http.HttpAPI;
import com.mitavo.findpeople.mvp.ui.activity.MainActivity;
import com.mitavo.findpeople.mvp.ui.activity.MessageActivity;
import com.mitavo.findpeople.utils.PreferenceUUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MessagesTest extends AppTest {

    private static MainActivity main() {
        PreferenceUUID.getInstence().changePrivacyState();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (nextStarted(main) != null) ;
        return main;
    }

    @Test
    public void acceptedInvitationShowsAcceptedAndReachesInvitersList() throws Exception {
        String inviter = login();
        String inviterId = PreferenceUUID.getInstence().getUserId();
        String me = login();
        // This invitation, from the inviter's id to "me", is the one message the list is expected
        // to show.
        HttpAPI.getInstence().getServiceApi().addCareFor(inviterId, me).blockingFirst();

        MainActivity main = main();
        main.findViewById(R.id.guard_iv_xiaoxi).performClick();
        Intent open = nextStarted(main);
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        RecyclerView list = messages.findViewById(R.id.msg_recycle);
        // The list fills from a reply, so the test waits for its single row.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals(inviter, ((TextView) list.getChildAt(0).findViewById(R.id.msg_tv_phone)).getText().toString());
        TextView status = list.getChildAt(0).findViewById(R.id.msg_tv_status);
        assertEquals("接受", status.getText().toString());

        status.performClick();
        // The status click opens a dialog, and its receive button accepts; the status text changes
        // only after the reply is handled, hence the wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.msg_tv_receive).performClick();
        waitUntil(() -> "已接受".equals(((TextView) list.getChildAt(0).findViewById(R.id.msg_tv_status)).getText().toString()));
        // With only one message, loading more is expected to end the list.
        assertLoadMoreEnds(messages.findViewById(R.id.msg_smartRefresh));

        // Writing the inviter's id and phone into preferences makes the next main screen load as
        // the inviter without another login.
        PreferenceUUID.getInstence().putUserId(Integer.parseInt(inviterId));
        PreferenceUUID.getInstence().putUserPhone(inviter);
        RecyclerView home = main().findViewById(R.id.guard_recycle);
        // The inviter's home list is expected to have two rows, with the current user's phone in
        // the second.
        waitUntil(() -> home.getChildCount() == 2);
        assertTrue(texts(home.getChildAt(1)).contains(me));
    }
}

/*
 * Drives the add-person screen, AddContactsActivity, by typing numbers, picking from the address
 * book and clicking popup buttons, then checks toasts, popups, started screens and the server's
 * state. The helpers popup and started note what exists before an action and then wait for
 * something new, so an earlier popup or start is never taken as the answer. The static bookNumber
 * is shared with the AddressBook provider and must be set before that provider answers the contact
 * pick.
 */
package com.mitavo.findpeople;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitavo.findpeople.http.HttpAPI;
import com.mitavo.findpeople.http.ServiceApi;
import com.mitavo.findpeople.mvp.contract.GuardLocationContract;
import com.mitavo.findpeople.mvp.presenter.GuardLocationPresenter;
import com.mitavo.findpeople.mvp.ui.activity.AddContactsActivity;
import com.mitavo.findpeople.mvp.ui.activity.PayInfoActivity;
import com.mitavo.findpeople.mvp.ui.activity.TrajectoryActivity;
import com.mitavo.findpeople.utils.PreferenceUUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AddPersonTest extends AppTest {
    /**
     * Static because Robolectric, not the test, builds the provider instance, and the provider
     * reads this value on each query.
     */
    private static String bookNumber;

    /** The address book: one contact holding bookNumber. */
    public static class AddressBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A contact Uri such as .../contacts/7 has "contacts" as its first segment and gets
            // the name and id columns; any other Uri, such as the phone lookup, gets one row
            // holding bookNumber.
            boolean contact = uri.getPathSegments().get(0).equals("contacts");
            MatrixCursor cursor = new MatrixCursor(contact ? new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID}
                    : new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(contact ? new Object[]{"王阿姨", "7"} : new Object[]{bookNumber});
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static EditText input(Activity add) {
        return add.findViewById(R.id.add_input_phone);
    }

    /**
     * Compares the latest popup by identity with the one there before the action, so the returned
     * content view belongs to a popup this action opened; waitUntil fails after 10 s if none
     * appears.
     */
    private static View popup(Runnable action) throws Exception {
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        action.run();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Empties the queue of started intents first, so the one returned was started by the action.
     */
    private static Intent started(Activity activity, Runnable action) throws Exception {
        while (nextStarted(activity) != null) ;
        action.run();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return nextStarted(activity);
    }

    @Test
    public void refusesNonMobileAndSendsUnpaidUserToPay() throws Exception {
        login();
        AddContactsActivity add = Robolectric.buildActivity(AddContactsActivity.class).setup().get();
        // Eleven digits that do not form a mobile number are refused at once with a toast.
        input(add).setText("12345678901");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A valid number from an unpaid user leads to the pay screen instead of a query.
        assertEquals(PayInfoActivity.class.getName(), started(add, () -> input(add).setText(newPhone())).getComponent().getClassName());
    }

    @Test
    public void vipQueryOpensPopupByCodeAndAddressBookRunsTheSame() throws Exception {
        ServiceApi api = HttpAPI.getInstence().getServiceApi();
        String other = login();
        String otherId = PreferenceUUID.getInstence().getUserId();
        // The second login becomes the current user; otherId was read in between, while the first
        // user was current.
        String me = login();
        server().setVip(me, 1);
        AddContactsActivity add = Robolectric.buildActivity(AddContactsActivity.class).setup().get();

        String stranger = newPhone();
        // A number with no account behind it opens the share popup showing that number.
        View share = popup(() -> input(add).setText(stranger));
        assertEquals(stranger, ((TextView) share.findViewById(R.id.pop_tv_phone)).getText().toString());
        share.findViewById(R.id.pop_tv_share).performClick();
        waitUntil(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.startsWith("sendReq")));

        // Must be set before the pick result arrives, because the provider reads it when the
        // activity looks up the picked contact.
        bookNumber = other;
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // Clears the field so the later check can only pass if the pick wrote the number.
        input(add).setText("");
        add.findViewById(R.id.add_tv_mail).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        View addPopup = popup(() -> shadowOf(add).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7"))));
        assertEquals(other, input(add).getText().toString());
        addPopup.findViewById(R.id.pop_tv_add).performClick();
        waitUntil(() -> "关注请求已发送".equals(ShadowToast.getTextOfLatestToast()));

        input(add).setText("");
        input(add).setText(other);
        waitUntil(() -> "对方尚未同意您的关注".equals(ShadowToast.getTextOfLatestToast()));

        // The other user's first notice is taken to be the follow request just sent, and it is
        // accepted by its id.
        api.agreeCareFor(String.valueOf(api.getNotice(other).blockingFirst().getData().get(0).getId())).blockingFirst();
        // Gives the other user a stored position, so the query finds a location and offers the
        // view popup.
        api.recordPosition("116.4", otherId, "39.9", "北京", other).blockingFirst();
        input(add).setText("");
        View see = popup(() -> input(add).setText(other));
        Intent trajectory = started(add, () -> see.findViewById(R.id.pop_tv_see).performClick());
        assertEquals(TrajectoryActivity.class.getName(), trajectory.getComponent().getClassName());
        assertEquals(other, trajectory.getStringExtra("queryPhone"));
    }

    @Test
    public void refusedRepliesAfterTheScreenIsGoneReachNoView() throws Exception {
        // The proxy view answers null to every call and nothing holds it; the helper waits for it
        // to be collected, then makes the requests and fails if any reply still reaches for a
        // view.
        GuardLocationPresenter presenter = new GuardLocationPresenter(goneView(GuardLocationContract.IGuardLocationView.class));
        assertRepliesDroppedWithoutView(presenter, () -> {
            presenter.phoneQuery(newPhone(), "0");
            presenter.addCareFor("0", newPhone());
        });
    }
}

/*
 * Drives the emergency-alert screen under Robolectric. The send button leads to login when logged
 * out and to payment when logged in without VIP. For a VIP user, the test walks the add-contact
 * sheet's phone checks and then sends an alert whose text the test server keeps. A second test
 * adds one contact through the system contact picker, answered by the AddressBook provider
 * declared below, and one through the care-list screen. It then reads the saved contacts back from
 * the service. The helpers follow one pattern: drain or capture the old state, click, then wait
 * for a new activity, dialog or toast, so an earlier one cannot satisfy the check.
 */
package com.mitavo.findpeople;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavo.findpeople.http.HttpAPI;
import com.mitavo.findpeople.http.ServiceApi;
import com.mitavo.findpeople.mvp.entity.ContactsListEntity;
import com.mitavo.findpeople.mvp.ui.activity.LoginActivity;
import com.mitavo.findpeople.mvp.ui.activity.MainActivity;
import com.mitavo.findpeople.mvp.ui.activity.PayInfoActivity;
import com.mitavo.findpeople.mvp.ui.activity.SecurityActivity;
import com.mitavo.findpeople.mvp.ui.activity.SelectContactActivity;
import com.mitavo.findpeople.utils.PreferenceUUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SecurityAlertTest extends AppTest {

    private static SecurityActivity open() {
        return Robolectric.buildActivity(SecurityActivity.class).setup().get();
    }

    /**
     * The empty loop drains every intent already queued on the activity, such as those from its
     * own setup. The class name returned then belongs to whatever this click started.
     */
    private static String startedBy(Activity activity, int id) throws Exception {
        while (nextStarted(activity) != null) {
        }
        activity.findViewById(id).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return nextStarted(activity).getComponent().getClassName();
    }

    /**
     * The latest dialog is captured before the click, so the wait passes only for a dialog created
     * afterwards. A sheet still showing from an earlier step would not count.
     */
    private static Dialog clickAndWaitDialog(Activity activity, int id) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(id).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clearing toasts first matters because consecutive steps can expect the same text, such as
     * "添加成功" after each contact added. Without the reset, a stale toast would end the wait at
     * once.
     */
    private static void toastAfter(Runnable click, String text) throws Exception {
        ShadowToast.reset();
        click.run();
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Types the phone into the open sheet and presses confirm. The expected toast tells which
     * check the input hit: empty, malformed, or accepted.
     */
    private static void confirm(Dialog sheet, String phone, String toast) throws Exception {
        ((EditText) sheet.findViewById(R.id.se_et_phone)).setText(phone);
        toastAfter(() -> sheet.findViewById(R.id.se_btn_confirm).performClick(), toast);
    }

    @Test
    public void loggedOutSendGoesToLogin() throws Exception {
        // With no login the send button opens LoginActivity and also finishes the security screen.
        SecurityActivity logout = open();
        assertEquals(LoginActivity.class.getName(), startedBy(logout, R.id.security_tv_send));
        assertTrue(logout.isFinishing());
    }

    @Test
    public void notVipSendGoesToPay() throws Exception {
        login();
        SecurityActivity security = open();
        // Logged in but never made VIP, the same button leads to PayInfoActivity instead.
        assertEquals(PayInfoActivity.class.getName(), startedBy(security, R.id.security_tv_send));
    }

    @Test
    public void vipWithoutContactsAddsOneThenSendsSignedAlert() throws Exception {
        String me = login();
        server().setVip(me, 1);
        PreferenceUUID.getInstence().changePrivacyState();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.guard_iv_alert).performClick();
        // The security screen is built from the intent that MainActivity's alert icon started, so
        // it gets whatever extras MainActivity put there.
        Intent intent = nextStarted(main);
        SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class, intent).setup().get();

        Dialog tip = clickAndWaitDialog(security, R.id.security_tv_send);
        // Pressing add on the first tip dialog closes it and opens the contact sheet. The next
        // line takes that sheet as the newest dialog.
        tip.findViewById(R.id.con_tv_add).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing() && !tip.isShowing());
        confirm(sheet, "", "请输入手机号");
        // "123456" is non-empty but rejected as a phone number, so it gets the second message
        // rather than "请输入手机号".
        confirm(sheet, "123456", "请输入正确的手机号");
        String contact = newPhone();
        confirm(sheet, contact, "添加成功");

        toastAfter(() -> security.findViewById(R.id.security_tv_send).performClick(), "已向1位紧急联系人发送求助短信");
        // The last alert the server recorded must begin with "致", the contact's phone, "：" and
        // then the sender's phone, for example "致13800000001：13800000002…".
        assertTrue(server().alerts().get(server().alerts().size() - 1).startsWith("致" + contact + "：" + me));
    }

    @Test
    public void addsContactsPickedFromAddressBookAndCareList() throws Exception {
        ServiceApi api = HttpAPI.getInstence().getServiceApi();
        // The first login only creates the user to be cared for. The second login is the user
        // under test, so userId on the next line is read after it and belongs to "me".
        String cared = login();
        String me = login();
        String userId = PreferenceUUID.getInstence().getUserId();
        api.addCareFor(userId, cared).blockingFirst();
        // The care request is accepted from the cared user's side, using the id of the first
        // notice returned for that phone.
        api.agreeCareFor(String.valueOf(api.getNotice(cared).blockingFirst().getData().get(0).getId())).blockingFirst();
        server().setVip(me, 1);
        AddressBook.number = newPhone();
        // The provider is registered under the contacts authority, so the screen's contact lookups
        // reach AddressBook. The permissions granted next let those queries run.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        SecurityActivity security = open();

        Dialog sheet = clickAndWaitDialog(security, R.id.security_linear_add);
        sheet.findViewById(R.id.se_tv_maillist).performClick();
        Intent pick = nextStarted(security);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picker result points at contact id 7. AddressBook echoes that id back as "_id" and
        // answers the phone query with AddressBook.number, which is what fills the sheet's phone
        // field.
        shadowOf(security).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));
        confirm(sheet, ((EditText) sheet.findViewById(R.id.se_et_phone)).getText().toString(), "添加成功");

        sheet = clickAndWaitDialog(security, R.id.security_linear_add);
        sheet.findViewById(R.id.se_tv_list).performClick();
        Intent choose = nextStarted(security);
        SelectContactActivity select = Robolectric.buildActivity(SelectContactActivity.class, choose).setup().get();
        RecyclerView list = select.findViewById(R.id.care_recycle);
        // The care list must show exactly one entry, the cared user, before it is clicked.
        waitUntil(() -> list.getChildCount() == 1);
        assertLoadMoreEnds(select.findViewById(R.id.care_smartRefresh));
        list.getChildAt(0).performClick();
        assertTrue(select.isFinishing());
        // The select screen's result is handed to the security screen by hand. Both were built
        // separately by Robolectric, so the result is not passed on by itself.
        shadowOf(security).receiveResult(choose, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        confirm(sheet, ((EditText) sheet.findViewById(R.id.se_et_phone)).getText().toString(), "添加成功");

        List<String> phones = new ArrayList<>();
        for (ContactsListEntity.DataBean c : api.getContactsList(userId).blockingFirst().getData()) {
            phones.add(c.getPhone());
        }
        // Contacts come back in the order added: the address-book number first, then the cared
        // user's phone.
        assertEquals(Arrays.asList(AddressBook.number, cared), phones);
    }

    /**
     * Minimal contacts provider for the picker flow. It ignores projection, selection and sort
     * order, and each query yields exactly one row. Writes change nothing and report null or 0.
     */
    public static class AddressBook extends ContentProvider {
        static String number;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A path under "/data/phones" is the phone-number table, whose number column is
            // "data1". Any other path is treated as a contact lookup, answered with a fixed name
            // and the URI's last segment as "_id".
            boolean phones = uri.getPath().startsWith("/data/phones");
            MatrixCursor cursor = new MatrixCursor(phones ? new String[]{"data1"} : new String[]{"display_name", "_id"});
            cursor.addRow(phones ? new Object[]{number} : new Object[]{"妈妈", uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

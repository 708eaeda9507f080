/*
 * Checks the main screen's care list. The user's own row comes first and cared-for people follow;
 * clicking a row either opens the trajectory screen or shows a dialog, depending on what the
 * server answers for that number. Helpers open the main screen past the guide, wait for a row to
 * exist and read a pixel drawn by a view to see which icon it shows. The last test checks that a
 * presenter whose view has gone drops its replies.
 */
package com.mitavo.findpeople;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitavo.findpeople.http.HttpAPI;
import com.mitavo.findpeople.http.ServiceApi;
import com.mitavo.findpeople.mvp.contract.GuardFamilyContract;
import com.mitavo.findpeople.mvp.presenter.GuardFamilyPresenter;
import com.mitavo.findpeople.mvp.ui.activity.CourseUseActivity;
import com.mitavo.findpeople.mvp.ui.activity.MainActivity;
import com.mitavo.findpeople.mvp.ui.activity.PayInfoActivity;
import com.mitavo.findpeople.mvp.ui.activity.TrajectoryActivity;
import com.mitavo.findpeople.utils.PreferenceUUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics, so drawing a view yields real pixels to compare.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeListTest extends AppTest {

    private static String userId() {
        return PreferenceUUID.getInstence().getUserId();
    }

    private static MainActivity main() {
        // Changes the privacy state from its fresh-install value so the main screen shows the
        // list, then empties any started intents so later reads are the test's own.
        PreferenceUUID.getInstence().changePrivacyState();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (nextStarted(main) != null) ;
        return main;
    }

    private static View row(MainActivity main, int position) throws Exception {
        RecyclerView list = main.findViewById(R.id.guard_recycle);
        waitUntil(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    /** The colour drawn a few pixels in from the top-left corner of the view, as a screenshot shows it. */
    private static int drawnColour(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(2, 2);
    }

    /** Clicks a row and answers the screen it starts, else the dialog it shows. */
    private static Object clickRow(MainActivity main, int position) throws Exception {
        // Remembers the latest dialog, so a dialog shown before the click is not taken as the
        // answer.
        Dialog before = ShadowDialog.getLatestDialog();
        row(main, position).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != before);
        Intent next = nextStarted(main);
        // A started screen wins over a dialog when both happened.
        return next != null ? next : ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsOwnRowThenCaresAndOpensTrajectoriesByQueryCode() throws Exception {
        ServiceApi api = HttpAPI.getInstence().getServiceApi();
        String other = login();
        String otherId = userId();
        String me = login();
        // The current user cares for the other, who accepts; the other then asks to care for the
        // current user, which leaves a notice.
        api.addCareFor(userId(), other).blockingFirst();
        api.agreeCareFor(String.valueOf(api.getNotice(other).blockingFirst().getData().get(0).getId())).blockingFirst();
        api.addCareFor(otherId, me).blockingFirst();
        server().setVip(me, 1);

        MainActivity main = main();
        // Row 0 shows the own label and then the user's own number.
        assertEquals(Arrays.asList("我自己", me), texts(row(main, 0)).subList(0, 2));
        assertTrue(texts(row(main, 1)).contains(other));
        SimpleDraweeView icon = main.findViewById(R.id.guard_iv_xiaoxi);
        int xinxi = BitmapFactory.decodeResource(main.getResources(), R.drawable.icon_xinxi).getPixel(2, 2);
        // The message icon is drawn from icon_xinxi once the notice arrives, so the test waits
        // until the same pixel matches the decoded resource.
        waitUntil(() -> drawnColour(icon) == xinxi);

        // A VIP clicking the own row opens the trajectory for the own number.
        Intent own = (Intent) clickRow(main, 0);
        assertEquals(TrajectoryActivity.class.getName(), own.getComponent().getClassName());
        assertEquals(me, own.getStringExtra("queryPhone"));

        // With no stored position for the other user, the row shows a dialog saying there is no
        // location yet.
        Dialog attention = (Dialog) clickRow(main, 1);
        assertTrue(texts(attention.getWindow().getDecorView()).contains("暂无对方的位置信息"));
        attention.dismiss();

        api.recordPosition("116.4", otherId, "39.9", "北京", other).blockingFirst();
        Intent found = (Intent) clickRow(main, 1);
        assertEquals(TrajectoryActivity.class.getName(), found.getComponent().getClassName());
        assertEquals(other, found.getStringExtra("queryPhone"));

        // Deleting the care and asking again leaves it unaccepted. The row then shows the
        // not-yet-agreed tip, whose course link opens the usage guide.
        api.delCareFor(String.valueOf(api.getCareList(userId()).blockingFirst().getData().get(0).getId())).blockingFirst();
        api.addCareFor(userId(), other).blockingFirst();
        View tip = ((Dialog) clickRow(main, 1)).getWindow().getDecorView();
        assertEquals("对方尚未同意您的关注", ((TextView) tip.findViewById(R.id.guard_tv_tip)).getText().toString());
        tip.findViewById(R.id.guard_tv_course).performClick();
        assertEquals(CourseUseActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void ownRowWithoutStoredPhoneShowsAndOpensTheVipCheck() throws Exception {
        MainActivity main = main();
        // Without a login the screen obtains a user id on its own. The row then shows 0 as the
        // number, and opening it leads to the pay screen.
        waitUntil(() -> !userId().isEmpty());
        assertEquals(Arrays.asList("我自己", "0"), texts(row(main, 0)).subList(0, 2));
        assertEquals(PayInfoActivity.class.getName(), ((Intent) clickRow(main, 0)).getComponent().getClassName());
    }

    @Test
    public void refusedRepliesAfterTheScreenIsGoneReachNoView() throws Exception {
        // The proxy view answers null to every call and nothing holds it. The helper waits for it
        // to be collected, makes the requests and fails if any reply reaches for a view.
        GuardFamilyPresenter presenter = new GuardFamilyPresenter(goneView(GuardFamilyContract.IGuardFamilyView.class));
        assertRepliesDroppedWithoutView(presenter, () -> {
            presenter.phoneQuery(newPhone(), "0");
            presenter.getCareList("0");
            presenter.delCareFor("0");
            presenter.careUpdesc("0", "爸爸");
        });
    }
}

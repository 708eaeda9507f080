/*
 * Runs the membership payment screen. open waits for the price to load. The tests check that
 * paying needs the agreement, and that a WeChat order is recorded and its result events show the
 * failure or success dialog. They check that back asks before leaving and that the Alipay result
 * is reported. In the aggregated setup the three choices are hidden and the wallet screen handles
 * payment. Orders are read from the server as strings whose first field is 1, 2 or 3 for the
 * WeChat, Alipay and aggregated cases here.
 */
package com.mitavo.findpeople;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mitavo.findpeople.eventbus.WxPayEvent;
import com.mitavo.findpeople.mvp.ui.activity.PayInfoActivity;
import com.mitavo.findpeople.utils.PreferenceUUID;
import com.peltero.facepaysdk.ui.PaymentActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends AppTest {

    /**
     * Tests begin only once the price shows 38.00, the same amount the order strings checked later
     * carry.
     */
    private static PayInfoActivity open() throws Exception {
        PayInfoActivity pay = Robolectric.buildActivity(PayInfoActivity.class).setup().get();
        TextView price = pay.findViewById(R.id.pay_tv_price);
        waitUntil(() -> price.getText().toString().equals("[38.00元]"));
        return pay;
    }

    private static int shown(PayInfoActivity pay, int id) {
        return pay.findViewById(id).getVisibility();
    }

    private static void tick(PayInfoActivity pay) {
        ((CheckBox) pay.findViewById(R.id.pay_ck_agreement)).setChecked(true);
    }

    /**
     * A result dialog is recognised by its cancel button. Only success has a money field, so
     * whether that field exists must match the expected outcome.
     */
    private static Dialog resultDialog(boolean success) throws Exception {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_iv_cancel) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(success, dialog.findViewById(R.id.dialog_tv_money) != null);
        return dialog;
    }

    @Test
    public void wechatPayNeedsAgreementOrdersAndShowsResults() throws Exception {
        String me = login();
        PayInfoActivity pay = open();
        assertEquals("开通会员即可查看家人位置和轨迹", ((TextView) pay.findViewById(R.id.pay_tv_msg)).getText().toString());
        for (int id : new int[]{R.id.pay_linear_wechat, R.id.pay_linear_zfb, R.id.pay_view}) {
            assertEquals(View.VISIBLE, shown(pay, id));
        }
        // This label appears later than the others, after a reply, so it is waited for.
        waitUntil(() -> shown(pay, R.id.tv_shiyong) == View.VISIBLE);
        // WeChat is the selected choice by default.
        assertTrue(pay.findViewById(R.id.pay_iv_wechat).isSelected());

        pay.findViewById(R.id.pay_btn).performClick();
        // Without the ticked box, the button only shows a toast.
        assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast());
        tick(pay);
        pay.findViewById(R.id.pay_btn).performClick();
        // The order is created before the app finds WeChat missing. The server then holds one
        // order with type 1, amount 38.00 and an empty result, and the app id from the reply is
        // saved.
        waitUntil(() -> "请先安装微信应用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wx0000000000000000", PreferenceUUID.getInstence().getAppid());
        assertEquals(Arrays.asList("1 38.00 "), server().orders(me));

        // A sticky event with code -2 brings up the failure dialog. Closing it reports the result,
        // so the order's last field becomes -2.
        EventBus.getDefault().postSticky(new WxPayEvent(-2, 2));
        resultDialog(false).findViewById(R.id.dialog_iv_cancel).performClick();
        waitUntil(() -> server().orders(me).equals(Arrays.asList("1 38.00 -2")));

        // Code 0 shows the success dialog with the amount. After two seconds of main-looper time
        // the screen finishes, and the order list stays as it was.
        EventBus.getDefault().postSticky(new WxPayEvent(0, 0));
        Dialog success = resultDialog(true);
        assertEquals("38.00", ((TextView) success.findViewById(R.id.dialog_tv_money)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(pay.isFinishing());
        assertEquals(Arrays.asList("1 38.00 -2"), server().orders(me));
    }

    @Test
    public void backAsksFirstAndAlipayResultIsReported() throws Exception {
        String me = login();
        PayInfoActivity pay = open();
        // With Alipay chosen, the return icon opens a dialog instead of leaving the screen.
        pay.findViewById(R.id.pay_linear_zfb).performClick();
        tick(pay);
        pay.findViewById(R.id.pay_iv_return).performClick();
        Dialog back = ShadowDialog.getLatestDialog();
        assertFalse(pay.isFinishing());
        // The dialog's pay button goes ahead, which ends in the failure dialog and one type-2
        // order whose result is four digits.
        back.findViewById(R.id.dialog_tv_pay).performClick();
        resultDialog(false);
        waitUntil(() -> server().orders(me).size() == 1 && server().orders(me).get(0).matches("2 38\\.00 \\d{4}"));

        // The back key also asks first, and cancelling that dialog finishes the screen.
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_iv_cancel).performClick();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aggregatedPayGoesThroughWalletManager() throws Exception {
        // For this test only, a second server gets the HTTP proxy port. The finally block restores
        // the old port and stops that server even when an assertion fails.
        StubServer aggregated = StubServer.start(0, 2);
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(aggregated.getPort()));
        try {
            String me = login();
            PayInfoActivity pay = open();
            for (int id : new int[]{R.id.pay_linear_wechat, R.id.pay_linear_zfb, R.id.pay_view}) {
                // In this setup the three payment choices are hidden.
                assertEquals(View.GONE, shown(pay, id));
            }
            tick(pay);
            while (nextStarted(pay) != null) {
            }
            pay.findViewById(R.id.pay_btn).performClick();
            waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
            Intent wallet = nextStarted(pay);
            assertEquals(PaymentActivity.class.getName(), wallet.getComponent().getClassName());
            // Building the wallet activity from the intent runs its flow. The test expects a
            // failure dialog and a type-3 order with the result FAIL on the second server.
            Robolectric.buildActivity(PaymentActivity.class, wallet).setup();
            resultDialog(false);
            waitUntil(() -> aggregated.orders(me).equals(Arrays.asList("3 38.00 FAIL")));
        } finally {
            System.setProperty("http.proxyPort", port);
            aggregated.stop();
        }
    }
}

/*
 * Exercises the payment SDK's WalletManager singleton under Robolectric. Each of the seven start
 * calls listed must throw IllegalArgumentException with an exact message for a null context or an
 * empty order. startAuth and startVerfy must also throw for an empty merchant number. With valid
 * arguments, each call is expected to launch a given screen, chosen for some calls by setStyle.
 * The setters are then checked by reading private fields of the EnvironmentManager and
 * CustomJsonManager singletons through reflection.
 */
package com.mitavo.findpeople;

import android.app.Application;
import android.content.Context;

import com.peltero.facepaysdk.WalletManager;
import com.peltero.facepaysdk.manager.CustomJsonManager;
import com.peltero.facepaysdk.manager.EnvironmentManager;
import com.peltero.facepaysdk.model.PayWay;
import com.peltero.facepaysdk.ui.AuthPortraitActivity;
import com.peltero.facepaysdk.ui.PaymentActivity;
import com.peltero.facepaysdk.ui.WebFacePayActivity;
import com.peltero.facepaysdk.ui.WebFacePayFullActivity;
import com.peltero.facepaysdk.ui.WebPortraitActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class WalletManagerTest extends AppTest {
    /**
     * Common shape for start overloads with different parameter lists, so one loop can drive them
     * all. Extra arguments are fixed inside each lambda.
     */
    private interface Start {
        void run(Context context, String order, String merchant);
    }

    private final WalletManager wallet = WalletManager.getInstance();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * fail throws an AssertionError, not an IllegalArgumentException, so a start that returns
     * normally escapes the catch and fails the test. A thrown exception must carry exactly the
     * expected message.
     */
    private static void refuses(Start start, Context context, String order, String merchant, String message) {
        try {
            start.run(context, order, merchant);
            fail(message);
        } catch (IllegalArgumentException e) {
            assertEquals(message, e.getMessage());
        }
    }

    /**
     * Uses a minimal order JSON and an 11-digit merchant number, then checks the class of the
     * activity the call started from the application context.
     */
    private void opens(Start start, Class<?> screen) {
        start.run(app, "{\"requestNo\":\"FP1\"}", "10000000001");
        assertEquals(screen.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * getDeclaredField looks only at the object's own runtime class, so a field declared in a
     * superclass would not be found.
     */
    private static Object field(Object holder, String name) throws Exception {
        Field f = holder.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(holder);
    }

    @Test
    public void startsRefuseMissingContextOrderOrMerchant() {
        List<Start> starts = Arrays.asList(
                (c, o, m) -> wallet.startWebFacePay(c, o, m),
                (c, o, m) -> wallet.startWebFacePay(c, o, m, null),
                (c, o, m) -> wallet.startWebFace(c, o, m, null),
                (c, o, m) -> wallet.startPay(c, o, m, null),
                (c, o, m) -> wallet.startPay(c, PayWay.ALIPAY_SDK_ZFB, o, m, null),
                (c, o, m) -> wallet.startAuth(c, o, m, null),
                (c, o, m) -> wallet.startVerfy(c, o, m, null));
        for (Start start : starts) {
            // The messages are compared character for character, including the spelling
            // "contenxt".
            refuses(start, null, "{}", "1", "valid contenxt is required");
            refuses(start, app, "", "1", "valid orderInfo is required");
        }
        // subList(5, 7) holds indexes 5 and 6, which are startAuth and startVerfy. Only those two
        // are held to the merchant-number check.
        for (Start start : starts.subList(5, 7)) {
            refuses(start, app, "{}", "", "valid parentMerchantNo is required");
        }
    }

    @Test
    public void settersReachHoldersAndStylePicksScreen() throws Exception {
        // Style 0 sends both web-face starts to WebFacePayActivity. After style 1, the
        // three-argument startWebFacePay goes to the full-screen variant while the other calls
        // open their own screens.
        wallet.setStyle(0);
        opens((c, o, m) -> wallet.startWebFacePay(c, o, m), WebFacePayActivity.class);
        opens((c, o, m) -> wallet.startWebFace(c, o, m, null), WebFacePayActivity.class);
        wallet.setStyle(1);
        opens((c, o, m) -> wallet.startWebFacePay(c, o, m), WebFacePayFullActivity.class);
        opens((c, o, m) -> wallet.startWebFacePay(c, o, m, null), PaymentActivity.class);
        opens((c, o, m) -> wallet.startWebFace(c, o, m, null), WebPortraitActivity.class);
        opens((c, o, m) -> wallet.startPay(c, o, m, null), PaymentActivity.class);
        opens((c, o, m) -> wallet.startAuth(c, o, m, null), AuthPortraitActivity.class);
        opens((c, o, m) -> wallet.startVerfy(c, o, m, null), AuthPortraitActivity.class);

        wallet.setCurrentEnvironment(2);
        wallet.setFaceClarity(1);
        wallet.setWxAppId("wx1");
        wallet.setWxOriginalId("gh_1");
        wallet.setMiniProgramTest(true);
        wallet.setBackDim(true);
        wallet.setCustom("{\"color\":\"#2794F7\"}");
        EnvironmentManager environment = EnvironmentManager.getInstance();
        // Comparing lists relies on boxed equality, so the fields must hold values equal to
        // Integer 2 and 1, the two strings, and Boolean true.
        assertEquals(Arrays.asList(2, 1, "wx1", "gh_1", true, true), Arrays.asList(field(environment, "currentEnvironment"),
                field(environment, "faceClarity"), field(environment, "wxAppid"), field(environment, "wxOriginalId"),
                field(environment, "miniProgramTypeTest"), field(environment, "backDim")));
        assertEquals("{\"color\":\"#2794F7\"}", field(CustomJsonManager.getInstance(), "customJson"));
    }
}

/*
 * Checks the two WeChat reply screens. WXEntryActivity must finish after a login, share or
 * mini-program reply. WXPayEntryActivity must turn each payment error code into a status, post
 * both as a sticky WxPayEvent on the default EventBus, and finish.
 */
package com.mitavo.findpeople;

import com.mitavo.findpeople.eventbus.WxPayEvent;
import com.mitavo.findpeople.utils.PreferenceUUID;
import com.mitavo.findpeople.wxapi.WXEntryActivity;
import com.mitavo.findpeople.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WeChatReplyTest extends AppTest {
    @Test
    public void entryFinishesAfterLoginShareAndMiniProgramReplies() {
        // A new activity is built for each reply type, so each finish check is independent. The
        // replies keep their default error code.
        for (BaseResp resp : new BaseResp[]{new SendAuth.Resp(), new SendMessageToWX.Resp(), new WXLaunchMiniProgram.Resp()}) {
            WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            activity.onResp(resp);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void payReplyPostsStickyResultAndFinishes() {
        PreferenceUUID.getInstence().putAppid("wx0000000000000000");
        // Pairs of WeChat error code and expected status: success 0 gives 0, user cancel -2 gives
        // 2, and the failures -1 and -3 both give 3.
        int[][] codes = {{0, 0}, {-1, 3}, {-2, 2}, {-3, 3}};
        for (int[] code : codes) {
            WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            PayResp resp = new PayResp();
            resp.errCode = code[0];
            activity.onResp(resp);
            // The sticky event is read back after posting. Each round replaces the previous sticky
            // WxPayEvent, so it always reflects the latest reply.
            WxPayEvent event = EventBus.getDefault().getStickyEvent(WxPayEvent.class);
            assertEquals(code[0], event.errCode);
            assertEquals(code[1], event.status);
            assertTrue(activity.isFinishing());
        }
    }
}

/*
 * Drives the VIP screen under Robolectric. It reads the plan prices, pays for the preselected plan
 * and the six-month plan, and selects an invite card. It then opens the order, description and
 * card screens through open. Payment is checked on two shared logs: the createOrder bodies the
 * local server records, and the requests handed to WeChat's API. Before each click the test notes
 * each log's size and then reads only the entries past it, so requests from earlier tests do not
 * affect the checks.
 */
package com.zenbeto.huimiao.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenbeto.huimiao.AppTest;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.activity.MyVipActivity;
import com.zenbeto.huimiao.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VipTest extends AppTest {
    /** Starts the screen the VIP activity opens with the given button and checks its title. */
    @SuppressWarnings("unchecked")
    static Activity open(Activity vip, int button, String title) throws Exception {
        vip.findViewById(button).performClick();
        // Takes the oldest intent the shadow has recorded, so successive calls match the clicks in
        // order. If the click started nothing, this is null and the next line throws.
        Intent i = shadowOf(vip).getNextStartedActivity();
        // setup() takes the new activity through create, start and resume. The cast is unchecked
        // because Class.forName yields Class<?>.
        Activity a = Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
        assertEquals(title, VideoTest.text(a, R.id.tv_title));
        return a;
    }

    @Test
    public void payForVip() throws Exception {
        MyVipActivity vip = Robolectric.buildActivity(MyVipActivity.class).setup().get();
        assertEquals("98元/3个月 188元/6个月", VideoTest.text(vip, R.id.txt_myVip_vip_3, R.id.txt_myVip_vip_6));
        // computeIfAbsent returns the same list the server appends to, creating it if no order has
        // come yet, so later reads see bodies added after this line. CopyOnWriteArrayList lets the
        // server append while the test reads.
        List<String> posts = server.posts.computeIfAbsent("createOrder", k -> new CopyOnWriteArrayList<>());
        int first = posts.size(), firstSent = WXAPIFactory.sentRequests().size();
        vip.findViewById(R.id.btn_myVip_pay).performClick(); // the plan chosen when the screen opens
        // The order is made asynchronously, so the test waits for the pay request that follows it
        // instead of asserting at once.
        await(() -> WXAPIFactory.sentRequests().size() == firstSent + 1);
        assertTrue(posts.get(first).contains("\"body\":\"奇喵学院特惠3个月VIP\""));
        vip.findViewById(R.id.btn_item_6).performClick();
        assertTrue(vip.findViewById(R.id.ic_myVip_select_6).isShown() && !vip.findViewById(R.id.ic_myVip_select_3).isShown());
        int orders = posts.size(), sent = WXAPIFactory.sentRequests().size();
        vip.findViewById(R.id.btn_myVip_pay).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> WXAPIFactory.sentRequests().size() == sent + 1);
        // One order from the server for the 6-month plan, handed to WeChat pay, which leaves it unpaid.
        assertEquals(orders + 1, posts.size());
        assertTrue(posts.get(orders).contains("\"body\":\"奇喵学院特惠6个月VIP\"") && posts.get(orders).contains("\"totalFee\":\"1\""));
        PayReq req = WXAPIFactory.sentRequests().get(sent);
        // The three fields are joined by spaces to give one comparison. partnerId must equal the
        // partnerid the server put in its createOrder reply.
        assertEquals(Constants.WX_APP_ID + " standin Sign=WXPay", req.appId + " " + req.partnerId + " " + req.packageValue);
        assertFalse(WXAPIFactory.isPaid(req.prepayId));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Invite cards are not sold: paying for one does nothing.
        vip.findViewById(R.id.btn_item_card_3).performClick();
        assertTrue(vip.findViewById(R.id.ic_myVip_select_card_3).isShown() && !vip.findViewById(R.id.ic_myVip_select_6).isShown());
        vip.findViewById(R.id.btn_myVip_pay).performClick();
        // Nothing is expected to happen here, so there is no condition to await. The fixed wait
        // gives a stray order or pay request time to arrive before the counts are compared.
        Thread.sleep(500);
        assertTrue(posts.size() == orders + 1 && WXAPIFactory.sentRequests().size() == sent + 1);

        // Orders: the three tabs.
        Activity a = open(vip, R.id.btn_myVip_myOrder, "我的订单");
        assertTrue(a.findViewById(R.id.txt_myOrder_title_allOrder).isSelected());
        a.findViewById(R.id.btn_myOrder_notPay).performClick();
        assertTrue(a.findViewById(R.id.txt_myOrder_title_notPay).isSelected() && a.findViewById(R.id.txt_myOrder_line_notPay).isSelected());
        assertFalse(a.findViewById(R.id.txt_myOrder_title_allOrder).isSelected());
        a.findViewById(R.id.btn_myOrder_hasPay).performClick();
        assertTrue(a.findViewById(R.id.txt_myOrder_title_hasPay).isSelected() && !a.findViewById(R.id.txt_myOrder_title_notPay).isSelected());
        // VIP description and invite cards; back closes each screen.
        for (Activity screen : new Activity[]{a, open(vip, R.id.btn_myVip_vipDescription, "会员说明"), open(vip, R.id.btn_myVip_myCard, "我的邀请卡"), vip}) {
            // All the open calls in the array run before the first back click, each taking the
            // next started intent. vip comes last, so it is closed only after the screens it
            // opened.
            screen.findViewById(R.id.btn_titleBar_back).performClick();
            assertTrue(screen.isFinishing());
        }
    }
}

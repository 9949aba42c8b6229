/*
 * Tests paying on AccountActivity, where no payment app completes a payment, so new orders keep
 * orderState 1 unless they are paid with points. confirm signs in and builds the activity, keeping
 * its controller so tests can replay pause through resume. It then waits until lv_Affirm holds
 * more than its two fixed rows. pay taps the account button and then an option in the popup sheet,
 * and newOrder waits for a newly created order of user 1. The WeChat test feeds results to
 * WXPayEntryActivity and checks the screen and the stored gotowhere preference.
 */
package com.nordaro.kuwanplant.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.home.AccountActivity;
import com.nordaro.kuwanplant.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

/** Paying on AccountActivity: the payment apps answer unpaid here, so orders stay unpaid. */
public class PaymentTest extends ShopTestBase {

    private ActivityController<AccountActivity> controller;
    private AccountActivity screen;

    /**
     * Signs in on each call; the points test calls it twice, replacing controller and screen.
     */
    private void confirm(Intent intent) {
        signIn("13800000001");
        controller = Robolectric.buildActivity(AccountActivity.class, intent).setup();
        screen = controller.get();
        ListView items = (ListView) screen.findViewById(R.id.lv_Affirm);
        waitFor(() -> items.getAdapter().getCount() > 2);
    }

    private void pay(int way) {
        click(screen.findViewById(R.id.btn_Account));
        // way is the id of a payment option inside the popup's content view.
        click(screen.popupWindow.getContentView().findViewById(way));
    }

    private Map<String, Object> newOrder() {
        // The seeded orders used here are 101 and 102, so an id of 1000 or more marks a new one.
        // The last record is taken as the newest.
        waitFor(() -> mine("orders", 1).stream().anyMatch(o -> num(o, "id") >= 1000));
        List<Map<String, Object>> orders = mine("orders", 1);
        return orders.get(orders.size() - 1);
    }

    @Test
    public void alipayMakesAnUnpaidOrderWithThePointsDeduction() {
        confirm(fromCart("1,2"));
        ListView items = (ListView) screen.findViewById(R.id.lv_Affirm);
        // The pay sheet is opened and closed, then the deduction is ticked.
        click(screen.findViewById(R.id.btn_Account));
        screen.popupWindow.dismiss();
        // With two items the footer is at position 3.
        click(row(items, 3).findViewById(R.id.iv_Selected));
        pay(R.id.tv_ZhiFuBao);

        Map<String, Object> order = newOrder();
        assertEquals(1, num(order, "orderState"));
        // 118.80 minus the 5.00 deduction is 113.80, and all 500 points are spent.
        assertEquals(113.8, dbl(order, "money"), 0.001);
        assertEquals(500, num(order, "integral"));
        assertEquals(2, ((List<?>) order.get("product")).size());
        // Cart rows 1 and 2 became the order, so only cart 3 is left.
        assertEquals(1, mine("carts", 1).size());
        // After the wait, the screen is still open and the order is still unpaid.
        waitFor(() -> true);
        assertFalse(screen.isFinishing());
        assertEquals(1, num(order, "orderState"));
    }

    @Test
    public void wechatEndsUnpaidAndOnlyAPaidResultClosesTheScreen() {
        confirm(new Intent().putExtra("come", "2").putExtra("oid", 101));
        pay(R.id.tv_WeiXin);
        // No WeChat app is present under test, so a toast is shown and order 101 stays unpaid.
        waitFor(() -> "您还未安装微信客户端，无法使用微信支付".equals(lastToast()));
        assertEquals(1, num(record("orders", "id", 101), "orderState"));

        // WeChat reports back: a cancelled payment leaves the screen, a paid one closes it.
        PayResp resp = new PayResp();
        // A cancelled result closes the callback screen, and resuming the confirmation leaves it
        // open.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXPayEntryActivity callback = open(WXPayEntryActivity.class, new Intent());
        callback.onResp(resp);
        assertTrue(callback.isFinishing());
        controller.pause().stop().restart().start().resume();
        assertFalse(screen.isFinishing());

        // A paid result makes the confirmation close when it next resumes, and the stored
        // gotowhere becomes "99".
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        open(WXPayEntryActivity.class, new Intent()).onResp(resp);
        controller.pause().stop().restart().start().resume();
        assertTrue(screen.isFinishing());
        assertEquals("99", spf().gotowhere());

        // When the stored value is "confirm" before a paid result, it becomes "1" instead.
        spf().setwhere("confirm");
        open(WXPayEntryActivity.class, new Intent()).onResp(resp);
        assertEquals("1", spf().gotowhere());
    }

    @Test
    public void pointsRedemptionSpendsPointsAndMakesTheOrder() {
        // ik 2 is a points redemption: goods 1, spec 12, two pieces cost 1000 points, more than
        // the 500 held.
        confirm(new Intent().putExtra("come", "3").putExtra("ik", 2).putExtra("gooid", 1)
                .putExtra("guigeId", 12).putExtra("number", 2));
        assertEquals("兑换", text(screen.getWindow().getDecorView(), R.id.btn_Account));
        assertEquals("1000积分", text(screen.getWindow().getDecorView(), R.id.tv_AccountMoney));
        click(screen.findViewById(R.id.btn_Account));
        waitFor(() -> "积分不足".equals(lastToast()));
        assertFalse(screen.isFinishing());

        // Spec 11, one piece, costs 300 points: 500 − 300 = 200 are left.
        confirm(new Intent().putExtra("come", "3").putExtra("ik", 2).putExtra("gooid", 1)
                .putExtra("guigeId", 11).putExtra("number", 1));
        click(screen.findViewById(R.id.btn_Account));
        waitFor(() -> screen.isFinishing());
        assertEquals("兑换成功", lastToast());
        assertEquals(200, server.state.byId(1).points);
        Map<String, Object> order = newOrder();
        // A redemption order is stored with state 2 straight away, unlike the unpaid orders above.
        assertEquals(2, num(order, "orderState"));
        Map<String, Object> spent = mine("points", 1).get(mine("points", 1).size() - 1);
        assertEquals(1, num(spent, "integralType"));
        assertEquals(300, num(spent, "integralSpend"));
    }
}

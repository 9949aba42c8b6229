/*
 * Checks the order screen that a course page's buy button opens: what it shows, how each of the
 * two payment ways in the popup goes through the server's booking checks, and what happens without
 * a child or after a failed load. Each test signs in a seeded user and opens ConfirmActivity for a
 * class time. It then looks at toasts, the clash dialog and the bookings the server records for a
 * child and a class.
 */
package com.nordaro.kuwanplant.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.kechenbiao.ConfirmActivity;
import com.nordaro.kuwanplant.activity.mine.CorrelationSonActivity;
import com.nordaro.kuwanplant.base.MyApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class BookingTest extends CourseTestBase {

    /** The order screen as the course page's "buy" button opens it, once the order has loaded. */
    private ConfirmActivity openOrder(int schtimeId) {
        // A non-empty price field is taken as the sign that the order has loaded.
        ConfirmActivity a = open(ConfirmActivity.class, new Intent(MyApplication.getContext(), ConfirmActivity.class).putExtra("schtimeId", schtimeId));
        waitFor(() -> !text(a.findViewById(android.R.id.content), R.id.tv_confirm_money).isEmpty());
        return a;
    }

    private static PopupWindow popup() {
        // Returns the latest popup window the application has shown, or null if it has shown none.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps "pay" and then one of the two ways in the popup. */
    private static void pay(ConfirmActivity a, int way) {
        a.findViewById(R.id.btn_Account).performClick();
        PopupWindow ways = popup();
        ways.getContentView().findViewById(way).performClick();
    }

    /** The booking the server keeps for a child and a class. */
    private static Map<String, Object> booking(int studentId, int schtimeId) {
        // Looks for a booking matching both the child and the class time; returns null when the
        // server has no such booking.
        for (Map<String, Object> b : server.state.records("bookings")) {
            if (num(b, "studentId") == studentId && num(b, "schtimeId") == schtimeId) return b;
        }
        return null;
    }

    @Test
    public void anOrderShowsPriceAndPointsAndEachPaymentChecksTheBookingFirst() {
        signIn("13800000001");
        ConfirmActivity a = openOrder(204);
        View page = a.findViewById(android.R.id.content);
        assertEquals("多肉植物栽培入门", text(page, R.id.tv_confirm_course_name));
        assertEquals("绿芽自然学堂", text(page, R.id.tv_confirm_shop_name));
        assertEquals("陈老师", text(page, R.id.tv_teachername));
        // The total of 275.00 is the 280.00 price less the 5.0 the 500 points are worth, as the
        // points line states.
        assertEquals("280.00", text(page, R.id.tv_confirm_money));
        assertEquals("275.00", text(page, R.id.tv_AccountMoney));
        assertEquals("使用500积分可抵5.0元", text(page, R.id.tv_jifendetail));
        assertEquals("李小明", text(page, R.id.tv_confirm_name));

        pay(a, R.id.tv_ZhiFuBao);
        // Paying first raises a dialog naming the child and a course already booked at a clashing
        // time.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog clash = ShadowDialog.getLatestDialog();
        assertEquals("李小明已报的《多肉植物栽培入门》与这门课上课时间冲突，是否继续报名？", text(clash.getWindow().getDecorView(), R.id.tv_delete));
        // Confirming in the dialog leaves the screen open and records the booking unpaid, with the
        // 500 points on it.
        clash.findViewById(R.id.delete).performClick();
        waitFor(() -> true);
        assertFalse(a.isFinishing());
        Map<String, Object> first = booking(201, 204);
        assertEquals(0, num(first, "paid"));
        assertEquals(500, num(first, "integral"));

        // Picks the second child in the picker and hands the picker's result back by hand with
        // receiveResult.
        a.findViewById(R.id.rll_guanlian).performClick();
        Intent pick = started(a);
        CorrelationSonActivity picker = open(CorrelationSonActivity.class, pick);
        item((RecyclerView) picker.findViewById(R.id.rlv), 1).performClick();
        waitFor(picker::isFinishing);
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("李小雨", text(page, R.id.tv_confirm_name));
        // Tapping the selected mark turns the points off, so the total returns to the full 280.00
        // and the second booking carries 0 points.
        a.findViewById(R.id.iv_Selected).performClick();
        assertEquals("280.00", text(page, R.id.tv_AccountMoney));
        pay(a, R.id.tv_WeiXin);
        // The WeChat way ends in the toast for a missing WeChat client, yet the booking is already
        // recorded as weixin and unpaid.
        waitFor(() -> "您还未安装微信客户端，无法使用微信支付".equals(lastToast()));
        Map<String, Object> second = booking(202, 204);
        assertEquals("weixin", second.get("payType"));
        assertEquals(0, num(second, "integral"));
        assertEquals(0, num(second, "paid"));
    }

    @Test
    public void withoutAChildTheOrderCannotBePaidAndLeavingThePickerKeepsTheOrder() {
        signIn("13800000002");
        ConfirmActivity a = openOrder(203);
        a.findViewById(R.id.rll_guanlian).performClick();
        // Leaving the picker with result 0 and no data must keep the order open.
        shadowOf(a).receiveResult(started(a), 0, null);
        assertFalse(a.isFinishing());
        a.findViewById(R.id.btn_Account).performClick();
        // Without a child, pay shows a toast and no payment popup.
        assertEquals("没有添加相关子女", lastToast());
        assertTrue(popup() == null
                || !popup().isShowing());
    }

    @Test
    public void aClassTheChildHasAlreadyIsRefusedWithTheServersMessageByEitherWay() {
        signIn("13800000001");
        ConfirmActivity a = openOrder(201);
        pay(a, R.id.tv_ZhiFuBao);
        waitFor(() -> "李小明已报名这门课程".equals(lastToast()));
        // Clearing the toasts makes the second wait need a fresh toast from the WeChat way, not
        // the one the first way left.
        org.robolectric.shadows.ShadowToast.reset();
        pay(a, R.id.tv_WeiXin);
        waitFor(() -> "李小明已报名这门课程".equals(lastToast()));
        // The child's existing paid booking is unchanged by either attempt.
        assertEquals(1, num(booking(201, 201), "paid"));
    }

    @Test
    public void anOrderThatFailedToLoadNeitherOffersPaymentNorTakesAChild() {
        signIn("13800000001");
        // Only the points request fails, so the test skips openOrder's wait on the price and lets
        // quiet wait out every request.
        failNext("mobile/course/getPoints.do");
        ConfirmActivity a = open(ConfirmActivity.class, new Intent(MyApplication.getContext(), ConfirmActivity.class).putExtra("schtimeId", 204));
        quiet();
        a.findViewById(R.id.btn_Account).performClick();
        assertTrue(popup() == null || !popup().isShowing());
        a.findViewById(R.id.rll_guanlian).performClick();
        // Even a picker result carrying a child must not close an order that never loaded.
        shadowOf(a).receiveResult(started(a), 88, new Intent().putExtra("name", "李小雨").putExtra("studentid", 202));
        assertFalse(a.isFinishing());
    }
}

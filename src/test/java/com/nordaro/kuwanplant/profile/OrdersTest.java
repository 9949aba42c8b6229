/*
 * Tests the order list screen, whose radio tabs each show the signed-in user's orders of one
 * state: all, to pay, to ship, to receive, complete. They also cover the screens its row buttons
 * start: payment, a phone call, logistics and a review. Orders are read from the stub server's
 * records, so mine() gives each tab's expected count and order() shows what a button did on the
 * server. tab() switches and waits for the list to match, and footer() and button() find an
 * order's action buttons by their visible label. The activity is built through a controller kept
 * in a field, so tests can pause, stop and resume it around child screens.
 */
package com.nordaro.kuwanplant.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.home.AccountActivity;
import com.nordaro.kuwanplant.activity.home.HomeActivity;
import com.nordaro.kuwanplant.activity.orderform.EvaluateShopActivity;
import com.nordaro.kuwanplant.activity.orderform.ExpressInfoActivity;
import com.nordaro.kuwanplant.activity.orderform.OrderFromActivity;
import com.nordaro.kuwanplant.activity.utils.DeleteDialog;
import com.nordaro.kuwanplant.bean.OrderFrom;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * A tall screen so every order row and its nested product list are laid out; ListView only has
 * children for rows on screen, and orderRow and footer search those children.
 */
@Config(qualifiers = "w360dp-h3000dp")
public class OrdersTest extends ProfileTestBase {

    /**
     * Set by orders() or by the session test, and used to drive the activity's lifecycle while a
     * child screen is in front.
     */
    private ActivityController<OrderFromActivity> controller;

    @Before
    public void seededOrders() {
        // The server is shared between tests, so lists one test changed are dropped before the
        // next; the seeded data then gives user 1 the orders the asserts count.
        server.state.records.remove("orders");
        server.state.records.remove("reviews");
    }

    private OrderFromActivity orders() {
        HomeActivity home = centre();
        click(home.findViewById(R.id.ll_dingdan));
        Intent intent = nextScreen(home);
        assertEquals(OrderFromActivity.class.getName(), intent.getComponent().getClassName());
        // Built through a controller rather than opened, so tests keep control of the activity's
        // lifecycle.
        controller = Robolectric.buildActivity(OrderFromActivity.class, intent).setup();
        return controller.get();
    }

    private static List<Map<String, Object>> mine(int state) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : server.state.records("orders")) {
            // state 0 means every state; e.g. mine(3) returns user 1's orders whose orderState is
            // 3.
            if ((Integer) o.get("userId") == 1 && (state == 0 || (Integer) o.get("orderState") == state)) list.add(o);
        }
        return list;
    }

    private static Map<String, Object> order(int id) {
        // Null once the order is gone from the server, which is how cancel and delete are checked.
        for (Map<String, Object> o : server.state.records("orders")) if ((Integer) o.get("id") == id) return o;
        return null;
    }

    /**
     * Switches to a tab and waits until its list shows the user's orders of that state, as loaded
     * when the tab is made or shown (a list shown again is loaded again: its rows are new objects).
     */
    private static ListView tab(Activity a, int tab, int list, int state) {
        ListView shown = (ListView) a.findViewById(list);
        // again means the list already has rows and its tab is not checked, so clicking reloads
        // it; the first row object is kept so the wait can see it replaced.
        boolean again = shown != null && shown.getCount() > 0 && !((RadioButton) a.findViewById(tab)).isChecked();
        Object before = again ? shown.getItemAtPosition(0) : null;
        click(a.findViewById(tab));
        ListView lv = (ListView) a.findViewById(list);
        // The count is read from the server now, so it reflects deletions and state changes made
        // earlier in the same test.
        int n = mine(state).size();
        // A new tab may load twice (create, resume): wait until every request sent has been answered.
        waitFor(() -> lv.getAdapter().getCount() == n && lv.getChildCount() == n && lv.getItemAtPosition(0) != before);
        quiet();
        return lv;
    }

    private static View orderRow(ListView lv, int id) {
        for (int i = 0; i < lv.getChildCount(); i++) {
            // Child i shows adapter position firstVisible+i; rows not laid out are not searched
            // and give null.
            OrderFrom.InfoBean o = (OrderFrom.InfoBean) lv.getItemAtPosition(lv.getFirstVisiblePosition() + i);
            if (o.getId() == id) return lv.getChildAt(i);
        }
        return null;
    }

    private static String label(ListView lv, int id) {
        View row = orderRow(lv, id);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_state)).getText().toString();
    }

    /** The order's footer (below its last product) as shown. */
    private static View footer(ListView lv, int id) {
        ListView products = (ListView) orderRow(lv, id).findViewById(R.id.lv_dingdan_shop);
        // The footer is the last child of the order's nested product list, so it is only found
        // while that list has all its children laid out.
        return products.getChildAt(products.getChildCount() - 1);
    }

    private static Button button(ListView lv, int id, String text) {
        // Each footer has three button slots whose labels depend on the order's state; a button
        // counts only if it is visible and its label matches.
        for (int b : new int[]{R.id.btn_left, R.id.btn_center, R.id.btn_right}) {
            Button button = (Button) footer(lv, id).findViewById(b);
            if (button.getVisibility() == View.VISIBLE && text.equals(button.getText().toString())) return button;
        }
        // Throws instead of returning null, so a missing button fails the test at once; the review
        // test catches this to keep waiting.
        throw new AssertionError("order " + id + " has no button " + text);
    }

    private static void confirmDialog() {
        click(((DeleteDialog) ShadowDialog.getLatestDialog()).getDelete());
    }

    @Test
    public void eachTabListsTheOrdersOfItsState() throws Exception {
        OrderFromActivity a = orders();
        ListView all = tab(a, R.id.rb_all, R.id.lv_all, 0);
        // User 1's seeded data holds seven orders across all states.
        assertEquals(7, all.getCount());
        // One order per state, each checked against the label its row shows.
        int[] ids = {101, 103, 104, 106, 107};
        String[] labels = {"待支付", "待发货", "待收货", "已完成", "已评价"};
        for (int i = 0; i < ids.length; i++) assertEquals(labels[i], label(all, ids[i]));
        assertEquals("共2件商品 实付 ¥ 40.9",
                ((TextView) footer(all, 104).findViewById(R.id.tv_dingdan_money)).getText().toString());

        assertEquals("待支付", label(tab(a, R.id.rb_pay, R.id.lv_pay, 1), 102));
        assertEquals("待发货", label(tab(a, R.id.rb_ship, R.id.lv_ship, 2), 103));
        assertEquals("待收货", label(tab(a, R.id.rb_receive, R.id.lv_receive, 3), 105));
        assertEquals("已完成", label(tab(a, R.id.rb_complete, R.id.lv_compelte, 4), 106));
    }

    @Test
    public void anUnpaidOrderIsPaidOrCancelledAndADoneOneDeleted() throws Exception {
        OrderFromActivity a = orders();
        ListView pay = tab(a, R.id.rb_pay, R.id.lv_pay, 1);
        // Paying starts the account screen with come set to "2" and the order id in oid.
        click(button(pay, 102, "立即支付"));
        Intent account = nextScreen(a);
        assertEquals(AccountActivity.class.getName(), account.getComponent().getClassName());
        assertEquals("2", account.getStringExtra("come"));
        assertEquals(102, account.getIntExtra("oid", 0));

        click(button(pay, 101, "取消订单"));
        confirmDialog();
        // Cancelling 101 after the confirm dialog leaves one unpaid order on the tab and removes
        // 101 from the server.
        waitFor(() -> pay.getAdapter().getCount() == 1);
        assertNull(order(101));

        ListView done = tab(a, R.id.rb_complete, R.id.lv_compelte, 4);
        click(button(done, 107, "删除订单"));
        confirmDialog();
        waitFor(() -> done.getAdapter().getCount() == 1);
        assertNull(order(107));
    }

    @Test
    public void aSentOrderShowsItsLogisticsAndIsConfirmedFromEitherTab() throws Exception {
        // Granted up front, so the contact button's call intent is what the test finds started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        OrderFromActivity a = orders();
        ListView receive = tab(a, R.id.rb_receive, R.id.lv_receive, 3);
        click(button(receive, 104, "联系商家"));
        Intent call = nextScreen(a);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:05550100000", call.getDataString());

        click(button(receive, 104, "查看物流"));
        ExpressInfoActivity express = opened(a, ExpressInfoActivity.class);
        assertEquals("运单编号：SF1402857396021", ((TextView) express.findViewById(R.id.tv_danhao)).getText().toString());
        ListView tracks = (ListView) express.findViewById(R.id.lv_wuliu);
        // The logistics list shows three tracks, newest first as the assert on row 0 expects.
        waitFor(() -> tracks.getChildCount() == 3);
        assertEquals("【温州市】快件交给派送员陈师傅，正在派送途中",
                ((TextView) tracks.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        // confirmed on the all tab, the order leaves the to-receive tab too
        ListView all = tab(a, R.id.rb_all, R.id.lv_all, 0);
        // Confirming on the all tab changes the row's label in place and sets orderState to 4 on
        // the server.
        click(button(all, 105, "确认收货"));
        waitFor(() -> "已完成".equals(label(all, 105)));
        assertEquals(4, order(105).get("orderState"));
        // Switching back reloads the to-receive tab, so 105 is gone from it and only 104 is left.
        ListView left = tab(a, R.id.rb_receive, R.id.lv_receive, 3);
        click(button(left, 104, "确认收货"));
        // With its last order confirmed, the to-receive list is hidden and the empty-state image
        // beside it is shown.
        waitFor(() -> left.getVisibility() == View.GONE);
        assertEquals(4, order(104).get("orderState"));
        assertEquals(View.VISIBLE, ((View) left.getParent()).findViewById(R.id.iv_noimg).getVisibility());
    }

    @Test
    public void aReviewWithStarsTextAndAPictureMarksTheOrderReviewed() throws Exception {
        OrderFromActivity a = orders();
        ListView done = tab(a, R.id.rb_complete, R.id.lv_compelte, 4);
        click(button(done, 106, "评价"));
        // Paused and stopped as when a child screen covers it; restart and resume below bring it
        // back so the tab reloads.
        controller.pause().stop();
        EvaluateShopActivity review = opened(a, EvaluateShopActivity.class);
        ListView products = (ListView) review.findViewById(R.id.lv_shoppinjia);
        waitFor(() -> products.getChildCount() == 1);
        View item = products.getChildAt(0);
        // Tapping at 0.55 of the rating bar's width is what the record later holds as serveStar
        // 3.0, while describeStar keeps 5.0.
        tap(item.findViewById(R.id.rb_fuwu), 0.55f);
        ((EditText) item.findViewById(R.id.editText)).setText("工具很结实，孩子很喜欢");
        pickPhoto(review, item);

        click(review.findViewById(R.id.tv_action));
        waitFor(review::isFinishing);
        assertEquals("评价成功正返回原页面", lastToast());
        Map<String, Object> kept = server.state.records("reviews").get(0);
        assertEquals(106, kept.get("orderId"));
        // Product id and stars compare as Double, the type the stub keeps for them, while orderId
        // stays an Integer.
        assertEquals(2.0, kept.get("productId"));
        assertEquals(3.0, kept.get("serveStar"));
        assertEquals(5.0, kept.get("describeStar"));
        assertEquals("工具很结实，孩子很喜欢", kept.get("valuationContent"));
        assertTrue(((String) kept.get("valuationSlideshow")).contains("upload/files/"));
        assertEquals(1, order(106).get("evaluation"));

        // After the screen comes back, button() throws until the reloaded row shows the reviewed
        // label, so each AssertionError just means not yet.
        controller.restart().resume();
        waitFor(() -> {
            try {
                return button(done, 106, "已评价") != null;
            } catch (AssertionError notYet) {
                return false;
            }
        });
    }

    @Test
    public void aFailedPhotoUploadTakesTheDialogDownAndSaysSo() throws Exception {
        OrderFromActivity a = orders();
        ListView done = tab(a, R.id.rb_complete, R.id.lv_compelte, 4);
        click(button(done, 106, "评价"));
        EvaluateShopActivity review = opened(a, EvaluateShopActivity.class);
        ListView products = (ListView) review.findViewById(R.id.lv_shoppinjia);
        waitFor(() -> products.getChildCount() == 1);
        pickPhoto(review, products.getChildAt(0));
        // The upload of the picked photo fails on the next request, before any review is saved.
        failNext("upload/savePictureAPP.do");
        click(review.findViewById(R.id.tv_action));
        waitFor(() -> "上传图片失败，请确保您网络稳定".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The order is still unreviewed on the server, so the review button is offered again.
        assertEquals(0, order(106).get("evaluation"));

        click(button(done, 106, "评价"));
        EvaluateShopActivity again = opened(a, EvaluateShopActivity.class);
        ListView rows = (ListView) again.findViewById(R.id.lv_shoppinjia);
        waitFor(() -> rows.getChildCount() == 1);
        // A second attempt with an empty file fails with the same toast and dialog behaviour.
        pickPhoto(again, rows.getChildAt(0), File.createTempFile("photo", ".png")); // empty: no picture in it
        // Cleared because the expected toast equals the first attempt's; without this the wait
        // would pass at once.
        ShadowToast.reset();
        click(again.findViewById(R.id.tv_action));
        waitFor(() -> "上传图片失败，请确保您网络稳定".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anOldSessionOpensOneLoginAndBackingOutOfItOpensNoMore() {
        HomeActivity home = centre();
        // Signing the same user in again on the stub makes this screen's session an old one, so
        // its first load asks for a login.
        server.state.signIn(server.state.byPhone("13800000001")); // signed in on another phone
        click(home.findViewById(R.id.ll_dingdan));
        controller = Robolectric.buildActivity(OrderFromActivity.class, nextScreen(home)).setup();
        quiet();
        // The first load starts exactly one login screen.
        assertEquals(1, logins(controller.get()));
        // Pausing and resuming stands in for coming back from that login without logging in; no
        // further login may be started.
        controller.pause().resume(); // back from the login without logging in
        quiet();
        assertEquals(0, logins(controller.get()));
    }

    /** How many login screens the activity started since last asked. */
    private static int logins(Activity a) {
        int n = 0;
        // Drains every intent the activity started, counting the login screens, so a later call
        // only sees new ones.
        for (Intent next = nextScreen(a); next != null; next = nextScreen(a)) {
            if (LoginActivity.class.getName().equals(next.getComponent().getClassName())) n++;
        }
        return n;
    }

    /** Picks a 640x480 photo from the album for the product row `item` of the review screen. */
    private static void pickPhoto(EvaluateShopActivity review, View item) throws Exception {
        File photo = File.createTempFile("photo", ".png");
        // Writes an all-black 640x480 PNG to a temporary file for the picker to return.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", photo);
        pickPhoto(review, item, photo);
    }

    private static void pickPhoto(EvaluateShopActivity review, View item, File photo) {
        RecyclerView photos = (RecyclerView) item.findViewById(R.id.rlv_super);
        waitFor(() -> photos.getChildCount() == 1);
        // The first photo cell's first child opens the picture source dialog, where the album is
        // chosen.
        click(((ViewGroup) photos.getChildAt(0)).getChildAt(0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.album));
        Intent picker = nextScreen(review);
        // Answers the picker's request as it would, with the file path in the imageUrl list.
        shadowOf(review).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("imageUrl", new ArrayList<>(Collections.singletonList(photo.getPath()))));
    }

    /** Taps a view at a fraction of its width. */
    private static void tap(View v, float fraction) {
        long t = SystemClock.uptimeMillis();
        // x is the fraction of the width and y sits 5 pixels down; the up event follows the down
        // by 50 ms.
        float x = v.getWidth() * fraction;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
    }
}

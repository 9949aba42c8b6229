/*
 * Runs HomeActivity's cart tab under Robolectric against the stub server that ShopTestBase clears
 * before each test. The seeded parent 13800000001 has three cart rows. Each test builds the
 * activity through cartTab, which fills the shared home and list fields that total and row lookups
 * read. signedInCart signs in before building the activity, because a guest opening the tab is
 * sent to LoginActivity instead. The tests check choosing rows, totals, quantity changes, deleting
 * in edit mode, a failed delete, checkout and the guest path.
 */
package com.nordaro.kuwanplant.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.home.AccountActivity;
import com.nordaro.kuwanplant.activity.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The cart tab of HomeActivity. Seeded cart of the parent: 29.90 × 2, 59.00 × 1, 15.50 × 1. */
public class CartTest extends ShopTestBase {

    /**
     * Kept as the controller rather than only the activity, so tests can replay pause through
     * resume to trigger a reload.
     */
    private ActivityController<HomeActivity> home;
    private ListView list;

    /**
     * setup() runs create through resume. The cart tab is chosen by clicking its radio button, and
     * the list is looked up only after that click.
     */
    private HomeActivity cartTab() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        click(home.get().findViewById(R.id.rdgouwuche));
        list = (ListView) home.get().findViewById(R.id.lv_Shop);
        return home.get();
    }

    private HomeActivity signedInCart() {
        signIn("13800000001");
        HomeActivity h = cartTab();
        // Three rows is the seeded cart, so rows 0 to 2 exist before any test clicks them.
        waitFor(() -> list.getAdapter().getCount() == 3);
        return h;
    }

    /**
     * Reads the on-screen sum of the chosen rows, formatted with two decimals, for example
     * "59.80".
     */
    private String total() {
        return text(home.get().getWindow().getDecorView(), R.id.tv_AccountMoney);
    }

    /**
     * Reads the quantity the server stored for a cart id, not the number shown in the row.
     */
    private static int number(int cartId) {
        return num(record("carts", "cartId", cartId), "number");
    }

    @Test
    public void listsChoosesTotalsAndChangesQuantities() {
        signedInCart();
        View first = row(list, 0);
        assertEquals("多肉植物组合盆栽", text(first, R.id.isc_name_txt));
        assertEquals("规格：小号", text(first, R.id.isc_property_txt));
        assertEquals("¥ 29.90", text(first, R.id.tv_Money));
        assertEquals("2", text(first, R.id.tv_NumTxt));
        // Choosing only the first row gives 29.90 × 2 = 59.80. Choosing all then adds 59.00 +
        // 15.50, giving 134.30.
        click(first.findViewById(R.id.isc_choose_lyt));
        assertEquals("59.80", total());
        click(home.get().findViewById(R.id.asc_choose_all_lyt));
        assertEquals("134.30", total());

        // + on the third row and − on the first, both before the server answers.
        click(row(list, 2).findViewById(R.id.iv_Add));
        click(row(list, 0).findViewById(R.id.iv_Reduce));
        // Waits for both rows to change. The server checks that follow show that cart ids 1 and 3
        // both kept their change.
        waitFor(() -> "1".equals(text(row(list, 0), R.id.tv_NumTxt)) && "2".equals(text(row(list, 2), R.id.tv_NumTxt)));
        assertEquals(1, number(1));
        assertEquals(2, number(3));
        // 29.90 × 1 + 59.00 + 15.50 × 2 = 119.90, with all rows still chosen.
        assertEquals("119.90", total());

        // − stops at 1: nothing is sent.
        click(row(list, 0).findViewById(R.id.iv_Reduce));
        // The condition is already true. The checks after it expect both the stored and the shown
        // quantity to still be 1.
        waitFor(() -> true);
        assertEquals(1, number(1));
        assertEquals("1", text(row(list, 0), R.id.tv_NumTxt));
    }

    @Test
    public void editModeDeletesTheChosenRows() {
        signedInCart();
        // Edit mode relabels the account button from checkout to delete.
        click(home.get().findViewById(R.id.tv_editor));
        assertEquals("删除", text(home.get().getWindow().getDecorView(), R.id.btn_Account));
        // With nothing chosen, the delete only shows a toast.
        click(home.get().findViewById(R.id.btn_Account));
        assertEquals("购物车中没有商品可以移除 快去添加吧！", lastToast());

        // Rows 0 and 2 hold cart ids 1 and 3, so only cart id 2 should survive.
        click(row(list, 0).findViewById(R.id.isc_choose_lyt));
        click(row(list, 2).findViewById(R.id.isc_choose_lyt));
        click(home.get().findViewById(R.id.btn_Account));
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("儿童园艺工具套装", text(row(list, 0), R.id.isc_name_txt));
        assertEquals(1, mine("carts", 1).size());
        assertEquals(2, num(mine("carts", 1).get(0), "cartId"));
    }

    @Test
    public void aFailedDeleteKeepsTheTotalAndLeavingTheTabEndsEditMode() {
        HomeActivity h = signedInCart();
        // The row is chosen before edit mode is entered, so the total reads 59.80 throughout.
        click(row(list, 0).findViewById(R.id.isc_choose_lyt));
        click(h.findViewById(R.id.tv_editor));
        // Makes the next deleteCart.do call fail.
        failNext("appGoods/deleteCart.do");
        click(h.findViewById(R.id.btn_Account));
        waitFor(() -> "删除失败".equals(lastToast()));
        // The progress dialog must be closed after the failure, and the rows and total must be
        // unchanged.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("59.80", total());

        // Leaving the tab and coming back ends edit mode: the button returns to checkout and the
        // money bar is visible again.
        click(h.findViewById(R.id.rdShouye));
        click(h.findViewById(R.id.rdgouwuche));
        assertEquals("去结算", text(h.getWindow().getDecorView(), R.id.btn_Account));
        assertEquals(View.VISIBLE, h.findViewById(R.id.ll_Money).getVisibility());
    }

    @Test
    public void checkoutOpensTheConfirmationAndReloadsOnReturn() {
        HomeActivity h = signedInCart();
        // Checkout with nothing chosen shows a toast instead of opening the confirmation.
        click(h.findViewById(R.id.btn_Account));
        assertEquals("请选择商品在点击去结算", lastToast());

        click(row(list, 0).findViewById(R.id.isc_choose_lyt));
        click(row(list, 1).findViewById(R.id.isc_choose_lyt));
        click(h.findViewById(R.id.btn_Account));
        // started skips other screens the tab may open, such as a permission request.
        Intent started = started(h, AccountActivity.class);
        assertEquals("1", started.getStringExtra("come"));
        // Cart ids are joined with commas in list order; "come" "1" marks the cart as the origin,
        // as fromCart also builds it.
        assertEquals("1,2", started.getStringExtra("CartId"));

        // Back from the confirmation: the cart reloads with nothing chosen, and choosing all works.
        home.pause().stop().restart().start().resume();
        // After the reload nothing is chosen, so the total is "0.00".
        waitFor(() -> "0.00".equals(total()));
        click(h.findViewById(R.id.asc_choose_all_lyt));
        assertEquals("134.30", total());
    }

    @Test
    public void aGuestIsSentToLogInAndBackingOutShowsTheEmptyCart() {
        // No sign-in here, so showing the tab starts LoginActivity.
        HomeActivity h = cartTab();
        Intent login = started(h, LoginActivity.class);
        // A cancelled login leaves the tab on the empty-cart picture with the list hidden.
        shadowOf(h).receiveResult(login, Activity.RESULT_CANCELED, null);
        waitFor(() -> h.findViewById(R.id.iv_Noshop).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        // Shown again later, the tab sends the guest to log in again; now the cart loads.
        click(h.findViewById(R.id.rdShouye));
        click(h.findViewById(R.id.rdgouwuche));
        login = started(h, LoginActivity.class);
        // logIn finishes the login that was started, with the seeded parent's phone number.
        logIn(h, login, "13800000001");
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 3);
        assertTrue(h.findViewById(R.id.asc_choose_all_lyt).isEnabled());
    }
}

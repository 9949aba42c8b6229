/*
 * Exercises AccountActivity, the order confirmation, for three origins given by the "come" extra:
 * "1" with cart ids, "2" with an unpaid order id, and "3" with one goods item, spec and quantity.
 * confirm opens the screen and waits until lv_Affirm holds the item rows plus two more. It returns
 * the last of these, the footer with points and sums, and the items sit at positions 1 to n. shown
 * reads the address, name and total views of the whole screen. The tests check figures taken from
 * the server, the points deduction, and the screen's ties to AddressActivity.
 */
package com.nordaro.kuwanplant.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.adress.AddressActivity;
import com.nordaro.kuwanplant.activity.home.AccountActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** AccountActivity, reached from the cart, from an unpaid order and from the shop. */
public class ConfirmOrderTest extends ShopTestBase {

    /**
     * Set by confirm or by the test itself; shown and the assertions read them.
     */
    private AccountActivity screen;
    private ListView items;

    /**
     * For 2 items it waits for 4 rows and returns position 3.
     */
    private View confirm(Intent intent, int rows) {
        screen = open(AccountActivity.class, intent);
        items = (ListView) screen.findViewById(R.id.lv_Affirm);
        waitFor(() -> items.getAdapter().getCount() == rows + 2);
        return row(items, rows + 1);
    }

    private String shown(int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void fromTheCartShowsTheServersFiguresAndDeductsPoints() {
        signIn("13800000001");
        // Cart ids 1 and 2 give 29.90 × 2 + 59.00 = 118.80 over 3 pieces.
        View foot = confirm(fromCart("1,2"), 2);
        assertEquals("李妈妈", shown(R.id.tv_Name));
        assertEquals("13800000001", shown(R.id.tv_PhoneNum));
        assertEquals("浙江省温州市龙湾区永中街道永宁西路88号3幢201室", shown(R.id.tv_Address));
        View first = row(items, 1);
        assertEquals("多肉植物组合盆栽", text(first, R.id.isc_name_txt));
        assertEquals("规格：小号", text(first, R.id.isc_property_txt));
        assertEquals("29.90", text(first, R.id.tv_Money));
        assertEquals("*2", text(first, R.id.tv_Num));
        assertEquals("(当前积分：500)", text(foot, R.id.tv_JiFen));
        assertEquals("共3件商品 合计：¥118.80", text(foot, R.id.tv_NumMoney));
        // The user's 500 points are offered as 5.0 off.
        assertEquals("使用500积分可抵5.0元", text(foot, R.id.tv_jifendetail));
        assertEquals("118.80", shown(R.id.tv_AccountMoney));

        // Ticking the deduction takes 5.00 off (118.80 to 113.80), and ticking again restores the
        // full sum.
        click(foot.findViewById(R.id.iv_Selected));
        assertEquals("113.80", shown(R.id.tv_AccountMoney));
        click(foot.findViewById(R.id.iv_Selected));
        assertEquals("118.80", shown(R.id.tv_AccountMoney));
    }

    @Test
    public void fromAnUnpaidOrderAndFromTheShop() {
        signIn("13800000001");
        // Seeded unpaid order 102: 向日葵种子 9.90 × 3, sent to the second address.
        View foot = confirm(new Intent().putExtra("come", "2").putExtra("oid", 102), 1);
        assertEquals("李爸爸", shown(R.id.tv_Name));
        // 9.90 × 3 = 29.70. The deduction offered here is 200 points, although freshShop gives the
        // user 500.
        assertEquals("共3件商品 合计：¥29.70", text(foot, R.id.tv_NumMoney));
        assertEquals("使用200积分可抵2.0元", text(foot, R.id.tv_jifendetail));

        // One goods item bought straight from the shop: goods 2, spec 21, two pieces at 39.00 each
        // give 78.00.
        foot = confirm(new Intent().putExtra("come", "3").putExtra("ik", 1).putExtra("gooid", 2)
                .putExtra("guigeId", 21).putExtra("number", 2), 1);
        assertEquals("规格：三件套", text(row(items, 1), R.id.isc_property_txt));
        assertEquals("共2件商品 合计：¥78.00", text(foot, R.id.tv_NumMoney));
        assertEquals("使用500积分可抵5.0元", text(foot, R.id.tv_jifendetail));
        assertEquals("去支付", shown(R.id.btn_Account));
    }

    @Test
    public void backFromTheAddressBookBeforeTheOrderLoadedKeepsTheScreen() {
        signIn("13800000001");
        // The request that loads the cart order fails, so the screen has no order when the address
        // book returns.
        failNext("appGoods/CarByidPay1.do");
        screen = open(AccountActivity.class, fromCart("3"));
        quiet();
        click(screen.findViewById(R.id.rlv_Address));
        // The address book returns with an arbitrary result code and no data; the screen must not
        // close.
        shadowOf(screen).receiveResult(nextStarted(screen), 99, null);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void withoutAnAddressItLeadsToTheAddressBook() {
        signIn("13800000001");
        // Removes the user's addresses from the stub server before the screen loads them.
        server.state.records("addresses").removeAll(mine("addresses", 1));
        confirm(fromCart("3"), 1);
        // With no address, the add-address prompt replaces the name line.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_click).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_Name).getVisibility());

        // Paying without an address opens a dialog. Confirming it opens AddressActivity in add
        // mode with id 0.
        click(screen.findViewById(R.id.btn_Account));
        assertEquals("请添加地址信息", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
        Intent book = nextStarted(screen);
        assertEquals(AddressActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("add", book.getStringExtra("add"));
        assertEquals(0, book.getIntExtra("id", -1));

        // The prompt itself also leads to the address book, and the screen stays open.
        click(screen.findViewById(R.id.tv_click));
        book = nextStarted(screen);
        assertEquals(AddressActivity.class.getName(), book.getComponent().getClassName());
        assertFalse(screen.isFinishing());
    }
}

/*
 * Tests AddressActivity both from the personal centre, where the "add" extra is empty, and as the
 * address picker of AccountActivity, where "add" is set and "id" carries the current address. The
 * book is built with Robolectric.buildActivity and kept in book and list, so a test can replay its
 * lifecycle to reload rows after AddAdressActivity saves. The parent account starts with two
 * addresses, the first being the default. Tests cover the default mark, deleting after a
 * confirmation, adding and editing with empty-field checks, failed and stale-session requests, and
 * handing a chosen row back to the confirmation screen.
 */
package com.nordaro.kuwanplant.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.adress.AddAdressActivity;
import com.nordaro.kuwanplant.activity.adress.AddressActivity;
import com.nordaro.kuwanplant.activity.home.AccountActivity;
import com.nordaro.kuwanplant.activity.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;

/** The address book from the personal centre, and as the confirmation screen's picker. */
public class AddressBookTest extends ShopTestBase {

    /**
     * Set by openBook or directly in a test; the lifecycle replays and the picker's results go
     * through it.
     */
    private ActivityController<AddressActivity> book;
    private ListView list;

    /**
     * Walks the real path from the centre's address row, checks the empty "add" extra and opens
     * the book expecting the account's 2 addresses.
     */
    private AddressActivity fromCentre() {
        signIn("13800000001");
        HomeActivity home = open(HomeActivity.class, new Intent());
        click(home.findViewById(R.id.rdgerenzhongxin));
        click(home.findViewById(R.id.ll_dizhi));
        Intent intent = started(home, AddressActivity.class);
        assertEquals("", intent.getStringExtra("add"));
        return openBook(intent, 2);
    }

    /**
     * setup() runs the book through create, start and resume; the wait then holds until the
     * adapter has exactly rows entries, since the rows load after the screen opens.
     */
    private AddressActivity openBook(Intent intent, int rows) {
        book = Robolectric.buildActivity(AddressActivity.class, intent).setup();
        list = (ListView) book.get().findViewById(R.id.lv_Address);
        waitFor(() -> list.getAdapter().getCount() == rows);
        return book.get();
    }

    private static void type(AddAdressActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * tv_action is the form's save button; a save with an empty field stops at a toast instead of
     * sending.
     */
    private static void save(AddAdressActivity form) {
        click(form.findViewById(R.id.tv_action));
    }

    @Test
    public void listsWithTheDefaultMarkedAndDeletesAfterAsking() {
        fromCentre();
        View first = row(list, 0);
        assertEquals("李妈妈", text(first, R.id.tv_AddressName));
        assertEquals("13800000001", text(first, R.id.tv_phone));
        assertEquals("浙江省温州市龙湾区永中街道永宁西路88号3幢201室", text(first, R.id.tv_Address));
        // line_view marks the default address: visible on the first row, gone on the second.
        assertEquals(View.VISIBLE, first.findViewById(R.id.line_view).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.line_view).getVisibility());

        // tv_del opens the same confirmation as iv_del; cancelling it must leave both addresses on
        // the server.
        click(row(list, 1).findViewById(R.id.tv_del));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定删除地址", text(ask.getWindow().getDecorView(), R.id.tv_delete));
        click(ask.findViewById(R.id.cancel));
        // mine("addresses", 1) reads the server's addresses for user 1, the signed-in parent.
        assertEquals(2, mine("addresses", 1).size());

        click(row(list, 1).findViewById(R.id.iv_del));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
        // The confirmed delete is awaited through the list shrinking to one row.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("删除成功", lastToast());
        assertEquals(1, mine("addresses", 1).size());
    }

    /**
     * Clicks the delete icon on a row and confirms it in the dialog.
     */
    private void delete(int row) {
        click(row(list, row).findViewById(R.id.iv_del));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
    }

    @Test
    public void aDeleteThatFailsOrNeedsALoginLetsGoAndDeletingTheLastEmptiesTheList() {
        AddressActivity a = fromCentre();
        // The first delete fails, and the confirmation dialog must still close.
        failNext("appGoods/deleteAddress.do");
        delete(1);
        waitFor(() -> "删除失败".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        server.state.signIn(server.state.byPhone("13800000001")); // signed in on another phone
        delete(1);
        // With the session stale, the delete starts LoginActivity instead, again closing the
        // dialog.
        started(a, LoginActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // After signing in again, the same row deletes; deleting the last row empties the list and
        // shows the no-address toast.
        signIn("13800000001");
        delete(1);
        waitFor(() -> list.getCount() == 1);
        delete(0);
        waitFor(() -> "暂无收货地址信息".equals(lastToast()));
        assertEquals(0, list.getCount());
    }

    @Test
    public void aSaveThatFailsOrWhoseLoginIsCancelledLetsTheFormGo() {
        AddressActivity a = fromCentre();
        // Edits the second row, whose save is made to fail; the form's dialog must close.
        click(row(list, 1).findViewById(R.id.tv_XiuGai));
        AddAdressActivity form = open(AddAdressActivity.class, nextStarted(a));
        failNext("appGoods/updateAddress.do");
        save(form);
        waitFor(() -> "上传失败".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A new address is filled in the order the form checks its fields, so its save reaches the
        // server and fails there.
        click(a.findViewById(R.id.btn_AddAddress));
        form = open(AddAdressActivity.class, nextStarted(a));
        type(form, R.id.et_name, "张奶奶");
        type(form, R.id.et_phone, "13700000005");
        click(form.findViewById(R.id.tv_area));
        ArrayList<View> ok = new ArrayList<>();
        // The area dialog's confirm button is found by its visible text.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        click(ok.get(0));
        type(form, R.id.et_Street, "蒲州街道");
        type(form, R.id.et_DetailAddress, "龙腾路7号");
        failNext("appGoods/addaddress.do");
        save(form);
        quiet();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the session stale the save starts LoginActivity; cancelling that login closes the
        // dialog. None of the three saves added an address.
        server.state.signIn(server.state.byPhone("13800000001")); // signed in on another phone
        save(form);
        shadowOf(form).receiveResult(started(form, LoginActivity.class), Activity.RESULT_CANCELED, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, mine("addresses", 1).size());
    }

    @Test
    public void addsAndEditsRefusingTheFirstEmptyField() {
        AddressActivity a = fromCentre();
        click(a.findViewById(R.id.btn_AddAddress));
        AddAdressActivity form = open(AddAdressActivity.class, nextStarted(a));
        // An empty form reports the name first; with name and phone filled it moves on to the
        // area.
        save(form);
        assertEquals("请填写收货人姓名", lastToast());
        type(form, R.id.et_name, "张奶奶");
        type(form, R.id.et_phone, "13700000005");
        save(form);
        assertEquals("请选择收货区域", lastToast());

        click(form.findViewById(R.id.tv_area));
        // Opening the area picker must leave the soft keyboard hidden.
        assertFalse(shadowOf((InputMethodManager) form.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        ArrayList<View> ok = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        click(ok.get(0));
        // Confirming the picker's first choice fills tv_area with province, city and district.
        assertEquals("浙江省温州市龙湾区", text(form.getWindow().getDecorView(), R.id.tv_area));
        type(form, R.id.et_Street, "蒲州街道");
        type(form, R.id.et_DetailAddress, "龙腾路7号");
        // iv_girl sets sex to 2 on the saved record.
        click(form.findViewById(R.id.iv_girl));
        save(form);
        waitFor(form::isFinishing);
        // Index 2 is the third record, the one just added; it is not the default until iv_moren is
        // chosen.
        Map<String, Object> added = mine("addresses", 1).get(2);
        assertEquals("张奶奶", added.get("name"));
        assertEquals(2, num(added, "sex"));
        assertEquals(0, num(added, "default"));
        // Replaying the book's lifecycle makes it load its rows again, now 3.
        book.pause().stop().restart().start().resume();
        waitFor(() -> list.getAdapter().getCount() == 3);

        click(row(list, 2).findViewById(R.id.tv_XiuGai));
        form = open(AddAdressActivity.class, nextStarted(a));
        assertEquals("13700000005", text(form.getWindow().getDecorView(), R.id.et_phone));
        type(form, R.id.et_DetailAddress, "龙腾路9号");
        // iv_moren makes the edited address the default, which clears the default on address 1:
        // only one address is default at a time.
        click(form.findViewById(R.id.iv_moren));
        save(form);
        waitFor(form::isFinishing);
        // added is still the server's record, so the edit shows through it.
        assertEquals("龙腾路9号", added.get("detailed"));
        assertEquals(1, num(added, "default"));
        assertEquals(0, num(record("addresses", "id", 1), "default"));
        book.pause().stop().restart().start().resume();
        waitFor(() -> row(list, 2).findViewById(R.id.line_view).getVisibility() == View.VISIBLE);
        // The row's address joins the area, street and detail with no separators.
        assertEquals("浙江省温州市龙湾区蒲州街道龙腾路9号", text(row(list, 2), R.id.tv_Address));
    }

    @Test
    public void afterLoggingInAgainAnEditIsShownOnReturn() {
        signIn("13800000001");
        // The session is stale before the book opens, so its first load sends the user to
        // LoginActivity.
        server.state.signIn(server.state.byPhone("13800000001")); // signed in on another phone
        book = Robolectric.buildActivity(AddressActivity.class, new Intent().putExtra("add", "")).setup();
        list = (ListView) book.get().findViewById(R.id.lv_Address);
        // Logging in through that login lets the book load its two rows.
        logIn(book.get(), started(book.get(), LoginActivity.class), "13800000001");
        waitFor(() -> list.getAdapter().getCount() == 2);
        click(row(list, 1).findViewById(R.id.tv_XiuGai));
        AddAdressActivity form = open(AddAdressActivity.class, nextStarted(book.get()));
        type(form, R.id.et_Street, "文新街道");
        type(form, R.id.et_DetailAddress, "学院路5号");
        server.state.signIn(server.state.byPhone("13800000001")); // and again before the save
        save(form);
        ShadowActivity.IntentForResult toLogin;
        do { // the screens started before the login come first
            waitFor(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
            toLogin = shadowOf(form).getNextStartedActivityForResult();
        } while (!LoginActivity.class.getName().equals(toLogin.intent.getComponent().getClassName()));
        assertEquals(1, toLogin.requestCode); // whose result 44 repeats the edit
        logIn(form, toLogin.intent, "13800000001");
        // After the second login the edit goes through and the form finishes; a replay of the book
        // shows the new street and detail.
        waitFor(form::isFinishing);
        book.pause().stop().restart().start().resume();
        waitFor(() -> text(row(list, 1), R.id.tv_Address).endsWith("文新街道学院路5号"));
    }

    @Test
    public void asAPickerARowGoesBackToTheConfirmation() {
        signIn("13800000001");
        // The confirmation screen starts on the default address of the parent.
        AccountActivity confirm = open(AccountActivity.class, fromCart("3"));
        waitFor(() -> "李妈妈".equals(text(confirm.getWindow().getDecorView(), R.id.tv_Name)));
        click(confirm.findViewById(R.id.rlv_Address));
        Intent pick = nextStarted(confirm);
        // As a picker the book gets "add" and the id of the address now chosen, 1.
        assertEquals("add", pick.getStringExtra("add"));
        assertEquals(1, pick.getIntExtra("id", 0));

        AddressActivity a = openBook(pick, 2);
        // Picking row 1 finishes the book, and its result is handed to the confirmation by hand.
        list.performItemClick(row(list, 1), 1, 1);
        assertTrue(a.isFinishing());
        shadowOf(confirm).receiveResult(pick, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        View screen = confirm.getWindow().getDecorView();
        assertEquals("李爸爸", text(screen, R.id.tv_Name));
        assertEquals("13900000003", text(screen, R.id.tv_PhoneNum));
        assertEquals("浙江省杭州市西湖区文新街道文一西路12号", text(screen, R.id.tv_Address));

        // Paying through tv_ZhiFuBao must place an order that refers to address 2, the one picked.
        click(confirm.findViewById(R.id.btn_Account));
        click(confirm.popupWindow.getContentView().findViewById(R.id.tv_ZhiFuBao));
        waitFor(() -> mine("orders", 1).stream().anyMatch(o -> num(o, "id") >= 1000 && num(o, "addressId") == 2));
    }

    @Test
    public void backFromThePickerKeepsTheChosenAddressAfterAnEarlierEdit() {
        AddressActivity centre = fromCentre();
        // iv_xiugai opens the edit form as tv_XiuGai does; the form is saved unchanged before the
        // centre's book is closed.
        click(row(list, 1).findViewById(R.id.iv_xiugai));
        AddAdressActivity form = open(AddAdressActivity.class, nextStarted(centre));
        save(form);
        waitFor(form::isFinishing);
        click(centre.findViewById(R.id.ib_Back));

        AccountActivity confirm = open(AccountActivity.class, fromCart("3"));
        waitFor(() -> "李妈妈".equals(text(confirm.getWindow().getDecorView(), R.id.tv_Name)));
        click(confirm.findViewById(R.id.rlv_Address));
        Intent pick = nextStarted(confirm);
        AddressActivity a = openBook(pick, 2);
        list.performItemClick(row(list, 1), 1, 1);
        shadowOf(confirm).receiveResult(pick, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());

        click(confirm.findViewById(R.id.rlv_Address));
        pick = nextStarted(confirm);
        // The confirmation now passes the picked address, 2, as the current one.
        assertEquals(2, pick.getIntExtra("id", 0));
        a = openBook(pick, 2);
        click(a.findViewById(R.id.ib_Back));
        // Back from the picker gives result code 88; handing it back must keep the second
        // address's name on the confirmation.
        assertEquals(88, shadowOf(a).getResultCode());
        shadowOf(confirm).receiveResult(pick, 88, shadowOf(a).getResultIntent());
        assertEquals("李爸爸", text(confirm.getWindow().getDecorView(), R.id.tv_Name));
    }
}

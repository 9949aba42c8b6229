/*
 * Tests the children screen of the personal centre: a grid of the signed-in parent's children,
 * followed by an add tile while there are fewer than six, and the add/edit screen each tile opens.
 * kids() reads the stub server's children of parent 1 in list order and shows() checks the grid
 * against that count, so each test acts on a screen and then waits until grid and server agree.
 * Sub-screens are opened from the intent the previous screen started, and their results are handed
 * back with returnResult. Failures, a held upload and a session taken over elsewhere are staged
 * through the stub server.
 */
package com.nordaro.kuwanplant.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.home.HomeActivity;
import com.nordaro.kuwanplant.activity.mine.AddSonActivity;
import com.nordaro.kuwanplant.activity.mine.CorrelationSonActivity;
import com.nordaro.kuwanplant.activity.mine.MineActivity;
import com.nordaro.kuwanplant.activity.mine.UpdataNameActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * The tall screen lets every grid cell, up to six children and the add tile, be laid out at once,
 * so cell() finds a holder for each position.
 */
@Config(qualifiers = "w360dp-h1400dp")
public class ChildrenTest extends ProfileTestBase {

    @Before
    public void seededChildren() {
        // server is static and shared between tests, so a children list changed by one test is
        // dropped before the next; the tests then expect parent 1 to start with two children.
        server.state.records.remove("children");
    }

    private static List<Map<String, Object>> kids() {
        List<Map<String, Object>> kids = new ArrayList<>();
        // The cast needs parentId stored as an Integer; the tests take this list's order to be the
        // grid's order, e.g. kids().get(0) is cell 0.
        for (Map<String, Object> c : server.state.records("children")) if ((Integer) c.get("parentId") == 1) kids.add(c);
        return kids;
    }

    private static RecyclerView grid(Activity a) {
        return (RecyclerView) a.findViewById(R.id.rlv);
    }

    private static View cell(Activity a, int position) {
        RecyclerView.ViewHolder holder = grid(a).findViewHolderForAdapterPosition(position);
        // Null when the position has no bound holder yet, so callers can keep waiting instead of
        // failing.
        return holder == null ? null : holder.itemView;
    }

    /** The children screen from the personal centre, once the grid shows the server's children and the add tile. */
    private CorrelationSonActivity children() {
        HomeActivity home = centre();
        click(home.findViewById(R.id.tv_name));
        MineActivity mine = opened(home, MineActivity.class);
        click(mine.findViewById(R.id.rll_child));
        CorrelationSonActivity list = opened(mine, CorrelationSonActivity.class);
        waitFor(() -> shows(list, kids().size()));
        return list;
    }

    /** True when the grid holds n children, followed by the add tile if n is under six. */
    private static boolean shows(Activity list, int n) {
        // Examples: n=2 needs three items with the add tile last; n=6 needs exactly six items and
        // a last cell without the add icon.
        int tiles = n < 6 ? 1 : 0;
        if (grid(list).getAdapter().getItemCount() != n + tiles) return false;
        View last = cell(list, n + tiles - 1);
        // Requiring a laid-out last cell also makes the wait hold until the grid has drawn its new
        // rows, not only until the adapter count changed.
        return last != null && (last.findViewById(R.id.iv_tianjia) != null) == (tiles == 1);
    }

    /** Chooses the index-th label of the wheel that `row` opens. */
    private static void wheel(Activity a, int row, int index) {
        click(a.findViewById(row));
        // The dialog's content holds the picker and its buttons as children of one group; each
        // NumberPicker is set and every Button is clicked in child order, so the picker must come
        // before the button for the choice to count.
        ViewGroup content = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof NumberPicker) ((NumberPicker) content.getChildAt(i)).setValue(index);
            if (content.getChildAt(i) instanceof Button) click(content.getChildAt(i));
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aChildIsAddedWithNameSexRelationAndPicture() throws Exception {
        CorrelationSonActivity list = children();
        assertEquals("李小明", ((TextView) cell(list, 0).findViewById(R.id.tv_sonname)).getText().toString());
        // With the two seeded children at positions 0 and 1, position 2 is the add tile.
        click(cell(list, 2).findViewById(R.id.iv_tianjia));
        Intent addRequest = nextScreen(list);
        AddSonActivity add = open(AddSonActivity.class, addRequest);

        click(add.findViewById(R.id.rll_name));
        Intent nameRequest = nextScreen(add);
        UpdataNameActivity name = open(UpdataNameActivity.class, nameRequest);
        ((EditText) name.findViewById(R.id.et_nicheng)).setText("李小乐");
        click(name.findViewById(R.id.btn_ok));
        // Delivers the name screen's result to the add screen for the request it made, which is
        // how the entered name reaches tv_son_name.
        returnResult(add, nameRequest, name);
        assertEquals("李小乐", text(add, R.id.tv_son_name));
        // Index 1 picks the second label on each wheel; the two asserts below fix which labels
        // those are.
        wheel(add, R.id.rll_sex, 1);
        wheel(add, R.id.rll_guanxi, 1);
        assertEquals("女", text(add, R.id.tv_son_sex));
        assertEquals("妈妈", text(add, R.id.tv_guanxi));
        click(add.findViewById(R.id.rll_pic));
        pickAndCropPicture(add);
        // The picture uploads on a thread of its own: until it has, saving asks for a picture.
        waitFor(() -> {
            // Toasts are cleared on each try so the check only sees this click's answer; save is
            // clicked again until the picture-missing toast stops appearing.
            ShadowToast.reset();
            click(add.findViewById(R.id.tv_action));
            return !"请上传子女的头像".equals(lastToast());
        });
        waitFor(add::isFinishing);
        assertEquals("添加子女信息成功", lastToast());
        // The new child is appended after the two seeded ones, at index 2.
        Map<String, Object> added = kids().get(2);
        assertEquals("李小乐", added.get("studentName"));
        assertEquals("女", added.get("studentGender"));
        assertEquals("妈妈", added.get("relation"));
        assertEquals(true, ((String) added.get("studentPicture")).contains("upload/files/"));
        // Once the add screen's result reaches the list, the grid must catch up to three children
        // plus the add tile.
        returnResult(list, addRequest, add);
        waitFor(() -> shows(list, 3));
    }

    @Test
    public void aChildIsEditedAndAnotherUnlinked() {
        CorrelationSonActivity list = children();
        // first is the server's own map, so after saving it holds the values the edit wrote.
        Map<String, Object> first = kids().get(0);
        click(cell(list, 0));
        Intent editRequest = nextScreen(list);
        AddSonActivity edit = open(AddSonActivity.class, editRequest);
        assertEquals("李小明", text(edit, R.id.tv_son_name));
        wheel(edit, R.id.rll_guanxi, 0);
        click(edit.findViewById(R.id.tv_action));
        waitFor(edit::isFinishing);
        assertEquals("爸爸", first.get("relation"));
        // Only the relation was changed; the name must come through the edit unchanged.
        assertEquals("李小明", first.get("studentName"));
        returnResult(list, editRequest, edit);

        click(cell(list, 1));
        Intent unlinkRequest = nextScreen(list);
        AddSonActivity unlink = open(AddSonActivity.class, unlinkRequest);
        // On an existing child's screen the cancel button unlinks that child, leaving parent 1
        // with one.
        click(unlink.findViewById(R.id.btn_cancel));
        waitFor(unlink::isFinishing);
        assertEquals(1, kids().size());
        returnResult(list, unlinkRequest, unlink);
        waitFor(() -> shows(list, 1));
    }

    @Test
    public void theAddTileLeavesAtSixChildrenAndComesBackAfterAnUnlink() {
        // Fills parent 1 up to six children; with two seeded, i runs 2 to 5, adding studentId 302
        // to 305.
        for (int i = kids().size(); i < 6; i++) {
            server.state.records("children").add(StubServer.map("studentId", 300 + i, "parentId", 1,
                    "studentName", "李小" + "一二三四五六".charAt(i), "studentGender", "男", "studentPicture", "", "relation", "妈妈"));
        }
        CorrelationSonActivity list = children();
        // At six children no cell anywhere in the screen holds the add icon.
        assertNull(list.findViewById(R.id.iv_tianjia));
        // Position 5 is the sixth child; unlinking it leaves five, so the add tile must return.
        click(cell(list, 5));
        Intent unlinkRequest = nextScreen(list);
        AddSonActivity unlink = open(AddSonActivity.class, unlinkRequest);
        click(unlink.findViewById(R.id.btn_cancel));
        waitFor(unlink::isFinishing);
        returnResult(list, unlinkRequest, unlink);
        waitFor(() -> shows(list, 5));
        assertNotNull(list.findViewById(R.id.iv_tianjia));
    }

    @Test
    public void aChildWithNoNameIsRefused() {
        CorrelationSonActivity list = children();
        click(cell(list, 2).findViewById(R.id.iv_tianjia));
        AddSonActivity add = open(AddSonActivity.class, nextScreen(list));
        // Saving with no name entered is refused with a toast, the screen stays open and the
        // server still holds two children.
        click(add.findViewById(R.id.tv_action));
        assertEquals("请输入关联孩子的姓名", lastToast());
        assertFalse(add.isFinishing());
        assertEquals(2, kids().size());
    }

    @Test
    public void aFailedUnlinkTakesTheDialogDownAndSaysSo() {
        CorrelationSonActivity list = children();
        click(cell(list, 1));
        AddSonActivity unlink = open(AddSonActivity.class, nextScreen(list));
        // The next request to the unlink path fails.
        failNext("Moblie/userDeleteBaby.do");
        click(unlink.findViewById(R.id.btn_cancel));
        waitFor(() -> "网络异常，请稍后再试".equals(lastToast()));
        // After the failure the progress dialog must be down and both children kept on the server.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, kids().size());
    }

    @Test
    public void anEditedPictureIsSavedOnceItsUploadHasAnswered() throws Exception {
        CorrelationSonActivity list = children();
        click(cell(list, 0));
        AddSonActivity edit = open(AddSonActivity.class, nextScreen(list));
        // The latch holds the upload handler on the server's thread for up to five seconds, so the
        // screen can be inspected while the upload is still outstanding.
        CountDownLatch held = new CountDownLatch(1);
        // Keeps the current handler so the holding one can delegate to it and it can be put back
        // afterwards.
        StubServer.Handler real = server.route("upload/savePictureAPP.do");
        server.on("upload/savePictureAPP.do", r -> {
            held.await(5, TimeUnit.SECONDS);
            return real.handle(r);
        });
        click(edit.findViewById(R.id.rll_pic));
        pickAndCropPicture(edit);
        // The dialog is read while the upload is held but asserted only after the latch is
        // released and the handler restored, so a failing assert leaves neither blocked nor
        // replaced.
        boolean covered = ShadowDialog.getLatestDialog().isShowing();
        held.countDown();
        server.on("upload/savePictureAPP.do", real);
        assertTrue("the dialog covers saving until the upload answers", covered);
        // Saving is clicked only after the upload answered and the dialog closed, so the record
        // must carry the uploaded picture's path.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(edit.findViewById(R.id.tv_action));
        waitFor(edit::isFinishing);
        assertTrue(((String) kids().get(0).get("studentPicture")).contains("upload/files/"));
    }

    @Test
    public void anEditRefusedForAnOldSessionIsSentAgainAfterLogin() {
        CorrelationSonActivity list = children();
        click(cell(list, 1));
        AddSonActivity edit = open(AddSonActivity.class, nextScreen(list));
        // Signing the same user in again on the stub makes this screen's session an old one, so
        // the save is refused and a login is asked for.
        server.state.signIn(server.state.byPhone("13800000001")); // signed in on another phone
        wheel(edit, R.id.rll_sex, 0);
        click(edit.findViewById(R.id.tv_action));
        // After logging in, the refused edit must be sent again without another click.
        logInAgain(edit);
        waitFor(edit::isFinishing);
        // Only the sex was chosen; the name stays as it was.
        assertEquals("男", kids().get(1).get("studentGender"));
        assertEquals("李小雨", kids().get(1).get("studentName"));
    }
}

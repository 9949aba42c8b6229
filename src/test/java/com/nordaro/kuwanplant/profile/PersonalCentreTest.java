/*
 * Drives the personal centre tab of HomeActivity for the parent account opened by centre(). It
 * checks that each row starts its screen, that the teacher row refuses a parent and admits a
 * teacher, that feedback reaches the server trimmed, and that the about screen closes on back.
 * Every check reads the started screen through nextScreen, which passes over permission requests,
 * so each click is followed by one read of what it started.
 */
package com.nordaro.kuwanplant.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.adress.AddressActivity;
import com.nordaro.kuwanplant.activity.fragment.AboutActivity;
import com.nordaro.kuwanplant.activity.fragment.Fankuictivity;
import com.nordaro.kuwanplant.activity.home.HomeActivity;
import com.nordaro.kuwanplant.activity.jifen.IntegralActivity;
import com.nordaro.kuwanplant.activity.mine.MineActivity;
import com.nordaro.kuwanplant.activity.orderform.OrderFromActivity;
import com.nordaro.kuwanplant.activity.teacher.TeacherCenterActivity;
import com.nordaro.kuwanplant.activity.workandcourse.AllCourseActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class PersonalCentreTest extends ProfileTestBase {

    /**
     * Gives the class name of the next started screen, or null when nothing but permission
     * requests was started; the null is how a refused row is recognised.
     */
    private static String startedName(Activity from) {
        Intent next = nextScreen(from);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theCentreShowsTheSessionAndEachRowOpensItsScreen() {
        // centre() signs in 13800000001, so the name row must show that account's name.
        HomeActivity home = centre();
        assertEquals("李妈妈", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
        // rows and screens are parallel arrays: rows[i] must open screens[i], so both change
        // together. The name, avatar and settings rows all lead to MineActivity.
        int[] rows = {R.id.tv_name, R.id.iv_touxiang, R.id.iv_setting, R.id.ll_jifenshangcheng, R.id.ll_dingdan,
                R.id.yjfk, R.id.ll_about};
        Class<?>[] screens = {MineActivity.class, MineActivity.class, MineActivity.class, IntegralActivity.class,
                OrderFromActivity.class, Fankuictivity.class, AboutActivity.class};
        // One click, then one read per row, so a row that starts nothing or the wrong screen fails
        // at its own index.
        for (int i = 0; i < rows.length; i++) {
            click(home.findViewById(rows[i]));
            assertEquals(screens[i].getName(), startedName(home));
        }
        click(home.findViewById(R.id.ll_kecheng));
        assertEquals(AllCourseActivity.class.getName(), startedName(home));
        click(home.findViewById(R.id.ll_dizhi));
        assertEquals(AddressActivity.class.getName(), startedName(home));

        // a parent is no teacher
        click(home.findViewById(R.id.ll_jiaoshizhongxin));
        // The refusal is only a toast; the null read below proves no screen was started with it.
        assertEquals("您不是老师身份哦", lastToast());
        assertNull(startedName(home));

        // the share stand-in answers as a user who cancelled: no points are asked for
        click(home.findViewById(R.id.ll_fenxiang));
        waitFor(() -> true);
        // The server balance stays at 500 for this account, so the share granted no points.
        assertEquals(500, server.state.byPhone("13800000001").points);
    }

    @Test
    public void aTeacherOpensTheTeacherCentre() {
        // centre() is fixed to the parent's number, so the teacher account is signed in here and
        // the tab selected the same way.
        signIn("13800000002");
        HomeActivity home = open(HomeActivity.class, new Intent());
        click(home.findViewById(R.id.rdgerenzhongxin));
        assertEquals("王老师", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
        click(home.findViewById(R.id.ll_jiaoshizhongxin));
        assertEquals(TeacherCenterActivity.class.getName(), startedName(home));
    }

    @Test
    public void feedbackIsKeptOnTheServer() {
        HomeActivity home = centre();
        click(home.findViewById(R.id.yjfk));
        // opened asserts Fankuictivity was the last screen started and opens it with that intent.
        Fankuictivity feedback = opened(home, Fankuictivity.class);
        ((EditText) feedback.findViewById(R.id.et_input)).setText("  希望增加更多植物养护课程  ");
        // The text carries spaces at both ends; the server record checked below holds it trimmed.
        click(feedback.findViewById(R.id.btn_boom));
        // The screen finishes only once the submit has been answered, so the toast and record are
        // read after it.
        waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", lastToast());
        // The newest feedback record is last; userId 1 is the id expected for the signed-in
        // parent.
        List<Map<String, Object>> kept = server.state.records("feedback");
        assertEquals("希望增加更多植物养护课程", kept.get(kept.size() - 1).get("complainContent"));
        assertEquals(1, kept.get(kept.size() - 1).get("userId"));
    }

    @Test
    public void aboutOpensAndGoesBack() {
        HomeActivity home = centre();
        click(home.findViewById(R.id.ll_about));
        AboutActivity about = opened(home, AboutActivity.class);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_Title)).getText().toString());
        click(about.findViewById(R.id.ib_Back));
        // The back button finishes the about screen.
        assertTrue(about.isFinishing());
    }
}

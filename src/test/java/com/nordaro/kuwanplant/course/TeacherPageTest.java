/*
 * Drives the teacher page against the stub server: its header, base details, course tab and paged
 * comment tab. It also checks the page for an unknown teacher and for a page closed before its
 * answer came. Each test opens the page with a teacherId extra and waits for the server's answers
 * before reading views. The tabs are reached by clicking their radio buttons, and each check waits
 * until the tab's list exists and its adapter holds the expected count.
 */
package com.nordaro.kuwanplant.course;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.kechenbiao.CorseInfoActivity;
import com.nordaro.kuwanplant.activity.kechenbiao.TeacherInfoActivity;
import com.nordaro.kuwanplant.base.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

public class TeacherPageTest extends CourseTestBase {

    /**
     * Opens the page the way its callers do, with the teacher id as an int extra named teacherId:
     * 101 is a known teacher and 999 is not.
     */
    private TeacherInfoActivity openTeacher(int teacherId) {
        return open(TeacherInfoActivity.class, new Intent(MyApplication.getContext(), TeacherInfoActivity.class).putExtra("teacherId", teacherId));
    }

    @Test
    public void teacherPageShowsHeaderBaseInfoCoursesAndPagedComments() {
        TeacherInfoActivity a = openTeacher(101);
        View page = a.findViewById(android.R.id.content);
        // The header and the base details are waited on one after the other, because each appears
        // only once its answer has been handled.
        waitFor(() -> text(page, R.id.tv_teacherName).equals("陈老师"));
        assertEquals("已教学生3人", text(page, R.id.tv_teachNum));
        waitFor(() -> text(page, R.id.tv_name).equals("真实姓名：陈老师"));
        assertEquals("机构名称：绿芽自然学堂", text(page, R.id.tv_origin));
        assertEquals("执教时间：5", text(page, R.id.tv_teacherage));

        a.findViewById(R.id.rb_couse).performClick();
        waitFor(() -> a.findViewById(R.id.lv_courseinfo) != null && ((ListView) a.findViewById(R.id.lv_courseinfo)).getAdapter().getCount() == 2);
        ListView courses = (ListView) a.findViewById(R.id.lv_courseinfo);
        View second = courses.getAdapter().getView(1, null, courses);
        assertEquals("多肉植物栽培入门", text(second, R.id.tv_name));
        // The second course's row shows its participant count, 0 here.
        assertEquals("参加的人数：0", text(second, R.id.tv_content));
        courses.performItemClick(second, 1, 0);
        Intent course = started(a);
        assertEquals(CorseInfoActivity.class.getName(), course.getComponent().getClassName());
        // Clicking the second course starts the course page with that course's schedule id, 204.
        assertEquals(204, course.getIntExtra("schtimeId", 0));

        a.findViewById(R.id.rb_teacher).performClick();
        // The first page of comments holds 10 items, and its first row names the earliest
        // commenter as loaded.
        waitFor(() -> a.findViewById(R.id.rlv_pinlun) != null && ((RecyclerView) a.findViewById(R.id.rlv_pinlun)).getAdapter().getItemCount() == 10);
        RecyclerView comments = (RecyclerView) a.findViewById(R.id.rlv_pinlun);
        assertEquals(View.VISIBLE, comments.getVisibility());
        assertEquals("李妈妈", text(item(comments, 0), R.id.tv_name));
        // The first scroll past the end loads a second page of 3, for 13 in all. The second scroll
        // finds nothing more, so a toast says so and the count stays at 13.
        comments.scrollBy(0, 100000);
        waitFor(() -> comments.getAdapter().getItemCount() == 13);
        comments.scrollBy(0, 100000);
        waitFor(() -> "没有更多评价了".equals(lastToast()));
        assertEquals(13, comments.getAdapter().getItemCount());
    }

    @Test
    public void aTeacherWhoHasLeftShowsTheServersMessage() {
        TeacherInfoActivity a = openTeacher(999);
        waitFor(() -> "老师不存在".equals(lastToast()));
        assertEquals("", text(a.findViewById(android.R.id.content), R.id.tv_teacherName));
    }

    @Test
    public void aTeacherPageClosedBeforeItsAnswerIsNotFilledIn() {
        // Keeps the real handler so the slowed route can pass the request on to it and so it can
        // be put back afterwards.
        StubServer.Handler real = server.route("Moblie/selectTeacherById.do");
        server.on("Moblie/selectTeacherById.do", r -> {
            // The 300 ms delay makes the answer arrive after the activity is destroyed two lines
            // below.
            Thread.sleep(300);
            return real.handle(r);
        });
        ActivityController<TeacherInfoActivity> c = Robolectric.buildActivity(TeacherInfoActivity.class,
                new Intent(MyApplication.getContext(), TeacherInfoActivity.class).putExtra("teacherId", 101)).setup();
        c.pause().stop().destroy();
        // quiet() lets the delayed answer come back and be handled before the view is read.
        quiet();
        // The real route is restored before the assertion, so a failing check does not leave the
        // slowed handler in place.
        server.on("Moblie/selectTeacherById.do", real);
        assertEquals("", text(c.get().findViewById(android.R.id.content), R.id.tv_teacherName));
    }
}

/*
 * Checks the course page CorseInfoActivity and the course centre list against the seeded stub
 * data. The course page fills its details first and fills its lesson and comment tabs only when
 * they are clicked, so each check waits for the text or adapter count it needs. Comments arrive a
 * page at a time as the list is scrolled. Other tests make the server fail with failNext, or swap
 * in a handler that answers with an empty list, and check that the page stays blank or the list
 * empty.
 */
package com.nordaro.kuwanplant.course;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.home.KechengSaleActivity;
import com.nordaro.kuwanplant.activity.kechenbiao.ConfirmActivity;
import com.nordaro.kuwanplant.activity.kechenbiao.CorseInfoActivity;
import com.nordaro.kuwanplant.base.MyApplication;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

public class CoursePageTest extends CourseTestBase {

    /** The course page as a teacher's or an institution's course list opens it. */
    private CorseInfoActivity openCourse(int schtimeId) {
        // Only schtimeId changes between tests; the other extras stay fixed.
        return open(CorseInfoActivity.class, new Intent(MyApplication.getContext(), CorseInfoActivity.class)
                .putExtra("data", "").putExtra("teacherId", 101).putExtra("corseId", 12).putExtra("schtimeId", schtimeId));
    }

    @Test
    public void coursePageShowsPriceLessonsAndCommentsAndBuyingOpensTheOrder() {
        // The parent's points are read before the page opens, so the share tap can be checked to
        // leave them as they were.
        int points = signIn("13800000001").points;
        CorseInfoActivity a = openCourse(202);
        View page = a.findViewById(android.R.id.content);
        waitFor(() -> text(page, R.id.tv_money).equals("￥360.00"));
        waitFor(() -> text(page, R.id.tv_teacherName).equals("陈老师"));
        assertEquals("到花园里写生，用水彩记录一片叶子一朵花的样子。", text(page, R.id.tv_content));
        assertEquals("(3人)", text(page, R.id.tv_joinnum));

        a.findViewById(R.id.rb_keshi).performClick();
        // The wait allows for the lesson list not existing yet, then for all five lessons to be in
        // its adapter.
        waitFor(() -> a.findViewById(R.id.lv_keshi) != null && ((ListView) a.findViewById(R.id.lv_keshi)).getAdapter().getCount() == 5);
        ListView lessons = (ListView) a.findViewById(R.id.lv_keshi);
        assertEquals("共5个课时", text(page, R.id.tv_KeShi));
        View first = lessons.getAdapter().getView(0, null, lessons);
        assertEquals("第1课 观察一片叶子", text(first, R.id.tv_keshi));
        // The first lesson's start line joins the date 21 days back with 14:00.
        assertEquals("开课时间：" + date(-21) + " 14:00", text(first, R.id.tv_starttime));

        a.findViewById(R.id.rb_pingjia).performClick();
        // The comment tab counts as loaded once its adapter holds the four seeded comments.
        waitFor(() -> a.findViewById(R.id.rlv_pinlun) != null && ((RecyclerView) a.findViewById(R.id.rlv_pinlun)).getAdapter().getItemCount() == 4);
        RecyclerView comments = (RecyclerView) a.findViewById(R.id.rlv_pinlun);
        assertEquals(View.VISIBLE, comments.getVisibility());
        assertEquals("瓢虫画得很像，孩子很有成就感。", text(item(comments, 0), R.id.tv_content));
        assertEquals("李妈妈", text(item(comments, 0), R.id.tv_name));
        assertEquals("希望课时再长一点。", text(item(comments, 1), R.id.tv_content));

        a.findViewById(R.id.iv_XiaoXi).performClick();
        waitFor(() -> true);
        // Tapping share must not change the user's points on the server.
        assertEquals(points, server.state.byPhone("13800000001").points);

        a.findViewById(R.id.btn_pay).performClick();
        Intent order = started(a);
        assertEquals(ConfirmActivity.class.getName(), order.getComponent().getClassName());
        // Buy opens ConfirmActivity carrying the same class time.
        assertEquals(202, order.getIntExtra("schtimeId", 0));
    }

    @Test
    public void courseCommentsStayShownAfterTheLastPage() {
        // Adds thirteen copies of rating 7001 with new ids 8000 to 8012 under teacher 102 and
        // course 14, so the comments need more than one page.
        for (int i = 0; i < 13; i++) {
            Map<String, Object> comment = new HashMap<>(record("ratings", "evalueId", 7001));
            comment.put("evalueId", 8000 + i);
            comment.put("type", 2);
            comment.put("teacherId", 102);
            comment.put("courseId", 14);
            server.state.records("ratings").add(comment);
        }
        CorseInfoActivity a = open(CorseInfoActivity.class, new Intent(MyApplication.getContext(), CorseInfoActivity.class)
                .putExtra("data", "").putExtra("teacherId", 102).putExtra("corseId", 14).putExtra("schtimeId", 205));
        a.findViewById(R.id.rb_pingjia).performClick();
        // The first page holds 10; scrolling far down loads the other 3 (13 in all), and a further
        // scroll finds none and shows the no-more toast.
        waitFor(() -> a.findViewById(R.id.rlv_pinlun) != null && ((RecyclerView) a.findViewById(R.id.rlv_pinlun)).getAdapter().getItemCount() == 10);
        RecyclerView comments = (RecyclerView) a.findViewById(R.id.rlv_pinlun);
        comments.scrollBy(0, 100000);
        waitFor(() -> comments.getAdapter().getItemCount() == 13);
        comments.scrollBy(0, 100000);
        waitFor(() -> "没有更多评价了".equals(lastToast()));
        // The list must still be shown after the last page has been reached.
        assertEquals(View.VISIBLE, comments.getVisibility());
    }

    @Test
    public void aCourseThatIsNoLongerOfferedShowsTheServersMessage() {
        signIn("13800000001");
        // For class time 299 the server answers with its not-found message, and the price field
        // stays empty.
        CorseInfoActivity a = openCourse(299);
        waitFor(() -> "课程不存在".equals(lastToast()));
        assertEquals("", text(a.findViewById(android.R.id.content), R.id.tv_money));
    }

    @Test
    public void sharingACourseThatFailedToLoadDoesNothing() {
        // Each failNext wraps the handler in place at that moment, so the first request fails, the
        // second fails, and the third reaches the real handler.
        failNext("mobile/course/selectCourseByTidANDCid.do");
        failNext("mobile/course/selectCourseByTidANDCid.do");
        CorseInfoActivity a = openCourse(202);
        quiet();
        // Share on a page whose course never loaded must leave the page as it is, with the price
        // still empty.
        a.findViewById(R.id.iv_XiaoXi).performClick();
        assertEquals("", text(a.findViewById(android.R.id.content), R.id.tv_money));
    }

    @Test
    public void aSearchAnsweredWithNoCoursesEmptiesTheCourseCentre() {
        // Opened for a city, the centre must first fill its list from the normal answer.
        KechengSaleActivity centre = open(KechengSaleActivity.class, new Intent().putExtra("adress", "杭州市"));
        ListView courses = centre.findViewById(R.id.lv_kecheng_sale);
        waitFor(() -> courses.getAdapter().getCount() > 0);
        StubServer.Handler real = server.route("mobile/course/courseCenter.do");
        // Until the real handler is restored, every course centre request is answered with an
        // empty course list.
        server.on("mobile/course/courseCenter.do", r -> StubServer.ok(StubServer.map("course", new ArrayList<>())));
        EditText search = centre.findViewById(R.id.et_search);
        search.setText("钢琴");
        // onEditorAction with IME_ACTION_SEARCH submits the search, as the keyboard's search key
        // would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        quiet();
        server.on("mobile/course/courseCenter.do", real);
        // The empty answer must clear the courses the list showed before.
        assertEquals(0, courses.getAdapter().getCount());
    }
}

/*
 * Drives the institution page against the stub server and checks what its picture pager, header,
 * teacher grid, course list and comment list show, and which screens their taps start. Each test
 * opens the page with a schoolId extra and waits for the server's answers before reading views.
 * The course and comment tabs are reached by clicking their radio buttons. Their list views exist
 * only once the tab is shown, so each tab check first waits until the view can be found and its
 * adapter holds the expected count. The base class's timetable teardown does nothing here, because
 * these tests never call openTimetable and the field stays null.
 */
package com.nordaro.kuwanplant.course;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.kechenbiao.CorseInfoActivity;
import com.nordaro.kuwanplant.activity.kechenbiao.TeacherInfoActivity;
import com.nordaro.kuwanplant.activity.powershow.OrignInfoActivity;
import com.nordaro.kuwanplant.activity.powershow.fragment.CourseInfoFragment;
import com.nordaro.kuwanplant.base.MyApplication;

import org.junit.Test;

public class InstitutionPageTest extends CourseTestBase {

    /**
     * Opens the page as its callers do, with the school id as an int extra named schoolId: id 1
     * gives a school with three pictures, two teachers and three courses, and id 9 gives the
     * server's error answer.
     */
    private OrignInfoActivity openSchool(int schoolId) {
        return open(OrignInfoActivity.class, new Intent(MyApplication.getContext(), OrignInfoActivity.class).putExtra("schoolId", schoolId));
    }

    @Test
    public void institutionPageShowsPicturesTeachersCoursesAndPagedComments() {
        OrignInfoActivity a = openSchool(1);
        View page = a.findViewById(android.R.id.content);
        ViewPager pictures = (ViewPager) ((ViewGroup) a.findViewById(R.id.origin_ads)).getChildAt(0);
        // The pager is the first child of the ad container, and its adapter is set only after the
        // picture list arrives, so the wait checks for a non-null adapter before counting.
        waitFor(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 3);
        // Selecting index 1 of three pictures should make the counter read position plus one over
        // the count, that is "2/3".
        pictures.setCurrentItem(1);
        assertEquals("2/3", text(page, R.id.tv_yeshu));

        // The header text comes from the server's answer, so the test waits for the name before it
        // reads the contact.
        waitFor(() -> text(page, R.id.tv_jigou).equals("绿芽自然学堂"));
        assertEquals("周女士", text(page, R.id.tv_ren));
        GridView teachers = (GridView) a.findViewById(R.id.mygrid);
        assertEquals(2, teachers.getAdapter().getCount());
        // Builds the second cell straight from the adapter, so the check does not depend on the
        // grid having been laid out.
        View chen = teachers.getAdapter().getView(1, null, teachers);
        assertEquals("陈老师", text(chen, R.id.text));
        // Clicking position 1 (the second teacher) must start the teacher page with that teacher's
        // id, 101.
        teachers.performItemClick(chen, 1, 0);
        Intent teacher = started(a);
        assertEquals(TeacherInfoActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals(101, teacher.getIntExtra("teacherId", 0));

        a.findViewById(R.id.rb_classinfo).performClick();
        waitFor(() -> a.findViewById(R.id.lv_couse) != null && ((ListView) a.findViewById(R.id.lv_couse)).getAdapter().getCount() == 3);
        ListView courses = (ListView) a.findViewById(R.id.lv_couse);
        View third = courses.getAdapter().getView(2, null, courses);
        assertEquals("多肉植物栽培入门", text(third, R.id.tv_name));
        assertEquals("陈老师", text(third, R.id.tv_teachername));
        courses.performItemClick(third, 2, 0);
        Intent course = started(a);
        assertEquals(CorseInfoActivity.class.getName(), course.getComponent().getClassName());
        // The third course's schedule id and its teacher's id both travel as extras to the course
        // page.
        assertEquals(204, course.getIntExtra("schtimeId", 0));
        assertEquals(101, course.getIntExtra("teacherId", 0));

        a.findViewById(R.id.rb_grade).performClick();
        // The first page of comments holds 10 items, and the list is checked as visible once they
        // arrive.
        waitFor(() -> a.findViewById(R.id.rlv_pinlun) != null && ((RecyclerView) a.findViewById(R.id.rlv_pinlun)).getAdapter().getItemCount() == 10);
        RecyclerView comments = (RecyclerView) a.findViewById(R.id.rlv_pinlun);
        assertEquals(View.VISIBLE, comments.getVisibility());
        // Scrolling far past the end asks for the next page, which here adds one comment, for 11
        // in all.
        comments.scrollBy(0, 100000);
        waitFor(() -> comments.getAdapter().getItemCount() == 11);
    }

    @Test
    public void anInstitutionThatHasClosedShowsTheServersMessage() {
        OrignInfoActivity a = openSchool(9);
        // An unknown school gives a toast with the server's own message, and the header name stays
        // empty.
        waitFor(() -> "机构不存在".equals(lastToast()));
        assertEquals("", text(a.findViewById(android.R.id.content), R.id.tv_jigou));
    }

    @Test
    public void coursesShownAgainInANewViewAreListedOnce() {
        OrignInfoActivity a = openSchool(1);
        a.findViewById(R.id.rb_classinfo).performClick();
        waitFor(() -> a.findViewById(R.id.lv_couse) != null && ((ListView) a.findViewById(R.id.lv_couse)).getAdapter().getCount() == 3);
        FragmentManager fm = a.getSupportFragmentManager();
        Fragment courses = null;
        for (Fragment f : fm.getFragments()) if (f instanceof CourseInfoFragment) courses = f;
        // Detaching and attaching the course fragment makes it build its view again, and quiet()
        // lets any reload finish before the count is read.
        fm.beginTransaction().detach(courses).commitNow();
        fm.beginTransaction().attach(courses).commitNow();
        quiet();
        // Three, not six, shows that the rebuilt view does not add the loaded courses to the list
        // a second time.
        assertEquals(3, ((ListView) courses.getView().findViewById(R.id.lv_couse)).getAdapter().getCount());
    }
}

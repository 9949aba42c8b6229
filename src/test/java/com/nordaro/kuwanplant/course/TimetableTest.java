/*
 * Checks the timetable screen: today's lessons as the list first shows them, then the day a week
 * ago with its lessons, buttons and the intents each starts. It also checks that tapping a day
 * without lessons leaves the list unchanged. Both tests sign in the parent with phone 13800000001
 * and reach the earlier day through showDayAWeekAgo. That helper swipes the week strip back and
 * taps the marked cell, which has tag 1.
 */
package com.nordaro.kuwanplant.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.kechenbiao.CorseInfoActivity;
import com.nordaro.kuwanplant.activity.kechenbiao.CourseActivity;
import com.nordaro.kuwanplant.activity.kechenbiao.TableTimeActivity;
import com.nordaro.kuwanplant.activity.kechenbiao.TeacherEstimateActivity;
import com.nordaro.kuwanplant.activity.kechenbiao.TeacherInfoActivity;
import com.nordaro.kuwanplant.bean.CorseBean;
import com.nordaro.kuwanplant.bean.OrginBean;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class TimetableTest extends CourseTestBase {

    @Test
    public void weekStripMarksCourseDaysAndEachDayListsItsLessonsWithTheirButtons() {
        signIn("13800000001");
        TableTimeActivity a = openTimetable();
        // Today holds two lessons. The first row shows name, time range, teacher and head count in
        // the fixed label formats checked below.
        assertEquals(2, lessons.getAdapter().getCount());
        View first = row(0);
        assertEquals("课程：多肉植物栽培入门", text(first, R.id.tv_couseName));
        assertEquals("09:00-10:30", text(first, R.id.tv_start_endname));
        assertEquals("王老师", text(first, R.id.tv_teacher));
        assertEquals("上课人数：2人", text(first, R.id.tv_couseNum));
        assertEquals("课程：儿童自然绘画", text(row(1), R.id.tv_couseName));

        showDayAWeekAgo();
        // The month header follows the day being shown, formatted as year and month like 2026年03月.
        assertEquals(LocalDate.now().minusDays(7).format(DateTimeFormatter.ofPattern("yyyy年MM月")), text(a.findViewById(android.R.id.content), R.id.date));
        assertEquals(3, lessons.getAdapter().getCount());
        View painting = row(1);
        // Row 1 shows its rating bar (rll) but hides the institution button. Row 2, the last
        // lesson of its course, shows that button.
        assertEquals(View.VISIBLE, painting.findViewById(R.id.rll).getVisibility());
        assertEquals(View.GONE, painting.findViewById(R.id.btn_jigoucomit).getVisibility());
        View spring = row(2);
        assertEquals("课程：春季播种课", text(spring, R.id.tv_couseName));
        assertEquals(View.VISIBLE, spring.findViewById(R.id.btn_jigoucomit).getVisibility());

        painting.findViewById(R.id.btn_teachercomit).performClick();
        Intent rateTeacher = started(a);
        assertEquals(TeacherEstimateActivity.class.getName(), rateTeacher.getComponent().getClassName());
        // The teacher rating screen gets the whole CourseTimeBean, serialized under key "list"
        // inside a bundle also named "list"; its courTimeId here is 3023.
        assertEquals(3023, ((CorseBean.InfoBean.CourseTimeBean) rateTeacher.getBundleExtra("list").getSerializable("list")).getCourTimeId());
        painting.findViewById(R.id.btn_jiaochengcomit).performClick();
        Intent rateCourse = started(a);
        assertEquals(CourseActivity.class.getName(), rateCourse.getComponent().getClassName());
        // Course and institution ratings both open CourseActivity, and the data extra tells them
        // apart ("教程" or "机构").
        assertEquals("教程", rateCourse.getStringExtra("data"));
        spring.findViewById(R.id.btn_jigoucomit).performClick();
        Intent rateSchool = started(a);
        assertEquals("机构", rateSchool.getStringExtra("data"));
        assertEquals(3052, rateSchool.getIntExtra("courTimeId", 0));
        // The institution rating also gets the lesson's courTimeId 3052 and the school bean, again
        // packed under "list" in a bundle.
        assertEquals("小森林植物工坊", ((OrginBean.InfoBean) rateSchool.getBundleExtra("list").getSerializable("list")).getSchoolName());
        painting.findViewById(R.id.rll3).performClick();
        Intent coursePage = started(a);
        assertEquals(CorseInfoActivity.class.getName(), coursePage.getComponent().getClassName());
        // The course area of the row opens the course page with schedule id 202 and the
        // "kechengbiao" tag.
        assertEquals(202, coursePage.getIntExtra("schtimeId", 0));
        assertEquals("kechengbiao", coursePage.getStringExtra("data"));
        // The course picture opens the teacher page, not the course page, with teacher id 101.
        painting.findViewById(R.id.iv_CousePic).performClick();
        Intent teacherPage = started(a);
        assertEquals(TeacherInfoActivity.class.getName(), teacherPage.getComponent().getClassName());
        assertEquals(101, teacherPage.getIntExtra("teacherId", 0));
    }

    @Test
    public void tappingADayWithoutLessonsLeavesTheListAsItWas() {
        signIn("13800000001");
        openTimetable();
        showDayAWeekAgo();
        View strip = timetable.get().findViewById(R.id.rel_cander);
        // Picks a day next to the one a week ago: the day after it (-6) when that day is a Sunday
        // (getValue 7, and 7 % 7 is 0), otherwise the day before it (-8). For example, a Wednesday
        // gives 3 % 7 = 3, so -8.
        int other = LocalDate.now().minusDays(7).getDayOfWeek().getValue() % 7 == 0 ? -6 : -8;
        // Tag 0 marks a cell without lessons, and assertNotNull shows such a neighbour exists on
        // the strip.
        View empty = dayCell(strip, other, 0);
        assertNotNull(empty);
        empty.performClick();
        // A wait that holds at once just gives any pending work a turn before the list is read.
        waitFor(() -> true);
        assertEquals(3, lessons.getAdapter().getCount());
        // The list still shows three lessons, and row 0 is still dated a week ago.
        assertEquals(date(-7), text(row(0), R.id.tv_time));
    }
}
